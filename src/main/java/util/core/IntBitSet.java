/*
 * Packs up to 32 flags into one int, with bit i holding index i, and supports single-bit get and
 * set and reading a contiguous range as a right-aligned int; equality and hash come straight from
 * the int.
 */
package util.core;

/**
 * 基于整数的位集
 */
public class IntBitSet {

  public int bits = 0;

  public boolean get(int i) {
    if (i < 0 || i >= 32) {
      throw new IllegalArgumentException("invalid index");
    }
    int v = 1 << i;
    return (bits & v) != 0;
  }

  /**
   * 如果是 int[3, 5]，则返回 bits[3, 4]
   */
  public int getRange(int start, int end) {
    int delta = end - start;
    if (start < 0 || start >= end || end > 32 || delta > 32) {
      throw new IllegalArgumentException("invalid range");
    }
    // A full 32-bit range is returned directly because Java's 1 << 32 equals 1, which would make
    // the mask 0 instead of all ones.
    if (delta == 32) {
      return bits;
    } else {
      // For example, with bits 0b101100, start 2 and end 5, the shift gives 0b1011 and the mask
      // (1<<3)-1 is 0b111, so the result is 0b011, which is 3.
      int i = bits >>> start;
      return i & ((1 << delta) - 1);
    }
  }

  public void set(int i, boolean on) {
    if (i < 0 || i >= 32) {
      throw new IllegalArgumentException("invalid index");
    }
    int v = 1 << i;
    if (on) {
      bits |= v;
    } else {
      bits &= ~v;
    }
  }

  @SuppressWarnings("all")
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || IntBitSet.class != o.getClass()) return false;

    IntBitSet bitSet = (IntBitSet) o;

    return bits == bitSet.bits;
  }

  @Override public int hashCode() {
    return bits;
  }
}
