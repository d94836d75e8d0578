/*
 * Base for a non-optional check that runs under the runner's reflection-check id. It checks the
 * flag with CHECK_ID, begins the run, reports the result, passes a detail to reportDetail on
 * failure and records an entry on a threat. isEnabled asks isAllowed for the same reflection-check
 * id.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.StringDecoder.hexToBytes;
import static com.zallador.talsec.security.StringDecoder.hexToString;
import static com.zallador.talsec.security.StringDecoder.xor;

import com.zallador.talsec_security.security.runner.BaseRunner;
import com.zallador.talsec_security.security.runner.RunnerConfig;

public abstract class BaseSecurityCheck extends BaseRunner {
    public static final String LABEL = hexToString("");
    
    /**
     * Given to checkFlag together with the runner's id set at the start of runChecks.
     */
    public static final int CHECK_ID = 64;
    public final RunnerConfig runner;

    public BaseSecurityCheck(RunnerContext context, RunnerConfig runner) {
        super(context);
        this.runner = runner;
    }

    public void runChecks(CheckResult result) {
        checkFlag(runner.getIds(), CHECK_ID);
        runner.begin(runner.getIds().getReflectionCheckId());

        reportResult(hexToString(""), result);

        if (result.hasFailure()) {
            String detail = xor(hexToBytes(""));
            reportDetail(detail, runner.getIds().getReflectionCheckId());
        }

        if (result.isThreat()) {
            runner.record(runner.getIds().getReflectionCheckId(), xor(hexToBytes("")));
        }
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    @Override
    public boolean isEnabled(){
        return isAllowed(runner.getIds().getReflectionCheckId());
    }
}
