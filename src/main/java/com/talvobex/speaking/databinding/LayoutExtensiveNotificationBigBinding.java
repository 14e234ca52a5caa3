/*
 * Binds the large notification layout's views to typed fields: three navigation and playback image
 * buttons, a close button, a cover image, a title and a content container. Both inflate overloads
 * end in bind, which searches below the given root for each required ID in turn. It builds the
 * binding only if all seven are present; otherwise it throws as soon as one lookup fails. All
 * fields are final and fixed at construction, and the root must be a RelativeLayout.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutExtensiveNotificationBigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout content;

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

  private LayoutExtensiveNotificationBigBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView close, @NonNull LinearLayout content, @NonNull ImageView cover,
      @NonNull ImageView mediaSwitch, @NonNull ImageView nextLesson,
      @NonNull ImageView prevLesson, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.cover = cover;
    this.mediaSwitch = mediaSwitch;
    this.nextLesson = nextLesson;
    this.prevLesson = prevLesson;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveNotificationBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With only an inflater, the view is inflated without a parent and is not attached. The root
   * then gets no layout params from a container.
   */
  @NonNull
  public static LayoutExtensiveNotificationBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_extensive_notification_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveNotificationBigBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the error
    // below, with id left at the ID that failed.
    missingId: {
      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      // content is the one container child and is cast to LinearLayout; a view with this ID of
      // another type throws ClassCastException instead of the missing-view error.
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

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

      // title is checked last. If close and title are both missing, the error names close, because
      // the lookups run in this order.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after every child lookup has succeeded.
      return new LayoutExtensiveNotificationBigBinding((RelativeLayout) rootView, close, content,
          cover, mediaSwitch, nextLesson, prevLesson, title);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for the message.
    // It throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
