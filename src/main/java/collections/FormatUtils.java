/*
 * Static helpers for parsing, copying and null-safe comparison. parseInt reads a decimal int from
 * a sub-range of any CharSequence without building a substring, and reports bad input through
 * numberFormatError; getChars2 copies a char range using the fastest path the source type offers.
 */
package collections;

import android.graphics.RectF;
import android.text.GetChars;

public class FormatUtils {

    public static float density;

    /**
     * True when both are null or are the same reference, otherwise defers to a.equals(b); a null a
     * with a non-null b gives false.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
    /**
     * Parses s from start (inclusive) to end (exclusive); an empty or reversed range throws, and
     * the error message quotes all of s, not just the range.
     */
    public static int parseInt(CharSequence s, int start, int end) {
        int offset = start;
        int result = 0;
        boolean negative = false;
        // limit is the most negative value allowed: -MAX_VALUE for positive input and MIN_VALUE
        // once a minus sign is seen, so "-2147483648" parses but "2147483648" does not.
        int limit = -Integer.MAX_VALUE;
        int multmin;
        int digit;

        int len = end - start;
        if (len <= 0) {
            throw numberFormatError(s);
        }
        char firstChar = s.charAt(offset);
        if (firstChar < '0') { // Possible leading "+" or "-"
            if (firstChar == '-') {
                negative = true;
                limit = Integer.MIN_VALUE;
            } else if (firstChar != '+') {
                throw numberFormatError(s);
            }

            if (len == 1) // Cannot have lone "+" or "-"
                throw numberFormatError(s);
            offset++;
        }
        // multmin is the smallest result that can still be multiplied by 10 without passing limit.
        multmin = limit / 10;
        while (offset < end) {
            // Accumulating negatively avoids surprises near MAX_VALUE
            digit = Character.digit(s.charAt(offset++),10);
            // Character.digit also accepts non-ASCII Unicode decimal digits; any other char,
            // including a sign after the first position, throws.
            if (digit < 0) {
                throw numberFormatError(s);
            }
            if (result < multmin) {
                throw numberFormatError(s);
            }
            result *= 10;
            // Example: for "2147483648" the result is -2147483640 before the last digit, and limit
            // + 8 is -2147483639, so this check throws instead of wrapping.
            if (result < limit + digit) {
                throw numberFormatError(s);
            }
            result -= digit;
        }
        // result is never positive here, so negating it for positive input cannot overflow.
        return negative ? result : -result;
    }
    public static void copyRect(RectF dest, RectF src) {
        dest.top = src.top;
        dest.bottom = src.bottom;
        dest.left = src.left;
        dest.right = src.right;
    }

    /**
     * Copies source[start, end) into dest from destoff. Exact class checks pick the bulk getChars
     * of String, StringBuffer and StringBuilder; other GetChars types use their own, and anything
     * else falls back to charAt one char at a time.
     */
    public static void getChars2(CharSequence source, int start, int end, char[] dest, int destoff) {
        Class<? extends CharSequence> c = source.getClass();
        if (c == String.class) {
            ((String) source).getChars(start, end, dest, destoff);
        } else if (c == StringBuffer.class) {
            ((StringBuffer) source).getChars(start, end, dest, destoff);
        } else if (c == StringBuilder.class) {
            ((StringBuilder) source).getChars(start, end, dest, destoff);
        } else if (source instanceof GetChars) {
            ((GetChars) source).getChars(start, end, dest, destoff);
        } else {
            while (start < end) {
                dest[destoff++] = source.charAt(start++);
            }
        }
    }

    public static NumberFormatException numberFormatError(CharSequence str) {
        return new NumberFormatException("For input string: \"" + str + "\"");
    }
    public static float scale = 1.0f;
}
