/*
 * Exposes two native string getters backed by the myinit library, loaded at class initialization.
 */
package com.belvoza.somaker;

public class MyInit {
    static {
        System.loadLibrary("myinit");
    }

    public native String getKey();

    public native String getIv();
}
