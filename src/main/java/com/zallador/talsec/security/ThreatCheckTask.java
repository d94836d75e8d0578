package com.zallador.talsec.security;

import com.zallador.talsec_security.security.runner.BaseRunner;
import com.zallador.talsec_security.security.runner.RunnerConfig;

public abstract class ThreatCheckTask extends BaseRunner {
    public static final String STATE_KEY = StringDecoder.decodeHexString("");
    public static final String LOG_KEY = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    public static final int CHECK_TYPE = 4;
    public final CheckConfig reporter;
    public final RunnerConfig runner;

    public ThreatCheckTask(GuardConfig config, CheckConfig reporter, RunnerConfig runnerConfig) {
        super(config);
        this.reporter = reporter;
        this.runner = runnerConfig;
    }

    public void applyResult(CheckResult result) {
        // Ensure state key
        initState(runner.getId(), CHECK_TYPE);

        runner.setState(runner.getSettings().getThreatKey());

        reportStatus(result.isOk());

        // store check result
        storeResult(StringDecoder.decodeHexString(""), result);

        if (result.isCritical()) {
            logDetection(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), runner.getSettings().getThreatKey());
        }

        if (result.isOk()) {
            runner.setState(runner.getSettings().getThreatKey(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        }
    }

    @Override
    public boolean runCheck() {
        return isKeyEnabled(runner.getSettings().getThreatKey());
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    public final void reportStatus(boolean detected) {
        reporter.setStatus(SecurityState.CheckIds.THREAT_CHECK, detected);
    }
}
