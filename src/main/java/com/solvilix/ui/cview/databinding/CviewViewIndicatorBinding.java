/*
 * Binds the indicator layout: a FrameLayout root holding two LinearLayouts, an ImageView and two
 * TextViews, each found by id. inflate inflates the tree and passes it to bind. bind requires all
 * five children, and if any is absent it throws with the resource name of the first one missing.
 */
package com.solvilix.ui.cview.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.ui.cview.R;

import androidx.viewbinding.ViewBindings;

public final class CviewViewIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutIndicatorLoading;

  @NonNull
  public final TextView tvLoadingHint;

  @NonNull
  public final LinearLayout viewIndicatorFailure;

  @NonNull
  public final ImageView viewIndicatorLoading;

  @NonNull
  public final TextView viewIndicatorText;

  /**
   * The constructor is private, so only bind creates instances, and only after all five lookups
   * have returned non-null.
   */
  private CviewViewIndicatorBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout layoutIndicatorLoading, @NonNull TextView tvLoadingHint,
      @NonNull LinearLayout viewIndicatorFailure, @NonNull ImageView viewIndicatorLoading,
      @NonNull TextView viewIndicatorText) {
    this.rootView = rootView;
    this.layoutIndicatorLoading = layoutIndicatorLoading;
    this.tvLoadingHint = tvLoadingHint;
    this.viewIndicatorFailure = viewIndicatorFailure;
    this.viewIndicatorLoading = viewIndicatorLoading;
    this.viewIndicatorText = viewIndicatorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CviewViewIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CviewViewIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives false so that parent serves only for layout params. addView below
    // attaches the root when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.cview_view_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CviewViewIndicatorBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    // The five lookups run in field order and any null jumps to the throw. For example, if only
    // view_indicator_text is missing, the first four succeed and the message names
    // view_indicator_text.
    missingId: {
      id = R.id.layout_indicator_loading;
      LinearLayout layoutIndicatorLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndicatorLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading_hint;
      TextView tvLoadingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingHint == null) {
        break missingId;
      }

      id = R.id.view_indicator_failure;
      LinearLayout viewIndicatorFailure = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicatorFailure == null) {
        break missingId;
      }

      id = R.id.view_indicator_loading;
      ImageView viewIndicatorLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicatorLoading == null) {
        break missingId;
      }

      id = R.id.view_indicator_text;
      TextView viewIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicatorText == null) {
        break missingId;
      }

      // The children are each checked, but the root is only cast. A root that is not a FrameLayout
      // throws a ClassCastException here.
      return new CviewViewIndicatorBinding((FrameLayout) rootView, layoutIndicatorLoading,
          tvLoadingHint, viewIndicatorFailure, viewIndicatorLoading, viewIndicatorText);
    }
    // id still holds the id that was being looked up when the break happened, so the message names
    // exactly the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
