package com.google.android.gms.internal.measurement;

/**
 * Marks a flag provider (the app's FlagProvider); it adds no members of its own.
 */
public interface b7_2 {
}
