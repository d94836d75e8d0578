package com.zallador.talsec.security;

import android.content.Context;

import com.zallador.talsec_security.security.runner.RunnerConfig;
import com.zallador.talsec_security.security.runner.RunnerHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CheckRegistry {

	public final RunnerContext runnerConfig;
	public final RunnerConfig runnerState;
	public final RootDetector appCheck;
	public final RootCheck rootCheck;
	public final SuspiciousEnvironmentCheck hookCheck;
	public final EmulatorCheck emulatorCheck;
	public final SignatureVerifier integrityCheck;
	public final StoreVerificationCheck signatureCheck;
	public final DebuggerCheck debugCheck;
	public final ReflectionCheck memoryCheck;
	public final OverlayAttackDetector installerCheck;
	public final KeystoreCheck keystoreCheck;
	public final DeveloperOptionsCheck developerOptionsCheck;
	public final VpnCheck screenLockCheck;
	public KeyCheckTask tamperCheck = null;
	public AdbStateCheck adbCheck = null;
	public MalwareScanner runtime = null;

	public CheckRegistry(Context context, CheckConfig checkConfig, RunnerContext runnerConfig, AppInfo appInfo, RunnerHelper runnerHelper, RunnerConfig runnerState) {
		this.runnerConfig = runnerConfig;
		this.runnerState = runnerState;
		KeyguardChecker keyguardChecker = KeyguardChecker.create(context);
		this.appCheck = new RootDetector(runnerConfig, checkConfig, runnerState, new PersistentStore(context));
		this.rootCheck = new RootCheck(runnerConfig, checkConfig, runnerState);
		this.hookCheck = new SuspiciousEnvironmentCheck(runnerConfig, checkConfig, runnerState);
		this.emulatorCheck = new EmulatorCheck(runnerConfig, checkConfig, runnerState);
		this.integrityCheck = new SignatureVerifier(runnerConfig, checkConfig, runnerState, appInfo.getSignatureSource(), runnerHelper);
		this.signatureCheck = new StoreVerificationCheck(runnerConfig, checkConfig, runnerState, appInfo.getSignatureSource());
		this.debugCheck = new DebuggerCheck(runnerConfig, checkConfig, runnerState);
		this.installerCheck = new OverlayAttackDetector(runnerConfig, context);
		this.keystoreCheck = new KeystoreCheck(runnerConfig, runnerState, context, appInfo.getDeviceIdProvider());


		this.adbCheck = new AdbStateCheck(context, checkConfig, runnerState);
		this.memoryCheck = new ReflectionCheck(runnerConfig, runnerState);
		if (keyguardChecker != null) {
			this.tamperCheck = new KeyCheckTask(keyguardChecker, checkConfig, runnerState);
		}

		this.developerOptionsCheck = new DeveloperOptionsCheck(runnerConfig, runnerState);
		this.screenLockCheck = new VpnCheck(runnerConfig, runnerState);
	}

	public List<SecurityCheck> getChecks() {
		SecurityCheck[] array = new SecurityCheck[]{this.integrityCheck, this.rootCheck, this.signatureCheck, this.hookCheck, this.appCheck, this.emulatorCheck, this.memoryCheck, this.adbCheck, this.tamperCheck, this.keystoreCheck, this.installerCheck, this.developerOptionsCheck, this.screenLockCheck, this.debugCheck};
		return new ArrayList<>(Arrays.asList(array));
	}

	public void initializeRuntime(ConfigListSource configSource, Checkable checkable) {
		if (this.runtime == null && configSource != null) {
			this.runtime = new MalwareScanner(this.runnerConfig, this.runnerState, configSource, checkable);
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

	public KeyCheckTask getTamperCheck() {
		return this.tamperCheck;
	}

	public MalwareScanner getRuntime() {
		return this.runtime;
	}

	public OverlayAttackDetector getInstallerCheck() {
		return this.installerCheck;
	}

	public RootDetector getAppCheck() {
		return this.appCheck;
	}

	public VpnCheck getScreenLockCheck() {
		return this.screenLockCheck;
	}
}
