package com.google.android.gms.internal.measurement;

import com.google.android.gms.measurement.internal.c1_2;
import com.google.android.gms.measurement.internal.d1_2;

/**
 * Flag source: b.zza() gives the flag values; each is a d1_2 setting named ta_2.<member>,
 * off (0) unless its system property is set.
 */
public final class ta_2 implements c1_2 {

    public static final ta_2 b = new ta_2();

    private final Values values = new Values();

    @Override
    public Values zza() {
        return values;
    }

    public static final class Values {

        private final d1_2<Long> c = new d1_2<>("ta_2.c", 0L);

        public Long c() {
            return c.a();
        }
    }
}
