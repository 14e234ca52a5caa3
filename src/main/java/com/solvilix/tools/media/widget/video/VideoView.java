/*
 * Video container that builds its own children from XML attributes. An AspectRatioFrameLayout
 * fills it, centered, and holds either a SurfaceView or a SurfaceRetainingTextureView, with a
 * matching Renderer. The view and renderer are fixed at construction. setVideoSize later passes
 * the video's shape to the aspect layout, which lays out again only when the ratio actually
 * changes.
 */
package com.solvilix.tools.media.widget.video;

import com.solvilix.tools.media.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import render.RendererProvider;

public class VideoView extends FrameLayout implements RendererProvider {

  public final AspectRatioFrameLayout aspectRatioLayout;
  public final View renderView;
  public final Renderer renderer;


  public VideoView(Context context) {
    this(context, null);
  }

  public VideoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // Opaque black shows wherever the aspect layout shrinks the render view below this view's
    // size.
    setBackgroundColor(0xFF000000);

    setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

    int resize_mode;
    // 1 renders into a SurfaceView, 2 into a TextureView
    int surface_type;
    boolean auto_hold_res;
    if (attrs != null) {
      TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
          R.styleable.tools_media_VideoView, 0, 0);
      try {
        // resize mode
        resize_mode = typedArray.getInt(R.styleable.tools_media_VideoView_tools_media_resize_mode, 0);
        // Values 0 to 2 pass through unchanged. Any other value, negatives included, becomes 3,
        // which the aspect layout treats as no resizing.
        switch (resize_mode) {
          case 0:
          case 1:
          case 2:
            break;
          default:
            resize_mode = 3;
            break;
        }
        // surface type
        if (typedArray.getInt(R.styleable.tools_media_VideoView_tools_media_surface_type, 1) == 1) {
          surface_type = 1;
        } else {
          surface_type = 2;
        }
        // auto hold res flag for the texture renderer
        auto_hold_res = typedArray.getBoolean(R.styleable.tools_media_VideoView_tools_media_auto_hold_res, true);
      } finally {
        typedArray.recycle();
      }
    } else {
      resize_mode = 0;
      surface_type = 1;
      auto_hold_res = true;
    }

    if (surface_type != 1
        && surface_type != 2) {
      throw new IllegalArgumentException("illegal surface type");
    }

    this.aspectRatioLayout = new AspectRatioFrameLayout(getContext());
    aspectRatioLayout.setResizeMode(resize_mode);
    LayoutParams aspectLP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    aspectLP.gravity = Gravity.CENTER;
    addView(aspectRatioLayout, aspectLP);

    ViewGroup.LayoutParams renderLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    renderView = surface_type == 2 ? new SurfaceRetainingTextureView(context) : new SurfaceView(context);
    renderView.setLayoutParams(renderLP);
    // Index 0 puts the render view below any other child of the aspect layout.
    aspectRatioLayout.addView(renderView, 0);
    // The cast always matches the view built above, since both choices test the same surface_type.
    renderer = surface_type == 2 ?
        new TextureRenderer((SurfaceRetainingTextureView)renderView, auto_hold_res)
        : new SurfaceRenderer((SurfaceView)renderView);
  }

  @Override
  public void setVideoSize(int width, int height, float pixelRatio) {
    // Width is scaled by the pixel ratio so non-square pixels give the displayed shape: 720x576
    // with a ratio of 1.4222 yields about 1.778. A zero height gives 1 instead of dividing by
    // zero.
    float videoAspectRatio = height == 0 ? 1 : (width * pixelRatio) / height;
    aspectRatioLayout.setAspectRatio(videoAspectRatio);
  }

  @Override public Renderer getRenderer() {
    return renderer;
  }

  public View getRendererView() {
    return renderView;
  }

  public void setResizeMode(int resize_mode) {
    aspectRatioLayout.setResizeMode(resize_mode);
  }
}
