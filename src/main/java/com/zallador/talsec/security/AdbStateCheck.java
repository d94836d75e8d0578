/*
 * Reads the ADB state through a SettingsReader built from the context and hands the base class's
 * reportStatus true when ADB counts as off.
 */
package com.zallador.talsec.security;

import static com.zallador.talsec.security.StringDecoder.hexToBytes;
import static com.zallador.talsec.security.StringDecoder.hexToString;
import static com.zallador.talsec.security.StringDecoder.xor;

import android.content.Context;

import com.zallador.talsec_security.security.runner.RunnerConfig;

public class AdbStateCheck extends BaseSettingsCheck {
	public final SettingsReader settingsReader;

	public AdbStateCheck(Context context, CheckConfig checkConfig, RunnerConfig runnerConfig) {
		super(checkConfig, runnerConfig);
		settingsReader = new SettingsReader(context);
	}

	@Override
	public void start(Context context) {
		evaluate();
	}

	/**
	 * ACTIVE and ENABLED count as on. DISABLED, INACTIVE and any other state count as off, so an
	 * unlisted state also leads to reportStatus(true).
	 */
	public void evaluate() {
		boolean adbState;
		SettingsReader.AdbState states = settingsReader.readAdbState();
		switch (states) {
			case ACTIVE:
			case ENABLED:
				adbState = true;
				break;
			case DISABLED:
			case INACTIVE:
				adbState = false;
				break;
			default:
				// These results are discarded; the branch only sets adbState to false.
				hexToString("");
				xor(hexToBytes(""));
				states.toString();
				adbState = false;
				break;
		}
		super.reportStatus(!adbState);
	}
}
