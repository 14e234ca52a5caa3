/*
 * Implements q4_2 by forwarding each call to the i2_2 held in service. Most methods wrap their
 * arguments and the service in a new task object and pass it to service.a.execute. Methods that
 * return a value also create a fresh s0_2 receiver and hand it to the task. They then read it back
 * with receiver.k or receiver.l and a per-method number, and fill in a fallback when s0_2.r0
 * yields null. Method c alone calls service.b directly, and j also updates the counter service.c.
 */
package measurement.service;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.f1_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.h1_2;
import com.google.android.gms.internal.measurement.i2_2;
import com.google.android.gms.internal.measurement.m1_2;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.o1_2;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.internal.measurement.q1;
import com.google.android.gms.internal.measurement.r1_2;
import com.google.android.gms.internal.measurement.s0_2;
import com.google.android.gms.internal.measurement.s1;
import com.google.android.gms.internal.measurement.t1_2;
import com.google.android.gms.internal.measurement.w1_2;
import com.google.android.gms.measurement.internal.q4_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 将埋点 SDK 的调用转发到 service 的执行器上
 */
public final class AppMeasurementProxy implements q4_2 {
    /**
     * Shared by every method; each reads it into a local before building its task, so all tasks
     * receive this same i2_2 instance.
     */
    public final i2_2 service;

    public AppMeasurementProxy(i2_2 service) {
        this.service = service;
    }

    @Override
    public final void f(Bundle bundle) {
        i2_2 service =this.service;
        service.a.execute(new f1_2(service, bundle));
    }

    @Override
    public final void c(String origin, String name, Bundle params) {
        // Unlike the other methods, this calls service.b directly on the caller's thread, passing
        // true, true and null after the three arguments.
        service.b(origin, name, params, true, true, null);
    }

    @Override
    public final String a() {
        i2_2 service =this.service;
        // A new receiver per call keeps results from separate calls apart; every value-returning
        // method here repeats this pattern.
        s0_2 receiver = new s0_2();
        service.a.execute(new s1(service, receiver));
        return receiver.k(500);
    }

    @Override
    public final String b() {
        i2_2 service =this.service;
        s0_2 receiver = new s0_2();
        service.a.execute(new p1_2(service, receiver));
        return receiver.k(50);
    }

    @Override
    public final void d(String name) {
        i2_2 service =this.service;
        service.a.execute(new m1_2(service, name));
    }

    @Override
    public final List<Bundle> e(String origin, String prefix) {
        i2_2 service =this.service;
        s0_2 receiver = new s0_2();
        service.a.execute(new h1_2(service, origin, prefix, receiver));
        // r0 is given List.class for the cast; when it yields null the caller gets an immutable
        // empty list instead, so this method never returns null.
        List<Bundle> list = (List<Bundle>) s0_2.r0(receiver.l(5000), List.class);
        if (list == null) {
            list = Collections.emptyList();
        }
        return list;
    }

    @Override
    public final void g(String origin) {
        i2_2 service =this.service;
        service.a.execute(new n1_2(service, origin));
    }

    @Override
    public final String h() {
        i2_2 service =this.service;
        s0_2 receiver = new s0_2();
        service.a.execute(new r1_2(service, receiver));
        return receiver.k(500);
    }

    @Override
    public final void i(String origin, String name, Bundle params) {
        i2_2 service =this.service;
        service.a.execute(new g1_2(service, origin, name, params));
    }

    @Override
    public final long j() {
        i2_2 service =this.service;
        s0_2 receiver = new s0_2();
        service.a.execute(new q1(service, receiver));
        Long l = (Long) s0_2.r0(receiver.l(500), Long.class);

        // Fallback when no Long comes back: service.c is incremented here on the caller's thread
        // and added to a random long seeded from nanoTime XOR currentTimeMillis. Example: c was 4,
        // becomes 5, and the result is 5 plus nextLong(), wrapping on overflow.
        if (l == null) {
            long nanoTime = System.nanoTime();
            long currentTimeMillis = System.currentTimeMillis();
            Random random = new Random(nanoTime ^ currentTimeMillis);
            int i = service.c + 1;
            service.c = i;
            return ((long) i) + random.nextLong();
        } else {
            return l;
        }
    }

    @Override
    public final int k(String origin) {
        i2_2 service =this.service;
        s0_2 receiver = new s0_2();
        service.a.execute(new w1_2(service, origin, receiver));
        Integer num = (Integer) s0_2.r0(receiver.l(10000), Integer.class);
        // A null result becomes 25; otherwise the Integer is unboxed.
        if (num == null) {
            return 25;
        }
        return num.intValue();
    }


    @Override
    public final Map<String, Object> l(String origin, String prefix, boolean names) {
        i2_2 service =this.service;
        s0_2 receiver = new s0_2();
        service.a.execute(new t1_2(service, origin, prefix, names, receiver));
        Bundle l = receiver.l(5000);
        Map<String, Object> emptyMap;

        HashMap hashMap;
        // A null or empty bundle gives an immutable empty map; otherwise a new HashMap sized to
        // the bundle is filled.
        if (l == null || l.size() == 0) {
            emptyMap = Collections.emptyMap();

        } else {
            hashMap = new HashMap(l.size());
            Iterator i = l.keySet().iterator();
            while (i.hasNext()) {
                String str = (String) i.next();
                Object obj = l.get(str);
                // Only Double, Long and String values are copied; others, such as Integer, Boolean
                // or nested Bundles, are dropped. Example: {a=1.5, b=true, c="x"} yields {a=1.5,
                // c="x"}.
                if ((obj instanceof Double) || (obj instanceof Long) || (obj instanceof String)) {
                    hashMap.put(str, obj);
                }

            }
            emptyMap = hashMap;
        }

        return emptyMap;
    }

    @Override
    public final String m() {
        i2_2 service =this.service;
        s0_2 receiver = new s0_2();
        service.a.execute(new o1_2(service, receiver));
        return receiver.k(500);
    }

}
