/*
 * Gives the interview screen typed access to its views: an app bar with back button, title, avatar
 * and progress bar, a message list, a content frame, several containers, and five included layouts
 * (check, follow-me check, how-to-do, controller, recording). inflate builds the layout detached
 * and passes the root to bind, which resolves all fifteen references in a fixed order. Included
 * layouts are found by id and then wrapped in their own bindings, so their inner views are reached
 * through those objects. A missing view anywhere stops the chain and throws with its id name, so a
 * binding is never partly built.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.moses.cview.MosesProgressBar;
import com.talvobex.speaking.biz.moses.cview.PartnerAvatarView;

import androidx.viewbinding.ViewBindings;

public final class ActivityInterviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * Binding of an included layout; its children live on that binding, not on this class.
   */
  @NonNull
  public final LayoutChatCheckBinding checkContainer;

  @NonNull
  public final ConstraintLayout containerBlur;

  @NonNull
  public final LinearLayout containerRealBar;

  @NonNull
  public final ConstraintLayout containerTools;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final LayoutChatFollowMeCheckBinding followMeCheckContainer;

  @NonNull
  public final LayoutChatHowToDoBinding howToDoContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final PartnerAvatarView ivHeadAi;

  @NonNull
  public final RecyclerView msgContainer;

  @NonNull
  public final MosesProgressBar process;

  @NonNull
  public final LayoutChatControllerBinding recContainer;

  @NonNull
  public final LayoutChatRecordingBinding recordingContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Sixteen arguments in layout order; only bind calls this, with every value already checked for
   * null.
   */
  private ActivityInterviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull LayoutChatCheckBinding checkContainer,
      @NonNull ConstraintLayout containerBlur, @NonNull LinearLayout containerRealBar,
      @NonNull ConstraintLayout containerTools, @NonNull FrameLayout contentContainer,
      @NonNull LayoutChatFollowMeCheckBinding followMeCheckContainer,
      @NonNull LayoutChatHowToDoBinding howToDoContainer, @NonNull ImageView ivBack,
      @NonNull PartnerAvatarView ivHeadAi, @NonNull RecyclerView msgContainer,
      @NonNull MosesProgressBar process, @NonNull LayoutChatControllerBinding recContainer,
      @NonNull LayoutChatRecordingBinding recordingContainer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.checkContainer = checkContainer;
    this.containerBlur = containerBlur;
    this.containerRealBar = containerRealBar;
    this.containerTools = containerTools;
    this.contentContainer = contentContainer;
    this.followMeCheckContainer = followMeCheckContainer;
    this.howToDoContainer = howToDoContainer;
    this.ivBack = ivBack;
    this.ivHeadAi = ivHeadAi;
    this.msgContainer = msgContainer;
    this.process = process;
    this.recContainer = recContainer;
    this.recordingContainer = recordingContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the parent only informs layout params; attaching, when requested,
    // happens via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_interview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom; the first null breaks out with id still set to that lookup, so
    // only one missing view is reported even if several are absent.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.check_container;
      View checkContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkContainer == null) {
        break missingId;
      }
      // Wrapping happens right after the null check so the nested bind always gets an existing
      // root; the resulting binding becomes the checkContainer field.
      LayoutChatCheckBinding binding_checkContainer = LayoutChatCheckBinding.bind(checkContainer);

      id = R.id.container_blur;
      ConstraintLayout containerBlur = ViewBindings.findChildViewById(rootView, id);
      if (containerBlur == null) {
        break missingId;
      }

      id = R.id.container_real_bar;
      LinearLayout containerRealBar = ViewBindings.findChildViewById(rootView, id);
      if (containerRealBar == null) {
        break missingId;
      }

      id = R.id.container_tools;
      ConstraintLayout containerTools = ViewBindings.findChildViewById(rootView, id);
      if (containerTools == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.follow_me_check_container;
      View followMeCheckContainer = ViewBindings.findChildViewById(rootView, id);
      if (followMeCheckContainer == null) {
        break missingId;
      }
      // Same include pattern as the check container; because of the order, a missing follow-me
      // root is reported before a missing how-to-do root.
      LayoutChatFollowMeCheckBinding binding_followMeCheckContainer = LayoutChatFollowMeCheckBinding.bind(followMeCheckContainer);

      id = R.id.how_to_do_container;
      View howToDoContainer = ViewBindings.findChildViewById(rootView, id);
      if (howToDoContainer == null) {
        break missingId;
      }
      LayoutChatHowToDoBinding binding_howToDoContainer = LayoutChatHowToDoBinding.bind(howToDoContainer);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_head_ai;
      // The assignment casts to the custom avatar class; a different view type under this id
      // throws ClassCastException rather than taking the missing-id path.
      PartnerAvatarView ivHeadAi = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadAi == null) {
        break missingId;
      }

      id = R.id.msg_container;
      RecyclerView msgContainer = ViewBindings.findChildViewById(rootView, id);
      if (msgContainer == null) {
        break missingId;
      }

      id = R.id.process;
      MosesProgressBar process = ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }

      id = R.id.rec_container;
      View recContainer = ViewBindings.findChildViewById(rootView, id);
      if (recContainer == null) {
        break missingId;
      }
      // The controller include is wrapped the same way; its binding object becomes the
      // recContainer field.
      LayoutChatControllerBinding binding_recContainer = LayoutChatControllerBinding.bind(recContainer);

      id = R.id.recording_container;
      View recordingContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordingContainer == null) {
        break missingId;
      }
      LayoutChatRecordingBinding binding_recordingContainer = LayoutChatRecordingBinding.bind(recordingContainer);

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order; the included entries pass the wrapper
      // bindings, not the raw views found above.
      return new ActivityInterviewBinding((ConstraintLayout) rootView, appbarLayout,
          binding_checkContainer, containerBlur, containerRealBar, containerTools, contentContainer,
          binding_followMeCheckContainer, binding_howToDoContainer, ivBack, ivHeadAi, msgContainer,
          process, binding_recContainer, binding_recordingContainer, tvTitle);
    }
    // getResourceName resolves the numeric id left by the failed lookup into its resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
