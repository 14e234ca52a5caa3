/*
 * Binds the same two TextViews, emoji and title, as the learning item, but for a layout whose root
 * is a plain FrameLayout. inflate creates the tree and delegates to bind. bind resolves the
 * children and calls the private constructor, so every instance comes from bind.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ItemHomeLearningItemSize74Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final TextView title;

  private ItemHomeLearningItemSize74Binding(@NonNull FrameLayout rootView, @NonNull TextView emoji,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.emoji = emoji;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The two lookups share one failure exit, and id is overwritten before each lookup, so when
   * title is missing the message names R.id.title. Either child is found by id anywhere in the
   * subtrees of the root's children.
   */
  @NonNull
  public static ItemHomeLearningItemSize74Binding bind(@NonNull View rootView) {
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

      return new ItemHomeLearningItemSize74Binding((FrameLayout) rootView, emoji, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHomeLearningItemSize74Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent serves only as an inflation hint and as the target for addView. With the one-argument
   * overload it is null and nothing is attached.
   */
  @NonNull
  public static ItemHomeLearningItemSize74Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_learning_item_size_74, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
