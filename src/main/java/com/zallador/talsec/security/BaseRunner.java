/*
 * Base for an optional check runner that, when given a result, updates state under check id 2,
 * stores whether the result failed in the shared CheckConfig, and reports the result. It sends an
 * extra report when the result has a failure and records an entry when it is a threat. Whether it
 * runs is decided by isAllowed for the debugger check id taken from the runner config.
 */
package com.zallador.talsec.security;

public abstract class BaseRunner extends com.zallador.talsec_security.security.runner.BaseRunner {

    public static final int CHECK_ID = 2;

    public static final String TAG = StringDecoder.decodeHexString("");

    public final CheckConfig settings;
    public final com.zallador.talsec_security.security.runner.RunnerConfig runner;

    public BaseRunner(
            final RunnerContext config,
            final CheckConfig settings,
            final com.zallador.talsec_security.security.runner.RunnerConfig runner
    ) {
        super(config);
        this.settings = settings;
        this.runner = runner;
    }

    @Override
    public boolean isOptional() {
        return true;
    }

    @SuppressWarnings("ConstantConditions")
    public void run(final CheckResult result) {
        // State update and begin come before setFlag and the reports; failure and threat are
        // tested independently, so one result can trigger both branches.
        updateState(runner.getIds(), CHECK_ID);
        runner.begin(runner.getIds().getDebuggerCheckId());
        setFlag(result.hasFailure());
        reportResult(StringDecoder.decodeHexString(""), result);

        if (result.hasFailure()) {
            report(StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
                    runner.getIds().getDebuggerCheckId(), false);
        }
        if (result.isThreat()) {
            runner.record(runner.getIds().getDebuggerCheckId(), StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")));
        }
    }

    @Override
    public boolean isEnabled() {
        return isAllowed(runner.getIds().getDebuggerCheckId());
    }

    public void logOutput(final String message) {
        super.log(message, StringDecoder.decodeHexString(""));
    }

    /**
     * Writes under RUNNER_RESULT in settings; run stores true exactly when the result has a
     * failure.
     */
    public final void setFlag(final boolean value) {
        settings.set(CheckIds.Key.RUNNER_RESULT, value);
    }
}
