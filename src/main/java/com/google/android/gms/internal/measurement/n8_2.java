package com.google.android.gms.internal.measurement;

import java.util.Iterator;

/**
 * An iterable over nothing: each iterator() is a m8_2.
 */
public final class n8_2 implements Iterable<Object> {

    @Override
    public Iterator<Object> iterator() {
        return new m8_2();
    }
}
