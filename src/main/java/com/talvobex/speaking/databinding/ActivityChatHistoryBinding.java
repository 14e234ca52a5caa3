/*
 * Gives typed, non-null access to the views of the activity_chat_history layout, whose root is a
 * ConstraintLayout. Callers get an instance from inflate, which inflates the layout and passes the
 * root to bind, or from bind on an existing tree. bind searches seven ids beneath the root in
 * alphabetical order of their names and builds the object only when all are found. The first
 * missing id is reported in a NullPointerException.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.moses.cview.PartnerAvatarView;

import androidx.viewbinding.ViewBindings;

public final class ActivityChatHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ConstraintLayout containerTools;

  @NonNull
  public final ImageView ivBack;

  /**
   * Held as PartnerAvatarView rather than a plain image view, so bind casts to that class, and a
   * view of another class under iv_head_ai throws ClassCastException.
   */
  @NonNull
  public final PartnerAvatarView ivHeadAi;

  @NonNull
  public final RecyclerView msgContainer;

  @NonNull
  public final ImageView stageBackground;

  @NonNull
  public final TextView tvTitle;

  private ActivityChatHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull ConstraintLayout containerTools,
      @NonNull ImageView ivBack, @NonNull PartnerAvatarView ivHeadAi,
      @NonNull RecyclerView msgContainer, @NonNull ImageView stageBackground,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.containerTools = containerTools;
    this.ivBack = ivBack;
    this.ivHeadAi = ivHeadAi;
    this.msgContainer = msgContainer;
    this.stageBackground = stageBackground;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout, narrowing the View declared by ViewBinding, so
    // callers can use it without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes get LayoutParams of the parent's
    // kind. Attachment is done separately so that bind receives the inflated root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_chat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first stores its id, so the code after the block knows which one failed
      // without tracking it separately. With appbar_layout and tv_title both absent, only
      // appbar_layout is reported, since the block exits at the first miss.
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.container_tools;
      ConstraintLayout containerTools = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerTools == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_head_ai;
      PartnerAvatarView ivHeadAi = (PartnerAvatarView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeadAi == null) {
        break missingId;
      }

      id = R.id.msg_container;
      RecyclerView msgContainer = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (msgContainer == null) {
        break missingId;
      }

      id = R.id.stage_background;
      ImageView stageBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stageBackground == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityChatHistoryBinding((ConstraintLayout) rootView, appbarLayout,
          containerTools, ivBack, ivHeadAi, msgContainer, stageBackground, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
