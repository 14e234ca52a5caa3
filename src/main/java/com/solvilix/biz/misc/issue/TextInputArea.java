/*
 * Wraps an edit box with a length counter, refreshing the counter and notifying the change
 * listener on every text change.
 */
package com.solvilix.biz.misc.issue;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.R;

public class TextInputArea {

    public View root;
    public TextView counter;
    public EditText editText;

    /**
     * Set by the owning section after construction; while it is null, edits only update the
     * counter.
     */
    public InputChangeListener changeListener;

    public TextInputArea(View view) {
        this.root = view;
        this.editText = view.findViewById(R.id.input_area);
        this.counter = view.findViewById(R.id.input_area_indicator);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onTextChanged(CharSequence text, int i, int i1, int i2) {
                // The 140 appears only in the counter text, and nothing in this class limits input
                // length. For example, 12 characters show as 12/140字.
                counter.setText(String.format("%d/140字", text == null? 0 : text.length()));
                if (changeListener != null) {
                    changeListener.onInputChanged(TextInputArea.this, text);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Returns the current box content as a plain string; sections test it with TextUtils.isEmpty.
     */
    public String getInputText() {
        return editText.getText().toString();
    }

    public void setVisible(boolean visible) {
        this.root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface InputChangeListener {
        void onInputChanged(TextInputArea area, CharSequence text);
    }
}
