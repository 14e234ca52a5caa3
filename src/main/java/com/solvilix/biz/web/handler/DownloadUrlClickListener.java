/*
 * Dialog button handler that opens the stored address in another app with an ACTION_VIEW intent
 * launched from the listener's activity. If parsing or launching throws, it falls back. It puts
 * the address on the clipboard and says so in a long toast, or shows the address itself in the
 * toast when no clipboard service is returned. The Sensors Data dialog tracking call runs after
 * either path.
 */
package com.solvilix.biz.web.handler;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DownloadUrlClickListener implements DialogInterface.OnClickListener {

    /**
     * Supplies the activity used to start the intent, reach the clipboard and show the toasts.
     */
    public final DownloadListener listener;
    public final String url;

    public DownloadUrlClickListener(DownloadListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(DialogInterface dialog, int which) {
        // Catching Exception rather than one launch error means any failure from Uri.parse or
        // startActivity ends in the fallback instead of leaving the click handler.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            listener.activity.startActivity(intent);
        } catch (Exception e) {
            // no app can open the link, so hand the address to the user instead
            ClipboardManager clipboardManager = (ClipboardManager) listener.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            boolean copied;
            // getSystemService can return null; the address then goes into the toast text so the
            // user still gets it.
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", url));
                copied = true;
            } else {
                copied = false;
            }
            if (copied) {
                Toast.makeText(listener.activity, "抱歉，无法执行下载。下载地址已复制到剪贴板。", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(listener.activity, "抱歉，无法执行下载。下载地址：" + url, Toast.LENGTH_LONG).show();
            }
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }
}
