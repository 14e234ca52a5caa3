package mediats;

import pool.ByteArrayPool;

/**
 * The byte-array pool of the transport-stream reader (set by the application at start, trimmed by MemoryTrimmer).
 */
public final class TsBuffers {

    public static ByteArrayPool pool;

    private TsBuffers() {
    }
}
