/*
 * Gives typed, non-null access to twenty-eight views of the activity_exam_review layout, whose
 * root is a FixConstraintLayout. inflate builds the tree and passes its root to bind, and bind may
 * also be called on an existing tree. bind searches twenty-eight ids beneath the root in
 * alphabetical order of their names and casts each view it finds to its field type. It calls the
 * private constructor only if all are present; otherwise the first absent id is reported in a
 * NullPointerException.
 */
package com.talvobex.speaking.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvobex.speaking.R;
import com.talvobex.speaking.base.view.FixConstraintLayout;
import com.talvobex.speaking.biz.moses.chat.view.GifImageView;
import com.talvobex.speaking.biz.moses.chat.view.TranslateInputView;

import androidx.viewbinding.ViewBindings;

public final class ActivityExamReviewBinding implements ViewBinding {
  @NonNull
  private final FixConstraintLayout rootView;

  /**
   * answerContent is the only EditText field, and bind casts the view under answer_content to
   * EditText.
   */
  @NonNull
  public final EditText answerContent;

  @NonNull
  public final ImageView cancel;

  /**
   * checkContainer, recContainer and recordingContainer are plain layouts here, not bindings of
   * included layouts, so any inner views must be reached through other fields or by searching the
   * layout itself.
   */
  @NonNull
  public final LinearLayout checkContainer;

  @NonNull
  public final ConstraintLayout containerBlur;

  /**
   * contentContainer is a FrameLayout, while endContainer and recognizeIndicatorContainer are
   * LinearLayouts. bind casts to exactly these classes, so changing a container's class in the
   * layout requires changing its field type here.
   */
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView controlBtn;

  @NonNull
  public final ImageView drop;

  @NonNull
  public final LinearLayout endContainer;

  @NonNull
  public final TextView exit;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final com.solvilix.ui.cview.iv.ImageView ivHeadAi;

  @NonNull
  public final ImageView ivRecognizeLoading;

  @NonNull
  public final ImageView lhsBtn;

  /**
   * lock is held as a plain View, so any view class under the lock id satisfies bind.
   */
  @NonNull
  public final View lock;

  @NonNull
  public final RecyclerView msgContainer;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView reborn;

  @NonNull
  public final ConstraintLayout recContainer;

  @NonNull
  public final TextView recCountdownIndicator;

  @NonNull
  public final LinearLayout recognizeIndicatorContainer;

  @NonNull
  public final LinearLayout recordingContainer;

  /**
   * recordingIndicator is typed as GifImageView, and bind casts to that class.
   */
  @NonNull
  public final GifImageView recordingIndicator;

  @NonNull
  public final ImageView rhsBtn;

  @NonNull
  public final TextView save;

  @NonNull
  public final ImageView send;

  @NonNull
  public final ImageView stop;

