/*
 * A scan uses this callback to hand over a label and the suspicious apps it found.
 */
package com.zallador.talsec_security.security.runner;

import com.zallador.talsec_security.security.api.SuspiciousAppInfo;

import java.util.ArrayList;

/**
 * Receives the suspicious apps a scan found
 */
public interface RunnerReaction {

    void reportIncidents(String label, ArrayList<SuspiciousAppInfo> apps);
}
