/*
 * Drives the example-sentence part of the issue form: a collapsible panel with a radio group of
 * issue types and a description box that appears once a type is picked. Radio and text changes
 * both recompute whether this section is complete and push that to the listener, which must be
 * WordIssueActivity because it is cast to it. getReport turns the selection into an IssueDetail
 * for submission. A title click toggles expansion, which also collapses the other sections.
 */
package com.solvilix.biz.misc.issue;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;

import logging.Logger;

/**
 * 例句部分
 */
public class IssueFormSection implements View.OnClickListener, IssueSection {

    public View indicator;
    public View formContainer;
    public View titleContainer;
    public RadioGroup radioGroup;
    public TextInputArea inputArea;

    public IssueSectionListener listener;

    public IssueFormSection(View container) {
        this.indicator = container.findViewById(R.id.indicator);
        this.formContainer = container.findViewById(R.id.form_container);
        this.titleContainer = container.findViewById(R.id.title_container);
        this.radioGroup = container.findViewById(R.id.radio_group);
        this.inputArea = new TextInputArea(container.findViewById(R.id.input_area_container));
        // A non-empty description is required, so each edit can change validity and is
        // re-reported.
        inputArea.changeListener = new TextInputArea.InputChangeListener() {
            @Override
            public void onInputChanged(TextInputArea textInputArea, CharSequence text) {
                if (listener != null) {
                    boolean submittable = hasValidInput();
                    ((WordIssueActivity) listener).updateSubmitState(IssueFormSection.this, submittable);
                }
            }
        };
        this.inputArea.editText.setHint("请对报错原因添加描述（必填）～");
        titleContainer.setOnClickListener(this);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int id) {
                // Hides the description box again whenever the group has no checked button.
                inputArea.setVisible(radioGroup.getCheckedRadioButtonId() != ID_NONE);
                if (listener != null) {
                    boolean submittable = hasValidInput();
                    ((WordIssueActivity) listener).updateSubmitState(IssueFormSection.this, submittable);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, id);
            }
        });
    }

    public static void logInfo(String message) {
        Logger.INSTANCE.d(TAG, message);
    }


    @Override
    public void setExpanded(boolean expanded) {
        // The indicator's selected state doubles as the expanded flag that onClick reads back.
        this.indicator.setSelected(expanded);
        this.formContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // Collapsing also calls resetOtherSections, which collapses every other section either
        // way.
        if (listener != null) {
            ((WordIssueActivity) listener).resetOtherSections(IssueFormSection.this, expanded);
        }
    }

    @Override
    public void setListener(IssueSectionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null when no type is picked. A picked type with an empty description throws
     * IllegalStateException; the activity shows its message as a toast and stops the submission.
     */
    public IssueDetail getReport() {
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId != ID_NONE) {
            if (TextUtils.isEmpty(inputArea.getInputText())) {
                throw new IllegalStateException("请输入例句错误描述");
            }
            IssueDetail report = new IssueDetail();
            if (checkedRadioButtonId == R.id.spelling_or_grammar_issue) {
                logInfo("TYPE_SPELLING_OR_GRAMMAR");
                report.type = ISSUE_TYPE_SPELLING_OR_GRAMMAR;
            }else if (checkedRadioButtonId == R.id.pronunciation_issue) {
                logInfo("TYPE_PRONUNCIATION");
                report.type = ISSUE_TYPE_PRONUNCIATION;
            }else if (checkedRadioButtonId == R.id.transition_issue) {
                logInfo("TYPE_TRANSLATION");
                report.type = ISSUE_TYPE_TRANSLATION;
            } else {
                logInfo("TYPE_OTHERS");
                report.type = ISSUE_TYPE_OTHERS;
            }
            report.description = inputArea.getInputText();
            return report;
        } else {
            return null;
        }
    }

    /**
     * Both conditions are needed: picking a type alone is not enough, which matches the exception
     * in getReport.
     */
    public boolean hasValidInput() {
        if (TextUtils.isEmpty(inputArea.getInputText())) {
            return false;
        }
        else return radioGroup.getCheckedRadioButtonId() != ID_NONE;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == titleContainer) {
            setExpanded(!indicator.isSelected());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
