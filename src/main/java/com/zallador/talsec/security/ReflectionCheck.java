/*
 * Runs one background check that looks up a class by name through reflection and calls a static
 * method on it that takes a Context and a config object. start hands a Check to execute and passes
 * its outcome to runChecks. The CheckResult's first field is false when the call succeeds, and the
 * other two fields are always true.
 */
package com.zallador.talsec.security;

import android.content.Context;

import com.zallador.talsec_security.security.api.TalsecConfig;
import com.zallador.talsec_security.security.runner.BaseRunner;

public class ReflectionCheck extends BaseSecurityCheck {
    public ReflectionCheck(RunnerContext checkContext, com.zallador.talsec_security.security.runner.RunnerConfig runnerState) {
        super(checkContext, runnerState);
    }

    @Override
    public void start(Context context) {
        scheduleCheck(context);
    }

    /**
     * The Check runs invokeHiddenMethod when executed, and its inverted result fills the first
     * CheckResult field.
     */
    public void scheduleCheck(final Context context) {
        runChecks(execute(new BaseRunner.Check() {
            @Override
            public final CheckResult run() {
                boolean invoked = invokeHiddenMethod(context);
                return new CheckResult(!invoked, true, true);
            }
        }));
    }

    // succeeds only when the looked-up class and method can be invoked
    public final boolean invokeHiddenMethod(Context context) {
        // invoke with a null receiver needs the method to be static, and the config argument is
        // passed as null. Any Throwable, including a missing class, a missing method or an
        // exception thrown by the call, yields false and adds no detail. The detail is added only
        // after the call returns normally.
        try {
            Class.forName(StringDecoder.decodeHexString("")).getMethod(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), new Class[]{Context.class, TalsecConfig.class}).invoke(null, context, null);
            addDetail(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
            return true;
        } catch (Throwable unused) {
            return false;
        }
    }

    @Override
    public boolean isOptional() {
        return false;
    }
}
