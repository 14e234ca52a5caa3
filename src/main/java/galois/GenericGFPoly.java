/*
 * Represents a polynomial over a GenericGF as a coefficient array with the highest degree first,
 * trimmed so the leading coefficient is nonzero unless the polynomial is zero. Addition XORs
 * aligned coefficients. multiplyByMonomial scales each coefficient with the field's multiply and
 * shifts the degree. toString prints coefficients as powers of a, using the field's logTable.
 */
package galois;

public final class GenericGFPoly {
    public final int[] coefficients;
    public final GenericGF field;

    /**
     * An empty array is rejected, and an array of length one or with a nonzero first entry is
     * stored as given. Example: {0, 0, 5, 3} becomes {5, 3} with degree 1, and {0, 0} becomes {0}.
     */
    public GenericGFPoly(GenericGF field, int[] coefficients) {
        if (coefficients.length != 0) {
            this.field = field;
            int length = coefficients.length;
            if (length <= 1 || coefficients[0] != 0) {
                this.coefficients = coefficients;
                return;
            }
            // strip leading zero coefficients
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.coefficients = new int[]{0};
                return;
            }
            int trimmedLength = length - firstNonZero;
            int[] trimmed = new int[trimmedLength];
            this.coefficients = trimmed;
            System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmedLength);
            return;
        }
        throw new IllegalArgumentException();
    }

    public GenericGFPoly addOrSubtract(GenericGFPoly other) {
        // GenericGF defines no equals, so this compares instances: both polynomials must use the
        // same field object.
        if (field.equals(other.field)) {
            // A zero operand makes the method return the other operand itself rather than a new
            // polynomial.
            if (isZero()) {
                return other;
            }
            if (other.isZero()) {
                return this;
            }
            int[] smaller = this.coefficients;
            int[] larger = other.coefficients;
            if (smaller.length > larger.length) {
                int[] temp = smaller;
                smaller = larger;
                larger = temp;
            }
            int[] sum = new int[larger.length];
            // The shorter array lines up with the low-order end. Its missing high terms are copied
            // from the longer one, and overlapping terms are XORed, which is addition in these
            // fields. Example: {1, 2, 3} plus {4, 5} gives lengthDiff 1 and {1, 6, 6}.
            int lengthDiff = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, lengthDiff);
            for (int i = lengthDiff; i < larger.length; i++) {
                sum[i] = smaller[i - lengthDiff] ^ larger[i];
            }
            return new GenericGFPoly(field, sum);
        }
        throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }

    public int getCoefficient(int degree) {
        // Degrees count from the end of the array, so degree 0 is the last entry, and a degree
        // above getDegree() indexes out of bounds.
        return coefficients[(coefficients.length - 1) - degree];
    }

    public int getDegree() {
        return coefficients.length - 1;
    }

    public boolean isZero() {
        // Checking only the first coefficient is enough because the constructor strips leading
        // zeros.
        return coefficients[0] == 0;
    }

    public GenericGFPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return field.zero;
        } else {
            int length = coefficients.length;
            // The extra degree entries stay 0 at the end, which multiplies by x to that degree.
            // Example: {3, 1} times a monomial of degree 2 and coefficient c gives {3c, c, 0, 0}
            // as field products.
            int[] product = new int[(degree + length)];
            for (int i = 0; i < length; i++) {
                product[i] = field.multiply(coefficients[i], coefficient);
            }
            return new GenericGFPoly(field, product);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    sb.append(" - ");
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                // A coefficient of 1 is omitted except on the constant term. Other coefficients
                // print as 1, a or a^n from their logTable entry; for example, a coefficient whose
                // log is 3 prints a^3.
                if (degree == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int log = this.field.logTable[coefficient];
                    if (log == 0) {
                        sb.append('1');
                    } else if (log == 1) {
                        sb.append('a');
                    } else {
                        sb.append("a^");
                        sb.append(log);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(degree);
                    }
                }
            }
        }
        return sb.toString();
    }
}
