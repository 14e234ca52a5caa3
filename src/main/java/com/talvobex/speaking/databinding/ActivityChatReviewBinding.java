/*
 * Gives typed, non-null access to the views of the activity_chat_review layout, including five
 * included sub-layouts that are exposed as their own binding objects rather than as views. inflate
 * builds the tree and passes its root to bind, and bind may also be applied to an existing tree.
 * bind searches thirteen ids beneath the root in alphabetical order. For each included container
 * it finds the container view and binds it at once with that layout's own bind before moving on.
 * The private constructor runs only when every lookup succeeds; otherwise a NullPointerException
 * names the first missing id.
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

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.moses.cview.MosesProgressBar;

import androidx.viewbinding.ViewBindings;

public final class ActivityChatReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnTask;

  /**
   * Holds the binding of the included layout under check_container, not the container view itself;
   * that layout's views are reached through this object.
   */
  @NonNull
  public final LayoutChatCheckBinding checkContainer;

  @NonNull
  public final ConstraintLayout containerBlur;

  @NonNull
  public final LayoutChatFollowMeCheckBinding followMeCheckContainer;

  @NonNull
  public final LayoutChatHowToDoBinding howToDoContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView ivHeadAi;

  @NonNull
  public final RecyclerView msgContainer;

  /**
   * Typed as MosesProgressBar, so bind casts the view under process to that class.
   */
  @NonNull
  public final MosesProgressBar process;

  @NonNull
  public final LayoutChatControllerBinding recContainer;

  @NonNull
  public final LayoutChatRecordingBinding recordingContainer;

  @NonNull
  public final ImageView stageBackground;

  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments arrive in the order bind found them, and the five included-layout arguments are
   * bindings already built from their container views.
   */
  private ActivityChatReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnTask, @NonNull LayoutChatCheckBinding checkContainer,
      @NonNull ConstraintLayout containerBlur,
      @NonNull LayoutChatFollowMeCheckBinding followMeCheckContainer,
      @NonNull LayoutChatHowToDoBinding howToDoContainer, @NonNull ImageView ivBack,
      @NonNull com.solvilix.ui.cview.iv.ImageView ivHeadAi, @NonNull RecyclerView msgContainer,
      @NonNull MosesProgressBar process, @NonNull LayoutChatControllerBinding recContainer,
      @NonNull LayoutChatRecordingBinding recordingContainer, @NonNull ImageView stageBackground,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnTask = btnTask;
    this.checkContainer = checkContainer;
    this.containerBlur = containerBlur;
    this.followMeCheckContainer = followMeCheckContainer;
    this.howToDoContainer = howToDoContainer;
    this.ivBack = ivBack;
    this.ivHeadAi = ivHeadAi;
    this.msgContainer = msgContainer;
    this.process = process;
    this.recContainer = recContainer;
    this.recordingContainer = recordingContainer;
    this.stageBackground = stageBackground;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for LayoutParams but without attaching, since an attaching inflate
    // returns the parent rather than the root. The root is then added by hand when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatReviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_task;
      ImageView btnTask = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnTask == null) {
        break missingId;
      }

      id = R.id.check_container;
      // An included container is looked up as a plain View with no cast, so only its presence is
      // checked here, not its class.
      View checkContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkContainer == null) {
        break missingId;
      }
      // Binding happens right after the lookup, so anything thrown by the included layout's own
      // bind surfaces before later ids such as container_blur are searched. Such a failure is not
      // reported through the missing-id message below.
      LayoutChatCheckBinding binding_checkContainer = LayoutChatCheckBinding.bind(checkContainer);

      id = R.id.container_blur;
      ConstraintLayout containerBlur = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerBlur == null) {
        break missingId;
      }

      id = R.id.follow_me_check_container;
      View followMeCheckContainer = ViewBindings.findChildViewById(rootView, id);
      if (followMeCheckContainer == null) {
        break missingId;
      }
      LayoutChatFollowMeCheckBinding binding_followMeCheckContainer = LayoutChatFollowMeCheckBinding.bind(followMeCheckContainer);

      id = R.id.how_to_do_container;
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
      // The cast is to com.solvilix.ui.cview.iv.ImageView, not android.widget.ImageView like the
      // other image fields. The view under this id must be of that class.
      com.solvilix.ui.cview.iv.ImageView ivHeadAi = (com.solvilix.ui.cview.iv.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeadAi == null) {
        break missingId;
      }

      id = R.id.msg_container;
      RecyclerView msgContainer = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (msgContainer == null) {
        break missingId;
      }

      id = R.id.process;
      MosesProgressBar process = (MosesProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (process == null) {
        break missingId;
      }

      id = R.id.rec_container;
      View recContainer = ViewBindings.findChildViewById(rootView, id);
      if (recContainer == null) {
        break missingId;
      }
      // The binding type follows the included layout, not the id: rec_container is bound with the
      // controller layout's binding.
      LayoutChatControllerBinding binding_recContainer = LayoutChatControllerBinding.bind(recContainer);

      id = R.id.recording_container;
      View recordingContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordingContainer == null) {
        break missingId;
      }
      LayoutChatRecordingBinding binding_recordingContainer = LayoutChatRecordingBinding.bind(recordingContainer);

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

      return new ActivityChatReviewBinding((ConstraintLayout) rootView, btnTask,
          binding_checkContainer, containerBlur, binding_followMeCheckContainer,
          binding_howToDoContainer, ivBack, ivHeadAi, msgContainer, process, binding_recContainer,
          binding_recordingContainer, stageBackground, tvTitle);
    }
    // id holds the first absent lookup. Example: if how_to_do_container is missing,
    // check_container and follow_me_check_container have already been found and bound, but nothing
    // built so far is kept, because the method throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
