/*
 * Sizes the splash video container to a 9:16 width-to-height frame derived from the screen's pixel
 * size, so the video fills the screen and any overflow is cropped. The size is worked out once in
 * the constructor, and onMeasure then forces it regardless of the parent's constraints.
 */
package com.talvobex.speaking.biz.splash.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;

public class VideoLayout extends FrameLayout {
    /**
     * Width-to-height ratio of the video, 9:16.
     */
    private static final float MV_VIEW_RATIO = 0.5625F;

    public final int mWidth; //用于显示的宽度
    public final int mHeight; //用于显示的高度

    public VideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        Log.i("VideoLayout", "screenWidth: " + screenWidth + ", screenHeight: " + screenHeight + ", video ratio: " + MV_VIEW_RATIO + ", screen ratio: " + ((float) screenWidth) / screenHeight);
        // Width a 9:16 frame would need to be as tall as the screen, e.g. a 2340-pixel-tall screen
        // gives 1316.25.
        final float fitHeightWidth = screenHeight * MV_VIEW_RATIO;
        // On a 1080x2340 screen 1316.25 >= 1080, so the frame is 1316x2340 and spills past the
        // sides; 1080x1920 fits exactly.
        if (fitHeightWidth >= screenWidth) {
            //适应屏幕高度
            mWidth = (int) fitHeightWidth;
            mHeight = screenHeight;
            Log.i("VideoLayout", "fit height mWidth: " + mWidth + ", mHeight: " + mHeight);
        } else {//适应屏幕宽度
            // Height a 9:16 frame needs to be as wide as the screen, e.g. a 1200x1920 screen gives
            // 2133.33, so the frame is 1200x2133.
            final float fitWidthHeight = screenWidth / MV_VIEW_RATIO;
            if (fitWidthHeight >= screenHeight) {
                mWidth = screenWidth;
                mHeight = (int) fitWidthHeight;
                Log.i("VideoLayout", "fit width mWidth: " + mWidth + ", mHeight: " + mHeight);
            } else {//center crop
                final float ratio = fitHeightWidth / screenWidth;
                mWidth = screenWidth;
                mHeight = (int) (screenHeight * ratio);
                Log.i("VideoLayout", "center crop, mWidth: " + mWidth + ", mHeight: " + mHeight + " ratio: " + ratio);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the incoming specs and measures at exactly the precomputed size, so the parent
        // cannot shrink the view.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }
}
