/*
 * Reads a secure setting with a default of 0 and treats the value 1 as enabled, reporting an
 * incident in that case. The guarded lambda turns the outcome into a CheckResult whose first value
 * is true when the setting is not 1. isOptional and isEnabled both return false.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.StringDecoder.hexToBytes;
import static com.zallador.talsec.security.StringDecoder.hexToString;
import static com.zallador.talsec.security.StringDecoder.xor;

import android.content.Context;
import android.provider.Settings;

import com.zallador.talsec_security.security.runner.RunnerConfig;

public class DeveloperOptionsCheck extends RunnerCheckBase {

	public DeveloperOptionsCheck(RunnerContext config, RunnerConfig runner) {
		super(config, runner);
	}

	@Override
	public void start(Context context) {
		this.startCheck(context);
	}

	public void startCheck(final Context context) {
		super.runCheck(
						this.runGuarded(
								() -> {
									boolean optionsDisabled = !this.isDeveloperOptionsEnabled(context);
									// The second and third CheckResult arguments are true on every
									// run.
									return new CheckResult(optionsDisabled, true, true);
								}));
	}

	public final boolean isDeveloperOptionsEnabled(Context context) {
		// Any value other than 1, including the default 0 used when the setting is absent, returns
		// false without an incident.
		if (Settings.Secure.getInt(context.getContentResolver(), hexToString(""), 0) == 1) {
      reportIncident(xor(hexToBytes("")), xor(hexToBytes("")));
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isOptional() {
		return false;
	}

	@Override
	public boolean isEnabled(){
		return false;
	}
}
