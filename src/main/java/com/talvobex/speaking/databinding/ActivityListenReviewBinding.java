/*
 * Binds a layout with a LinearLayout root that holds two included sections, a list, an image and a
 * toolbar. The inflate overloads build the tree and hand it to bind. bind finds each child in a
 * fixed order and wraps the two section views in their own binding classes. It returns an
 * immutable holder, or throws a NullPointerException naming the first child that is absent.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.amplifyframework.storage.s3.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityListenReviewBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * This is a nested binding for an included section. bind builds it from the section's root view,
   * so callers reach the section's children through it rather than through a raw View.
   */
  public final LayoutListenReviewControllerBinding containerController;

  public final LayoutListenReviewControllerIndicatorBinding containerControllerIndicator;

  public final RecyclerView rv;

  public final ImageView switchCueVisibility;

  public final Toolbar toolbar;

  private ActivityListenReviewBinding(LinearLayout rootView,
      LayoutListenReviewControllerBinding containerController,
      LayoutListenReviewControllerIndicatorBinding containerControllerIndicator,
      RecyclerView rv, ImageView switchCueVisibility,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.containerController = containerController;
    this.containerControllerIndicator = containerControllerIndicator;
    this.rv = rv;
    this.switchCueVisibility = switchCueVisibility;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityListenReviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityListenReviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can apply the parent's layout params. Attaching
    // happens through addView, so the same bind call serves both cases. The parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(2131492907, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityListenReviewBinding bind(View rootView) {
    int id;
    // Lookups run in declaration order, and each writes id before searching. When one returns
    // null, the break leaves id at that view, and the lines after this block report it.
    missingId: {
      id = 2131296576;
      View containerController = ViewBindings.findChildViewById(rootView, id);
      if (containerController == null) {
        break missingId;
      }
      // The child binding is created as soon as its view is found, before the remaining lookups. A
      // later missing view therefore discards it along with the rest.
      LayoutListenReviewControllerBinding binding_containerController = LayoutListenReviewControllerBinding.bind(containerController);

      id = 2131296577;
      View containerControllerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (containerControllerIndicator == null) {
        break missingId;
      }
      LayoutListenReviewControllerIndicatorBinding binding_containerControllerIndicator = LayoutListenReviewControllerIndicatorBinding.bind(containerControllerIndicator);

      id = 2131297289;
      RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = 2131297482;
      ImageView switchCueVisibility = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (switchCueVisibility == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type fails here with a
      // ClassCastException instead of the missing-view message.
      return new ActivityListenReviewBinding((LinearLayout) rootView, binding_containerController,
          binding_containerControllerIndicator, rv, switchCueVisibility, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
