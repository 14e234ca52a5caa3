package com.talvobex.speaking;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.BackendStub;

/**
 * The backend stand-in that every test of one JVM shares: the app creates its API clients once per
 * process, and they keep the address they were first given.
 */
public final class TestBackend {

    private static BackendStub backend;
    private static int port;

    /** Starts the stand-in on first use and points the app's API base at it. */
    public static synchronized BackendStub get() {
        if (backend == null) {
            backend = BackendStub.start(port);
            port = backend.port();
            System.setProperty("speaking.api.base", backend.baseUrl());
        }
        return backend;
    }

    /** Stops it; the next get() starts it again at the same address. */
    public static synchronized void stop() {
        backend.stop();
        backend = null;
    }

    /** Lets the backend's replies arrive: real time passes while the main looper runs. */
    public static void waitForReplies(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
