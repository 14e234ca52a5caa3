/*
 * Holds typed references to the views of the item_profile_text_question layout: a
 * ProfileMessageLayout, a RecyclerView and a TextView under a FrameLayout root. inflate creates
 * the tree and delegates to bind, which finds each child by ID in a fixed order. If any child is
 * missing, bind throws a NullPointerException naming the first missing ID, so callers never
 * receive a binding with an empty field.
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
import androidx.recyclerview.widget.RecyclerView;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.profile.ProfileMessageLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemProfileTextQuestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProfileMessageLayout containerMessage;

  @NonNull
  public final RecyclerView profileRoleRv;

  @NonNull
  public final TextView profileRoleTitle;

  private ItemProfileTextQuestionBinding(@NonNull FrameLayout rootView,
      @NonNull ProfileMessageLayout containerMessage, @NonNull RecyclerView profileRoleRv,
      @NonNull TextView profileRoleTitle) {
    this.rootView = rootView;
    this.containerMessage = containerMessage;
    this.profileRoleRv = profileRoleRv;
    this.profileRoleTitle = profileRoleTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileTextQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileTextQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to produce layout params; attaching is done by addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_profile_text_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileTextQuestionBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order container_message, profile_role_rv, profile_role_title, and id
    // tracks the current one. If the RecyclerView is missing, id is R.id.profile_role_rv when the
    // block is left, and profile_role_title is never searched.
    missingId: {
      id = R.id.container_message;
      ProfileMessageLayout containerMessage = ViewBindings.findChildViewById(rootView, id);
      if (containerMessage == null) {
        break missingId;
      }

      id = R.id.profile_role_rv;
      RecyclerView profileRoleRv = ViewBindings.findChildViewById(rootView, id);
      if (profileRoleRv == null) {
        break missingId;
      }

      id = R.id.profile_role_title;
      TextView profileRoleTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileRoleTitle == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all three children are found; a root of another type
      // throws ClassCastException here.
      return new ItemProfileTextQuestionBinding((FrameLayout) rootView, containerMessage,
          profileRoleRv, profileRoleTitle);
    }
    // getResourceName maps the failing integer ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
