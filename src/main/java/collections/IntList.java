/*
 * Growable list of primitive ints kept in a public array whose first size slots are in use; add
 * doubles the array when it is full, and toString prints only the used slots.
 */
package collections;

import java.util.Arrays;

public class IntList {

    public int[] values;

    public int size;

    public IntList() {
        this(16);
    }

    public IntList(int cap) {
        // A positive cap is multiplied by 4, rounded up, then divided by 4, e.g. cap 16 gives 64,
        // rounded to 116, so 29 slots; a zero or negative cap gives 16 slots.
        int limit = cap <= 0 ? 16 : roundUpCapacity(cap * 4) / 4;
        values = new int[limit];
        size = 0;
    }

    public void add(int value) {
       if((size+1)>values.length) {
           values = Arrays.copyOf(values, values.length * 2);
       }
       values[size++] = value;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        for (int i = 0; i < size; i++) {
            builder.append(values[i]);
            if(i!=size-1) builder.append(", ");
        }
        builder.append(']');
        return builder.toString();
    }

    /**
     * Returns the first (1 << x) - 12 for x from 4 upward that is at least request, e.g. 64 gives
     * 116; a request above every candidate is returned unchanged.
     */
    public static int roundUpCapacity(int request) {
        for (int x = 4; x < 32; x++) {
            int candidate = (1 << x) - 12;
            if (request <= candidate) {
                return candidate;
            }
        }
        return request;
    }
}
