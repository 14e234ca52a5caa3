/*
 * A FrameLayout that passes its touch events to a GestureDetector, with itself as the listener,
 * and turns each drag into one of three adjustments. The first scroll of a touch picks the mode: a
 * mostly horizontal drag seeks, and a vertical drag adjusts brightness on the left half or volume
 * on the right. Callers seed the maximums and current values through the setters. Each later
 * scroll step changes the value, clamps it, refreshes the indicator for brightness or volume, and
 * reports through GestureCallback with fromUser true. A release that the detector does not handle
 * hides the indicator and reports the final value for the mode, or ends the long press.
 */
package com.solvilix.tools.media.widget.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.solvilix.tools.media.R;

import logging.Logger;

/**
 * 识别手势事件，包括触发、滑动、长按等手势事件，用于调节亮度、音量以及进度
 *
 */
public class GestureFrameLayout extends FrameLayout implements GestureDetector.OnGestureListener {

    /**
     * Only compared against gestureMode; STATE_NONE means this touch has not picked a mode yet.
     */
    private static final int STATE_NONE = 4;
    private static final int STATE_LONG_PRESS = 5;
    private static final int STATE_SEEK = 3;
    private static final int STATE_BRIGHTNESS = 2;
    private static final int STATE_VOLUME = 1;

    /**
     * Scales a normalized drag so that a drag across two thirds of the view covers the full range.
     */
    private static final float INDICATOR_CHANGE_WEIGHT = 1.5F;

    public static void log(String msg) {
        Logger.INSTANCE.d("GestureLayout", msg);
    }

    public GestureDetector gestureDetector;
    /**
     * Stays 0 until setBrightMax is called, and while it is 0 every brightness drag clamps
     * brightness to 0.
     */
    public int brightnessMax;

    public int volumeMax = 100;
    /**
     * Percent of volumeMax in 0..100; scrolling changes this value and volume is derived from it.
     */
    public int volumePercent;

    public int volume;

    /**
     * Returns the drag as a fraction of the view's extent times 1.5, for example 100 px over a
     * height of 1000 gives 0.15. It returns 0 when the extent is 0, as before layout, which avoids
     * a division by zero.
     */
    public static float normalizeDelta(float delta, float distance) {
        return distance != 0 ? ((float) delta / distance) * INDICATOR_CHANGE_WEIGHT : 0;
    }

    public int brightness;

    /**
     * Reset in onDown, so each touch chooses its mode afresh.
     */
    public int gestureMode = STATE_NONE;

    public GestureCallback listener;
    public LongPressCallback longPressCallback;

    /**
     * The indicator views and icons are created in onFinishInflate, which runs only when the
     * layout is inflated from XML; when the layout is built in code they stay null, and the
     * indicator methods skip them.
     */
    public View indicatorView;
    public ProgressBar indicatorProgress;
    public ImageView indicatorImage;
    public Drawable brightnessIcon;
    public Drawable volumeIcon;
    public Drawable volumeOffIcon;

    public int position;
    public int positionMax;
    /**
     * -1 means unset; when this is positive and below positionMax, it sets how far a full-width
     * seek drag moves.
     */
    public int seekBaseTime = -1;

    public GestureFrameLayout(Context context) {
        this(context, null);
    }