  /**
   * translateInputView is held as TranslateInputView, so bind requires that class under
   * translate_input_view.
   */
  @NonNull
  public final TranslateInputView translateInputView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the root and all twenty-eight views in the order bind finds them. Adding a view means
   * keeping the field, this parameter list, the assignments and the call in bind in the same
   * order. Several neighbouring parameters share a type, such as cancel, controlBtn and drop, so a
   * slip would swap them without any compile error.
   */
  private ActivityExamReviewBinding(@NonNull FixConstraintLayout rootView,
      @NonNull EditText answerContent, @NonNull ImageView cancel,
      @NonNull LinearLayout checkContainer, @NonNull ConstraintLayout containerBlur,
      @NonNull FrameLayout contentContainer, @NonNull ImageView controlBtn, @NonNull ImageView drop,
      @NonNull LinearLayout endContainer, @NonNull TextView exit, @NonNull ImageView ivBack,
      @NonNull com.solvilix.ui.cview.iv.ImageView ivHeadAi, @NonNull ImageView ivRecognizeLoading,
      @NonNull ImageView lhsBtn,
      @NonNull View lock, @NonNull RecyclerView msgContainer, @NonNull TextView next,
      @NonNull TextView reborn, @NonNull ConstraintLayout recContainer,
      @NonNull TextView recCountdownIndicator,
      @NonNull LinearLayout recognizeIndicatorContainer,
      @NonNull LinearLayout recordingContainer, @NonNull GifImageView recordingIndicator,
      @NonNull ImageView rhsBtn, @NonNull TextView save, @NonNull ImageView send,
      @NonNull ImageView stop, @NonNull TranslateInputView translateInputView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.answerContent = answerContent;
    this.cancel = cancel;
    this.checkContainer = checkContainer;
    this.containerBlur = containerBlur;
    this.contentContainer = contentContainer;
    this.controlBtn = controlBtn;
    this.drop = drop;
    this.endContainer = endContainer;
    this.exit = exit;
    this.ivBack = ivBack;
    this.ivHeadAi = ivHeadAi;
    this.ivRecognizeLoading = ivRecognizeLoading;
    this.lhsBtn = lhsBtn;
    this.lock = lock;
    this.msgContainer = msgContainer;
    this.next = next;
    this.reborn = reborn;
    this.recContainer = recContainer;
    this.recCountdownIndicator = recCountdownIndicator;
    this.recognizeIndicatorContainer = recognizeIndicatorContainer;
    this.recordingContainer = recordingContainer;
    this.recordingIndicator = recordingIndicator;
    this.rhsBtn = rhsBtn;
    this.save = save;
    this.send = send;
    this.stop = stop;
    this.translateInputView = translateInputView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FixConstraintLayout getRoot() {
    // Returns the root typed as FixConstraintLayout rather than View, narrowing ViewBinding's
    // return type.
    return rootView;
  }

  @NonNull
  public static ActivityExamReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into LayoutParams, so the
    // caller supplies the parent when adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for LayoutParams only. Attaching here would make inflate return the
    // parent, so the root is added separately and bind always receives the root itself.
    View root = inflater.inflate(R.layout.activity_exam_review, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamReviewBinding bind(@NonNull View rootView) {
    int id;
    // Because each step assigns id before its search, a break leaves id naming the first absent
    // view. Example: with lock and stop both absent, lock comes first alphabetically, so the block
    // exits at lock and stop is never searched.
    missingId: {
      id = R.id.answer_content;
      // The search covers views below rootView, not rootView itself. If two views share an id,
      // only the first one the search reaches is bound.
      EditText answerContent = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (answerContent == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.check_container;
      LinearLayout checkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkContainer == null) {
        break missingId;
      }

      id = R.id.container_blur;
      ConstraintLayout containerBlur = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerBlur == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.control_btn;
      ImageView controlBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (controlBtn == null) {
        break missingId;
      }

      id = R.id.drop;
      ImageView drop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (drop == null) {
        break missingId;
      }

      id = R.id.end_container;
      LinearLayout endContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (endContainer == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_head_ai;
      // The cast is to com.solvilix.ui.cview.iv.ImageView, not android.widget.ImageView. A view of
      // another class under this id throws ClassCastException.
      com.solvilix.ui.cview.iv.ImageView ivHeadAi = (com.solvilix.ui.cview.iv.ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeadAi == null) {
        break missingId;
      }

      id = R.id.iv_recognize_loading;
      ImageView ivRecognizeLoading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRecognizeLoading == null) {
        break missingId;
      }

      id = R.id.lhs_btn;
      ImageView lhsBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lhsBtn == null) {
        break missingId;
      }

      id = R.id.lock;
      // No cast follows this lookup, matching the View type of the field.
      View lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.msg_container;
      RecyclerView msgContainer = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (msgContainer == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.reborn;
      TextView reborn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reborn == null) {
        break missingId;
      }

      id = R.id.rec_container;
      ConstraintLayout recContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (recContainer == null) {
        break missingId;
      }

      id = R.id.rec_countdown_indicator;
      TextView recCountdownIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recCountdownIndicator == null) {
        break missingId;
      }

      id = R.id.recognize_indicator_container;
      LinearLayout recognizeIndicatorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recognizeIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.recording_container;
      LinearLayout recordingContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recordingContainer == null) {
        break missingId;
      }

      id = R.id.recording_indicator;
      // A view of another class under recording_indicator throws ClassCastException here, not the
      // NullPointerException below.
      GifImageView recordingIndicator = (GifImageView) ViewBindings.findChildViewById(rootView, id);
      if (recordingIndicator == null) {
        break missingId;
      }

      id = R.id.rhs_btn;
      ImageView rhsBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rhsBtn == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.send;
      ImageView send = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.stop;
      ImageView stop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (stop == null) {
        break missingId;
      }

      id = R.id.translate_input_view;
      TranslateInputView translateInputView = (TranslateInputView) ViewBindings.findChildViewById(rootView, id);
      if (translateInputView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes after all twenty-eight lookups, so a root of another class is only
      // detected once every child has been found.
      return new ActivityExamReviewBinding((FixConstraintLayout) rootView, answerContent, cancel,
          checkContainer, containerBlur, contentContainer, controlBtn, drop, endContainer, exit,
          ivBack, ivHeadAi, ivRecognizeLoading, lhsBtn, lock, msgContainer, next, reborn,
          recContainer, recCountdownIndicator, recognizeIndicatorContainer, recordingContainer,
          recordingIndicator, rhsBtn, save, send, stop, translateInputView, tvTitle);
    }
    // getResourceName converts the numeric id into its resource name for the message, so the
    // failure names the view that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
