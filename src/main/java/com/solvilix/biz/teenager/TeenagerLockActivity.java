/*
 * Builds its layout in code as one vertical column of hint, numeric password field and OK button;
 * unlock does the check when the button is tapped.
 */
package com.solvilix.biz.teenager;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import teen.mode.TeenagerModeHelper;

/**
 * Asks for the teenager-mode password before a locked action. key_unlock_hint is shown above the
 * field; on the right password the action named by key_unlock_biz is unlocked for the process and
 * the screen returns RESULT_OK, otherwise it stays (back returns RESULT_CANCELED).
 */
public class TeenagerLockActivity extends Activity {

    public EditText passwordView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that leaving in any way other than a correct unlock reports a cancel to the
        // caller.
        setResult(RESULT_CANCELED);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 24 dp in pixels, e.g. 48 at density 2.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView hintView = new TextView(this);
        hintView.setText(getIntent().getStringExtra("key_unlock_hint"));
        root.addView(hintView);

        passwordView = new EditText(this);
        // Digits keyboard with the typed characters masked.
        passwordView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        root.addView(passwordView);

        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unlock(passwordView.getText().toString());
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    public void unlock(String password) {
        // On a wrong password the toast shows and the screen stays open with the text kept, so the
        // user can try again.
        if (!TeenagerModeHelper.checkPassword(this, password)) {
            Toast.makeText(this, "密码错误", Toast.LENGTH_SHORT).show();
            return;
        }
        String biz = getIntent().getStringExtra("key_unlock_biz");
        // A missing or empty key_unlock_biz still ends with RESULT_OK but adds nothing to the
        // cache.
        if (!TextUtils.isEmpty(biz)) {
            TeenagerModeHelper.cache.add(biz);
        }
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
