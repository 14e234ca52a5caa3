/*
 * Binds the home listening item layout: a HomeLearningRatioLayout root holding a cover image and a
 * title TextView. The cover type is the imported com.solvilix.ui.cview.iv ImageView, not
 * android.widget.ImageView, so the layout's cover view must be that class. inflate delegates to
 * bind, which resolves both children and constructs the binding.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.home.common.HomeLearningRatioLayout;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemHomeListenExtensiveBinding implements ViewBinding {
  @NonNull
  private final HomeLearningRatioLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  private ItemHomeListenExtensiveBinding(@NonNull HomeLearningRatioLayout rootView,
      @NonNull ImageView cover, @NonNull TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
  }

  @Override
  @NonNull
  public HomeLearningRatioLayout getRoot() {
    return rootView;
  }

  /**
   * A cover view of the framework ImageView class passes the null check but fails the cast with
   * ClassCastException. Only a wholly absent cover or title reaches the NullPointerException, with
   * cover reported first.
   */
  @NonNull
  public static ItemHomeListenExtensiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemHomeListenExtensiveBinding((HomeLearningRatioLayout) rootView, cover, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHomeListenExtensiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent before bind runs, so if bind throws, the view stays attached to
   * parent. When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ItemHomeListenExtensiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_listen_extensive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
