/*
 * Shared state of one round: the session that records runs and threats, the suspicious apps found
 * by the malware scan, and the fixed bit ids of the check families. Checks reach it through
 * RunnerContext; begin and record forward to the session, and reportIncidents both keeps the apps
 * and records a threat under the scan id. Each id is a distinct power of two, so detected families
 * can be combined into one integer with OR.
 */
package com.zallador.talsec_security.security.runner;

import com.zallador.talsec_security.security.api.SuspiciousAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The runner state: the id of each check family (a bit of the threat level), and the session the
 * checks record their runs and threats in
 */
public class RunnerConfig implements RunnerReaction {

    public final RunnerSession session;
    public final Integer mode;
    public final String payload;
    /**
     * An inner class instance, so Ids.begin reaches this config's session.
     */
    public final Ids ids = new Ids();
    /**
     * Additions go through the synchronized reportIncidents; Protection reads the list on the
     * round's thread after all checks have run.
     */
    public final List<SuspiciousAppInfo> incidents = new ArrayList<>();

    /**
     * @param session the session of this round
     * @param mode how thorough the root detection is
     * @param payload the key the extended checks record their id under
     */
    public RunnerConfig(RunnerSession session, Integer mode, String payload) {
        this.session = session;
        this.mode = mode;
        this.payload = payload;
    }

    /**
     * The check family ids, each one bit of the level the app is told
     */
    public final class Ids {
        /**
         * Bits combine without overlap: root (1) plus signature (16) gives 17, and 17 & 16 is
         * non-zero, so the signature bit can be tested back out.
         */
        public int getRootDetectorId() {
            return 1;
        }

        public int getDebuggerCheckId() {
            return 2;
        }

        public int getEnvironmentCheckId() {
            return 4;
        }

        public int getSystemCheckId() {
            return 8;
        }

        public int getSignatureCheckId() {
            return 16;
        }

        public int getStoreCheckId() {
            return 32;
        }

        public int getReflectionCheckId() {
            return 64;
        }

        public int getKeystoreCheckId() {
            return 128;
        }

        public int getVpnCheckId() {
            return 256;
        }

        public int getDeveloperOptionsCheckId() {
            return 512;
        }

        public int getAdbCheckId() {
            return 1024;
        }

        public int getKeyInvalidatedId() {
            return 2048;
        }

        public int getScreenLockId() {
            return 4096;
        }

        public int getInputId() {
            return 8192;
        }

        /**
         * 16384 is bit 14, the highest id, so all fifteen families fit in the low 15 bits of an
         * int.
         */
        public int getScanId() {
            return 16384;
        }

        public void begin(int id) {
            RunnerConfig.this.begin(id);
        }
    }

    public void begin(int id) {
        session.begin(id);
    }

    /**
     * Records a threat of the check id, which the session passes on to the app
     */
    public void record(int id, String label) {
        session.addThreat(id, label);
    }

    /**
     * Keeps the suspicious apps for the incident report and records the scan's threat
     */
    @Override
    public synchronized void reportIncidents(String label, ArrayList<SuspiciousAppInfo> apps) {
        // Apps from every call pile up; the same app reported twice appears twice, since nothing
        // removes duplicates.
        incidents.addAll(apps);
        // One threat per call under the caller's label, whatever the number of apps, even none.
        record(ids.getScanId(), label);
    }

    public Ids getIds() {
        return ids;
    }

    public Integer getMode() {
        return mode;
    }

    public String getPayload() {
        return payload;
    }
}
