/*
 * Decides whether the app is being debugged and passes the outcome to the base runner when
 * started. A connected debugger, the debuggable manifest flag or isSuspicious, which is fixed at
 * false, fails the primary part. A positive traced-process value read from a file fails the
 * secondary part, and the tertiary part always passes. Each positive probe writes a log line.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import com.zallador.talsec_security.security.runner.RunnerConfig;

public class DebuggerCheck extends BaseRunner {

    /**
     * Constructor  for DebuggerCheck
     * 
     * @param appData a variable of RunnerContext class
     * @param settings a variable of CheckConfig class
     * @param runnerConfig a variable of RunnerConfig class
     *  
     */
    public DebuggerCheck (RunnerContext appData, CheckConfig settings, RunnerConfig runnerConfig) {
        super(appData, settings, runnerConfig);
    }

    @Override
    public void start(Context ctx) {
        checkDebugger(ctx);
    }

    public final boolean isSuspicious() {
        return false;
    }

    public final boolean hasDebuggableFlag(Context context) {
        // Checks if the application has the 'android:debuggable' flag set to true in its manifest.
        boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if(debuggable) {
            logOutput(StringDecoder.decodeHexString(""));
        }
        return debuggable;
    }

    /**
     * Reads the file line by line until the first line that begins with linePrefix, ignoring case,
     * and returns true only if the number after it is above zero. Any read or parse error, such as
     * a missing file or non-numeric text, gives false.
     */
    public final boolean isTracerAttached() {
        final String linePrefix = StringDecoder.decodeHexString("");
        BufferedReader reader = null;
        String line = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecoder.xorDecode(StringDecoder.hexToBytes("")))), 1000);
            while ((line = reader.readLine()) != null) {
                // Requiring a line longer than the prefix keeps the substring below in range, and
                // one separator character after the prefix is skipped. A remaining tail of " 42"
                // trims to 42 and returns true, while 0 breaks out and returns false.
                if (line.length() > linePrefix.length() && line.substring(0, linePrefix.length()).equalsIgnoreCase(linePrefix)) {
                    line = line.substring(linePrefix.length() + 1);
                    // Integer.decode also accepts 0x hex and leading-zero octal, and malformed
                    // text throws into the catch.
                    if (Integer.decode(line.trim()) > 0) {
                        logOutput(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
                        return true;
                    }
                    // only the first matching line is evaluated
                    break;
                }
            }
        }catch (Exception e){
            // Nothing to report
        }finally {
            try {
                if (reader != null) reader.close();
            } catch (Exception e) {
                // Nothing to report
            }
        }
        return false;
    }

    public final boolean isDebuggerConnected(){
        if(Debug.isDebuggerConnected()) {
            logOutput(StringDecoder.decodeHexString(""));
            return true;
        }
        return false;
    }

    public void checkDebugger(Context ctx){
        super.run(this.runWithResult(() -> {
            boolean debuggerConnected = isDebuggerConnected();

            // Non-short-circuit | runs and logs every probe even when an earlier one is already
            // positive.
            boolean debug = debuggerConnected |  hasDebuggableFlag(ctx) | isSuspicious();
            boolean tracerAttached = isTracerAttached();

            // Flags are inverted so that true means passed. A debuggable build with no tracer
            // gives (false, true, true), which both hasFailure and isThreat report.
            return new CheckResult(!debug , !tracerAttached, true);
        }));
    }

    @Override
    public boolean isEnabled(){
        return true;
    }

}
