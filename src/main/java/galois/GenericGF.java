/*
 * Builds exponent and logarithm tables for a finite field of the given size from a primitive
 * value, then multiplies nonzero elements by adding their logarithms. The static instances are
 * prebuilt fields. GenericGFPoly takes one as its field and uses its zero, multiply and logTable.
 */
package galois;

public final class GenericGF {
    public static final GenericGF FIELD_4096 = new GenericGF(4201, 4096, 1);
    public static final GenericGF FIELD_1024 = new GenericGF(1033, 1024, 1);
    public static final GenericGF FIELD_64 = new GenericGF(67, 64, 1);
    public static final GenericGF FIELD_16 = new GenericGF(19, 16, 1);
    public static final GenericGF FIELD_256_BASE0 = new GenericGF(285, 256, 0);
    public static final GenericGF FIELD_256_BASE1 = new GenericGF(301, 256, 1);

    public final GenericGFPoly zero;

    public final int[] expTable;
    public final int generatorBase;
    public final int[] logTable;
    public final int primitive;
    public final int size;

    public GenericGF(int primitive, int size, int generatorBase) {
        int[] exp;
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // build the exponent table, reducing by the primitive polynomial on overflow
        int value = 1;
        int index = 0;
        while (true) {
            exp = this.expTable;
            if (index >= size) {
                break;
            }
            exp[index] = value;
            value <<= 1;
            if (value >= size) {
                value = (value ^ primitive) & (size - 1);
            }
            index++;
        }
        // Only the first size-1 powers get a log, and logTable[0] keeps its default 0, which is
        // why multiply handles zero operands before looking up logs.
        for (int power = 0; power < size - 1; power++) {
            this.logTable[exp[power]] = power;
        }
        this.zero = new GenericGFPoly(this, new int[]{0});
        new GenericGFPoly(this, new int[]{1});
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] exp = this.expTable;
        int[] log = this.logTable;
        // The modulo by size-1 wraps the summed exponent. Example in FIELD_16: multiply(2, 8)
        // gives log 1 + log 3 = 4, and exp[4] = 3.
        return exp[(log[a] + log[b]) % (this.size - 1)];
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GF(0x");
        sb.append(Integer.toHexString(this.primitive));
        sb.append(',');
        sb.append(this.size);
        sb.append(')');
        return sb.toString();
    }
}
