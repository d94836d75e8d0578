/*
 * Asks the native checks two questions and makes each positive answer a failing part of the
 * result; the third part is always true. A throwing native call becomes an all-false result
 * through execute.
 */
package com.zallador.talsec.security;

import android.content.Context;

import com.zallador.talsec_security.security.runner.RunnerConfig;

/**
 * Root detection by the answers of the native library
 */
public class RootCheck extends SystemCheckTask {

    public RootCheck(RunnerContext context, CheckConfig reporter, RunnerConfig runnerConfig) {
        super(context, reporter, runnerConfig);
    }

    @Override
    public void start(Context context) {
        applyResult(execute(() -> new CheckResult(!NativeChecks.isNativeFlagB(), !NativeChecks.isNativeFlagC(), true)));
    }
}
