package com.google.android.gms.measurement.internal;

/**
 * A supplier of one value; the flag sources and the helper singletons implement it.
 */
public interface c1_2 {

    Object zza();
}
