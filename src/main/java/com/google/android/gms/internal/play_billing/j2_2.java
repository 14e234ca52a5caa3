package com.google.android.gms.internal.play_billing;

import java.util.Iterator;

/**
 * An iterable over nothing: each iterator() is a i2_2.
 */
public final class j2_2 implements Iterable<Object> {

    @Override
    public Iterator<Object> iterator() {
        return new i2_2();
    }
}
