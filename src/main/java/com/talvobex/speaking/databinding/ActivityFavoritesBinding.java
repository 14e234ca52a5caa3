/*
 * Binds the favorites screen layout: a cancel text inside its own container, a loading list, a
 * layout named empty, a category tab row and a toolbar. inflate produces the detached view tree
 * and bind resolves the six child views in order. It returns a binding only when all are present
 * and otherwise throws with the name of the first missing id.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.talvobex.speaking.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tablayout.TabLayout;

import androidx.viewbinding.ViewBindings;

/**
 * 收藏夹页面
 */
public final class ActivityFavoritesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final LoadingRecyclerView container;

  @NonNull
  public final FrameLayout containerCancel;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final TabLayout tabCategory;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, so each public field is guaranteed to hold a found view.
   */
  private ActivityFavoritesBinding(@NonNull FrameLayout rootView, @NonNull TextView cancel,
      @NonNull LoadingRecyclerView container, @NonNull FrameLayout containerCancel,
      @NonNull LinearLayout empty, @NonNull TabLayout tabCategory, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.container = container;
    this.containerCancel = containerCancel;
    this.empty = empty;
    this.tabCategory = tabCategory;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; a true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoritesBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and lands on the throw below, with id
    // left at the failing lookup.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The container id comes from a library's R class, so the lookup matches only if the
      // layout's list uses that same id value.
      id = com.amplifyframework.core.R.id.container;
      LoadingRecyclerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_cancel;
      FrameLayout containerCancel = ViewBindings.findChildViewById(rootView, id);
      if (containerCancel == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.tab_category;
      TabLayout tabCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabCategory == null) {
        break missingId;
      }

      id = com.amplifyframework.storage.s3.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting to FrameLayout assumes the layout root is one; any other root type throws
      // ClassCastException.
      return new ActivityFavoritesBinding((FrameLayout) rootView, cancel, container,
          containerCancel, empty, tabCategory, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
