/*
 * Holds typed references to the root LinearLayout, a loading list and a toolbar of one inflated
 * layout. Both inflate overloads create the view tree and pass it to bind. bind looks up each
 * required child and builds the immutable holder, or throws an exception naming the first child it
 * could not find.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.amplifyframework.core.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ActivityListenCourseBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LoadingRecyclerView container;

  public final Toolbar toolbar;

  private ActivityListenCourseBinding(LinearLayout rootView,
      LoadingRecyclerView container, Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityListenCourseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityListenCourseBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attach stays false, so the inflater can derive layout params from
    // the parent while addView below does the attaching. With attachToParent true, parent must be
    // non-null.
    View root = inflater.inflate(2131492906, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityListenCourseBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id set to
    // the first missing view, which the error message then names.
    missingId: {
      id = R.id.container;
      LoadingRecyclerView container = (LoadingRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = com.amplifyframework.storage.s3.R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityListenCourseBinding((LinearLayout) rootView, container, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
