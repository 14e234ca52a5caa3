/*
 * Wraps the item_home_top_banner layout, whose root is an image view from com.solvilix.ui.cview.iv
 * rather than android.widget. bind does no child search: after a null check it casts the given
 * view once for the root and once for ivBanner, so both fields refer to the same object.
 */
package com.talvobex.speaking.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvobex.speaking.R;
import com.solvilix.ui.cview.iv.ImageView;

import java.util.Objects;

public final class ItemHomeTopBannerBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivBanner;

  private ItemHomeTopBannerBinding(@NonNull ImageView rootView, @NonNull ImageView ivBanner) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTopBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTopBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_top_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTopBannerBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    ImageView rootView1 = (ImageView) rootView;
    // ivBanner is the root itself, so setting an image through ivBanner or through getRoot()
    // changes the same view.
    ImageView ivBanner = (ImageView) rootView;

    return new ItemHomeTopBannerBinding(rootView1, ivBanner);
  }
}
