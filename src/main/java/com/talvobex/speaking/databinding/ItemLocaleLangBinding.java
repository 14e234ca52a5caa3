/*
 * Wraps the item_locale_lang layout, whose root is a TextView and the single view exposed. No
 * child lookup exists, so bind never reports a missing id; it only null-checks and casts.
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

import java.util.Objects;

public final class ItemLocaleLangBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemLocaleLangBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocaleLangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocaleLangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_locale_lang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocaleLangBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // Any root that is not a TextView fails with ClassCastException here.
    TextView rootView1 = (TextView) rootView;
    return new ItemLocaleLangBinding(rootView1);
  }
}
