/*
 * Binds the activity_personalized_scenarios_review layout, whose views include several included
 * sub-layouts. For an include, bind finds the include's root as a plain View and at once wraps it
 * in that layout's own binding class. The resulting binding object, not the view, is stored in the
 * field. As in the other bindings, lookups run in a fixed order, the first missing id ends bind
 * with an exception naming it, and the private constructor runs only after every view and nested
 * binding exists.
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

public final class ActivityPersonalizedScenariosReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * Holds the nested binding of the included check layout. bind built it from the view found under
   * check_container, so the included views are reached through this object.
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

  /**
   * This is the platform android.widget.ImageView, unlike the com.solvilix.ui ImageView used by
   * some other bindings in this package, so the view with this id must be the platform class or a
   * subclass of it.
   */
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
   * Private. bind calls it only after all lookups and nested binds have succeeded.
   */
  private ActivityPersonalizedScenariosReviewBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * Returns the root as a ConstraintLayout so no cast is needed.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalizedScenariosReviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalizedScenariosReviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the result is the layout root. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_personalized_scenarios_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalizedScenariosReviewBinding bind(@NonNull View rootView) {
    // Set before every lookup, including the ones for includes, so after a break it names the
    // first id that returned null.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.check_container;
      // Included layouts are fetched as plain View, without a cast, because the nested binding's
      // bind is what interprets the view found under this id.
      View checkContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkContainer == null) {
        break missingId;
      }
      // Runs right after the null check and before the next id is looked up, so the nested bind
      // never receives null, and it runs before later ids are checked.
      LayoutChatCheckBinding binding_checkContainer = LayoutChatCheckBinding.bind(checkContainer);

      id = R.id.container_blur;
      ConstraintLayout containerBlur = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerBlur == null) {
        break missingId;
      }

      id = R.id.container_real_bar;
      LinearLayout containerRealBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerRealBar == null) {
        break missingId;
      }

      id = R.id.container_tools;
      ConstraintLayout containerTools = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerTools == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.follow_me_check_container;
      // Same include pattern: find the include's view, stop on null, then hand it to that layout's
      // bind.
      View followMeCheckContainer = ViewBindings.findChildViewById(rootView, id);
      if (followMeCheckContainer == null) {
        break missingId;
      }
      LayoutChatFollowMeCheckBinding binding_followMeCheckContainer = LayoutChatFollowMeCheckBinding.bind(followMeCheckContainer);

      id = R.id.how_to_do_container;
      // Another include, bound the same way immediately after it is found.
      View howToDoContainer = ViewBindings.findChildViewById(rootView, id);
      if (howToDoContainer == null) {
        break missingId;
      }
      LayoutChatHowToDoBinding binding_howToDoContainer = LayoutChatHowToDoBinding.bind(howToDoContainer);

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

      id = R.id.process;
      // Cast at once to MosesProgressBar. A view of another class here raises ClassCastException,
      // not the missing-view error.
      MosesProgressBar process = (MosesProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }

      id = R.id.rec_container;
      // The include that fills recContainer. Its view is wrapped by LayoutChatControllerBinding,
      // not by a binding named after the id.
      View recContainer = ViewBindings.findChildViewById(rootView, id);
      if (recContainer == null) {
        break missingId;
      }
      LayoutChatControllerBinding binding_recContainer = LayoutChatControllerBinding.bind(recContainer);

      id = R.id.recording_container;
      // Last include. Its nested binding is created before tv_title is checked.
      View recordingContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordingContainer == null) {
        break missingId;
      }
      LayoutChatRecordingBinding binding_recordingContainer = LayoutChatRecordingBinding.bind(recordingContainer);

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child and nested binding has been
      // resolved, so missing children are reported first.
      return new ActivityPersonalizedScenariosReviewBinding((ConstraintLayout) rootView, appbarLayout,
          binding_checkContainer, containerBlur, containerRealBar, containerTools, contentContainer,
          binding_followMeCheckContainer, binding_howToDoContainer, ivBack, ivHeadAi, msgContainer,
          process, binding_recContainer, binding_recordingContainer, tvTitle);
    }
    // Example: if rec_container is absent while every earlier id resolved, id is
    // R.id.rec_container, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
