package com.google.android.gms.measurement.internal;

/**
 * Holder of the measurement settings. Reading b makes sure the holder is initialized.
 */
public final class f1_2 {

    public static final d1_2<Long> b = new d1_2<>("measurement.settings.version", 1L);

    private f1_2() {
    }
}
