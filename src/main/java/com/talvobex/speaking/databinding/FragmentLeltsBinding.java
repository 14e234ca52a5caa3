/*
 * Binds the fragment_lelts layout: inflate builds the tree from R.layout.fragment_lelts and bind
 * resolves seven required children under a LinearLayout root. The view under container_profile
 * becomes an ItemHomeLeltsProfileBinding, and the rest are kept as views. A missing id ends bind
 * with a NullPointerException naming it, and a wrong view type with a ClassCastException from its
 * cast.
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.talvobex.speaking.R;
import com.solvilix.ui.cview.banner.AutoScrollViewPager;

import androidx.viewbinding.ViewBindings;

public final class FragmentLeltsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * Built by ItemHomeLeltsProfileBinding.bind from the view under R.id.container_profile;
   * fragment_home_v2 uses the same id but binds it with ItemHomeProfileBinding instead.
   */
  @NonNull
  public final ItemHomeLeltsProfileBinding containerProfile;

  /**
   * Both lists here are plain androidx RecyclerViews, not the LoadingRecyclerView used in the home
   * layouts.
   */
  @NonNull
  public final RecyclerView dailyPicksRv;

  @NonNull
  public final TextView dailyPicksTitle;

  @NonNull
  public final RecyclerView leltsPracticeRv;

  @NonNull
  public final AutoScrollViewPager scrollBanner;

  @NonNull
  public final TextView vipAd;

  private FragmentLeltsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull ItemHomeLeltsProfileBinding containerProfile,
      @NonNull RecyclerView dailyPicksRv, @NonNull TextView dailyPicksTitle,
      @NonNull RecyclerView leltsPracticeRv, @NonNull AutoScrollViewPager scrollBanner,
      @NonNull TextView vipAd) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.containerProfile = containerProfile;
    this.dailyPicksRv = dailyPicksRv;
    this.dailyPicksTitle = dailyPicksTitle;
    this.leltsPracticeRv = leltsPracticeRv;
    this.scrollBanner = scrollBanner;
    this.vipAd = vipAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeltsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeltsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lelts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeltsBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress; the first of the seven that returns null breaks out with
    // id still set to it.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.container_profile;
      View containerProfile = ViewBindings.findChildViewById(rootView, id);
      if (containerProfile == null) {
        break missingId;
      }
      ItemHomeLeltsProfileBinding containerProfileBinding = ItemHomeLeltsProfileBinding.bind(containerProfile);

      id = R.id.daily_picks_rv;
      RecyclerView dailyPicksRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (dailyPicksRv == null) {
        break missingId;
      }

      id = R.id.daily_picks_title;
      TextView dailyPicksTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dailyPicksTitle == null) {
        break missingId;
      }

      id = R.id.lelts_practice_rv;
      RecyclerView leltsPracticeRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (leltsPracticeRv == null) {
        break missingId;
      }

      id = R.id.scroll_banner;
      AutoScrollViewPager scrollBanner = (AutoScrollViewPager) ViewBindings.findChildViewById(rootView, id);
      if (scrollBanner == null) {
        break missingId;
      }

      id = R.id.vip_ad;
      TextView vipAd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipAd == null) {
        break missingId;
      }

      // This is the only cast of the root, so a root that is not a LinearLayout is detected last,
      // after all seven lookups succeed; unlike the home bindings there is no separate field for
      // the root.
      return new FragmentLeltsBinding((LinearLayout) rootView, appbarLayout, containerProfileBinding,
          dailyPicksRv, dailyPicksTitle, leltsPracticeRv, scrollBanner, vipAd);
    }
    // For instance, a layout lacking daily_picks_title but having the two ids before it fails with
    // a message ending in id/daily_picks_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
