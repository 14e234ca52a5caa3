/*
 * Shared contract for the form's collapsible sections, with the issue type codes and the detail
 * record they produce.
 */
package com.solvilix.biz.misc.issue;

import android.view.View;

public interface IssueSection {

    int ID_NONE = View.NO_ID;

    int ISSUE_TYPE_SPELLING_OR_GRAMMAR = 6;
    int ISSUE_TYPE_TRANSLATION = 7;
    int ISSUE_TYPE_PRONUNCIATION = 8;
    int ISSUE_TYPE_OTHERS = 9;

    String TAG = "WordIssueTag";

    void setListener(IssueSectionListener listener);

    void setExpanded(boolean expended);

    /**
     * Marker type only; sections cast it to WordIssueActivity to call back.
     */
    interface IssueSectionListener {
    }

    class IssueDetail {
        public int type;
        public String description;
    }

}
