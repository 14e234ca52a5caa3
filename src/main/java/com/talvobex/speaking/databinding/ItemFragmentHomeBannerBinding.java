/*
 * Binds the home banner layout: a LinearLayout root with four children, two LinearLayouts and two
 * FrameLayouts, exposed as final public fields. Callers either inflate the layout through one of
 * the inflate overloads or pass an existing root to bind. Both paths end in bind, the only caller
 * of the private constructor.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ItemFragmentHomeBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aiInterview;

  @NonNull
  public final LinearLayout cs;

  @NonNull
  public final FrameLayout favorites;

  @NonNull
  public final FrameLayout leltsWritingMaster;

  private ItemFragmentHomeBannerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aiInterview, @NonNull LinearLayout cs,
      @NonNull FrameLayout favorites, @NonNull FrameLayout leltsWritingMaster) {
    this.rootView = rootView;
    this.aiInterview = aiInterview;
    this.cs = cs;
    this.favorites = favorites;
    this.leltsWritingMaster = leltsWritingMaster;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run from ai_interview to lelts_writing_master and stop at the first null, so the
   * thrown NullPointerException names only the earliest absent id. findChildViewById walks the
   * root's children and their subtrees, so these views can sit at any depth below the root.
   */
  @NonNull
  public static ItemFragmentHomeBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ai_interview;
      LinearLayout aiInterview = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (aiInterview == null) {
        break missingId;
      }

      id = R.id.cs;
      LinearLayout cs = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cs == null) {
        break missingId;
      }

      id = R.id.favorites;
      FrameLayout favorites = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      id = R.id.lelts_writing_master;
      FrameLayout leltsWritingMaster =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (leltsWritingMaster == null) {
        break missingId;
      }

      return new ItemFragmentHomeBannerBinding((LinearLayout) rootView, aiInterview, cs, favorites,
          leltsWritingMaster);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Passes a null parent and does not attach, so the returned root has no parent and no layout
   * params from one. The caller adds it wherever it belongs.
   */
  @NonNull
  public static ItemFragmentHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFragmentHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fragment_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
