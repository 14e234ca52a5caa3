package inputhelper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the digits of an 11-digit phone number as "3 4 4" with single spaces, so a full number
 * fills the field with 13 characters (the length SmsLoginActivity checks).
 */
public class PhoneTextWatcher implements TextWatcher {

    public final EditText editText;

    public PhoneTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replaceAll("\\D", "");
        if (digits.length() > 11) {
            digits = digits.substring(0, 11);
        }
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        String text = formatted.toString();
        if (!text.equals(s.toString())) {
            // Replacing the text calls this watcher again; the second pass finds nothing to change.
            s.replace(0, s.length(), text);
            editText.setSelection(Math.min(text.length(), editText.length()));
        }
    }
}
