/*
 * Holds seven Long settings behind the shared instance b; zza() returns the same Values object
 * each time, and each accessor reads its setting anew through d1_2.a(), so a system property set
 * later shows on the next call.
 */
package com.google.android.gms.internal.measurement;

import com.google.android.gms.measurement.internal.c1_2;
import com.google.android.gms.measurement.internal.d1_2;

/**
 * Flag source: b.zza() gives the flag values; each is a d1_2 setting named v9_2.<member>,
 * off (0) unless its system property is set.
 */
public final class v9_2 implements c1_2 {

    public static final v9_2 b = new v9_2();

    private final Values values = new Values();

    @Override
    public Values zza() {
        return values;
    }

    public static final class Values {

        /**
         * Example: with the system property v9_2.a set to " 25 ", a() trims it and returns 25; set
         * to "x", the parse fails and 0 is returned.
         */
        private final d1_2<Long> a = new d1_2<>("v9_2.a", 0L);

        public Long a() {
            return a.a();
        }

        private final d1_2<Long> f = new d1_2<>("v9_2.f", 0L);

        public Long f() {
            return f.a();
        }

        private final d1_2<Long> m = new d1_2<>("v9_2.m", 0L);

        public Long m() {
            return m.a();
        }

        private final d1_2<Long> p = new d1_2<>("v9_2.p", 0L);

        public Long p() {
            return p.a();
        }

        private final d1_2<Long> s = new d1_2<>("v9_2.s", 0L);

        public Long s() {
            return s.a();
        }

        private final d1_2<Long> w = new d1_2<>("v9_2.w", 0L);

        public Long w() {
            return w.a();
        }

        private final d1_2<Long> G = new d1_2<>("v9_2.G", 0L);

        public Long G() {
            return G.a();
        }
    }
}
