/*
 * A growable sequence of bits packed into int words, where bit i lives in word i/32 at position i
 * mod 32, lowest position first. Every append goes through addBit, which writes at index size and
 * then increments it. appendAll and appendBits call ensureCapacity once up front, then loop
 * through addBit. size counts the valid bits, while words may hold extra zeroed capacity. equals
 * and hashCode look at size and at the whole word array, spare capacity included.
 */
package app.bits;

import java.util.Arrays;

public final class BitArray implements Cloneable{

    public int[] words;

    public int size;

    public BitArray(){
        this.size = 0;
        this.words = new int[1];
    }

    public BitArray(int[] words, int size) {
        this.words = words;
        this.size = size;
    }

    public boolean getBit(int i) {

        // i & 0x1F is i mod 32 for non-negative i; for example, i = 37 reads word 1, bit 5. The
        // index is not checked against size, only against the array length.
        return (words[i / 32] & (1 << (i & 0x1F))) != 0;
    }

    public int getSizeInBytes() {
        // Rounds up to whole bytes, so 9 bits give 2 bytes.
        return (size + 7) / 8;
    }

    public final void ensureCapacity(int size) {
        // Grows only when size exceeds the current capacity; the copy keeps every existing word.
        if (size > words.length * 32) {
            int[] newBits = new int[(size + 31) / 32]; // ceiling(size / 32)
            System.arraycopy(words, 0, newBits, 0, words.length);
            words = newBits;
        }
    }

    public void addBit(boolean bit) {
        ensureCapacity(size + 1);
        int value = bit ? 1 : 0;
        // OR only sets bits, so this relies on the slot still being zero. For example, at size 33
        // a true bit sets bit 1 of word 1.
        words[size / 32] |= value << (size & 0x1F);
        size++;
    }

    public void appendAll(BitArray sourceBits){
        int sourceBitsSize = sourceBits.size;
        ensureCapacity(size + sourceBitsSize);
        for (int sourceBitIndex = 0; sourceBitIndex < sourceBitsSize; sourceBitIndex++) {
            addBit(sourceBits.getBit(sourceBitIndex));
        }
    }

    public void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        // Bits are appended most significant first: value 5 with numBits 3 adds true, false, true.
        // Higher bits of value beyond numBits are ignored.
        ensureCapacity(size + numBits);
        for (int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--) {
            addBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BitArray)) {
            return false;
        }
        BitArray other = (BitArray) o;
        // Arrays.equals also compares lengths, so arrays holding the same bits with different
        // capacities count as unequal.
        return size == other.size && Arrays.equals(words, other.words);
    }

    @Override
    public int hashCode() {
        return 31 * size + Arrays.hashCode(words);
    }

    @Override
    public String toString() {
        int size = this.size;
        StringBuilder result = new StringBuilder(1 + size + (size / 8));
        for (int i = 0; i < size; i++) {
            // A space goes before every group of 8 bits, so the text starts with a space; 10 set
            // bits print as " XXXXXXXX XX".
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(getBit(i) ? 'X' : '.');
        }
        return result.toString();
    }

    @Override
    public Object clone() {
        // The word array is cloned, so appending to the copy leaves this instance unchanged.
        return new BitArray(words.clone(), size);
    }

}
