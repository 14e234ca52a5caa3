package mediaextract;

import pool.ByteArrayPool;

/**
 * The byte-array pools of the extractor input: scratch reads and peeks (set by the application at start, trimmed by MemoryTrimmer).
 */
public final class InputBuffers {

    public static ByteArrayPool scratchPool;

    public static ByteArrayPool peekPool;

    private InputBuffers() {
    }
}
