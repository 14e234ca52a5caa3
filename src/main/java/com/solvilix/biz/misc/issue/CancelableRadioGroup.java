/*
 * A radio group that wraps its listener so that a repeat check of the current button clears the
 * group instead of being forwarded. Every callback is also reported to the analytics tracker.
 */
package com.solvilix.biz.misc.issue;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CancelableRadioGroup extends RadioGroup {

    public CancelableRadioGroup(Context context) {
        super(context);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // The wrapper is installed even for a null listener, so clear-on-repeat still works when
        // there is no delegate.
        super.setOnCheckedChangeListener(new CancelableCheckedListener(listener));
    }

    public CancelableRadioGroup(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public static class CancelableCheckedListener implements OnCheckedChangeListener {

        /**
         * Starts at -1, the no-selection id, so the first real check is always forwarded.
         */
        public int lastCheckedId = -1;
        public OnCheckedChangeListener delegate;

        public CancelableCheckedListener(OnCheckedChangeListener delegate) {
            this.delegate = delegate;
        }

        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // selecting the already checked button again clears the selection
            if (lastCheckedId == checkedId && checkedId != -1) {
                // clearCheck fires this callback again with -1, which takes the else branch. For
                // example, with last id 5 and a repeat of 5, the group clears, then -1 is stored
                // and passed to the delegate.
                group.clearCheck();
            } else {
                lastCheckedId = checkedId;
                if (delegate != null) {
                    delegate.onCheckedChanged(group, checkedId);
                }
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        }
    }
}
