/*
 * Turns the item_home_profile layout into an object holding its LinearLayout root, the
 * container_avatar FrameLayout, the iv_head_partner image view and the trend and unit TextViews.
 * Inflation and binding are split: inflate creates the view tree and optionally attaches it, then
 * bind fills the final fields by searching beneath the root. Because of this split, bind can also
 * wrap a tree inflated elsewhere, as long as it has the same ids and view types.
 */
package com.talvobex.speaking.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvobex.speaking.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemHomeProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerAvatar;

  /**
   * This is the com.solvilix.ui.cview.iv ImageView, not android.widget.ImageView, so the layout
   * must declare that class for the lookup to fit.
   */
  @NonNull
  public final ImageView ivHeadPartner;

  @NonNull
  public final TextView trend;

  @NonNull
  public final TextView unit;

  private ItemHomeProfileBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerAvatar, @NonNull ImageView ivHeadPartner,
      @NonNull TextView trend, @NonNull TextView unit) {
    this.rootView = rootView;
    this.containerAvatar = containerAvatar;
    this.ivHeadPartner = ivHeadPartner;
    this.trend = trend;
    this.unit = unit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; parent only supplies layout params here.
    // Attaching is done by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_home_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeProfileBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Four ids are checked in the order container_avatar, iv_head_partner, trend, unit; the
      // exception names the first that is absent beneath rootView.
      id = R.id.container_avatar;
      FrameLayout containerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (containerAvatar == null) {
        break missingId;
      }

      id = R.id.iv_head_partner;
      ImageView ivHeadPartner = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadPartner == null) {
        break missingId;
      }

      id = R.id.trend;
      TextView trend = ViewBindings.findChildViewById(rootView, id);
      if (trend == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      return new ItemHomeProfileBinding((LinearLayout) rootView, containerAvatar, ivHeadPartner,
          trend, unit);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
