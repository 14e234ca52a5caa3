/*
 * Binds the review controller's indicator layout: a speed container, a MediaSeekBar and six speed
 * option labels under a FrameLayout root. inflate inflates the layout resource and delegates to
 * bind. bind resolves eight required IDs in sequence and constructs the binding only when all are
 * present. The speed fields follow a different naming scheme from their IDs, so each field maps to
 * a menu_speed_option ID, as the lookups below show.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.cview.MediaSeekBar;

import androidx.viewbinding.ViewBindings;

public final class LayoutListenReviewControllerIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A FrameLayout child separate from the root FrameLayout; it is found by its own ID,
   * container_speed.
   */
  @NonNull
  public final FrameLayout containerSpeed;

  /**
   * Typed as the app's MediaSeekBar, so a stock SeekBar under this ID fails the cast.
   */
  @NonNull
  public final MediaSeekBar seekBar;

  /**
   * The six speed fields run in ascending order by field name: speed05, speed08, speed10, speed12,
   * speed18, speed20.
   */
  @NonNull
  public final TextView speed05;

  @NonNull
  public final TextView speed08;

  @NonNull
  public final TextView speed10;

  @NonNull
  public final TextView speed12;

  @NonNull
  public final TextView speed18;

  @NonNull
  public final TextView speed20;

  private LayoutListenReviewControllerIndicatorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerSpeed, @NonNull MediaSeekBar seekBar,
      @NonNull TextView speed05, @NonNull TextView speed08, @NonNull TextView speed10,
      @NonNull TextView speed12, @NonNull TextView speed18, @NonNull TextView speed20) {
    this.rootView = rootView;
    this.containerSpeed = containerSpeed;
    this.seekBar = seekBar;
    this.speed05 = speed05;
    this.speed08 = speed08;
    this.speed10 = speed10;
    this.speed12 = speed12;
    this.speed18 = speed18;
    this.speed20 = speed20;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenReviewControllerIndicatorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenReviewControllerIndicatorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout ID is the only thing that ties this class to its resource; every other lookup is
    // by child ID.
    View root = inflater.inflate(R.layout.layout_listen_review_controller_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenReviewControllerIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_speed;
      FrameLayout containerSpeed = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerSpeed == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      MediaSeekBar seekBar = (MediaSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // Field speed05 is bound to menu_speed_option_0_5. The same pattern holds below, so speed18
      // comes from menu_speed_option_1_8 and speed20 from menu_speed_option_2_0.
      id = R.id.menu_speed_option_0_5;
      TextView speed05 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speed05 == null) {
        break missingId;
      }

      id = R.id.menu_speed_option_0_8;
      TextView speed08 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speed08 == null) {
        break missingId;
      }

      id = R.id.menu_speed_option_1_0;
      TextView speed10 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speed10 == null) {
        break missingId;
      }

      id = R.id.menu_speed_option_1_2;
      TextView speed12 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speed12 == null) {
        break missingId;
      }

      id = R.id.menu_speed_option_1_8;
      TextView speed18 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speed18 == null) {
        break missingId;
      }

      // Last lookup. Reaching the return means all eight views were found.
      id = R.id.menu_speed_option_2_0;
      TextView speed20 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speed20 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout after the lookups. Even with all children present, a
      // different root type throws ClassCastException here.
      return new LayoutListenReviewControllerIndicatorBinding((FrameLayout) rootView, containerSpeed, seekBar,
          speed05, speed08, speed10, speed12, speed18, speed20);
    }
    // The reported name is the ID, not the field. A missing speed20 view is reported as
    // menu_speed_option_2_0, not as speed20.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
