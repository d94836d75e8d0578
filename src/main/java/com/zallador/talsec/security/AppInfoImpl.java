package com.zallador.talsec.security;

import android.content.Context;

import com.zallador.talsec_security.security.api.TalsecConfig;
import com.zallador.talsec_security.security.runner.RunnerHelper;

/**
 * Singleton starting point of the security state, there should be no reason to create more instances of this class,  so use {@link #getInstance} 
 */
public class AppInfoImpl implements AppInfo{

    public final String installId;
    public final DeviceIdProvider deviceIdProvider;
    public final String instanceId;
    public final String packageName;
    public final String watcherMail;
    public final SignatureSource signatureSource;
    public final ResultStore resultStore;
    public static volatile AppInfoImpl instance;

    /**
     * Creates and instance of {@link AppInfoImpl}
     * 
     * @param installId install ID of application
     * @param packageName name of application's package
     * @param instanceId instance ID of this run
     * @param signatureSource instance of SignatureSource
     * @param watcherMail string with mail of the watcher
     * @param deviceIdProvider instances of {@link DeviceIdProvider}
     */
    public AppInfoImpl(String installId,
                       String packageName,
                       String instanceId,
                       SignatureSource signatureSource,
                       String watcherMail,
                       DeviceIdProvider deviceIdProvider){
        this.installId = installId;
        this.packageName = packageName;
        this.instanceId = instanceId;
        this.signatureSource = signatureSource;
        this.watcherMail = watcherMail;
        this.deviceIdProvider = deviceIdProvider;
        this.resultStore = new ResultStore();
    }

    /**
     * getInstance will provide you with an instance of this class {@link AppInfoImpl} 
     * 
     * @param talsecProvider instance of ComponentProvider 
     * @param config instance of TalsecConfig
     * @param context  Android Context
     * @param runner instance of RunnerHelper.Runner
     * @return an instance of this class
     */
    public static AppInfoImpl getInstance(ComponentProvider talsecProvider,
                                          TalsecConfig config,
                                          Context context,
                                          RunnerHelper.Runner runner){
        if (instance == null){
            synchronized (AppInfoImpl.class){
                if (instance == null){
                    String instanceId = InstallIdHolder.getInstanceId();
                    DeviceIdProvider deviceIdProvider = DeviceFingerprint.Companion.getInstance(context);
                    String signature = AppInfo.getSignature(context);
                    String installer = AppInfo.getInstaller(context);
                    SignatureSource signatureSource = new SignatureSource(
                            context.getPackageName(),
                            runner,
                            signature,
                            installer);
                    InstallStorage installStorage = talsecProvider.getInstallStorage();
                    instance = new AppInfoImpl(
                            installStorage.getInstallId(),
                            talsecProvider.getContext().getPackageName(),
                            instanceId,
                            signatureSource,
                            config.getWatcherMail(),
                            deviceIdProvider);
                }
            }
        }
        return instance;
    }


    /**
     * Gets the installId as variable installId
     *
     * @return installId
     */
    @Override
    public String getInstallId() {
        return installId;
    }

    /**
     * Gets the value of resultStore variable
     *
     * @return resultStore
     */
    @Override
    public ResultStore getResultStore() {
        return resultStore;
    }

    /**
     * Gets the value of deviceIdProvider variable
     *
     * @return instance of DeviceIdProvider class
     */
    @Override
    public DeviceIdProvider getDeviceIdProvider() {
        return deviceIdProvider;
    }

    /**
     * Gets the value of signatureSource variable
     *
     * @return signatureSource
     */
    @Override
    public SignatureSource getSignatureSource() {
        return signatureSource;
    }

    /**
     * Gets the value of watcherMail variable
     *
     * @return watcherMail
     */
    @Override
    public String getWatcherMail() {
        return watcherMail;
    }

    /**
     * Gets the value of packageName variable
     *
     * @return packageName
     */
    @Override
    public String getPackageName() {
        return packageName;
    }

    /**
     * Gets the value of instanceId variable
     *
     * @return instanceId
     */
    @Override
    public String getInstanceId() {
        return instanceId;
    }


}
