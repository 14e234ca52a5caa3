/*
 * Wraps one int index, fixed at construction, in an object.
 */
package ui.recycler;

/**
 * 游标索引类。
 */
public class IndexHolder {
  public final int value;

  public IndexHolder(int index) {
    this.value = index;
  }
}
