/*
 * Holds typed references to the four children of the item_personalized_scenarios layout, under a
 * LinearLayout root: three TextViews and an ImageView. inflate creates the tree and delegates to
 * bind, which finds each child by ID and either returns a fully filled object or throws a
 * NullPointerException naming the first missing ID.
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

public final class ItemPersonalizedScenariosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailCn;

  @NonNull
  public final TextView detailEn;

  @NonNull
  public final ImageView ivHeadAi;

  @NonNull
  public final TextView title;

  private ItemPersonalizedScenariosBinding(@NonNull LinearLayout rootView,
      @NonNull TextView detailCn, @NonNull TextView detailEn, @NonNull ImageView ivHeadAi,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.detailCn = detailCn;
    this.detailEn = detailEn;
    this.ivHeadAi = ivHeadAi;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPersonalizedScenariosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPersonalizedScenariosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params, and attaching happens through
    // addView. A true attachToParent with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.item_personalized_scenarios, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPersonalizedScenariosBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order detail_cn, detail_en, iv_head_ai, title. id always holds the ID
    // of the lookup in progress, so a break reports exactly that view; a layout lacking both
    // detail_en and title reports only detail_en.
    missingId: {
      id = R.id.detail_cn;
      TextView detailCn = ViewBindings.findChildViewById(rootView, id);
      if (detailCn == null) {
        break missingId;
      }

      id = R.id.detail_en;
      TextView detailEn = ViewBindings.findChildViewById(rootView, id);
      if (detailEn == null) {
        break missingId;
      }

      id = R.id.iv_head_ai;
      ImageView ivHeadAi = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadAi == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a wrong root type surfaces as
      // a ClassCastException only when the children are present.
      return new ItemPersonalizedScenariosBinding((LinearLayout) rootView, detailCn, detailEn,
          ivHeadAi, title);
    }
    // getResourceName converts the integer ID into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
