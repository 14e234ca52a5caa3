/*
 * Handles the report-reason part of the form: a collapsible panel whose radio choice alone makes
 * the form submittable and maps to a numeric reason code for the report request. Selection changes
 * push the new state to the listener, which must be WordIssueActivity because it is cast to it.
 * Title clicks toggle expansion and collapse the other sections.
 */
package com.solvilix.biz.misc.issue;

import android.view.View;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;

/**
 * 举报原因
 */

public class ReportReasonSection implements IssueSection, View.OnClickListener {

    public final View indicator;
    public final View formContainer;
    public final View titleContainer;
    public final RadioGroup radioGroup;

    public IssueSectionListener listener;

    public ReportReasonSection(View container) {
        this.indicator = container.findViewById(R.id.indicator);
        this.formContainer = container.findViewById(R.id.form_container);
        this.titleContainer = container.findViewById(R.id.title_container);
        this.radioGroup = container.findViewById(R.id.radio_group);
        titleContainer.setOnClickListener(this);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int id) {
                if (listener != null) {
                    // Unlike the sentence section, no text is needed here, so any checked button
                    // counts.
                    boolean submittable = radioGroup.getCheckedRadioButtonId() != ID_NONE;
                    ((WordIssueActivity) listener).updateSubmitState(ReportReasonSection.this, submittable);
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, id);
            }
        });
    }

    @Override
    public void setExpanded(boolean expended) {
        // The indicator's selected state holds the expanded flag that onClick reads back.
        this.indicator.setSelected(expended);
        this.formContainer.setVisibility(expended ? View.VISIBLE : View.GONE);
        if (listener != null) {
            ((WordIssueActivity) listener).resetOtherSections(ReportReasonSection.this, expended);
        }
    }

    @Override
    public void setListener(IssueSectionListener listener) {
        this.listener = listener;
    }


    /**
     * The order of the button checks does not follow the code numbers; for example, the spam
     * button yields 1 and the minor button yields 5. Returning ID_NONE (-1) for no selection or an
     * unmatched button tells the activity to send no report.
     */
    public int getReasonCode() {
        // 举报原因：
        // 0:其他  1:广告或垃圾信息  2:色情或暴力  3:违法  5:未成年内容
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == ID_NONE) {
            return ID_NONE;
        } else if (checkedRadioButtonId == R.id.other) {
            return 0;
        } else if (checkedRadioButtonId == R.id.vio_and_porn) {
            return 2;
        } else if (checkedRadioButtonId == R.id.illegal) {
            return 3;
        } else if (checkedRadioButtonId == R.id.spam){
            return 1;
        } else if (checkedRadioButtonId == R.id.minor) {
            return 5;
        } else {
            return ID_NONE;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Toggles from the indicator's current state, so a second click on the title collapses the
        // panel.
        if (view == titleContainer) {
            setExpanded(!indicator.isSelected());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
