/*
 * Abstract runner that applies a CheckResult to the environment check. applyResult prepares state
 * with CHECK_ID, begins under the environment check id, reports the threat flag as THREAT_CHECK,
 * stores the result, logs a failure and records a threat. Whether it runs depends on isKeyEnabled
 * for the same environment check id.
 */
package com.zallador.talsec.security;

import com.zallador.talsec_security.security.runner.BaseRunner;
import com.zallador.talsec_security.security.runner.RunnerConfig;

public abstract class ThreatCheckTask extends BaseRunner {
    public static final String STATE_KEY = StringDecoder.decodeHexString("");
    public static final String LOG_KEY = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final int CHECK_ID = 4;
    public final CheckConfig reporter;
    public final RunnerConfig runner;

    public ThreatCheckTask(RunnerContext config, CheckConfig reporter, RunnerConfig runnerConfig) {
        super(config);
        this.reporter = reporter;
        this.runner = runnerConfig;
    }

    public void applyResult(CheckResult result) {
        // Ensure state key
        initState(runner.getIds(), CHECK_ID);

        runner.begin(runner.getIds().getEnvironmentCheckId());

        reportStatus(result.isThreat());

        // store check result
        storeResult(StringDecoder.decodeHexString(""), result);

        // Failures only go to logDetection here, whereas SystemCheckTask sends them through
        // reportDetectionFlagged.
        if (result.hasFailure()) {
            logDetection(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), runner.getIds().getEnvironmentCheckId());
        }

        // Checked separately from hasFailure, so one result may be both logged and recorded.
        if (result.isThreat()) {
            runner.record(runner.getIds().getEnvironmentCheckId(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
    }

    @Override
    public boolean isEnabled() {
        return isKeyEnabled(runner.getIds().getEnvironmentCheckId());
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    /**
     * true means a threat was detected for this check.
     */
    public final void reportStatus(boolean detected) {
        reporter.setStatus(SecurityState.CheckIds.THREAT_CHECK, detected);
    }
}
