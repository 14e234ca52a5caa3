package com.facebook.appevents.integrity;

import java.lang.reflect.Method;

/**
 * The app's HarmonyOS check: n() tells whether the device runs HarmonyOS, i() gives its version.
 */
public final class a_2 {

    private a_2() {
    }

    /** True when the system build says it is HarmonyOS. */
    public static boolean n() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildEx.getMethod("getOsBrand");
            return "harmony".equalsIgnoreCase(String.valueOf(getOsBrand.invoke(null)));
        } catch (Throwable ignored) {
            return false;
        }
    }

    /** The HarmonyOS version from the system properties, or "" when there is none. */
    public static String i() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            Object version = get.invoke(null, "hw_sc.build.platform.version");
            return version == null ? "" : version.toString();
        } catch (Throwable ignored) {
            return "";
        }
    }
}
