/*
 * Builds each check once from the shared context, CheckConfig and runner state, and hands them out
 * through getChecks and the individual getters. Most checks are created unconditionally. The
 * screen-lock check exists only when the context yields a KeyguardManager, and the malware scanner
 * exists only after initializeMalwareScanner receives a config source. getChecks builds a new list
 * on each call, so callers can change it without touching the registry's fields.
 */
package com.zallador.talsec.security;

import android.content.Context;

import com.zallador.talsec_security.security.runner.RunnerConfig;
import com.zallador.talsec_security.security.runner.RunnerHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CheckRegistry {

	public final RunnerContext checkContext;
	public final RunnerConfig runnerState;
	public final RootDetector rootDetector;
	public final RootCheck rootCheck;
	public final SuspiciousEnvironmentCheck environmentCheck;
	public final EmulatorCheck emulatorCheck;
	public final SignatureVerifier integrityCheck;
	public final StoreVerificationCheck storeCheck;
	public final DebuggerCheck debugCheck;
	public final ReflectionCheck reflectionCheck;
	public final OverlayAttackDetector overlayDetector;
	public final KeystoreCheck keystoreCheck;
	public final DeveloperOptionsCheck developerOptionsCheck;
	public final VpnCheck vpnCheck;
	/**
	 * Stays null when KeyguardChecker.create returns null because the context has no
	 * KeyguardManager.
	 */
	public KeyCheckTask screenLockCheck = null;
	public AdbStateCheck adbCheck = null;
	/**
	 * Null until initializeMalwareScanner succeeds, and never part of the getChecks list.
	 */
	public MalwareScanner malwareScanner = null;

	public CheckRegistry(Context context, CheckConfig checkConfig, RunnerContext checkContext, AppInfo appInfo, RunnerHelper runnerHelper, RunnerConfig runnerState) {
		this.checkContext = checkContext;
		this.runnerState = runnerState;
		// Created before the checks so the null test further down can decide whether a screen-lock
		// check is built.
		KeyguardChecker keyguardChecker = KeyguardChecker.create(context);
		// Only the root detector receives a PersistentStore, built from the Android context.
		this.rootDetector = new RootDetector(checkContext, checkConfig, runnerState, new PersistentStore(context));
		this.rootCheck = new RootCheck(checkContext, checkConfig, runnerState);
		this.environmentCheck = new SuspiciousEnvironmentCheck(checkContext, checkConfig, runnerState);
		this.emulatorCheck = new EmulatorCheck(checkContext, checkConfig, runnerState);
		this.integrityCheck = new SignatureVerifier(checkContext, checkConfig, runnerState, appInfo.getSignatureSource(), runnerHelper);
		this.storeCheck = new StoreVerificationCheck(checkContext, checkConfig, runnerState, appInfo.getSignatureSource());
		this.debugCheck = new DebuggerCheck(checkContext, checkConfig, runnerState);
		// The overlay detector takes the Android context directly and gets neither the config nor
		// the runner state.
		this.overlayDetector = new OverlayAttackDetector(checkContext, context);
		// The keystore check gets its identity source from appInfo, which is what its identity
		// comparison reads.
		this.keystoreCheck = new KeystoreCheck(checkContext, runnerState, context, appInfo.getDeviceIdProvider());


		this.adbCheck = new AdbStateCheck(context, checkConfig, runnerState);
		this.reflectionCheck = new ReflectionCheck(checkContext, runnerState);
		if (keyguardChecker != null) {
			this.screenLockCheck = new KeyCheckTask(keyguardChecker, checkConfig, runnerState);
		}

		this.developerOptionsCheck = new DeveloperOptionsCheck(checkContext, runnerState);
		this.vpnCheck = new VpnCheck(checkContext, runnerState);
	}

	/**
	 * The array order sets the list order across all fourteen entries. screenLockCheck is included
	 * even when it is null, so callers must tolerate a null element.
	 */
	public List<SecurityCheck> getChecks() {
		SecurityCheck[] array = new SecurityCheck[]{this.integrityCheck, this.rootCheck, this.storeCheck, this.environmentCheck, this.rootDetector, this.emulatorCheck, this.reflectionCheck, this.adbCheck, this.screenLockCheck, this.keystoreCheck, this.overlayDetector, this.developerOptionsCheck, this.vpnCheck, this.debugCheck};
		return new ArrayList<>(Arrays.asList(array));
	}

	public void initializeMalwareScanner(ConfigListSource configSource, Checkable checkable) {
		// Only the first call with a non-null source creates the scanner; later calls and calls
		// with null leave the field as it is.
		if (this.malwareScanner == null && configSource != null) {
			this.malwareScanner = new MalwareScanner(this.checkContext, this.runnerState, configSource, checkable);
		}
	}

	public RootCheck getRootCheck() {
		return this.rootCheck;
	}

	public DeveloperOptionsCheck getDeveloperOptionsCheck() {
		return this.developerOptionsCheck;
	}

	public EmulatorCheck getEmulatorCheck() {
		return this.emulatorCheck;
	}

	public AdbStateCheck getAdbCheck() {
		return this.adbCheck;
	}

	public KeyCheckTask getScreenLockCheck() {
		return this.screenLockCheck;
	}

	public MalwareScanner getMalwareScanner() {
		return this.malwareScanner;
	}

	public OverlayAttackDetector getOverlayDetector() {
		return this.overlayDetector;
	}

	public RootDetector getRootDetector() {
		return this.rootDetector;
	}

	public VpnCheck getVpnCheck() {
		return this.vpnCheck;
	}
}
