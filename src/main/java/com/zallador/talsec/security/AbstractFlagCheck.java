/*
 * Base for a check that runs under the runner's signature-check id. It checks the flag with
 * CHECK_ID, begins the run, reports the result, sends a detail through notifyDetail when the
 * result has a failure, and records an entry when the result is a threat. Both the failure and the
 * threat branch can fire for one result. The two setters write the primary and secondary flags
 * into the CheckConfig held in prefs, and isEnabled asks isAllowed for the same signature-check
 * id.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.StringDecoder.hexToBytes;
import static com.zallador.talsec.security.StringDecoder.hexToString;
import static com.zallador.talsec.security.StringDecoder.xor;

import com.zallador.talsec_security.security.runner.BaseRunner;
import com.zallador.talsec_security.security.runner.RunnerConfig;

public abstract class AbstractFlagCheck extends BaseRunner {
    public static final String LABEL = hexToString("");
    public static final String DETAIL_LABEL = xor(hexToBytes(""));
    public final CheckConfig prefs;
    public final RunnerConfig runner;

    public AbstractFlagCheck(RunnerContext config, CheckConfig prefs, RunnerConfig runner) {
        super(config);
        this.prefs = prefs;
        this.runner = runner;
    }

    /**
     * Passed with the runner's id set to checkFlag at the start of every runChecks call; the other
     * bases here use 1 and 64.
     */
    public static final int CHECK_ID = 16;

    public void runChecks(CheckResult result) {
        checkFlag(runner.getIds(), CHECK_ID);
        runner.begin(runner.getIds().getSignatureCheckId());

        reportResult(hexToString(""), result);

        if (result.hasFailure()) {
            String detail = xor(hexToBytes(""));
            notifyDetail(detail, runner.getIds().getSignatureCheckId(), false );
        }

        if (result.isThreat()) {
            runner.record(runner.getIds().getSignatureCheckId(), xor(hexToBytes("")));
        }
    }

    @Override
    public boolean isEnabled(){
        return isAllowed(runner.getIds().getSignatureCheckId());
    }

    /**
     * Writes FLAG_CHECK_SECONDARY, while setSignatureFlag below writes FLAG_CHECK_PRIMARY.
     */
    public void setDebugFlag(boolean value) {
        prefs.setFlag(CheckIds.Flag.FLAG_CHECK_SECONDARY, value);
    }

    public void setSignatureFlag(boolean value) {
        prefs.setFlag(CheckIds.Flag.FLAG_CHECK_PRIMARY, value);
    }

    @Override
    public boolean isOptional() {
        return true;
    }

}
