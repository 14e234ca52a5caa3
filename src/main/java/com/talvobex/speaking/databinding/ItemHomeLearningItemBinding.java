/*
 * Binds the home learning item layout, whose root is a HomeLearningRatioLayout holding emoji and
 * title TextViews. The inflate overloads build the tree and pass it to bind, which finds both
 * children and creates the binding.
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

import androidx.viewbinding.ViewBindings;

public final class ItemHomeLearningItemBinding implements ViewBinding {
  @NonNull
  private final HomeLearningRatioLayout rootView;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final TextView title;

  private ItemHomeLearningItemBinding(@NonNull HomeLearningRatioLayout rootView,
      @NonNull TextView emoji, @NonNull TextView title) {
    this.rootView = rootView;
    this.emoji = emoji;
    this.title = title;
  }

  /**
   * Returns the narrower HomeLearningRatioLayout type, so callers can use its own methods without
   * casting.
   */
  @Override
  @NonNull
  public HomeLearningRatioLayout getRoot() {
    return rootView;
  }

  /**
   * emoji is sought first, so a layout missing both children reports emoji. The root must be a
   * HomeLearningRatioLayout, or the cast in the constructor call throws ClassCastException after
   * both lookups succeed.
   */
  @NonNull
  public static ItemHomeLearningItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emoji;
      TextView emoji = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemHomeLearningItemBinding((HomeLearningRatioLayout) rootView, emoji, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHomeLearningItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the returned view as the item root. parent still
   * shapes its layout params and must be non-null when attachToParent is true.
   */
  @NonNull
  public static ItemHomeLearningItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_learning_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
