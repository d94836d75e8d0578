/*
 * Abstract runner that applies a CheckResult to the system check. applyResult first prepares state
 * with CHECK_ID, begins under the system check id, reports the threat flag to CheckConfig, stores
 * the result, then flags a failure and records a threat. isEnabled always returns false.
 */
package com.zallador.talsec.security;

import com.zallador.talsec_security.security.runner.BaseRunner;
import com.zallador.talsec_security.security.runner.RunnerConfig;

public abstract class SystemCheckTask extends BaseRunner {
    public static final String STATE_KEY = StringDecoder.decodeHexString("");
    public static final int CHECK_ID = 8;
    public final CheckConfig reporter;
    public final RunnerConfig runner;

    public SystemCheckTask(RunnerContext config, CheckConfig reporter, RunnerConfig runnerConfig) {
        super(config);
        this.reporter = reporter;
        this.runner = runnerConfig;
    }

    public void applyResult(CheckResult result) {
        // Ensure state key
        initState(runner.getIds(), CHECK_ID);

        runner.begin(runner.getIds().getSystemCheckId());
        // The status sent is the threat flag, not the failure flag.
        reportStatus(result.isThreat());
        storeResult(StringDecoder.decodeHexString(""), result);

        // The failure and threat branches are independent, so one result can trigger both.
        if (result.hasFailure()) {
            reportDetectionFlagged(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), runner.getIds().getSystemCheckId(), false);
        }

        if (result.isThreat()) {
            runner.record(runner.getIds().getSystemCheckId(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
    }

    public final void reportStatus(boolean detected) {
        reporter.setStatus(SecurityState.CheckIds.SYSTEM_CHECK, detected);
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    /**
     * Returns false regardless of configuration, unlike ThreatCheckTask, which asks isKeyEnabled.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }
}
