package com.google.android.gms.measurement.internal;

/**
 * One named setting with its default. A system property of the same name overrides the default
 * (parsed as the default's type: Long, Integer, Boolean or String).
 */
public final class d1_2<V> {

    public final String a;

    public final V b;

    public d1_2(String name, V defaultValue) {
        this.a = name;
        this.b = defaultValue;
    }

    @SuppressWarnings("unchecked")
    public V a() {
        String raw = System.getProperty(a);
        if (raw == null) {
            return b;
        }
        try {
            if (b instanceof Long) {
                return (V) Long.valueOf(raw.trim());
            } else if (b instanceof Integer) {
                return (V) Integer.valueOf(raw.trim());
            } else if (b instanceof Boolean) {
                return (V) Boolean.valueOf(raw.trim());
            } else if (b instanceof String) {
                return (V) raw;
            }
        } catch (NumberFormatException ignored) {
            // A malformed override leaves the default in force.
        }
        return b;
    }
}
