/*
 * Contract for a check that can be started, stopped and queried for compromise.
 */
package com.zallador.talsec.security;

public interface Checkable {

    void start();

    void stop();

    boolean isCompromised();
}
