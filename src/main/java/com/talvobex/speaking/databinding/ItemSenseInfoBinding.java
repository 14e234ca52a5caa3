/*
 * Holds typed references to an image and two TextViews inside the item_sense_info layout, under a
 * LinearLayout root. inflate creates the tree and hands it to bind. bind finds ivSense,
 * tvSenseIntroduce and tvSenseTitle by ID in that order, and throws a NullPointerException naming
 * the first one that is absent.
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

import com.talvobex.speaking.R;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemSenseInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSense;

  @NonNull
  public final TextView tvSenseIntroduce;

  @NonNull
  public final TextView tvSenseTitle;

  private ItemSenseInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSense,
      @NonNull TextView tvSenseIntroduce, @NonNull TextView tvSenseTitle) {
    this.rootView = rootView;
    this.ivSense = ivSense;
    this.tvSenseIntroduce = tvSenseIntroduce;
    this.tvSenseTitle = tvSenseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSenseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSenseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done separately by addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sense_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSenseInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves the missing view's ID in it. For
    // example, a missing tvSenseIntroduce ends the block with id equal to R.id.tvSenseIntroduce,
    // and tvSenseTitle is not checked.
    missingId: {
      id = R.id.ivSense;
      ImageView ivSense = ViewBindings.findChildViewById(rootView, id);
      if (ivSense == null) {
        break missingId;
      }

      id = R.id.tvSenseIntroduce;
      TextView tvSenseIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvSenseIntroduce == null) {
        break missingId;
      }

      id = R.id.tvSenseTitle;
      TextView tvSenseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSenseTitle == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all three lookups succeed; a root of another type throws
      // ClassCastException here.
      return new ItemSenseInfoBinding((LinearLayout) rootView, ivSense, tvSenseIntroduce,
          tvSenseTitle);
    }
    // getResourceName converts the failing ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
