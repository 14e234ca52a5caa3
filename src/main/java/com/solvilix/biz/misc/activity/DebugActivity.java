/*
 * Activity that only inflates the biz_activity_debug layout; the settings screen opens it from its
 * debug row.
 */
package com.solvilix.biz.misc.activity;

import android.os.Bundle;

import com.solvilix.R;
import com.solvilix.biz.common.BizActivity;

public class DebugActivity extends BizActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_debug);
    }
}
