package com.zallador.talsec.security;

import com.zallador.talsec_security.security.runner.RunnerConfig;

public abstract class CheckTask implements SecurityCheck{

    public final RunnerConfig runner;
    public final CheckConfig settings;
    public static final String NOTE_KEY = StringDecoder.decodeHexString("");
    public static final String STATE_KEY = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));

    /**
     * Constructor of {@link CheckTask} class
     * 
     * @param settings instance of CheckConfig object
     * @param runner instance of RunnerConfig object
     */
    public CheckTask(CheckConfig settings, RunnerConfig runner){
        this.settings = settings;
        this.runner = runner;
    }

    /**
     * Records the status flag and, when it is set, adds a note to the session
     * 
     * @param mandatoryResult mandatoryResult boolean
     * @return boolean mandatory result boolean flag
     */
    public boolean reportStatus(boolean mandatoryResult){
        setOptionalFlag(mandatoryResult);
        if (mandatoryResult){
            runner.record(runner.getIds().getKeyInvalidatedId(), StringDecoder.decodeHexString(""));
        }
        return mandatoryResult;
    }

    /**
     * Marks the session, records the flag and, when it is not set, adds a note to the session
     * 
     * @param optionalResult boolean result
     * @return boolean result from optional boolean
     */
    public boolean reportOptionalStatus(boolean optionalResult){
        runner.begin(runner.getIds().getScreenLockId());
        setMandatoryFlag(optionalResult);
        if (!optionalResult){
            runner.record(runner.getIds().getScreenLockId(), StringDecoder.decodeHexString(""));
        }
        return optionalResult;
    }

    public final void setOptionalFlag(boolean value){
        settings.setFlag(CheckIds.Key.TASK_STATUS, value);
    }

    public final void setMandatoryFlag(boolean value){
        settings.setFlag(CheckIds.Key.TASK_OPTIONAL_STATUS, value);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isOptional() {
        return false;
    }
}
