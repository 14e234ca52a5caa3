/*
 * Turns the item_job_desc layout into an object holding its LinearLayout root, the desc and title
 * TextViews and a PartnerAvatarView under iv_head_ai. inflate builds the tree and optionally adds
 * it to the parent, then bind resolves desc, iv_head_ai and title in that order. Any object
 * returned by bind is complete, since an absent child ends in a NullPointerException instead.
 */
package com.talvobex.speaking.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.moses.cview.PartnerAvatarView;

import androidx.viewbinding.ViewBindings;

public final class ItemJobDescBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final PartnerAvatarView ivHeadAi;

  @NonNull
  public final TextView title;

  private ItemJobDescBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull PartnerAvatarView ivHeadAi, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.ivHeadAi = ivHeadAi;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJobDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJobDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_job_desc, parent, false);
    if (attachToParent) {
      // Only the root is added; it is the same view later returned by getRoot().
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJobDescBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.iv_head_ai;
      // The avatar view must be a PartnerAvatarView, or the assignment fails with
      // ClassCastException after the null check passes.
      PartnerAvatarView ivHeadAi = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadAi == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The three children are stored as found and nothing else is cached, so a second bind on the
      // same tree repeats the search.
      return new ItemJobDescBinding((LinearLayout) rootView, desc, ivHeadAi, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
