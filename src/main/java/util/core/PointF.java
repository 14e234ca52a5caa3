/*
 * A mutable 2D float point with in-place translate and copy, a square hit test, and value equality
 * on the exact coordinates.
 */
package util.core;

public class PointF {

  public float x;
  public float y;

  public PointF(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public PointF() { }

  public boolean isWithin(float x, float y, float d) {
    // d is the side of a square centered on this point, edges included; with center (10,10) and d
    // of 4, any x from 8 to 12 passes.
    float hd = d / 2;
    return x >= this.x - hd && x <= this.x + hd && y >= this.y - hd && y <= this.y + hd;
  }

  public final void translate(float dx, float dy) {
    x += dx;
    y += dy;
  }

  public void set(PointF point) {
    x = point.x;
    y = point.y;
  }

  @Override @SuppressWarnings("all") public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || PointF.class != o.getClass()) return false;

    PointF point = (PointF) o;

    if (x != point.x) return false;
    return y == point.y;
  }

  @Override public int hashCode() {
    // Zero maps to 0 explicitly so that 0.0f and -0.0f, which equals treats as equal, also hash
    // the same.
    int result = x != 0.0f ? Float.floatToIntBits(x) : 0;
    result = 31 * result + (y != 0.0f ? Float.floatToIntBits(y) : 0);
    return result;
  }

  @Override public String toString() {
    return "Point(" + x + ", " + y + ")";
  }
}
