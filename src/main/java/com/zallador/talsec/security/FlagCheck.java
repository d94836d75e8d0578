/*
 * Base for checks that keep a pass flag in CheckConfig under FLAG_CHECK and report a CheckResult
 * under the runner's store-check id. Subclasses such as StoreVerificationCheck compute the result,
 * call setFlag, then hand it to applyResult.
 */
package com.zallador.talsec.security;

import com.zallador.talsec_security.security.runner.CheckRunner;
import com.zallador.talsec_security.security.runner.RunnerConfig;

public abstract class FlagCheck extends CheckRunner {

    public static final String RESULT_KEY = StringDecoder.decodeHexString("");
    public static final String SETTING_KEY = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final int CHECK_ID = 32;

    public final CheckConfig settings;
    public final RunnerConfig runner;

    public FlagCheck(RunnerContext appData, CheckConfig settings, RunnerConfig runnerConfig){
        super(appData);
        this.settings = settings;
        this.runner = runnerConfig;
    }

    @Override
    public boolean isOptional() {
        return true;
    }

    public void setFlag(boolean success){
        settings.setFlag(CheckIds.Key.FLAG_CHECK,success);
    }

    @Override
    public boolean isEnabled() {
        return reportFlag(runner.getIds().getStoreCheckId());
    }

    /**
     * Records the result in the runner session and adds notes depending on its flags
     */
    public void applyResult(CheckResult check){
        // The key and begin are written before any note, then the result, then the notes. For
        // example, CheckResult(true, false, true) always gets the failure note, and gets the
        // threat record only when isThreat checks both the primary and secondary flags.
        reportKey(runner.getIds(), CHECK_ID);
        runner.begin(runner.getIds().getStoreCheckId());
        reportResult(StringDecoder.decodeHexString(""), check);
        if(check.hasFailure()){
            reportFailure(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), runner.getIds().getStoreCheckId());
        }
        if(check.isThreat()){
            runner.record(runner.getIds().getStoreCheckId(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }

    }
}
