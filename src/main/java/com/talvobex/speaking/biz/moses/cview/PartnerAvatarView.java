/*
 * An image view that draws its drawable cut to a circle, with a border and a badge over the
 * bottom-right corner. If the drawable can't be turned into a bitmap, it falls back to normal
 * ImageView drawing. A CircleAvatarState does the work. onSizeChanged sets the circle radius from
 * the padded size. onDraw builds a new BitmapShader paint each time the drawable changes, then
 * draws the circle, the border and the badge. The radius is saved inside a Bundle together with
 * the ImageView's own saved state.
 */
package com.talvobex.speaking.biz.moses.cview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import logging.Logger;

public class PartnerAvatarView extends AppCompatImageView {

  /**
   * Always a CircleAvatarState with a 5 px border. The AvatarState methods cast themselves to that
   * class.
   */
  public final AvatarState state;

  public PartnerAvatarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.state = new CircleAvatarState(5, 0xFFFFFFFF);
  }

  @Override
  public void onDraw(Canvas canvas) {
    // If the state returns false because it has no bitmap paint, standard ImageView drawing runs
    // instead.
    if (state.onDraw(canvas)) {
      return;
    }
    super.onDraw(canvas);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    state.onMeasure();
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    if (state instanceof Bundle) {
      Bundle b = (Bundle) state;
      // Restores the radius, then hands the nested ImageView state to the superclass. Any other
      // Parcelable goes to the superclass unchanged.
      this.state.restore(b);
      super.onRestoreInstanceState(b.getParcelable("partner_avatar_state_instance"));
    } else {
      super.onRestoreInstanceState(state);
    }
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Bundle b = new Bundle();
    b.putParcelable("partner_avatar_state_instance", super.onSaveInstanceState());
    // Both keys must match the ones read in onRestoreInstanceState and restore.
    b.putInt("bay_iv_radius", state.save());
    return b;
  }

  @Override
  public void onSizeChanged(int w, int h, int oldW, int oldH) {
    super.onSizeChanged(w, h, oldW, oldH);

    state.onSizeChanged(w, h, oldW, oldH);
  }

  /**
   * Caches the last drawable and the shader paint made from it, so a new bitmap and shader are
   * built only when the drawable changes.
   */
  public abstract class AvatarState {

    final PartnerAvatarView avatarView;

    @Nullable
    public Drawable drawable;
    @Nullable
    public Paint paint;

    AvatarState(PartnerAvatarView avatarView) {
      this.avatarView = avatarView;
    }

    void onMeasure() {
    }

    /**
     * @return handled
     */
    boolean onDraw(@NonNull Canvas canvas) {
      Drawable drawable = avatarView.getDrawable();

      boolean changed = this.drawable != drawable;
      // Two color drawables of the same color count as unchanged
      if (changed && drawable instanceof ColorDrawable && this.drawable instanceof ColorDrawable) {
        changed = ((ColorDrawable) drawable).getColor()
            != ((ColorDrawable) this.drawable).getColor();
      }

      Paint paint = this.paint;
      if (changed) {
        Bitmap bitmap = drawableToBitmap(drawable, 3);
        if (bitmap == null) {
          // this.drawable keeps its old value here, so the conversion is tried again on every draw
          // until it works.
          paint = null;
        } else {
          this.drawable = drawable;
          paint = this.paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

          Shader shader = null;
          // A bitmap with zero size leaves the shader null, so the circle is drawn without an
          // image.
          if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            // The bitmap's shorter side is scaled to the circle's diameter. For example, a 200x300
            // bitmap with radius 50 gets a scale of 100/200 = 0.5.
            float diameter = Math.min(bitmap.getWidth(), bitmap.getHeight());
            float scaled = 2 * ((CircleAvatarState) this).radius / diameter;
            Matrix matrix = new Matrix();
            matrix.setScale(scaled, scaled);
            shader.setLocalMatrix(matrix);
          }

          paint.setShader(shader);
        }
      }

      if (paint == null) {
        return false;
      }

      // Draw avatar
      CircleAvatarState circle = (CircleAvatarState) this;
      // Offscreen layer so the badge cutout only clears this view's own pixels.
      int layer = canvas.saveLayer(null, null);

      int paddingLeft = avatarView.getPaddingLeft();
      int paddingTop = avatarView.getPaddingTop();
      // The canvas is translated only when there is padding, and save is paired with the restore
      // below only in that case.
      boolean translate = paddingLeft != 0 || paddingTop != 0;
      if (translate) {
        canvas.save();
        canvas.translate(paddingLeft, paddingTop);
      }
      // The centre is given in padded-content coordinates, because the canvas has already been
      // moved by the left and top padding.
      float cx = (avatarView.getWidth() - paddingLeft - avatarView.getPaddingRight()) / 2F;
      float cy = (avatarView.getHeight() - paddingTop - avatarView.getPaddingBottom()) / 2F;
      float radius = circle.radius;

      int borderWidth = circle.borderWidth;
      if (borderWidth > 0) {
        // A stroke is centered on its path, so the radius shrinks by half the border width to keep
        // the border inside the view. For example, radius 50 with border 5 gives 47.5, truncated
        // to 47.
        radius = (int) (radius - borderWidth / 2F);
      }

      canvas.drawCircle(cx, cy, radius, paint);
      if (circle.borderWidth > 0) {
        if (circle.borderPaint == null) {
          circle.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        circle.borderPaint.setColor(circle.borderColor);
        circle.borderPaint.setStrokeWidth(circle.borderWidth);
        circle.borderPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, radius, circle.borderPaint);
      }

      // Draw badge at the bottom-right corner
      circle.borderPaint.setXfermode(circle.xfermode);
      // The badge radius is one eighth of the view width. For example, a view 96 px wide gives 12,
      // and the filled dot below gets 12/6*4 = 8, which leaves a 4 px cleared ring.
      int layerRadius = avatarView.getWidth() / 8;
      // A transparent color with SRC_IN clears the layer's pixels under this circle, which cuts
      // that area out of both the avatar and the border.
      circle.borderPaint.setColor(Color.TRANSPARENT);
      circle.borderPaint.setStyle(Paint.Style.FILL);
      canvas.drawCircle(avatarView.getWidth() - layerRadius, avatarView.getHeight() - layerRadius,
          layerRadius, circle.borderPaint);

      // The xfermode is reset so the dot, and the border on the next draw, use normal blending.
      circle.borderPaint.setXfermode(null);
      circle.borderPaint.setColor(0xFF5DC48F);
      circle.borderPaint.setStyle(Paint.Style.FILL);
      canvas.drawCircle(avatarView.getWidth() - layerRadius, avatarView.getHeight() - layerRadius,
          (int) (layerRadius / 6F * 4F), circle.borderPaint);

      if (translate) {
        canvas.restore();
      }
      canvas.restoreToCount(layer);

      return true;
    }

    void onSizeChanged(int w, int h, int oldW, int oldH) {
    }

    /**
     * Returns null for null input, when the depth budget is used up, or for other drawables
     * without a positive intrinsic size. A BitmapDrawable gives its own bitmap. A ColorDrawable
     * fills a new bitmap of the measured size. A TransitionDrawable uses its first BitmapDrawable
     * layer. Any other drawable is rendered at its intrinsic size.
     */
    @Nullable
    public final Bitmap drawableToBitmap(Drawable drawable, int recursionTime) {
      if (drawable == null) {
        return null;
      }

      if (recursionTime < 0) {
        Logger.INSTANCE.w("BayImageView", "drawableToBitmap too deep");
        return null;
      }

      Bitmap bitmap;
      if (drawable instanceof BitmapDrawable) {
        return ((BitmapDrawable) drawable).getBitmap();
      } else if (drawable instanceof ColorDrawable) {
        ColorDrawable colorDrawable = (ColorDrawable) drawable;
        // The view's measured size must be positive at this point, or createBitmap throws.
        bitmap = Bitmap.createBitmap(avatarView.getMeasuredWidth(), avatarView.getMeasuredHeight(),
            Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colorDrawable.getColor());
        return bitmap;
      } else if (drawable instanceof TransitionDrawable) {
        try {
          TransitionDrawable dr = (TransitionDrawable) drawable;
          int count = dr.getNumberOfLayers();
          if (count < 0) {
            return null;
          }
          for (int i = 0; i < count; i++) {
            Drawable d = dr.getDrawable(i);
            if (d instanceof BitmapDrawable) {
              return drawableToBitmap(d, recursionTime - 1);
            }
          }
        } catch (Throwable e) {
          // Any failure while reading the layers is logged, and the method then returns null.
          Logger.INSTANCE.logThrowable("BayImageView", e);
        }

        return null;
      }

      int width = drawable.getIntrinsicWidth();
      int height = drawable.getIntrinsicHeight();
      if (width > 0 && height > 0) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
      }

      return null;
    }

    int save() {
      return ((CircleAvatarState) this).radius;
    }

    /**
     * If the key is missing, Bundle.getInt gives 0.
     */
    void restore(Bundle b) {
      ((CircleAvatarState) this).radius = b.getInt("bay_iv_radius");
    }
  }

  public class CircleAvatarState extends AvatarState {

    public int radius;
    public Paint borderPaint;
    public int borderWidth;
    public int borderColor;

    public final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public CircleAvatarState(int borderWidth, int borderColor) {
      super(PartnerAvatarView.this);

      this.borderWidth = borderWidth;
      this.borderColor = borderColor;
    }

    @Override
    void onSizeChanged(int w, int h, int oldW, int oldH) {
      super.onSizeChanged(w, h, oldW, oldH);

      // For example, a 100x120 view with 10 px padding on every side gives min(80, 100)/2 = 40.
      radius = Math.min(w - avatarView.getPaddingLeft() - avatarView.getPaddingRight(),
          h - avatarView.getPaddingTop() - avatarView.getPaddingBottom()) / 2;
      // Rebuilds the shader on the next draw so it matches the new radius.
      this.drawable = null;
    }
  }
}
