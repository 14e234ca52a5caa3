/*
 * Gives the extensive review screen typed access to its views: two included controller layouts, a
 * plain RecyclerView, a cue visibility toggle image, a toolbar and a translation tips text.
 * inflate builds the layout detached and hands it to bind, which searches for each id in turn and
 * wraps the two included roots in their own bindings. If any view is absent, bind stops at that
 * point and throws with that id's resource name, so no partial binding is ever returned.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityExtensiveReviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Binding of the included controller layout; its children are accessed through this object, not
   * through fields here.
   */
  @NonNull
  public final LayoutListenReviewControllerBinding containerController;

  @NonNull
  public final LayoutListenReviewControllerIndicatorBinding containerControllerIndicator;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ImageView switchCueVisibility;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView translateTips;

  /**
   * Private constructor: bind is the only way in, and it passes only non-null, already resolved
   * views.
   */
  private ActivityExtensiveReviewBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutListenReviewControllerBinding containerController,
      @NonNull LayoutListenReviewControllerIndicatorBinding containerControllerIndicator,
      @NonNull RecyclerView rv, @NonNull ImageView switchCueVisibility,
      @NonNull Toolbar toolbar, @NonNull TextView translateTips) {
    this.rootView = rootView;
    this.containerController = containerController;
    this.containerControllerIndicator = containerControllerIndicator;
    this.rv = rv;
    this.switchCueVisibility = switchCueVisibility;
    this.toolbar = toolbar;
    this.translateTips = translateTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtensiveReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtensiveReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent, when given, still supplies layout params, and
    // addView below attaches only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_extensive_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtensiveReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_controller;
      View containerController = ViewBindings.findChildViewById(rootView, id);
      if (containerController == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind is always given a view that exists.
      LayoutListenReviewControllerBinding binding_containerController = LayoutListenReviewControllerBinding.bind(containerController);

      id = R.id.container_controller_indicator;
      View containerControllerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (containerControllerIndicator == null) {
        break missingId;
      }
      // Same pattern for the indicator layout; the lookup order means a missing controller is
      // reported before a missing indicator.
      LayoutListenReviewControllerIndicatorBinding binding_containerControllerIndicator = LayoutListenReviewControllerIndicatorBinding.bind(containerControllerIndicator);

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.switch_cue_visibility;
      ImageView switchCueVisibility = ViewBindings.findChildViewById(rootView, id);
      if (switchCueVisibility == null) {
        break missingId;
      }

      // The toolbar id is taken from a library's R class, so the match depends on the layout's
      // toolbar having that same id value.
      id = com.amplifyframework.storage.s3.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.translate_tips;
      TextView translateTips = ViewBindings.findChildViewById(rootView, id);
      if (translateTips == null) {
        break missingId;
      }

      return new ActivityExtensiveReviewBinding((FrameLayout) rootView,
          binding_containerController, binding_containerControllerIndicator, rv,
          switchCueVisibility, toolbar, translateTips);
    }
    // Reached only through a break; getResourceName turns the stored numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
