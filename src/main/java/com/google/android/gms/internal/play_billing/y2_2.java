package com.google.android.gms.internal.play_billing;

/**
 * Base of the app's tracker events (app.tracking2): a named event that collects properties with
 * b(key, value) and is sent once with d(). Subclasses store the values and send in c().
 * The other member names are the forms the callers use for the same two steps.
 */
public abstract class y2_2 {

    /**
     * The event name; pooled events get a new one when reused.
     */
    public Object a;

    public y2_2(Object a) {
        this.a = a;
    }

    public abstract void b(String key, Object value);

    public abstract void c();

    public final synchronized void d() {
        c();
    }

    public final synchronized void a(String key, Object value) {
        b(key, value);
    }

    public final synchronized void set(String key, Object value) {
        b(key, value);
    }

    public final synchronized void put(String key, Object value) {
        b(key, value);
    }

    public final synchronized void add(String key, Object value) {
        b(key, value);
    }

    public final void send() {
        d();
    }

    public final void flush() {
        d();
    }

    public final void commit() {
        d();
    }

    public final void apply() {
        d();
    }
}
