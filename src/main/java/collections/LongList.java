package collections;

/**
 * A growable list of longs. Callers read and write values and size directly and grow values
 * themselves.
 */
public class LongList {

    public long[] values;

    public int size;

    public LongList(int cap) {
        values = new long[cap <= 0 ? 16 : cap];
        size = 0;
    }
}
