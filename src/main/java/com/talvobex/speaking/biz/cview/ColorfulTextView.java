package com.talvobex.speaking.biz.cview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvobex.speaking.R;

/**
 * 文字使用线性渐变着色的 TextView，渐变可由外部开关。
 */
public class ColorfulTextView extends AppCompatTextView {
    /**
     * For gradient
     */
    public int[] colors;
    public Shader gradientShader;

    /* Flag for enabled or disable gradient color shader.*/
    public boolean gradientEnabled = true;

    public ColorfulTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorfulTextView, 0, 0);
        // Index 0 is the first attribute of the ColorfulTextView styleable. The colorRedBlue array
        // is used when it is not set.
        int startColor = a.getResourceId(0, R.array.colorRedBlue);

        // Gradient color array
        Resources resources = context.getResources();
        // LinearGradient needs at least two colors, so the array must hold two or more entries.
        colors = resources.getIntArray(startColor);

        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        //If gradient is not enable, clear shader for default color, otherwise set shader.
        if (gradientShader != null) {
            // Until the first non-zero size the shader is null and the paint is left unchanged.
            getPaint().setShader(gradientEnabled ? gradientShader : null);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A zero-sized view keeps the previous shader. The gradient runs diagonally from the
        // top-left to the bottom-right corner.
        if (w > 0 && h > 0) {
            gradientShader = new LinearGradient(0f, 0f, w, h, colors, null, Shader.TileMode.CLAMP);
        }
    }

    /**
     * Changes the gradient color state from outside.
     */
    public void setRendererColors(boolean enabled) {
        this.gradientEnabled = enabled;
        // invalidate makes onDraw apply the new state on the next frame.
        invalidate();
    }
}