    public GestureFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs != null) {
            // When the attribute is absent, seekBaseTime keeps its -1 default; the TypedArray is
            // recycled right after it is read.
            TypedArray styled = context.getTheme().obtainStyledAttributes(attrs, R.styleable.tools_media_GestureFrameLayout, 0, 0);

            if (styled.hasValue(R.styleable.tools_media_GestureFrameLayout_tools_media_seek_gesture_base_time)) {
                seekBaseTime = styled.getInt(R.styleable.tools_media_GestureFrameLayout_tools_media_seek_gesture_base_time, -1);
            }

            styled.recycle();
        }

        gestureDetector = new GestureDetector(context, this);
        // Until setIsLongPressEnabled(true) is called, onLongPress is never called and
        // STATE_LONG_PRESS cannot occur.
        gestureDetector.setIsLongpressEnabled(false); // 默认关闭长按识别
    }

    public int getBrightMax() {
        return brightnessMax;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getPosition() {
        return position;
    }

    public int getPositionMax() {
        return positionMax;
    }

    public int getVolume() {
        return volume;
    }

    public int getVolumeMax() {
        return volumeMax;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        gestureMode = STATE_NONE;
        log("start touch");
        if (listener != null) {
            listener.onGestureStart(this);
        }
        return true;
    }

    /**
     * The indicator is inflated without attaching and then added, so it becomes the last child and
     * is drawn over the children already added from XML.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        Context context = getContext();

        indicatorView = LayoutInflater.from(context)
                .inflate(R.layout.tools_media_layout_gesture_indicator, this, false);
        indicatorImage = indicatorView.findViewById(R.id.tools_media_exo_control_gesture_iv);
        indicatorProgress = indicatorView.findViewById(R.id.tools_media_exo_control_gesture_pb);
        addView(indicatorView);

        brightnessIcon = ContextCompat.getDrawable(context, R.drawable.tools_media_icon_brightness);
        volumeIcon = ContextCompat.getDrawable(context, R.drawable.tools_media_icon_volume);
        volumeOffIcon = ContextCompat.getDrawable(context, R.drawable.tools_media_icon_volume_off);
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (listener != null) {
            listener.onSingleTap(this);
        }
        return true;
    }

    /**
     * The first scroll event of a touch only chooses the mode and changes no value. The detector
     * passes distance as the previous position minus the current one, so dragging up gives a
     * positive distanceY, which raises brightness or volume.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        switch (gestureMode) {
            case STATE_NONE: {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    gestureMode = STATE_SEEK;
                } else {
                    // The side is decided by where the touch started (e1), not by where the finger
                    // is now.
                    gestureMode = e1.getX() < getWidth() / 2 ? STATE_BRIGHTNESS : STATE_VOLUME;
                }
                break;
            }
            case STATE_BRIGHTNESS: {
                // The indicator appears on the first brightness step and is refreshed before it is
                // shown, so it never shows the previous mode's icon.
                if (indicatorView != null && indicatorView.getVisibility() != View.VISIBLE) {
                    updateBrightnessIndicator();
                    indicatorView.setVisibility(View.VISIBLE);
                }

                // Example: with brightnessMax 255, height 1000 and distanceY 20, delta is 255 ×
                // 0.03 = 7.65, so a brightness of 100 becomes 107. The int cast truncates, so a
                // step below one unit is lost; for example 100.6 stays 100.
                float delta = brightnessMax * normalizeDelta(distanceY, getHeight());
                int val = (int) (delta + brightness);
                if (val < 0) {
                    val = 0;
                } else if (val > brightnessMax) {
                    val = brightnessMax;
                }
                // Callbacks fire only when the clamped value actually changes.
                if (brightness != val) {
                    log("brightness " + val);
                    brightness = val;
                    updateBrightnessIndicator();

                    if (listener != null) {
                        listener.onBrightnessChanged(this, brightness, true);
                    }
                }
                break;
            }
            case STATE_VOLUME: {
                if (indicatorView != null && indicatorView.getVisibility() != View.VISIBLE) {
                    updateVolumeIndicator();
                    indicatorView.setVisibility(View.VISIBLE);
                }

                // Example: distanceY 20 over height 1000 adds 3 percent, taking 50 to 53; with
                // volumeMax 15, volume becomes (int) 7.95 = 7.
                float delta = normalizeDelta(distanceY, getHeight()) * 100;
                int val = (int) (delta + volumePercent);
                if (val < 0) {
                    val = 0;
                } else if (val > 100) {
                    val = 100;
                }
                if (volumePercent != val) {
                    log("volume " + val);
                    volumePercent = val;
                    volume = (int) ((float) volumePercent * 1.0F / 100 * volumeMax);
                    updateVolumeIndicator();

                    if (listener != null) {
                        listener.onVolumeChanged(this, volume, true);
                    }
                }
                break;
            }
            case STATE_SEEK: {
                // Seeking hides the indicator; position changes are shown only through the
                // callback.
                if (indicatorView != null && indicatorView.getVisibility() != View.INVISIBLE) {
                    indicatorView.setVisibility(View.INVISIBLE);
                }

                // Negated because a drag to the right gives a negative distanceX, and a drag to
                // the right should move the position forward.
                float distance = -normalizeDelta(distanceX, getWidth());

                float delta;
                // With seekBaseTime set, the 1.5 weight is divided out again. Example: a 10 px
                // right drag on a width of 1000 gives 0.015. With seekBaseTime 90000 and
                // positionMax 600000 this moves 900; without seekBaseTime it moves 0.015 × 600000
                // = 9000.
                if (seekBaseTime > 0 && positionMax > seekBaseTime) {
                    delta = (distance / INDICATOR_CHANGE_WEIGHT) * seekBaseTime;
                } else {
                    delta = distance * positionMax;
                }

                int val = (int) (delta + position);

                if (val < 0) {
                    val = 0;
                } else if (val > positionMax) {
                    val = positionMax;
                }
                if (position != val) {
                    position = val;
                    if (listener != null) {
                        listener.onPositionChanged(this, val, true);
                    }
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // Any scroll that follows falls into the default branch and changes nothing; the mode
        // matters only when the finger is released.
        gestureMode = STATE_LONG_PRESS;
        if (longPressCallback != null) {
            longPressCallback.onLongPressStart();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean detected = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if (!detected && (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)) {
            if (indicatorView != null && indicatorView.getVisibility() != View.INVISIBLE) {
                indicatorView.setVisibility(View.INVISIBLE);
            }
            log("stop touch");

            // Every end callback, including longPressCallback.onLongPressEnd, is sent only when a
            // GestureCallback is set.
            if (listener != null) {
                if (gestureMode == STATE_BRIGHTNESS) {
                    log("onBrightnessSelected");
                    listener.onBrightnessSelected(this, brightness);
                } else if (gestureMode == STATE_VOLUME) {
                    log("onVolumeSelected");
                    listener.onVolumeSelected(this, volume);
                } else if (gestureMode == STATE_SEEK) {
                    log("onSeekSelected");
                    listener.onSeekSelected(this, position);
                } else if (gestureMode == STATE_LONG_PRESS) {
                    log("onLongPressEnd");
                    if (longPressCallback != null) {
                        longPressCallback.onLongPressEnd();
                    }
                }

                listener.onGestureEnd(this);
            }
        }
        return true;
    }

    public final void updateVolumeIndicator() {
        if (indicatorImage != null) {
            // The icon is compared by identity so the drawable is replaced only when the muted
            // state flips at 0 percent.
            Drawable icon = volumePercent == 0 ? volumeOffIcon : volumeIcon;
            if (indicatorImage.getDrawable() != icon) {
                indicatorImage.setImageDrawable(icon);
            }
        }
        if (indicatorProgress != null) {
            // The bar is measured in percent, not in volumeMax units.
            indicatorProgress.setMax(100);
            indicatorProgress.setProgress(volumePercent);
        }
    }

    public final void updateBrightnessIndicator() {
        if (indicatorImage != null) {
            Drawable icon = brightnessIcon;
            if (indicatorImage.getDrawable() != icon) {
                indicatorImage.setImageDrawable(icon);
            }
        }
        if (indicatorProgress != null) {
            // Unlike volume, brightness is shown in raw units out of brightnessMax.
            indicatorProgress.setMax(brightnessMax);
            indicatorProgress.setProgress(brightness);
        }
    }

    public void setBrightMax(int brightMax) {
        this.brightnessMax = brightMax;
    }

    /**
     * The value is stored as given, without clamping or an indicator refresh, and is reported with
     * fromUser false.
     */
    public void setBrightness(int brightness) {
        this.brightness = brightness;
        if (listener != null) {
            listener.onBrightnessChanged(this, this.brightness, false);
        }
    }

    public void setIsLongPressEnabled(boolean enabled) {
        gestureDetector.setIsLongpressEnabled(enabled);
    }

    public void setListener(GestureCallback listener) {
        this.listener = listener;
    }

    public void setLongPressListener(LongPressCallback longPressCallback) {
        this.longPressCallback = longPressCallback;
    }

    /**
     * Stored as given without clamping against positionMax, and reported with fromUser false.
     */
    public void setPosition(int position) {
        this.position = position;

        if (listener != null) {
            listener.onPositionChanged(this, position, false);
        }
    }

    public void setPositionMax(int positionMax) {
        this.positionMax = positionMax;
    }

    public void setVolume(int volume) {
        this.volume = volume;
        // Example: volume 7 with volumeMax 15 gives 46.67, which truncates to 46 percent.
        // volumeMax cannot be 0 here, because it starts at 100 and setVolumeMax rejects values of
        // 0 or below.
        this.volumePercent = (int) ((float) volume * 1.0F / volumeMax * 100);

        if (listener != null) {
            listener.onVolumeChanged(this, this.volume, false);
        }
    }

    public void setVolumeMax(int max) {
        if (max <= 0) {
            return;
        }

        // Keeps volume and recomputes the percent against the new maximum, for example volume 50
        // going from max 100 to max 200 gives 25 percent. No callback is sent.
        this.volumePercent = (int) ((float) volume * 1.0F / max * 100);
        this.volumeMax = max;
    }

    /**
     * 手势事件回调
     */
    public interface GestureCallback {

        void onGestureStart(GestureFrameLayout layout);

        void onGestureEnd(GestureFrameLayout layout);

        /**
         * 单击事件的回调
         *
         * @param layout {@link GestureFrameLayout}
         */
        void onSingleTap(GestureFrameLayout layout);

        /**
         * 亮度调节后的回调
         *
         * @param layout     {@link GestureFrameLayout}
         * @param brightness 亮度
         * @param fromUser   操作来自用户还是代码设定
         */
        void onBrightnessChanged(GestureFrameLayout layout, int brightness, boolean fromUser);

        /**
         * 亮度调节结束时的回调
         *
         * @param layout     {@link GestureFrameLayout}
         * @param brightness 亮度
         */
        void onBrightnessSelected(GestureFrameLayout layout, int brightness);

        /**
         * 音量调节后的回调
         *
         * @param layout   {@link GestureFrameLayout}
         * @param volume   音量
         * @param fromUser 操作来自用户还是代码设定
         */
        void onVolumeChanged(GestureFrameLayout layout, int volume, boolean fromUser);

        /**
         * 音量调节结束时的回调
         *
         * @param layout {@link GestureFrameLayout}
         * @param volume 音量
         */
        void onVolumeSelected(GestureFrameLayout layout, int volume);

        /**
         * 进度调节后的回调
         *
         * @param layout   {@link GestureFrameLayout}
         * @param position 进度
         * @param fromUser 操作来自用户还是代码设定
         */
        void onPositionChanged(GestureFrameLayout layout, int position, boolean fromUser);

        /**
         * 进度调节结束时的回调
         *
         * @param layout   {@link GestureFrameLayout}
         * @param position 进度
         */
        void onSeekSelected(GestureFrameLayout layout, int position);
    }

    /**
     * onLongPressStart is called from onLongPress; onLongPressEnd is called on the release that
     * follows.
     */
    public interface LongPressCallback {

        void onLongPressStart();
        void onLongPressEnd();
    }

}
