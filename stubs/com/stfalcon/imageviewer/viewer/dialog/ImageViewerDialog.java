// Stand-in for com.stfalcon.imageviewer.viewer.dialog.ImageViewerDialog (StfalconImageViewer, which is
// not served from Maven Central): a full-screen dialog showing the images side by side on black,
// each filled by the builder's loader; a tap closes it.
package com.stfalcon.imageviewer.viewer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.stfalcon.imageviewer.viewer.builder.BuilderData;

public class ImageViewerDialog<T> {

    public final Dialog dialog;
    public boolean animateOnShow;

    public ImageViewerDialog(Context context, BuilderData<T> builderData) {
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        for (T image : builderData.images) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> dialog.dismiss());
            row.addView(imageView, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            builderData.imageLoader.loadImage(imageView, image);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setBackgroundColor(Color.BLACK);
        scroll.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(scroll);
    }
}
