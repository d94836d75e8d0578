/*
 * Adds the names one family of checks calls for base methods; each forwards directly, so the
 * behaviour is exactly that of BaseRunner.
 */
package com.zallador.talsec_security.security.runner;

import com.zallador.talsec.security.RunnerContext;

/**
 * Base of the checks that report through the runner session's flags
 */
public abstract class CheckRunner extends BaseRunner {

    public CheckRunner(RunnerContext context) {
        super(context);
    }

    public final boolean reportFlag(int id) {
        return isAllowed(id);
    }

    public final void reportKey(RunnerConfig.Ids ids, int id) {
        checkFlag(ids, id);
    }

    /**
     * Flushes the gathered details under the id without recording a threat.
     */
    public final void reportFailure(String label, int id) {
        reportDetail(label, id);
    }

    public void logEvent(String key, String value) {
        addDetail(key, value);
    }
}
