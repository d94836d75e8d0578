package com.zallador.talsec.security;

import android.content.Context;

import com.zallador.talsec_security.security.runner.RunnerConfig;

public class StoreVerificationCheck extends FlagCheck {

    public final SignatureSource signatureSource;
    public static final String STORE_KEY = StringDecoder.decodeHexString("");
    public static final String INSTALLER_KEY = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    /**
     * Constructor of {@link StoreVerificationCheck} calls the super constructor {@link FlagCheck}
     * 
     * @param appData instance of RunnerContext object
     * @param settings instance of CheckConfig object
     * @param runnerConfig instance of RunnerConfig object 
     * @param signatureSource instance of SignatureSource 
     */
    public StoreVerificationCheck(RunnerContext appData, CheckConfig settings, RunnerConfig runnerConfig, SignatureSource signatureSource){
        super(appData, settings, runnerConfig);
        this.signatureSource = signatureSource;
    }

    @Override
    public void start(Context ctx) {
        runVerification(ctx);
    }

    public final boolean verifyStore(Context ctx){
        String wrongStore = AppSignatureVerifier.verifyStore(ctx, signatureSource.getStores());
        boolean success =  wrongStore == null;
        if (!success){
            logEvent(StringDecoder.decodeHexString(""), wrongStore);
        }
        return success;
    }

    @Override
    public boolean isOptional() {
        return true;
    }

    public final boolean isInstallerValid(){
        return isKnownInstaller(signatureSource.getInstaller());
    }

    public void runVerification(Context ctx){
        super.applyResult(runWithResult(() -> {
            boolean passed = isInstallerValid();
            setFlag(passed);
            return new CheckResult(passed, verifyStore(ctx), true);
        }));
    }

    public final boolean isKnownInstaller(String installer){
        if (installer == null) {
            installer = StringDecoder.decodeHexString("");
        }
        boolean matchesDefault = startsWith(installer, StringDecoder.decodeHexString(""));
        boolean matchesAlternative = startsWith(installer, StringDecoder.xorDecode(StringDecoder.hexToBytes("")));

        boolean matchesStore = false;
        for (String store : signatureSource.getStores()) {
            matchesStore |= startsWith(installer, store);

        }
        boolean valid = matchesDefault || matchesAlternative || matchesStore;
        if (!valid) {
            logEvent(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), installer);
        }
        return valid;
    }

    /**
     * Checks whether a string starts with a prefix
     * 
     * @param str string variable str
     * @param prefix string variable prefix
     * @return true if str starts with prefix, otherwise false
     */
    public final boolean startsWith(String str, String prefix) {
        return str.startsWith(prefix);
    }

}
