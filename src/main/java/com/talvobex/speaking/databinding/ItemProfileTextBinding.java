/*
 * Wraps the item_profile_text layout, whose root is a TextView. bind performs no ID lookups: title
 * and getRoot return the same view.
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

public final class ItemProfileTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ItemProfileTextBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileTextBinding bind(@NonNull View rootView) {
    // A null rootView raises a NullPointerException with the message "rootView" before the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as title, so the layout's root must be a TextView or this cast throws
    // ClassCastException.
    TextView title = (TextView) rootView;

    return new ItemProfileTextBinding((TextView) rootView, title);
  }
}
