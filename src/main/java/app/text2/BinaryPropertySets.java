package app.text2;

import com.ibm.icu.impl.j_2;
import com.ibm.icu.impl.o_2;
import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.text.UnicodeSet;

/**
 * Methods to return binary property sets
 */
public final class BinaryPropertySets {
    /**
     * Return binary Unicode property set, built once and then cached
     * @param property property constant
     * @throws IllegalArgumentException if the constant is not between 0 and 74
     * @return property set
     */
    public static final UnicodeSet getBinaryPropertySet(int property) {
        if (0 <= property && property < MAX_PROPERTY_VALUES) {
            // Locking on the cache array makes concurrent callers build each set only once. The
            // built set is then shared by every caller.
            synchronized (cache) {
                UnicodeSet set = cache[property];
                if (set == null) {
                    cache[property] = set = buildBinaryPropertySet(property);
                }
                return set;
            }
        } else {
            throw new IllegalArgumentException(
                    "" + property + " is not a constant for a UProperty binary property");
        }
    }

    /**
     * Public and uncached: every call builds a new set.
     */
    public static UnicodeSet buildBinaryPropertySet(int property) {
        UnicodeSet set = new UnicodeSet();

        // properties 65 to 71 take strings from the tries stored in data.b
        if (65 <= property && property <= 71) {
            o_2 data = o_2.d;

            int first, last;
            if (property == 71) {
                // 71 collects the strings of 65 to 70
                first = 65;
                last = 70;
            } else {
                first = property;
                last = property;
            }
            for (int prop = first; prop <= last; prop++) {
                // Entries in b start at property 65, and a null entry adds no strings.
                String trieData = data.b[prop - 65];
                if (trieData != null) {
                    com.ibm.icu.util.a_2.c_2 iter = new com.ibm.icu.util.a_2(trieData, 0).iterator();
                    while (iter.hasNext()) {
                        set.q(iter.next().a);
                    }
                }
            }

            // Properties 66 to 70 hold only trie strings and skip the code point scan below.
            if (property != 65 && property != 71) {
                set.Y();
                return set;
            }

            // 65 and 71 also take the code points that have the property
        }

        UnicodeSet inclusions = j_2.o(property);
        // -1 means no range is open. It is not reset between inclusion ranges, so a run can span
        // several of them.
        int startHasProperty = -1;
        // two range boundaries per range
        int limitRange = inclusions.a / 2;

        //  Scan the Unicode code space, looking for overall ranges that have the desired property value.
        //  Add these ranges to the set being built.

        for (int j=0; j<limitRange; ++j) {
            int start = inclusions.a0(j);
            int end   = inclusions.Z(j);

            for (int ch=start; ch<=end; ++ch) {              // scan all the chars in this range
                if (UCharacter.k(ch, property)) {
                    if (startHasProperty < 0) {             //  find the starting char for a range that has the property
                        startHasProperty = ch;
                    }
                } else if (startHasProperty >= 0) {         //  found the top end of a range with the property
                    set.J();
                    set.A(startHasProperty, ch-1);   //   add the range,
                    startHasProperty = -1;                  //     and reset the starting point
                }
            }
        }

        // A run still open after the scan is closed at 0x10FFFF, the top of the Unicode code
        // space.
        if (startHasProperty >= 0) {        // still have a range pending.  Close it off.
            set.J();
            set.A(startHasProperty, 0x10ffff);
        }

        set.Y();
        return set;
    }

    /**
     * Number of binary property constants
     */
    private static final int MAX_PROPERTY_VALUES = 75;

    /**
     * Cache of already built property sets, indexed by property constant
     */
    public static final UnicodeSet[] cache = new UnicodeSet[MAX_PROPERTY_VALUES];
}
