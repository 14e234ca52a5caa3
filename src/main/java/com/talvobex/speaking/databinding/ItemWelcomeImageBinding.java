/*
 * Binds the item_welcome_image layout, a FrameLayout root holding one AspectRatioImageView, into a
 * typed holder. inflate turns the layout resource into views and hands the root to bind. bind
 * finds the image by ID and either returns the holder or throws, naming the missing ID.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.moses.chat.view.AspectRatioImageView;

import androidx.viewbinding.ViewBindings;

public final class ItemWelcomeImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AspectRatioImageView ivTask;

  private ItemWelcomeImageBinding(@NonNull FrameLayout rootView,
      @NonNull AspectRatioImageView ivTask) {
    this.rootView = rootView;
    this.ivTask = ivTask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWelcomeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWelcomeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be resolved; attaching happens by hand after
    // inflation.
    View root = inflater.inflate(R.layout.item_welcome_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWelcomeImageBinding bind(@NonNull View rootView) {
    // Only one lookup happens, so whenever the exception below is thrown, id holds R.id.iv_task.
    int id;
    missingId: {
      id = R.id.iv_task;
      // findChildViewById searches below rootView for this ID; the cast assumes the view found is
      // an AspectRatioImageView.
      AspectRatioImageView ivTask = (AspectRatioImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTask == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with a different root type fails here rather
      // than at lookup.
      return new ItemWelcomeImageBinding((FrameLayout) rootView, ivTask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
