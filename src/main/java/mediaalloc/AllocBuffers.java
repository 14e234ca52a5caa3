package mediaalloc;

import pool.ByteArrayPool;

/**
 * The byte-array pool of the media allocator (set by the application at start, trimmed by MemoryTrimmer).
 */
public final class AllocBuffers {

    public static ByteArrayPool pool;

    private AllocBuffers() {
    }
}
