package com.google.android.gms.internal.measurement;

import com.google.android.gms.measurement.internal.c1_2;
import com.google.android.gms.measurement.internal.d1_2;

/**
 * Flag source: b.zza() gives the flag values; each is a d1_2 setting named na_2.<member>,
 * off (0) unless its system property is set.
 */
public final class na_2 implements c1_2 {

    public static final na_2 b = new na_2();

    private final Values values = new Values();

    @Override
    public Values zza() {
        return values;
    }

    public static final class Values {

        private final d1_2<Long> d = new d1_2<>("na_2.d", 0L);

        public Long d() {
            return d.a();
        }
    }
}
