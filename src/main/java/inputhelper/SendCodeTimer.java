package inputhelper;

import android.widget.TextView;

import com.talvobex.speaking.utils.CountDownTimerBase;

/**
 * Countdown on the send-code button: while it runs the button is disabled and shows the seconds
 * left; when it ends the button gets its own text back and is enabled again.
 */
public class SendCodeTimer extends CountDownTimerBase {

    public final TextView button;
    public final CharSequence label;

    public SendCodeTimer(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.label = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setText(label);
        button.setEnabled(true);
    }
}
