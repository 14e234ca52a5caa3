/*
 * Binds the listen review controller layout: a speed label, a speed-settings dismiss icon, loop,
 * previous, next and a playback toggle, under a LinearLayout root. Callers get an instance either
 * from inflate, which inflates the layout and forwards it, or from bind on an existing view. bind
 * checks the six children in alphabetical field order and throws on the first one missing.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutListenReviewControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only TextView in the binding. The other five controls are plain ImageViews.
   */
  @NonNull
  public final TextView currentSpeed;

  @NonNull
  public final ImageView dismissSpeedSettings;

  @NonNull
  public final ImageView loop;

  @NonNull
  public final ImageView nextOne;

  @NonNull
  public final ImageView playbackToggle;

  /**
   * Bound to the pre_one ID. Its partner for the opposite direction is nextOne, bound to next_one.
   */
  @NonNull
  public final ImageView preOne;

  private LayoutListenReviewControllerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView currentSpeed, @NonNull ImageView dismissSpeedSettings,
      @NonNull ImageView loop, @NonNull ImageView nextOne, @NonNull ImageView playbackToggle,
      @NonNull ImageView preOne) {
    this.rootView = rootView;
    this.currentSpeed = currentSpeed;
    this.dismissSpeedSettings = dismissSpeedSettings;
    this.loop = loop;
    this.nextOne = nextOne;
    this.playbackToggle = playbackToggle;
    this.preOne = preOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListenReviewControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListenReviewControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, the view is added as the last child of parent through addView. It
    // is then bound, so getRoot() returns a view that already has a parent.
    View root = inflater.inflate(R.layout.layout_listen_review_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListenReviewControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // currentSpeed is checked first, so a layout missing every view reports current_speed.
      id = R.id.current_speed;
      TextView currentSpeed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentSpeed == null) {
        break missingId;
      }

      id = R.id.dismiss_speed_settings;
      ImageView dismissSpeedSettings = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dismissSpeedSettings == null) {
        break missingId;
      }

      id = R.id.loop;
      ImageView loop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loop == null) {
        break missingId;
      }

      id = R.id.next_one;
      ImageView nextOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nextOne == null) {
        break missingId;
      }

      // A failure here means current_speed through next_one were all found. The error then names
      // playback_toggle, since id was just set to it.
      id = R.id.playback_toggle;
      ImageView playbackToggle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playbackToggle == null) {
        break missingId;
      }

      id = R.id.pre_one;
      ImageView preOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (preOne == null) {
        break missingId;
      }

      // The six views reach the constructor in the same order as its parameters. Swapping two
      // same-typed ImageView arguments here would compile but bind the wrong controls.
      return new LayoutListenReviewControllerBinding((LinearLayout) rootView, currentSpeed,
          dismissSpeedSettings, loop, nextOne, playbackToggle, preOne);
    }
    // Reached only through a break. A successful path returns above and never evaluates
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
