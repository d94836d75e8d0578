/*
 * Wires the session, config, result store and run context the way the start does, so that a test
 * can run one check at a time. One PeriodicReporter serves as both the session's reporter and its
 * listener. Every call to registry builds a fresh SignatureSource, AppInfo and CheckRegistry,
 * while the session, results and flags stay shared, so later checks see threats that earlier ones
 * recorded.
 */
package com.zallador.talsec.security;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zallador.talsec_security.security.runner.RunnerConfig;
import com.zallador.talsec_security.security.runner.RunnerHelper;
import com.zallador.talsec_security.security.runner.RunnerSession;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts Protection.start joins, built the same way for tests that run one check at a time
 */
final class Fixture {
    final Application app = RuntimeEnvironment.getApplication();
    final PeriodicReporter reporter = new PeriodicReporter(app);
    final RunnerSession session = new RunnerSession(reporter, reporter);
    final RunnerConfig state = new RunnerConfig(session, SdkConfig.MODE_ZERO, "payload");
    final ResultStore results = new ResultStore();
    final RunnerContext context = new RunnerContext(state, results, false, true);
    final CheckConfig flags = new CheckConfig(app);
    AppInfo appInfo;

    /** the registry as the start builds it, over an app that was started with the given installer */
    CheckRegistry registry(String installer) {
        SignatureSource source = new SignatureSource(app.getPackageName(), new RunnerHelper.Runner("runner", "1"),
                AppInfo.getSignature(app), installer);
        appInfo = new AppInfoImpl("install", app.getPackageName(), "instance", source, null,
                DeviceFingerprint.Companion.getInstance(app));
        return new CheckRegistry(app, flags, context, appInfo, new RunnerHelper(app, source), state);
    }

    /** @return the levels broadcast to the app */
    List<Integer> levels() {
        List<Integer> levels = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Broadcasts without a level extra, or with an empty one, are skipped.
            String level = intent.getStringExtra("");
            if (level != null && !level.isEmpty()) {
                levels.add(Integer.valueOf(level));
            }
        }
        return levels;
    }
}
