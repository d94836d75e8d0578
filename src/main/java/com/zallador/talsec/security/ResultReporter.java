/*
 * Contract for a named sink that receives report data with a version and a context, and may throw
 * any exception.
 */
package com.zallador.talsec.security;

import android.content.Context;

public interface ResultReporter{

    public void report(String data, String version, Context context) throws Exception;

    public String getName();
}
