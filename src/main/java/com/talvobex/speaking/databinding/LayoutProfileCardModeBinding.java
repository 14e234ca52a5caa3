/*
 * Binds the card-mode profile layout: an invite-code container, three buttons, a progress bar, a
 * RecyclerView and a title, all under a LinearLayout root. inflate turns the layout resource into
 * views and passes the root to bind. bind walks the seven required IDs in order; the binding
 * exists only if every one resolves to a view of the declared type. A caller can then reach each
 * widget directly through the final public fields.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutProfileCardModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout child found by ID, distinct from the LinearLayout root.
   */
  @NonNull
  public final LinearLayout containerInviteCode;

  /**
   * finishMigrate, inviteBack and submitInviteCode are all Buttons. They are told apart only by
   * their IDs, so the constructor argument order matters.
   */
  @NonNull
  public final Button finishMigrate;

  @NonNull
  public final Button inviteBack;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The field name rv is also the ID name; bind looks it up under R.id.rv.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Button submitInviteCode;

  @NonNull
  public final TextView title;

  private LayoutProfileCardModeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerInviteCode, @NonNull Button finishMigrate,
      @NonNull Button inviteBack, @NonNull ProgressBar progressBar, @NonNull RecyclerView rv,
      @NonNull Button submitInviteCode, @NonNull TextView title) {
    this.rootView = rootView;
    this.containerInviteCode = containerInviteCode;
    this.finishMigrate = finishMigrate;
    this.inviteBack = inviteBack;
    this.progressBar = progressBar;
    this.rv = rv;
    this.submitInviteCode = submitInviteCode;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileCardModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileCardModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the view is not added twice when attachToParent is true and
    // addView runs below.
    View root = inflater.inflate(R.layout.layout_profile_card_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileCardModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_invite_code;
      LinearLayout containerInviteCode = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerInviteCode == null) {
        break missingId;
      }

      // finish_migrate is looked up here, under this layout's own root only, even though the
      // chat-flow layout's binding uses the same ID name.
      id = R.id.finish_migrate;
      Button finishMigrate = (Button) ViewBindings.findChildViewById(rootView, id);
      if (finishMigrate == null) {
        break missingId;
      }

      id = R.id.invite_back;
      Button inviteBack = (Button) ViewBindings.findChildViewById(rootView, id);
      if (inviteBack == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Cast to the AndroidX RecyclerView, so the layout must use that class, or a subclass, for
      // this ID.
      id = R.id.rv;
      RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.submit_invite_code;
      Button submitInviteCode = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitInviteCode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Seven checks have passed; the root cast to LinearLayout is the last step that can fail.
      return new LayoutProfileCardModeBinding((LinearLayout) rootView, containerInviteCode,
          finishMigrate, inviteBack, progressBar, rv, submitInviteCode, title);
    }
    // A layout missing progress_bar gets past container_invite_code, finish_migrate and
    // invite_back, then reports progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
