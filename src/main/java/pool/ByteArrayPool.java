package pool;

/**
 * A pool of reusable byte arrays.
 */
public interface ByteArrayPool {

    /**
     * Gives the array back for reuse.
     */
    void put(byte[] value);

    /**
     * Returns an array of minSize bytes, pooled or new.
     */
    byte[] get(int minSize);

    /**
     * Frees pooled arrays for a ComponentCallbacks2 trim level.
     */
    void trim(int level);
}
