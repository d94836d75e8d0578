/*
 * Base for a check that runs under the runner's root-detector id. It checks the flag with CHECK_ID
 * and begins the run, then stores whether the result is a threat as the ENABLED flag in
 * CheckConfig. After that it reports the result, passes a detail to reportDetail on failure and
 * records an entry on a threat. isEnabled asks isAllowed for the same id.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.StringDecoder.hexToBytes;
import static com.zallador.talsec.security.StringDecoder.hexToString;
import static com.zallador.talsec.security.StringDecoder.xor;

import com.zallador.talsec_security.security.runner.BaseRunner;
import com.zallador.talsec_security.security.runner.RunnerConfig;

public abstract class AbstractSettingsCheck extends BaseRunner {

    public static final String LABEL = hexToString("");
    public static final String DETAIL_LABEL = xor(hexToBytes(""));
    public final CheckConfig prefs;
    public final RunnerConfig runner;

    public AbstractSettingsCheck(RunnerContext config, CheckConfig prefs, RunnerConfig runner) {
        super(config);
        this.prefs = prefs;
        this.runner = runner;
    }

    public static final int CHECK_ID = 1;

    public void runChecks(CheckResult result) {
        checkFlag(runner.getIds(), CHECK_ID);
        runner.begin(runner.getIds().getRootDetectorId());
        // The ENABLED flag is written before any reporting, so it holds this result's threat state
        // even if a later step throws.
        setEnabledFlag(result.isThreat());

        reportResult(hexToString(""), result);

        if (result.hasFailure()) {
            String detail = xor(hexToBytes(""));
            reportDetail(detail, runner.getIds().getRootDetectorId());
        }

        if (result.isThreat()) {
            runner.record(runner.getIds().getRootDetectorId(), xor(hexToBytes("")));
        }
    }

    @Override
    public boolean isEnabled(){
        return isAllowed(runner.getIds().getRootDetectorId());
    }

    /**
     * Declared final, so subclasses cannot change which flag receives the threat state.
     */
    public final void setEnabledFlag(boolean enabled) {
        prefs.setFlag(CheckIds.Flag.ENABLED, enabled);
    }

    @Override
    public boolean isOptional() {
        return true;
    }

}
