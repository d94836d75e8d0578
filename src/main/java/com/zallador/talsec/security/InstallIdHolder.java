package com.zallador.talsec.security;

import java.util.UUID;

public class InstallIdHolder {

    public static volatile String instanceId;

    /**
     * Returns the instance ID, creating a random one on first use
     *
     * @return instance ID as a String
     */
    public static String getInstanceId(){
        if (instanceId == null){
            synchronized (InstallIdHolder.class){
                if (null == instanceId){
                    instanceId = UUID.randomUUID().toString();
                }
            }
        }
        return instanceId;
    }
}
