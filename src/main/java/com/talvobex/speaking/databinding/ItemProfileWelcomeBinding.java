/*
 * Holds typed references to a ProfileMessageLayout, a RecyclerView and a TextView inside the
 * item_profile_welcome layout, under a FrameLayout root. The child IDs and their lookup order
 * match those used for item_profile_text_question, but the binding inflates a different layout.
 * bind, reached directly or through inflate, returns an object only if all three children exist;
 * otherwise it throws a NullPointerException with the first missing ID's name.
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

public final class ItemProfileWelcomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProfileMessageLayout containerMessage;

  @NonNull
  public final RecyclerView profileRoleRv;

  @NonNull
  public final TextView profileRoleTitle;

  private ItemProfileWelcomeBinding(@NonNull FrameLayout rootView,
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
  public static ItemProfileWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params; addView attaches
    // explicitly and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_profile_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its ID into id, so a break carries the failing ID to the message
    // below. For example, a missing container_message stops the block before the RecyclerView is
    // searched.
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

      // The root is cast to FrameLayout only once all children are found; any other root type
      // throws ClassCastException here.
      return new ItemProfileWelcomeBinding((FrameLayout) rootView, containerMessage, profileRoleRv,
          profileRoleTitle);
    }
    // getResourceName turns the numeric ID into a resource name, so the exception identifies which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
