/*
 * Binds the compact notification layout's views: close, cover, mediaSwitch, nextLesson, prevLesson
 * and title, under a LinearLayout root. It has the same controls as the large notification
 * binding, without the content container. inflate creates the views and passes the root to bind.
 * bind resolves each ID in declaration order and reports the first one it cannot find.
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

public final class LayoutExtensiveNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds a view found under the root during bind, and none can be null once
   * construction succeeds.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView mediaSwitch;

  @NonNull
  public final ImageView nextLesson;

  @NonNull
  public final ImageView prevLesson;

  @NonNull
  public final TextView title;

  private LayoutExtensiveNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull ImageView cover, @NonNull ImageView mediaSwitch,
      @NonNull ImageView nextLesson, @NonNull ImageView prevLesson, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.cover = cover;
    this.mediaSwitch = mediaSwitch;
    this.nextLesson = nextLesson;
    this.prevLesson = prevLesson;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is fixed for this class, so inflate cannot be pointed at the large
    // notification layout; that layout has its own binding.
    View root = inflater.inflate(R.layout.layout_extensive_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id and then tests the result, so that on a null result the shared
    // error path knows which view was missing.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The IDs are looked up under this layout's own root. They may share names such as close or
      // cover with other layouts because the search never leaves this tree.
      id = R.id.media_switch;
      ImageView mediaSwitch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mediaSwitch == null) {
        break missingId;
      }

      id = R.id.next_lesson;
      ImageView nextLesson = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nextLesson == null) {
        break missingId;
      }

      id = R.id.prev_lesson;
      ImageView prevLesson = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (prevLesson == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached once all six lookups return non-null views. The root is cast to LinearLayout,
      // so a layout whose root is some other type throws ClassCastException here.
      return new LayoutExtensiveNotificationBinding((LinearLayout) rootView, close, cover,
          mediaSwitch, nextLesson, prevLesson, title);
    }
    // For example, a layout that lacks only media_switch gets past close and cover and then stops
    // here, with a message naming media_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
