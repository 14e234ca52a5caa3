/*
 * Holds typed references to the eight children of the item_task layout under a ConstraintLayout
 * root: a BorderLayout, a FrameLayout, three ImageViews, a RatingBar and two TextViews. Both
 * inflate overloads build the view tree and pass it to bind, which can also bind an existing view.
 * bind searches for the children by ID in the order the fields are declared. It stops at the first
 * missing one with a NullPointerException naming that ID, so a returned object always has all
 * eight fields filled. Fields are final and public, so callers work with the views directly
 * without further lookups.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.R;
import com.solvilix.biz.wg.base.uicomponents.border.BorderLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ID like the other children; only the root is taken by cast.
   */
  @NonNull
  public final BorderLayout blTask;

  @NonNull
  public final FrameLayout flTaskStatus;

  @NonNull
  public final ImageView ivTaskFinish;

  @NonNull
  public final ImageView ivTaskLock;

  @NonNull
  public final ImageView ivTaskingIcon;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView tvTaskContent;

  @NonNull
  public final TextView tvTaskLevel;

  private ItemTaskBinding(@NonNull ConstraintLayout rootView, @NonNull BorderLayout blTask,
      @NonNull FrameLayout flTaskStatus, @NonNull ImageView ivTaskFinish,
      @NonNull ImageView ivTaskLock, @NonNull ImageView ivTaskingIcon,
      @NonNull RatingBar ratingBar, @NonNull TextView tvTaskContent,
      @NonNull TextView tvTaskLevel) {
    this.rootView = rootView;
    this.blTask = blTask;
    this.flTaskStatus = flTaskStatus;
    this.ivTaskFinish = ivTaskFinish;
    this.ivTaskLock = ivTaskLock;
    this.ivTaskingIcon = ivTaskingIcon;
    this.ratingBar = ratingBar;
    this.tvTaskContent = tvTaskContent;
    this.tvTaskLevel = tvTaskLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own: the parent only supplies layout params, and addView
    // attaches when requested. attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eight steps writes its ID into id and then searches, so a break carries the
    // failing ID out of the block. For example, if ivTaskLock is missing, blTask, flTaskStatus and
    // ivTaskFinish have been found, id equals R.id.ivTaskLock, and the remaining four lookups are
    // skipped.
    missingId: {
      id = R.id.blTask;
      BorderLayout blTask = ViewBindings.findChildViewById(rootView, id);
      if (blTask == null) {
        break missingId;
      }

      id = R.id.flTaskStatus;
      FrameLayout flTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (flTaskStatus == null) {
        break missingId;
      }

      id = R.id.ivTaskFinish;
      ImageView ivTaskFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskFinish == null) {
        break missingId;
      }

      id = R.id.ivTaskLock;
      ImageView ivTaskLock = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskLock == null) {
        break missingId;
      }

      id = R.id.ivTaskingIcon;
      ImageView ivTaskingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskingIcon == null) {
        break missingId;
      }

      // The RatingBar is required like every other child; a layout without it makes bind throw
      // rather than return a partial binding.
      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvTaskContent;
      TextView tvTaskContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskContent == null) {
        break missingId;
      }

      id = R.id.tvTaskLevel;
      TextView tvTaskLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLevel == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all eight children are found; a root of another
      // type throws ClassCastException here.
      return new ItemTaskBinding((ConstraintLayout) rootView, blTask, flTaskStatus, ivTaskFinish,
          ivTaskLock, ivTaskingIcon, ratingBar, tvTaskContent, tvTaskLevel);
    }
    // getResourceName turns the numeric ID left by the break into its resource name, so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
