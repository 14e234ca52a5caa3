/*
 * Wraps the item_profile_card_welcome_text layout, whose root is a TextView. bind does no ID
 * lookups and exposes the root twice, through getRoot and through title, which are the same
 * object.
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

public final class ItemProfileCardWelcomeTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ItemProfileCardWelcomeTextBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileCardWelcomeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileCardWelcomeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_card_welcome_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileCardWelcomeTextBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException carrying the message "rootView",
    // before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title is not a child but the root cast to TextView, so any other root type throws
    // ClassCastException.
    TextView title = (TextView) rootView;

    return new ItemProfileCardWelcomeTextBinding((TextView) rootView, title);
  }
}
