package click;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Click listener whose subclasses handle the click in onViewClick; each click is then tracked.
 */
public abstract class BaseClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected abstract void onViewClick(View v);
}
