/*
 * Span that draws its characters in one color, filled and outlined with a stroke of the given
 * width, and can be flattened into a Parcel and rebuilt from it.
 */
package com.solvilix.tools.media.widget.subtitle;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class StrokeSpan extends CharacterStyle implements UpdateAppearance, ParcelableSpan {


    private final int mColor;

    private final float mStrokeWidth;

    public StrokeSpan(int color, float strokeWidth) {
        mColor = color;
        mStrokeWidth = strokeWidth;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Sets this color, the fill-and-stroke style and this stroke width on the paint passed in,
        // replacing whatever the paint held before.
        tp.setColor(mColor);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(mStrokeWidth);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here, the int color and then the float width, must match the order the Parcel
        // constructor reads them back.
        out.writeInt(mColor);
        out.writeFloat(mStrokeWidth);
    }

    public static final Creator<StrokeSpan> CREATOR = new Creator<StrokeSpan>() {
        @Override
        public StrokeSpan createFromParcel(Parcel source) {
            return new StrokeSpan(source);
        }

        @Override
        public StrokeSpan[] newArray(int size) {
            return new StrokeSpan[size];
        }
    };

    public StrokeSpan(Parcel src) {
        // Reads in the same order writeToParcel wrote; swapping these reads would give a wrong
        // color and width.
        mColor = src.readInt();
        mStrokeWidth = src.readFloat();
    }

    @Override
    public int getSpanTypeId() {
        // Fixed id returned by every instance; getSpanTypeIdInternal below returns this same
        // value.
        return 100000;
    }

    /**
     * Framework twins of getSpanTypeId and writeToParcel (hidden in the SDK, present in the
     * platform jar the build compiles against).
     */
    public int getSpanTypeIdInternal() {
        return getSpanTypeId();
    }

    public void writeToParcelInternal(Parcel out, int flags) {
        writeToParcel(out, flags);
    }
}
