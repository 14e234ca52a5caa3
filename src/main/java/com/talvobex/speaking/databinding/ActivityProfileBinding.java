/*
 * Binds the activity_profile layout, which has two included sub-layouts and a skip label. bind
 * finds each include's root view, wraps it at once in that layout's binding class, and stores the
 * nested bindings in fields. The first missing id ends bind with an exception naming it. Otherwise
 * the private constructor receives the root, both nested bindings and skip.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding of the included card-mode layout, built by bind from the view under
   * container_card, not a view itself.
   */
  @NonNull
  public final LayoutProfileCardModeBinding containerCard;

  @NonNull
  public final LayoutProfileChatFlowModeBinding containerChatFlow;

  @NonNull
  public final TextView skip;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private ActivityProfileBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutProfileCardModeBinding containerCard,
      @NonNull LayoutProfileChatFlowModeBinding containerChatFlow, @NonNull TextView skip) {
    this.rootView = rootView;
    this.containerCard = containerCard;
    this.containerChatFlow = containerChatFlow;
    this.skip = skip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, which keeps the returned View as the layout root. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_card;
      // Fetched as plain View because the included layout's own bind interprets it. A null result
      // stops bind with id still set to container_card.
      View containerCard = ViewBindings.findChildViewById(rootView, id);
      if (containerCard == null) {
        break missingId;
      }
      // Called only after the null check, and before container_chat_flow is looked up.
      LayoutProfileCardModeBinding binding_containerCard = LayoutProfileCardModeBinding.bind(containerCard);

      id = R.id.container_chat_flow;
      View containerChatFlow = ViewBindings.findChildViewById(rootView, id);
      if (containerChatFlow == null) {
        break missingId;
      }
      LayoutProfileChatFlowModeBinding binding_containerChatFlow = LayoutProfileChatFlowModeBinding.bind(containerChatFlow);

      id = R.id.skip;
      TextView skip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed, so a missing view
      // is reported before a wrong root type.
      return new ActivityProfileBinding((LinearLayout) rootView, binding_containerCard,
          binding_containerChatFlow, skip);
    }
    // Example: if skip is missing while both includes exist, id is R.id.skip, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
