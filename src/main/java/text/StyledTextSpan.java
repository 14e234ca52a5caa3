/*
 * Pairs a text string with an integer style, both set at construction and both left mutable.
 */
package text;

import com.google.android.gms.internal.measurement.o5_2;

public class StyledTextSpan extends o5_2 {
    public String text;
    public int style;

    public StyledTextSpan(int style, String text) {
        this.style = style;
        this.text = text;
    }
}
