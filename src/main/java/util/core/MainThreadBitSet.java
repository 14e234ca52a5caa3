/*
 * Holds either a growable int array of flags or a Handler on the main looper, depending on which
 * constructor ran. get and set cast storage to int[], and post2 casts it to Handler. Calling a
 * method that does not match the constructor used therefore throws ClassCastException.
 */
package util.core;

import android.os.Handler;
import android.os.Looper;

public class MainThreadBitSet {

  // 按构造方式保存 int[] 位数组或主线程 Handler
  public Object storage;

  public MainThreadBitSet(int capacity) {
    // Rounds capacity up to a multiple of 32 and divides, giving one int per 32 flags; for
    // example, 40 becomes 71, is masked to 64, and yields 2 ints.
    int v = capacity;
    v += 31;
    v &= ~31;
    v = v / 32;
    storage = new int[v];
  }

  /**
   * 只在主线程运行
   */
  public MainThreadBitSet() {
    storage = new Handler(Looper.getMainLooper());
  }

  public boolean get(int index) {
    if (index < 0) {
      throw new IllegalArgumentException("invalid index");
    }
    int arrIdx = index / 32;

    // Reading past the array throws instead of returning false, even though set would grow the
    // array to that index.
    if (arrIdx >= ((int[]) storage).length) {
      throw new IllegalArgumentException("invalid index");
    }

    int bitIdx = index % 32;
    int v = 1 << bitIdx;
    return (((int[]) storage)[arrIdx] & v) != 0;
  }

  public void post2(Runnable runnable) {
    ((Handler) storage).post(runnable);
  }

  public void set(int index, boolean on) {
    if (index < 0) {
      throw new IllegalArgumentException("invalid index");
    }
    int arrIdx = index / 32;
    if (arrIdx >= ((int[]) storage).length) {
      int[] origin = (int[]) storage;
      // The array at least doubles, and always grows enough to hold arrIdx.
      int[] arr = new int[Math.max(origin.length * 2, arrIdx + 1)];
      System.arraycopy(origin, 0, arr, 0, origin.length);
      storage = arr;
    }
    int bitIdx = index % 32;
    if (on) {
      ((int[]) storage)[arrIdx] |= 1 << bitIdx;
    } else {
      ((int[]) storage)[arrIdx] &= ~(1 << bitIdx);
    }
  }
}
