/*
 * Wraps the item_home_tab layout, whose root is itself a TextView with no looked-up children, so
 * the binding holds just that root. bind checks for null and casts; no id lookup happens, so no
 * missing-view error can arise.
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

public final class ItemHomeTabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemHomeTabBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTabBinding bind(@NonNull View rootView) {
    // A null view fails here with a NullPointerException whose message is rootView, before the
    // cast is reached.
    Objects.requireNonNull(rootView, "rootView");
    // Throws ClassCastException if the view passed in is not a TextView.
    TextView rootView1 = (TextView) rootView;
    return new ItemHomeTabBinding(rootView1);
  }
}
