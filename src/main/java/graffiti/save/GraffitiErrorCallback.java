/*
 * RxJava error action for saving the graffiti image: it hides the activity's loading indicator,
 * then shows a short fixed failure toast through the application context.
 */
package graffiti.save;

import android.widget.Toast;

import com.solvilix.biz.snapshot.GraffitiActivity;

public class GraffitiErrorCallback implements rx.functions.Action1 {

    public final GraffitiActivity activity;

    public GraffitiErrorCallback(GraffitiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object error) {
        Throwable throwable = (Throwable) error;
        // Loading is dismissed first so the indicator does not stay up after a failed save.
        activity.dismissLoading();
        String text = "保存图片失败";
        Toast.makeText(activity.getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
