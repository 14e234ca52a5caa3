/*
 * Handles the smart-translation part of the form, which the activity shows only when word-sense
 * info came with the intent. Picking a radio choice reveals an optional note box. The choice alone
 * makes the section submittable, and getNote hands the activity the text to send as the feedback
 * result. Like the other sections, it reports state changes to the listener cast to
 * WordIssueActivity, and a title click toggles expansion while collapsing the others.
 */
package com.solvilix.biz.misc.issue;

import android.view.View;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;

/**
 * 智能翻译部分
 */
public class TranslationSection implements View.OnClickListener, IssueSection{

    public final View indicator;
    public final View formContainer;
    public final View titleContainer;
    public final RadioGroup radioGroup;
    public final TextInputArea inputArea;

    public IssueSectionListener listener;

    public TranslationSection(View container) {
        this.indicator = container.findViewById(R.id.indicator);
        this.formContainer = container.findViewById(R.id.form_container);
        this.titleContainer = container.findViewById(R.id.title_container);
        this.radioGroup = container.findViewById(R.id.radio_group);
        this.inputArea = new TextInputArea(container.findViewById(R.id.input_area_container));
        // Only the selection counts here, so text edits cannot change validity, but they still
        // trigger a recomputation of the submit button.
        inputArea.changeListener = new TextInputArea.InputChangeListener() {
            @Override
            public void onInputChanged(TextInputArea textInputArea, CharSequence text) {
                if (listener != null) {
                    boolean submittable = hasSelection();
                    ((WordIssueActivity) listener).updateSubmitState(TranslationSection.this, submittable);
                }
            }
        };
        titleContainer.setOnClickListener(this);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int id) {
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                inputArea.setVisible(checkedRadioButtonId != ID_NONE);
                // Replaces any hint from the layout with the optional-description text on each
                // selection change.
                inputArea.editText.setHint("请对报错原因添加描述（选填）～");
                if (listener != null) {
                    boolean submittable = hasSelection();
                    ((WordIssueActivity) listener).updateSubmitState(TranslationSection.this, submittable);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, id);
            }
        });
    }

    @Override
    public void setExpanded(boolean expended) {
        // The indicator's selected state is the expanded flag that onClick toggles.
        this.indicator.setSelected(expended);
        this.formContainer.setVisibility(expended ? View.VISIBLE : View.GONE);
        if (listener != null) {
            ((WordIssueActivity) listener).resetOtherSections(TranslationSection.this, expended);
        }
    }

    @Override
    public void setListener(IssueSectionListener listener) {
        this.listener = listener;
    }


    /**
     * 获取反馈的"笔记"字段，未选择时返回 null
     */
    public String getNote() {
        // Null means no translation feedback; the activity skips the feedback request when getNote
        // returns null.
        if (radioGroup.getCheckedRadioButtonId() == ID_NONE)
            return null;
        String text = inputArea.getInputText();
        // A selected choice with an empty box yields an empty note, which is still sent.
        return text == null? "" : text;
    }

    public boolean hasSelection() {
        return radioGroup.getCheckedRadioButtonId() != ID_NONE;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view == titleContainer) {
            setExpanded(!indicator.isSelected());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
