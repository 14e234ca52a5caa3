package collections;

/**
 * Keeps a few char buffers for reuse, so drawing text does not allocate each frame.
 */
public class CharArrayPool {

    public final char[][] arrays = new char[4][];

    public int count;

    /**
     * A pooled buffer of at least length chars, or a new one.
     */
    public synchronized char[] obtain(int length) {
        for (int i = count - 1; i >= 0; i--) {
            char[] array = arrays[i];
            if (array.length >= length) {
                arrays[i] = arrays[--count];
                arrays[count] = null;
                return array;
            }
        }
        return new char[length];
    }

    /**
     * Dropped when the pool is full.
     */
    public synchronized void release(char[] array) {
        if (count < arrays.length) {
            arrays[count++] = array;
        }
    }
}
