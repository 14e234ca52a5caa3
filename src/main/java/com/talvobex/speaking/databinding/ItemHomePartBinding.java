/*
 * Turns the item_home_part layout into an object holding its HomeLearningRatioLayout root plus the
 * emoji TextView, the MosesProgressBar and the title TextView. The inflate overloads inflate the
 * layout and hand the result to bind. bind looks up the three children in a fixed order and stops
 * at the first one absent, naming it in a NullPointerException.
 */
package com.talvobex.speaking.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.home.common.HomeLearningRatioLayout;
import com.talvobex.speaking.biz.moses.cview.MosesProgressBar;

import androidx.viewbinding.ViewBindings;

public final class ItemHomePartBinding implements ViewBinding {
  @NonNull
  private final HomeLearningRatioLayout rootView;

  @NonNull
  public final TextView emoji;

  @NonNull
  public final MosesProgressBar progress;

  @NonNull
  public final TextView title;

  private ItemHomePartBinding(@NonNull HomeLearningRatioLayout rootView, @NonNull TextView emoji,
      @NonNull MosesProgressBar progress, @NonNull TextView title) {
    this.rootView = rootView;
    this.emoji = emoji;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public HomeLearningRatioLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomePartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomePartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_part, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomePartBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups run emoji, then progress, then title; if both emoji and title were missing, the
      // exception names emoji, the first one checked.
      id = R.id.emoji;
      TextView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.progress;
      MosesProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast requires the inflated root to be a
      // HomeLearningRatioLayout.
      return new ItemHomePartBinding((HomeLearningRatioLayout) rootView, emoji, progress, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
