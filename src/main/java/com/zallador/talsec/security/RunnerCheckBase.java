/*
 * Abstract BaseRunner check whose runCheck opens the developer-options check id on the
 * RunnerConfig, evaluates a decoded name against the given CheckResult, and reacts to its flags.
 * Unlike ExtendedRunnerCheck, it stores no payload first, and on failure it uses putValue rather
 * than putExtendedValue.
 */
package com.zallador.talsec.security;

import com.zallador.talsec_security.security.runner.BaseRunner;
import com.zallador.talsec_security.security.runner.RunnerConfig;

public abstract class RunnerCheckBase extends BaseRunner {

    public static final String TAG = StringDecoder.decodeHexString("");

    public final RunnerConfig runner;

    public RunnerCheckBase(RunnerContext context, RunnerConfig runner) {
        super(context);
        this.runner = runner;
    }

    public void runCheck(CheckResult parent) {
        runner.begin(runner.getIds().getDeveloperOptionsCheckId());

        evaluate(StringDecoder.decodeHexString(""), parent);

        // Store or report the basic value depending on the result's flags
        if (parent.hasFailure()) {
            putValue(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), runner.getIds().getDeveloperOptionsCheckId());
        }

        // Independent of the failure branch, so both can run for the same result.
        if (parent.isThreat()) {
            runner.record(runner.getIds().getDeveloperOptionsCheckId(), StringDecoder.decodeHexString(StringDecoder.hexToBytes("")));
        }
    }

    /**
     * Constant false for both overrides.
     */
    @Override
    public boolean isOptional() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
