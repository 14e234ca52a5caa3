/*
 * Wraps the item_layout_no_subtitle layout, whose LinearLayout root is the single view the binding
 * exposes; no child is looked up. The inflate overloads create the tree and call bind, which
 * null-checks and casts the view.
 */
package com.talvobex.speaking.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talvobex.speaking.R;

import java.util.Objects;

public final class ItemLayoutNoSubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemLayoutNoSubtitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutNoSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutNoSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_layout_no_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutNoSubtitleBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // A root of any other view class fails here with ClassCastException.
    LinearLayout rootView1 = (LinearLayout) rootView;
    return new ItemLayoutNoSubtitleBinding(rootView1);
  }
}
