/*
 * Gives typed, non-null access to the views of the fragment_home layout. inflate builds the view
 * tree from R.layout.fragment_home and passes its root to bind, and bind can also be called
 * directly on a tree that already exists. bind looks up ten required children by id in a fixed
 * order and wraps the two included layouts in their own binding classes. It throws on the first
 * failed lookup, so a returned instance has no null field.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.talvobex.speaking.R;
import com.solvilix.ui.cview.banner.AutoScrollViewPager;
import com.solvilix.ui.cview.iv.ImageView;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tablayout.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes this same view as llHomeRoot, so both fields refer to one
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * banner and dailyLelts hold binding objects built from the included views under R.id.banner and
   * R.id.daily_lelts, not those views themselves.
   */
  @NonNull
  public final ItemFragmentHomeBannerBinding banner;

  @NonNull
  public final ConstraintLayout clTopInfo;

  @NonNull
  public final CoordinatorLayout containerLayout;

  @NonNull
  public final ItemHomeDailyLeltsBinding dailyLelts;

  /**
   * This is the com.solvilix.ui.cview.iv ImageView, not android.widget.ImageView. The view under
   * R.id.iv_head_partner must be that type, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView ivHeadPartner;

  @NonNull
  public final LinearLayout llHomeRoot;

  @NonNull
  public final LoadingRecyclerView rvContainer;

  @NonNull
  public final AutoScrollViewPager scrollBanner;

  @NonNull
  public final TabLayout tabCategory;

  @NonNull
  public final TabLayout tabHome;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbarLayout,
      @NonNull ItemFragmentHomeBannerBinding banner, @NonNull ConstraintLayout clTopInfo,
      @NonNull CoordinatorLayout containerLayout, @NonNull ItemHomeDailyLeltsBinding dailyLelts,
      @NonNull ImageView ivHeadPartner, @NonNull LinearLayout llHomeRoot,
      @NonNull LoadingRecyclerView rvContainer, @NonNull AutoScrollViewPager scrollBanner,
      @NonNull TabLayout tabCategory, @NonNull TabLayout tabHome) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.banner = banner;
    this.clTopInfo = clTopInfo;
    this.containerLayout = containerLayout;
    this.dailyLelts = dailyLelts;
    this.ivHeadPartner = ivHeadPartner;
    this.llHomeRoot = llHomeRoot;
    this.rvContainer = rvContainer;
    this.scrollBanner = scrollBanner;
    this.tabCategory = tabCategory;
    this.tabHome = tabHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than
    // parent; parent is still passed so the root gets layout params generated by it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the id being tried, so after a break out of the block it names the first required view
    // that was not found.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      // findChildViewById searches below rootView and skips rootView itself; a view of the wrong
      // type under this id throws ClassCastException here instead of the missing-view error.
      AppBarLayout appbarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      // The included layout's root is fetched as a plain View, so an absent include is reported by
      // its id before the nested binding class is asked to bind it.
      View banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }
      ItemFragmentHomeBannerBinding bannerBinding = ItemFragmentHomeBannerBinding.bind(banner);

      id = R.id.cl_top_info;
      ConstraintLayout clTopInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clTopInfo == null) {
        break missingId;
      }

      id = R.id.container_layout;
      CoordinatorLayout containerLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.daily_lelts;
      View dailyLelts = ViewBindings.findChildViewById(rootView, id);
      if (dailyLelts == null) {
        break missingId;
      }
      ItemHomeDailyLeltsBinding dailyLeltsBinding = ItemHomeDailyLeltsBinding.bind(dailyLelts);

      id = R.id.iv_head_partner;
      ImageView ivHeadPartner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeadPartner == null) {
        break missingId;
      }

      // Cast rather than looked up, since findChildViewById never returns the root; a root that is
      // not a LinearLayout fails here with ClassCastException, but only after the six lookups
      // above succeed.
      LinearLayout llHomeRoot = (LinearLayout) rootView;

      id = R.id.rv_container;
      LoadingRecyclerView rvContainer = (LoadingRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.scroll_banner;
      AutoScrollViewPager scrollBanner = (AutoScrollViewPager) ViewBindings.findChildViewById(rootView, id);
      if (scrollBanner == null) {
        break missingId;
      }

      id = R.id.tab_category;
      TabLayout tabCategory = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabCategory == null) {
        break missingId;
      }

      id = R.id.tab_home;
      TabLayout tabHome = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabHome == null) {
        break missingId;
      }

      return new FragmentHomeBinding((LinearLayout) rootView, appbarLayout, bannerBinding,
          clTopInfo, containerLayout, dailyLeltsBinding, ivHeadPartner, llHomeRoot, rvContainer,
          scrollBanner, tabCategory, tabHome);
    }
    // For example, if appbar_layout and banner are found but cl_top_info is not, id still holds
    // R.id.cl_top_info and the message ends with its resource name in the package:id/cl_top_info
    // form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
