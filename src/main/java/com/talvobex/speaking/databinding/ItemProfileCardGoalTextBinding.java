/*
 * Wraps the item_profile_card_goal_text layout, whose root is a single TextView. bind needs no
 * child lookups: the root itself serves as both getRoot and title, so the two always refer to the
 * same view.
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

public final class ItemProfileCardGoalTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ItemProfileCardGoalTextBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileCardGoalTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileCardGoalTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_card_goal_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileCardGoalTextBinding bind(@NonNull View rootView) {
    // A null rootView is rejected with a NullPointerException whose message is just "rootView",
    // before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // title is the root itself. A root that is not a TextView throws ClassCastException here.
    TextView title = (TextView) rootView;

    return new ItemProfileCardGoalTextBinding((TextView) rootView, title);
  }
}
