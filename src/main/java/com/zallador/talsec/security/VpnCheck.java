/*
 * Reports whether the active network uses VPN transport. start schedules one Check through execute
 * and runChecks. The CheckResult's first field is false when a VPN is found, and the other two
 * fields are always true.
 */
package com.zallador.talsec.security;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.zallador.talsec_security.security.runner.BaseRunner;

public class VpnCheck extends AbstractKeyCheck {
    public VpnCheck(RunnerContext checkContext, com.zallador.talsec_security.security.runner.RunnerConfig runnerState) {
        super(checkContext, runnerState);
    }

    /**
     * Returns false whatever the configuration.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void start(Context context) {
        scheduleCheck(context);
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    public void scheduleCheck(final Context context) {
        runChecks(execute(new BaseRunner.Check() {
            @Override
            public final CheckResult run() {
                boolean vpnActive = isVpnActive(context);
                return new CheckResult(!vpnActive, true, true);
            }
        }));
    }

    /**
     * A missing manager, active network or capabilities object is treated as no VPN. Only the
     * active default network is inspected, so a VPN on any other network is not seen. A detail is
     * added only on a positive result.
     */
    public final boolean isVpnActive(Context context) {
        ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
        if (connectivityManager == null) {
            return false;
        }
        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            return false;
        }
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities == null || !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return false;
        }
        addDetail(StringDecoder.decodeHexString(""), StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        return true;
    }
}
