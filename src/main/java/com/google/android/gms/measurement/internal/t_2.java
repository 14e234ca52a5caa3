package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * App helpers: whether night mode is on, and the home screen's shortcuts.
 */
public final class t_2 {

    /** True when the system is in night mode. */
    public static boolean j() {
        int uiMode = Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return uiMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /** Opens the paragraph list. */
    public static void c(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.talvobex.speaking.biz.paragraph.v2.ParagraphListActivity");
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Tap on the home screen's VIP ad: nothing more is done here. */
    public static void e() {
    }
}
