/*
 * A fixed point at (0,0): every ZeroPoint equals every other ZeroPoint, all of them share one hash
 * code, and each prints as (0.0,0.0).
 */
package barcode;

public class ZeroPoint {
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ZeroPoint)) return false;
        return Float.compare(0.0F, 0.0F) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(0.0F) + Float.floatToIntBits(0.0F) * 31 ;
    }

    @Override
    public final String toString() {
        return "(0.0,0.0)";
    }
}
