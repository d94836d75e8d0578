package com.zallador.talsec.security;

public abstract class BaseRunner extends com.zallador.talsec_security.security.runner.BaseRunner {

    public static final int CHECK_ID = 2;

    public static final String TAG = StringDecoder.decodeHexString("");

    public final CheckConfig settings;
    public final com.zallador.talsec_security.security.runner.RunnerConfig scanner;

    public BaseRunner(
            final RunnerContext config,
            final CheckConfig settings,
            final com.zallador.talsec_security.security.runner.RunnerConfig scanner
    ) {
        super(config);
        this.settings = settings;
        this.scanner = scanner;
    }

    @Override
    public boolean isOptional() {
        return true;
    }

    @SuppressWarnings("ConstantConditions")
    public void run(final CheckResult result) {
        updateState(scanner.getState(), CHECK_ID);
        scanner.begin(scanner.getCurrent().getId());
        setFlag(result.hasFailure());
        reportResult(StringDecoder.decodeHexString(""), result);

        if (result.hasFailure()) {
            report(StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")),
                    scanner.getCurrent().getId(), false);
        }
        if (result.isThreat()) {
            scanner.mark(scanner.getCurrent().getId(), StringDecoder.xorDecode(
                    StringDecoder.hexToBytes("")));
        }
    }

    @Override
    public boolean isEnabled() {
        return isAllowed(scanner.getCurrent().getId());
    }

    public void logOutput(final String message) {
        super.log(message, StringDecoder.decodeHexString(""));
    }

    public final void setFlag(final boolean value) {
        settings.set(CheckIds.Key.RUNNER_RESULT, value);
    }
}
