package mediaextract;

import pool.ByteArrayPool;

/**
 * The byte-array pool of the extractor track output (set by the application at start, trimmed by MemoryTrimmer).
 */
public final class TrackBuffers {

    public static ByteArrayPool pool;

    private TrackBuffers() {
    }
}
