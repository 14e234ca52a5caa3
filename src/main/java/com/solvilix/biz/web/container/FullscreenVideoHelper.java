/*
 * Shows a page's fullscreen video by wrapping the video view in a
 * BayWebViewContainer.FullscreenHolder, adding it to the activity's decor view and requesting
 * landscape orientation. Holders left from an earlier call are removed first, so repeated calls do
 * not stack holders.
 */
package com.solvilix.biz.web.container;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import webbridge.WebViewBridge;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class FullscreenVideoHelper implements WebViewBridge.VideoListener {
    public final Activity activity;

    public FullscreenVideoHelper(BayWebViewContainer helper, Activity activity) {
        this.activity = activity;
    }

    // Collects matching children first and removes them afterwards, because removing inside the
    // index loop would shift later children down and skip one: holders at 2 and 3 would leave the
    // second behind.
    public final void removeFullscreenViews() {
        final ViewGroup decorView = getDecorViewGroup();
        if (decorView == null) return;

        List<View> views = new ArrayList<>();
        for (int index = 0; index < decorView.getChildCount(); ++index) {
            View view = decorView.getChildAt(index);
            if (BayWebViewContainer.FullscreenHolder.class.isInstance(view)) {
                views.add(view);
            }
        }

        for (View view : views) {
            decorView.removeView(view);
        }
    }

    @Override
    public void showFullscreen(View video) {
        removeFullscreenViews();

        // Landscape is requested even when the decor view is not a ViewGroup and nothing gets
        // added.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // 创建一个全屏的FrameLayout
        final ViewGroup decorView = getDecorViewGroup();
        if (decorView == null) return;

        FrameLayout fullscreenContainer = new BayWebViewContainer.FullscreenHolder(activity);
        ViewGroup.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        fullscreenContainer.addView(video, layoutParams);
        decorView.addView(fullscreenContainer);

        // Make the holder fill the decor view
        layoutParams = fullscreenContainer.getLayoutParams();
        // Forces the params the decor view assigned on addView to MATCH_PARENT in both directions.
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            fullscreenContainer.setLayoutParams(layoutParams);
        }
    }

    public final ViewGroup getDecorViewGroup() {
        final View decorView = activity.getWindow().getDecorView();
        if (decorView instanceof ViewGroup) {
            return (ViewGroup) decorView;
        }
        return null;
    }
}
