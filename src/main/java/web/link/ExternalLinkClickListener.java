/*
 * Dialog button handler that starts an ACTION_VIEW intent for the stored url from the given
 * activity, then reports the dialog click to the analytics helper.
 */
package web.link;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;


public  class ExternalLinkClickListener implements DialogInterface.OnClickListener {
    public final String url;
    public final Activity activity;

    public ExternalLinkClickListener(UrlWhitelist whitelist, String url, Activity activity) {

        this.url = url;
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        // A failure to start the activity, such as ActivityNotFoundException when nothing can view
        // the url, is printed instead of thrown, so the tracking call below still runs.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
