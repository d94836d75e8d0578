/*
 * Bundles what every check receives when it is built: the runner state, the result store and two
 * switches. All fields are final, so one instance can be shared by all checks of a round and never
 * changes after construction.
 */
package com.zallador.talsec.security;

import com.zallador.talsec_security.security.runner.RunnerConfig;

/**
 * The context every check is built with: the runner state it reports into, the store of results,
 * and its two switches
 */
public class RunnerContext {
    /**
     * BaseRunner reaches the session and the family ids through this field to flush details and
     * record threats.
     */
    public final RunnerConfig runner;
    public final ResultStore results;
    public final boolean verbose;
    public final boolean permissionCheckEnabled;

    /**
     * @param runner the runner state of this round
     * @param results where the checks record their results
     * @param verbose whether details name what was found
     * @param permissionCheckEnabled whether the overlay detector lists the apps that may draw over others
     */
    public RunnerContext(RunnerConfig runner, ResultStore results, boolean verbose, boolean permissionCheckEnabled) {
        this.runner = runner;
        // Results are stored under a name by reportResult, separately from the details that go
        // into the session.
        this.results = results;
        this.verbose = verbose;
        this.permissionCheckEnabled = permissionCheckEnabled;
    }

    public boolean isVerbose() {
        return verbose;
    }

    public boolean isPermissionCheckEnabled() {
        return permissionCheckEnabled;
    }
}
