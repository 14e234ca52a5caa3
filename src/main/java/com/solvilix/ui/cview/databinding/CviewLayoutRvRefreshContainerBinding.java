/*
 * Binds the refresh-container layout: a FrameLayout root holding a CircleImageView progress
 * footer, a RecyclerView and a SwipeRefreshLayout. inflate creates the tree and passes it to bind,
 * which looks up all three children and builds an immutable binding. A layout without any one of
 * them fails inside bind rather than later when a field is used.
 */
package com.solvilix.ui.cview.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvilix.ui.cview.R;
import com.solvilix.ui.cview.rv.CircleImageView;

import androidx.viewbinding.ViewBindings;

public final class CviewLayoutRvRefreshContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView cviewLoadingFooterProgress;

  @NonNull
  public final RecyclerView cviewRecyclerView;

  @NonNull
  public final SwipeRefreshLayout cviewSwipeRefresh;

  /**
   * The constructor is private, so bind is the only way to create an instance. Every field is
   * therefore set from a lookup that has already been checked for null.
   */
  private CviewLayoutRvRefreshContainerBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView cviewLoadingFooterProgress,
      @NonNull RecyclerView cviewRecyclerView,
      @NonNull SwipeRefreshLayout cviewSwipeRefresh) {
    this.rootView = rootView;
    this.cviewLoadingFooterProgress = cviewLoadingFooterProgress;
    this.cviewRecyclerView = cviewRecyclerView;
    this.cviewSwipeRefresh = cviewSwipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CviewLayoutRvRefreshContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CviewLayoutRvRefreshContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The view is added at most once, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.cview_layout_rv_refresh_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CviewLayoutRvRefreshContainerBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    // Lookups run in the order progress, recycler, swipe refresh. If both the recycler and swipe
    // refresh views are missing, the error names cview_recycler_view.
    missingId: {
      id = R.id.cview_loading_footer_progress;
      CircleImageView cviewLoadingFooterProgress = ViewBindings.findChildViewById(rootView, id);
      if (cviewLoadingFooterProgress == null) {
        break missingId;
      }

      id = R.id.cview_recycler_view;
      RecyclerView cviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cviewRecyclerView == null) {
        break missingId;
      }

      id = R.id.cview_swipe_refresh;
      SwipeRefreshLayout cviewSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (cviewSwipeRefresh == null) {
        break missingId;
      }

      // The three children are checked, but the root is only cast. A root that is not a
      // FrameLayout throws a ClassCastException here.
      return new CviewLayoutRvRefreshContainerBinding((FrameLayout) rootView,
          cviewLoadingFooterProgress, cviewRecyclerView, cviewSwipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
