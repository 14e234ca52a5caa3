/*
 * Holds typed references to the views of the extensive course screen: a collapsing app bar with a
 * cover image and toolbar, a header, a tab row, a line view and a loading list. Either inflate
 * creates the layout without attaching it and passes the root to bind. bind resolves the views one
 * by one in a fixed order inside a labeled block, and any miss breaks out to a throw that names
 * that id. The header is an included layout, so its children are reached through a nested binding
 * rather than direct fields.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.talvobex.speaking.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tablayout.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class ActivityExtensiveCourseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Nested binding for the included header; its own views are reached through it.
   */
  @NonNull
  public final LayoutExtensiveCourseHeaderBinding containerCourseDetail;

  @NonNull
  public final AppCompatImageView coverBackground;

  /**
   * Kept as a plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LoadingRecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Only bind calls this, after all lookups succeeded, so no field is ever null on a built
   * instance.
   */
  private ActivityExtensiveCourseBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull LayoutExtensiveCourseHeaderBinding containerCourseDetail,
      @NonNull AppCompatImageView coverBackground, @NonNull View line,
      @NonNull LoadingRecyclerView recyclerView, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.containerCourseDetail = containerCourseDetail;
    this.coverBackground = coverBackground;
    this.line = line;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExtensiveCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExtensiveCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still using parent for layout params;
    // with attachToParent true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_extensive_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExtensiveCourseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id pointing
    // at the first view that could not be found.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.container_course_detail;
      View containerCourseDetail = ViewBindings.findChildViewById(rootView, id);
      if (containerCourseDetail == null) {
        break missingId;
      }
      // The included root is handed to the header binding's own bind, which wraps that layout's
      // children.
      LayoutExtensiveCourseHeaderBinding binding_containerCourseDetail = LayoutExtensiveCourseHeaderBinding.bind(containerCourseDetail);

      id = R.id.cover_background;
      AppCompatImageView coverBackground = ViewBindings.findChildViewById(rootView, id);
      if (coverBackground == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      LoadingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The toolbar id comes from a library's R class rather than the app's, so the layout's
      // toolbar must carry that same id value to be found.
      id = com.amplifyframework.storage.s3.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a root of another type would fail here with
      // ClassCastException.
      return new ActivityExtensiveCourseBinding((FrameLayout) rootView, appBarLayout,
          binding_containerCourseDetail, coverBackground, line, recyclerView, tabLayout, toolbar,
          toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
