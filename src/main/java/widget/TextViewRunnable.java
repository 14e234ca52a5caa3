package widget;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Sets text on a view from a later main-thread turn (posted to the view). Mode 1 is text with
 * tappable spans: the view gets a link movement method and no tap highlight.
 */
public class TextViewRunnable implements Runnable {

    public final TextView textView;
    public final CharSequence text;
    public final int mode;

    public TextViewRunnable(TextView textView, CharSequence text, int mode) {
        this.textView = textView;
        this.text = text;
        this.mode = mode;
    }

    @Override
    public void run() {
        textView.setText(text);
        if (mode == 1) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
    }
}
