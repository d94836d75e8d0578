/*
 * Runs the emulator rules on each start, adds every matching rule as a JSON detail keyed by its
 * assumed brand, and hands the result to applyResult.
 */
package com.zallador.talsec.security;

import android.content.Context;

import com.zallador.talsec_security.security.runner.RunnerConfig;

import java.util.List;

/**
 * Emulator detection by the rules of {@link EmulatorChecks}
 */
public class EmulatorCheck extends SystemCheckTask {

    public EmulatorCheck(RunnerContext context, CheckConfig reporter, RunnerConfig runnerConfig) {
        super(context, reporter, runnerConfig);
    }

    @Override
    public void start(Context context) {
        applyResult(execute(() -> {
            List<EmulatorChecks.EmulatorRule> rules = new EmulatorChecks().findMatchingRules();
            for (EmulatorChecks.EmulatorRule rule : rules) {
                addJsonDetail(String.valueOf(rule.getAssumedEmulatorBrand()), rule.toJson());
            }
            // The first part is true only when no rule matched; the other two parts are always
            // true. A throwing rule lookup becomes an all-false result through execute.
            return new CheckResult(rules.isEmpty(), true, true);
        }));
    }
}
