/*
 * Binds the course header layout's views to typed fields so callers do not repeat ID lookups.
 * inflate builds the view tree from the layout resource and hands it to bind; a caller that
 * already has the tree can call bind directly. bind checks the required children in a fixed order
 * and returns only when all of them are found. There is no separate lookup for
 * containerHeaderDetail: it is the root ConstraintLayout itself.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBindings;

public final class LayoutExtensiveCourseHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind casts the root into this field instead of searching for it,
   * because the child lookup only searches below the root.
   */
  @NonNull
  public final ConstraintLayout containerHeaderDetail;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvLessonCount;

  private LayoutExtensiveCourseHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerHeaderDetail, @NonNull ImageView cover,
      @NonNull TextView title, @NonNull TextView tvLessonCount) {
    this.rootView = rootView;
    this.containerHeaderDetail = containerHeaderDetail;
    this.cover = cover;
    this.title = title;
    this.tvLessonCount = tvLessonCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExtensiveCourseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExtensiveCourseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for the root, but attaching is left
    // to addView below. Setting attachToParent to true with a null parent therefore throws.
    View root = inflater.inflate(R.layout.layout_extensive_course_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExtensiveCourseHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the inflated root is not a ConstraintLayout, this cast throws ClassCastException before
      // any ID is checked.
      ConstraintLayout containerHeaderDetail = (ConstraintLayout) rootView;

      id = R.id.cover;
      ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_lesson_count;
      TextView tvLessonCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLessonCount == null) {
        break missingId;
      }

      return new LayoutExtensiveCourseHeaderBinding((ConstraintLayout) rootView,
          containerHeaderDetail, cover, title, tvLessonCount);
    }
    // id still holds the ID from the failed lookup, so the message names the first missing view.
    // For example, if cover is found but title is not, the message ends with the full resource
    // name of title, in the form package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
