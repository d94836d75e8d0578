/*
 * Contract shared by the registry's checks: start runs the check with a context, alongside
 * optional and enabled queries.
 */
package com.zallador.talsec.security;

import android.content.Context;

public interface SecurityCheck{

    public void start(Context context);

    public boolean isOptional();

    public boolean isEnabled();
}
