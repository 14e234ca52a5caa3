package app.text2;

/**
 * Static helper functions for converting various things to code points
 *
 */
@Deprecated
public class CodePoints {
    /**
     * Create an array of code points corresponding to the given character sequence.
     * The output array is guaranteed to be at most as long as the input sequence.
     */
    @Deprecated
    public static int[] toCodePoints(CharSequence seq) {
        // Sized to the input length. Each combined pair uses one slot for two chars, so the output
        // never outgrows this.
        int[] r = new int[seq.length()];
        int rlen = 0;

        for (int i = 0; i < seq.length(); i++) {
            char c1 = seq.charAt(i);
            // The i != 0 check keeps r[rlen - 1] from being read while rlen is still 0.
            if (c1 >= 0xDC00 && c1 <= 0xDFFF && i != 0) {
                // Check if there's a valid surrogate pair to combine into one codepoint.
                char c0 = (char) r[rlen - 1];
                if (c0 >= 0xD800 && c0 <= 0xDBFF) {
                    r[rlen - 1] = Character.toCodePoint(c0, c1);
                    continue;
                }
            }
            // Unpaired surrogates are kept as their own char values.
            r[rlen++] = c1;
        }

        // The array is trimmed only when at least one pair was combined.
        if (rlen == r.length) {
            return r;
        } else {
            int[] r2 = new int[rlen];
            System.arraycopy(r, 0, r2, 0, rlen);
            return r2;
        }
    }

    /**
     * Return the codepoint corresponding to this character sequence.
     * The codepoint must be a single one.
     * @param seq The text seq
     * @return Integer MAX_VALUE if the sequence is not exactly one code point
     */
    @Deprecated
    public static int singleCodePoint(CharSequence seq) {
        int l = seq.length();
        // One code point takes one or two chars, so any other length fails at once.
        // Integer.MAX_VALUE is above every code point, so it cannot be mistaken for a result.
        if (l < 1 || l > 2) {
            return Integer.MAX_VALUE;
        }
        final int r = Character.codePointAt(seq, 0);
        // For example, "ab" has length 2 but its first code point needs one char, so it returns
        // MAX_VALUE.
        if (Character.charCount(r) != l) {
            return Integer.MAX_VALUE;
        } else {
            return r;
        }
    }
}
