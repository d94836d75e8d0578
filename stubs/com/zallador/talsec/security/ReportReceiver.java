package com.zallador.talsec.security;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the report service that a {@link ResultReporter} delivers to (the code names no
 * address): a plain receiver that keeps and logs each report it is handed.
 */
public class ReportReceiver implements ResultReporter {

    public static final List<String> RECEIVED = new CopyOnWriteArrayList<>();

    @Override
    public void report(String data, String version, Context context) {
        RECEIVED.add(data);
        LogUtils.info(getName(), version + ' ' + data);
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
