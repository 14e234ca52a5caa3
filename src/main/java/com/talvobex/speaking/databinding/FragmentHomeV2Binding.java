/*
 * Gives typed, non-null access to the views of the fragment_home_v2 layout, with the same
 * inflate-then-bind flow as fragment_home but a different set of views. bind performs eleven
 * required lookups and turns the views under container_paragraph and container_profile into their
 * own binding objects. It stops with a NullPointerException naming the first id it cannot find.
 * The root LinearLayout is held twice, once as the getRoot value and once as llHomeRoot.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.talvobex.speaking.R;
import com.solvilix.ui.cview.banner.AutoScrollViewPager;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;
import com.solvilix.ui.cview.tablayout.TabLayout;

import androidx.viewbinding.ViewBindings;

public final class FragmentHomeV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout containerLayout;

  /**
   * A binding object made by ItemHomeParagraphBinding.bind from the view under
   * R.id.container_paragraph, not a View; containerProfile below is built the same way.
   */
  @NonNull
  public final ItemHomeParagraphBinding containerParagraph;

  @NonNull
  public final ItemHomeProfileBinding containerProfile;

  @NonNull
  public final LinearLayout llHomeRoot;

  @NonNull
  public final LoadingRecyclerView rvContainer;

  @NonNull
  public final AutoScrollViewPager scrollBanner;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TabLayout tabCategory;

  /**
   * A plain androidx RecyclerView, unlike rvContainer, so the view under R.id.trend_rv only needs
   * to be a RecyclerView or subclass, while rv_container must be a LoadingRecyclerView.
   */
  @NonNull
  public final RecyclerView trendRv;

  @NonNull
  public final TextView trendTitle;

  @NonNull
  public final TextView vipAd;

  /**
   * Several parameters share a type (two TabLayouts, two TextViews, two LinearLayouts), so the
   * argument order in bind must match this list exactly; a swap would still compile.
   */
  private FragmentHomeV2Binding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull CoordinatorLayout containerLayout,
      @NonNull ItemHomeParagraphBinding containerParagraph,
      @NonNull ItemHomeProfileBinding containerProfile, @NonNull LinearLayout llHomeRoot,
      @NonNull LoadingRecyclerView rvContainer, @NonNull AutoScrollViewPager scrollBanner,
      @NonNull TabLayout tab, @NonNull TabLayout tabCategory, @NonNull RecyclerView trendRv,
      @NonNull TextView trendTitle, @NonNull TextView vipAd) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.containerLayout = containerLayout;
    this.containerParagraph = containerParagraph;
    this.containerProfile = containerProfile;
    this.llHomeRoot = llHomeRoot;
    this.rvContainer = rvContainer;
    this.scrollBanner = scrollBanner;
    this.tab = tab;
    this.tabCategory = tabCategory;
    this.trendRv = trendRv;
    this.trendTitle = trendTitle;
    this.vipAd = vipAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeV2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run from appbar_layout to vip_ad in the order below; when several ids are missing,
    // the message names whichever comes first.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.container_layout;
      CoordinatorLayout containerLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.container_paragraph;
      // Fetched as a plain View and only then bound by ItemHomeParagraphBinding, so an absent
      // include is reported by its id.
      View containerParagraph = ViewBindings.findChildViewById(rootView, id);
      if (containerParagraph == null) {
        break missingId;
      }
      ItemHomeParagraphBinding containerParagraphBinding = ItemHomeParagraphBinding.bind(containerParagraph);

      id = R.id.container_profile;
      View containerProfile = ViewBindings.findChildViewById(rootView, id);
      if (containerProfile == null) {
        break missingId;
      }
      ItemHomeProfileBinding containerProfileBinding = ItemHomeProfileBinding.bind(containerProfile);

      // The root cast sits after four lookups, so a tree whose root is a FrameLayout but that also
      // lacks appbar_layout reports the missing id, not the wrong root type.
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

      id = R.id.tab;
      TabLayout tab = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tab_category;
      TabLayout tabCategory = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabCategory == null) {
        break missingId;
      }

      id = R.id.trend_rv;
      RecyclerView trendRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (trendRv == null) {
        break missingId;
      }

      id = R.id.trend_title;
      TextView trendTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trendTitle == null) {
        break missingId;
      }

      id = R.id.vip_ad;
      TextView vipAd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipAd == null) {
        break missingId;
      }

      // llHomeRoot is passed for both rootView and llHomeRoot, reusing the single cast of the root
      // instead of casting again.
      return new FragmentHomeV2Binding(llHomeRoot, appbarLayout, containerLayout,
          containerParagraphBinding, containerProfileBinding, llHomeRoot, rvContainer, scrollBanner,
          tab, tabCategory, trendRv, trendTitle, vipAd);
    }
    // Reached only by a break, so id holds the failed lookup; a missing trend_title leaves id at
    // R.id.trend_title and the message ends in id/trend_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
