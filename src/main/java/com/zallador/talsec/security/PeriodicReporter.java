/*
 * Keeps a threat level built from added flag values and announces each change in Log and in a
 * broadcast to this app's package. start runs a one-thread scheduler: each run sleeps a random 1
 * to 4.5 seconds, then writes one randomly chosen log line and a broadcast, and records the time.
 * The next run begins five seconds after the previous one ends. stop cancels the task and shuts
 * the executor down. getStatus describes how long ago the last record was made. level and
 * lastReportTime are written both by the scheduler thread and by callers.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.StringDecoder.decodeHexString;
import static com.zallador.talsec.security.StringDecoder.hexToBytes;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zallador.talsec_security.security.runner.RunnerSession;

import java.security.SecureRandom;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PeriodicReporter implements RunnerSession.Reporter, RunnerSession.Listener, Checkable {
    /**
     * Upper bound of the random pause. sleepRandom draws 1000 + nextInt(3500), so each pause lasts
     * 1000 to 4499 ms.
     */
    public static final int MAX_DELAY_MS = 4500;
    /**
     * getLevelString gives this level value its own prefix.
     */
    public static final int MAX_LEVEL = 0xff;

    public final SecureRandom random = new SecureRandom();
    public final Context context;

    public ScheduledExecutorService executor;
    public ScheduledFuture<?> scheduledTask;

    public int level = 0;
    /**
     * Stays null until logRandomMessage first runs. describeSince treats null as no record yet.
     */
    public Long lastReportTime = null;

    public PeriodicReporter(Context context) {
        this.context = context;
    }

    @Override
    public void report() {
        // Logs the current level, broadcasts it appended to a prefix, then makes one random record
        // as the scheduler does.
        String levelMessage = String.format(decodeHexString(""), level);
        Log.v(decodeHexString(hexToBytes("")), levelMessage);

        broadcast(decodeHexString(hexToBytes("")) + level);

        logRandomMessage();
    }

    public final void logRandomMessage() {
        // Picks one of four cases with equal chance: three log at warning level and one at debug
        // level.
        switch (random.nextInt(4)) {
            case 0:
                Log.w(decodeHexString(""), decodeHexString(hexToBytes("")));
                break;
            case 1:
                Log.w(decodeHexString(""), decodeHexString(hexToBytes("")));
                break;
            case 2:
                Log.d(decodeHexString(""), decodeHexString(hexToBytes("")));
                break;
            case 3:
                Log.w(decodeHexString(""), decodeHexString(hexToBytes("")));
                break;
            default:
                Log.w(decodeHexString(""), decodeHexString(hexToBytes("")));
                break;
        }
        broadcast(decodeHexString(""));
        // Set after the broadcast, and read by describeSince.
        lastReportTime = System.currentTimeMillis();
    }


    public final void sleepRandom() {
        final long sleepTime = 1000 + (long) random.nextInt(MAX_DELAY_MS - 1000);
        try {
            Thread.sleep(sleepTime);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that cancel(true) in stop sets. The pause ends early and
            // the run still goes on to logRandomMessage.
            Thread.currentThread().interrupt();
        }
    }
    @Override
    public void start() {
        executor = Executors.newScheduledThreadPool(1);
        // The first run starts at once. Because the five-second delay counts from the end of one
        // run, each cycle with its pause lasts about 6 to 9.5 seconds.
        scheduledTask = executor.scheduleWithFixedDelay(() -> {
            sleepRandom();
            logRandomMessage();
        }, 0, 5, TimeUnit.SECONDS);
    }

    public final void broadcast(String report) {
        if(context != null) {
            final Intent intent = new Intent(decodeHexString(""));
            // setPackage limits delivery to receivers in this app's own package.
            intent.setPackage(context.getPackageName());
            intent.putExtra(decodeHexString(hexToBytes("")), report);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public String getLevelString() {
        // For example, level 255 takes the first prefix, while 3 takes the second.
        if (level == MAX_LEVEL) {
            return decodeHexString("") + level;
        } else {
            return decodeHexString("") + level;
        }
    }

    @Override
    public void stop() {
        if (scheduledTask != null) {
            scheduledTask.cancel(true);
        }
        if (executor != null) {
            executor.shutdown();
        }
    }

    public final String describeSince(Long now) {
        if (lastReportTime == null) {
            return decodeHexString("");
        }
        // A negative difference, when the clock went back, has its own text. Under 10,000 ms
        // counts as recent: a record made 4000 ms ago takes the middle branch.
        long timeAgo = now - lastReportTime;
        if (timeAgo < 0) {
            return decodeHexString("");
        } else if (timeAgo < 10_000) {
            return decodeHexString("");
        } else {
            return decodeHexString("");
        }
    }
    @Override
    public String getStatus() {
        return describeSince(System.currentTimeMillis());
    }

    /**
     * @return true once any threat was added to the level
     */
    @Override
    public boolean isCompromised() {
        return level != 0;
    }

    @Override
    public void addLevel(int value) {
        // Returns early if every bit of value is already set in level. For example, level 5 with
        // value 4 gives 5 & 4 = 4 and changes nothing, and value 0 always returns. Otherwise value
        // is added, so level 1 plus 2 gives 3.
        if ((level & value) == value) {
            return;
        }
        level += value;
        String levelMessage = String.format(decodeHexString(""), level);
        Log.v(decodeHexString(hexToBytes("")), levelMessage);
        broadcast(decodeHexString(hexToBytes("")) + level);
    }
}
