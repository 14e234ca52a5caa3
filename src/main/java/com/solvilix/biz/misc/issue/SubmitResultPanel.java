/*
 * Wraps a result overlay whose close button acts by identity. On the activity's success panel it
 * finishes the activity; on its failure panel it only hides the overlay.
 */
package com.solvilix.biz.misc.issue;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;

public class SubmitResultPanel {

    public View root;

    public SubmitResultListener listener;

    public SubmitResultPanel(View container) {
        this.root = container;
        container.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // With no listener, the close button does nothing beyond tracking. The listener
                // must be WordIssueActivity since it is cast to it.
                if (listener != null) {
                    if (SubmitResultPanel.this == ((WordIssueActivity) listener).successPanel) {
                        ((WordIssueActivity)listener).finish();
                    } else if (SubmitResultPanel.this == ((WordIssueActivity) listener).failurePanel) {
                        SubmitResultPanel.this.setVisible(false);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    public void setVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden panel takes no layout space.
        root.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface SubmitResultListener {
    }
}
