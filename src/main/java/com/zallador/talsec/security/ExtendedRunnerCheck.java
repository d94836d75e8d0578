/*
 * Abstract check built on BaseRunner whose runCheck tags the runner's payload with CHECK_ID and
 * opens the keystore check id on the RunnerConfig. It then evaluates a decoded name against the
 * given CheckResult and acts on that result's flags.
 */
package com.zallador.talsec.security;

import com.zallador.talsec_security.security.runner.BaseRunner;
import com.zallador.talsec_security.security.runner.RunnerConfig;

public abstract class ExtendedRunnerCheck extends BaseRunner {

    public static final String TAG = StringDecoder.decodeHexString("");
    public static final int CHECK_ID = 128;

    public final RunnerConfig runner;

    public ExtendedRunnerCheck(RunnerContext context, RunnerConfig runner) {
        super(context);
        this.runner = runner;
    }

    public void runCheck(CheckResult parent) {
        // Runs before begin and evaluate, so the value is already stored even if evaluation
        // throws.
        putValue(runner.getPayload(), CHECK_ID);

        runner.begin(runner.getIds().getKeystoreCheckId());

        evaluate(StringDecoder.decodeHexString(""), parent);

        // Store or report the extended value depending on the result's flags
        if (parent.hasFailure()) {
            putExtendedValue(StringDecoder.decodeHexString(StringDecoder.hexToBytes("")), runner.getIds().getKeystoreCheckId());
        }

        // Checked separately from hasFailure, so a result that is both a failure and a threat gets
        // both the stored value and the recorded entry.
        if (parent.isThreat()) {
            runner.record(runner.getIds().getKeystoreCheckId(), StringDecoder.decodeHexString(StringDecoder.hexToBytes("")));
        }
    }

    /**
     * Both overrides return a constant false, whatever the check's state.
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
