/*
 * Int-keyed map kept as parallel keys and values arrays, with size counting the entries at the
 * front of both. binarySearch finds a key among those first size keys, clone copies both arrays,
 * and toString prints the entries in array order.
 */
package collections;

public class ObjectSparseArray<E> implements Cloneable {
    public static final Object DELETED = new Object();

    public int[] keys;
    public Object[] values;
    public int size;


    public ObjectSparseArray(){
        this(10);
    }

    public ObjectSparseArray(int initialCapacity) {
        keys = new int[initialCapacity];
        values = new Object[initialCapacity];
        size = 0;
    }

    /**
     * Searches the first size entries of an ascending array; returns the index on a hit, else
     * ~insertion point. Example: searching [2, 5, 9] for 6 ends with lo 2 and returns -3.
     */
    public static int binarySearch(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final int midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~lo;  // value not present
    }

    @Override
    public Object clone() {
        ObjectSparseArray clone = null;
        try {
            // super.clone copies size and the array references; the arrays are then cloned so the
            // copy can change its keys and slots independently, though the value objects stay
            // shared.
            clone = (ObjectSparseArray) super.clone();
            clone.keys = keys.clone();
            clone.values = values.clone();
        } catch (CloneNotSupportedException cnse) {
            throw new AssertionError(cnse);
        }
        return clone;
    }

    @Override
    public String toString() {
        if (size <= 0) {
            return "{}";
        }
        // Pre-sizes the builder at 28 chars per entry; it still grows if the text is longer.
        StringBuilder buffer = new StringBuilder(size * 28);
        buffer.append('{');
        for (int i=0; i<size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            buffer.append(keys[i]);
            buffer.append('=');
            Object value = values[i];
            // A value that is this map itself is printed as a marker, which keeps toString from
            // calling itself without end.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Map)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
