/*
 * Wraps the app context for AppInfoImpl; each getInstallStorage call builds a new InstallStorage,
 * so two calls give two separate objects.
 */
package com.zallador.talsec.security;

import android.content.Context;

/**
 * Hands the app's context and its install storage to {@link AppInfoImpl}
 */
public class ComponentProvider {
    public final Context context;

    public ComponentProvider(Context context) {
        this.context = context;
    }

    public InstallStorage getInstallStorage() {
        return new InstallStorage(context);
    }

    public Context getContext() {
        return context;
    }
}
