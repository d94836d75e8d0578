/*
 * Entry point that wires the library together and runs the checks. start builds the reporter,
 * session, app info, runner state and check registry in that order, because each needs what came
 * before. A single background thread then runs every check and the malware scan, finishes the
 * session and delivers the reports; the same thread later runs ShutdownTask every minute. The
 * registry is also kept in a static field so onInputEvent can forward input events to the overlay
 * detector once start has run.
 */
package com.zallador.talsec_security.security.api;

import android.content.Context;
import android.view.InputEvent;

import com.zallador.talsec.security.AccessibilityReportBuilder;
import com.zallador.talsec.security.AppInfoImpl;
import com.zallador.talsec.security.CheckConfig;
import com.zallador.talsec.security.CheckRegistry;
import com.zallador.talsec.security.ComponentProvider;
import com.zallador.talsec.security.ConfigListProvider;
import com.zallador.talsec.security.JsonWritable;
import com.zallador.talsec.security.ListPayloadRecord;
import com.zallador.talsec.security.LogUtils;
import com.zallador.talsec.security.PackageStateStore;
import com.zallador.talsec.security.PeriodicReporter;
import com.zallador.talsec.security.ReportReceiver;
import com.zallador.talsec.security.ResultReporter;
import com.zallador.talsec.security.RunnerContext;
import com.zallador.talsec.security.SdkConfig;
import com.zallador.talsec.security.SecurityCheck;
import com.zallador.talsec.security.ShutdownTask;
import com.zallador.talsec.security.StringJsonEntry;
import com.zallador.talsec_security.security.runner.RunnerConfig;
import com.zallador.talsec_security.security.runner.RunnerHelper;
import com.zallador.talsec_security.security.runner.RunnerSession;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Starts the protection of the app: builds the checks, runs each once off the main thread, reports the
 * round, re-checks periodically and keeps telling the app its threat level
 */
public final class Protection {

    /**
     * Sent as the version argument with every report.
     */
    public static final String VERSION = "1.0.0";

    /**
     * Delay in minutes both before the first periodic run and between the end of one run and the
     * start of the next.
     */
    public static final long RECHECK_MINUTES = 1;

    /**
     * Volatile so a thread calling onInputEvent sees the registry as soon as start stores it; a
     * second start replaces it.
     */
    private static volatile CheckRegistry registry;

    /**
     * @param context the app's context
     * @param config the app's configuration
     * @return the first round of checks, done once its report is delivered
     */
    public static Future<?> start(Context context, TalsecConfig config) {
        // The application context outlives any activity, so the long-lived objects built below
        // don't hold one; the fallback covers a context that gives null here.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        PeriodicReporter reporter = new PeriodicReporter(app);
        // The same reporter fills both roles the session takes, and it is started only after the
        // work is scheduled.
        RunnerSession session = new RunnerSession(reporter, reporter);
        // Built before the runner state because the state needs its instance id.
        AppInfoImpl appInfo = AppInfoImpl.getInstance(new ComponentProvider(app), config, app,
                new RunnerHelper.Runner(SdkConfig.FRAMEWORK_NAME, SdkConfig.FRAMEWORK_VERSION));
        RunnerConfig state = new RunnerConfig(session, SdkConfig.MODE_ZERO, appInfo.getInstanceId());
        // Permission checking is always on here; detail verbosity follows SdkConfig.DEBUG.
        RunnerContext checks = new RunnerContext(state, appInfo.getResultStore(), SdkConfig.DEBUG, true);
        // A new CheckConfig per start, so flags set during this run are persisted through
        // SecureStorage from an empty map.
        CheckRegistry registry = new CheckRegistry(app, new CheckConfig(app), checks, appInfo,
                new RunnerHelper(app, appInfo.getSignatureSource()), state);
        // Stored before the first round is submitted, so input events are handled even while
        // checks are still pending.
        Protection.registry = registry;
        PackageStateStore.INSTANCE.init(app);
        registry.initializeMalwareScanner(ConfigListProvider.create(config), reporter);

        // One thread runs the first round and then the periodic task, so the two never run at the
        // same time.
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        Future<?> round = executor.submit(() -> {
            for (SecurityCheck check : registry.getChecks()) {
                // Empty slots in the registry's list are skipped.
                if (check != null) {
                    check.start(app);
                }
            }
            // The scan runs after all other checks, so its threat comes last in the session.
            if (registry.getMalwareScanner() != null) {
                registry.getMalwareScanner().start(app);
            }
            // The session is finished before the report is built, so the report covers exactly
            // this round.
            session.finish();
            deliver(app, appInfo, session, state, config);
        });
        // The first periodic run is due one minute after scheduling; if the first round takes
        // longer, it waits for the single thread to become free.
        executor.scheduleWithFixedDelay(new ShutdownTask(registry, app), RECHECK_MINUTES, RECHECK_MINUTES, TimeUnit.MINUTES);
        reporter.start();
        // Callers can wait on this future to know the first report was handed over; an exception
        // thrown by a check ends the round early and surfaces from get.
        return round;
    }

    /**
     * Hands the report of the round, and one of the suspicious apps found, to the report service
     */
    private static void deliver(Context app, AppInfoImpl appInfo, RunnerSession session, RunnerConfig state, TalsecConfig config) {
        // A new receiver per delivery; both reports below go through it with the same version and
        // context.
        ResultReporter service = new ReportReceiver();
        try {
            service.report(new AccessibilityReportBuilder(appInfo, session, appInfo.getResultStore(),
                    AccessibilityReportBuilder.getEnabledAccessibilityPackages(app), config.getWatcherMail(), false)
                    .buildReport().toString(), VERSION, app);
            // A second report is sent only when the malware scan recorded suspicious apps; each
            // becomes an entry of package name to reason.
            if (!state.incidents.isEmpty()) {
                List<JsonWritable> apps = new ArrayList<>();
                for (SuspiciousAppInfo incident : state.incidents) {
                    apps.add(new StringJsonEntry(incident.getPackageName(), incident.getReason()));
                }
                service.report(new ListPayloadRecord(appInfo, session, appInfo.getInstanceId(), apps, null,
                        appInfo.getResultStore(), config.getWatcherMail(), false).buildReport().toString(), VERSION, app);
            }
        } catch (Exception e) {
            // Any failure while building or sending is logged and swallowed, so the round's future
            // still completes normally.
            LogUtils.logException(e);
        }
    }

    /**
     * Hands one of the app's input events to the overlay detector of the started protection
     *
     * @return true for a touch through an obscured window; false before the start
     */
    public static boolean onInputEvent(InputEvent event) {
        CheckRegistry started = registry;
        // The field is read once into a local so a concurrent start cannot swap it between the
        // null test and the call.
        return started != null && started.getOverlayDetector().onInputEvent(event);
    }
}
