/*
 * Declares one private native method that returns a String; its body lives in native code.
 */
package com.solvilix.kit;

public class BayUtilMisc {

    private static native String getAbiNative();
}
