package com.zallador.talsec.security;

import com.zallador.talsec_security.security.runner.RunnerConfig;

public abstract class BaseSettingsCheck implements SecurityCheck {

    public final CheckConfig settings;

    public final RunnerConfig runner;

    public static final String NOTE_KEY = StringDecoder.decodeHexString("");

    /**
     * Creates a check that records its status in the given settings and runner
     * 
     * @param settings CheckConfig variable
     * @param runnerConfig RunnerConfig variable (instance of class RunnerConfig)
     */
    public BaseSettingsCheck(CheckConfig settings, RunnerConfig runnerConfig){
        this.settings = settings;
        this.runner = runnerConfig;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    /**
     * Records the status flag and, when it is not set, adds a note to the session
     *
     * @param status boolean flag
     */
    public void reportStatus(boolean status){
        runner.begin(runner.getIds().getAdbCheckId());
        setSettingFlag(status);
        if(!status){
            runner.record(runner.getIds().getAdbCheckId(), StringDecoder.decodeHexString(""));
        }
    }

    public final void setSettingFlag(boolean status){
        settings.setFlag(CheckIds.Key.SETTINGS_STATUS, status);
    }

}
