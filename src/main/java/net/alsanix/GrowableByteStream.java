/*
 * An in-memory byte sink whose public array grows as writes arrive; count marks how many leading
 * bytes are valid, and toString decodes only those with the platform charset. Both write methods
 * and toString are synchronized, while ensureCapacity and close are not.
 */
package net.alsanix;

import java.io.OutputStream;
import java.util.Arrays;

public class GrowableByteStream extends OutputStream {
    public byte data[];
    public int count;

    public GrowableByteStream(int size) {
        if (size < 0) {
            throw new IllegalArgumentException("Negative initial size: " + size);
        }
        data = new byte[size];
    }

    public final void ensureCapacity(int minCapacity) {
        // overflow-conscious code
        if (minCapacity - data.length > 0) {
            int oldCapacity = data.length;
            // Doubles the array: a full 16-byte array asked for 17 grows to 32, and an empty one
            // takes minCapacity because doubling 0 stays 0. Sizes past 2147483639 are capped, and
            // a negative request from int overflow raises OutOfMemoryError.
            int newCapacity = oldCapacity << 1;
            if (newCapacity - minCapacity < 0)
                newCapacity = minCapacity;
            if (newCapacity - 2147483639 > 0) {
                if (minCapacity < 0) { // overflow
                    throw new OutOfMemoryError();
                }
                newCapacity = (minCapacity > 2147483639) ?
                        Integer.MAX_VALUE :
                        2147483639;
            }
            data = Arrays.copyOf(data, newCapacity);
        }
    }

    @Override
    public synchronized void write(int b) {
        ensureCapacity(count + 1);
        data[count] = (byte) b;
        count += 1;
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) {
        if ((off < 0) || (off > b.length) || (len < 0) ||
                ((off + len) - b.length > 0)) {
            throw new IndexOutOfBoundsException();
        }
        ensureCapacity(count + len);
        System.arraycopy(b, off, data, count, len);
        count += len;
    }

    @Override
    public synchronized String toString() {
        return new String(data, 0, count);
    }

    @Override
    public void close() {
    }
}
