package com.zallador.talsec_security.security;

/**
 * Stand-in for the product's native library, which can't be had: it answers that nothing native is
 * ready or detected, so that the Java and Kotlin checks run on their own.
 */
public final class Natives {

    public static final Natives a = new Natives();

    /** @return whether the native library found the given APKs suspicious */
    public boolean a(String[] apks) {
        return false;
    }

    public boolean c() {
        return false;
    }

    /** @return the packages the native library wants looked at */
    public String[] d() {
        return new String[0];
    }

    /** @return the native detection codes */
    public int[] h() {
        return new int[0];
    }

    /** @return whether the native library is loaded */
    public boolean i() {
        return false;
    }

    public boolean j() {
        return false;
    }

    public boolean k() {
        return false;
    }
}
