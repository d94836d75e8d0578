/*
 * Base for a non-optional check that begins under the runner's VPN-check id. It reports the
 * result, passes a detail to reportDetail when the result has a failure, and records an entry when
 * it is a threat. isEnabled returns false whatever the configuration.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.StringDecoder.hexToBytes;
import static com.zallador.talsec.security.StringDecoder.hexToString;
import static com.zallador.talsec.security.StringDecoder.xor;

import com.zallador.talsec_security.security.runner.BaseRunner;
import com.zallador.talsec_security.security.runner.RunnerConfig;

public abstract class AbstractKeyCheck extends BaseRunner {

    public final static String LABEL = hexToString("");
    public final RunnerConfig runner;

    public AbstractKeyCheck(RunnerContext context, RunnerConfig runner) {
        super(context);
        this.runner = runner;
    }

    /**
     * Unlike the other runChecks methods in these bases, no checkFlag call comes before begin.
     */
    public void runChecks(CheckResult result) {
        runner.begin(runner.getIds().getVpnCheckId());

        reportResult(hexToString(""), result);

        if (result.hasFailure()) {
            String detail = xor(hexToBytes(""));
            reportDetail(detail, runner.getIds().getVpnCheckId());
        }

        if (result.isThreat()) {
            runner.record(runner.getIds().getVpnCheckId(), xor(hexToBytes("")));
        }
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    @Override
    public boolean isEnabled(){
        return false;
    }

}
