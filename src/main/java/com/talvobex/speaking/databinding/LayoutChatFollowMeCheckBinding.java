/*
 * Binds layout_chat_follow_me_check, a LinearLayout root with thirteen child views, into a typed
 * holder. The children are FrameLayout and LinearLayout containers, TextViews, ImageViews and a
 * LottieAnimationView. inflate builds the view tree and passes its root to bind. bind looks up
 * each child by ID in the order the fields are declared, keeping the current ID in one variable.
 * The holder is created only if all thirteen are found; the first missing one ends the search and
 * is named in a NullPointerException.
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

import com.airbnb.lottie.LottieAnimationView;
import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutChatFollowMeCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout containerAction;

  @NonNull
  public final FrameLayout containerActionLoading;

  @NonNull
  public final LinearLayout containerAudio;

  @NonNull
  public final LinearLayout containerScore;

  @NonNull
  public final TextView diffPad;

  @NonNull
  public final ImageView drop;

  @NonNull
  public final LottieAnimationView ivVoice;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final TextView loadingIndicator;

  @NonNull
  public final ImageView retry;

  @NonNull
  public final TextView score;

  @NonNull
  public final ImageView send;

  @NonNull
  public final TextView tvVoiceDuration;

  /**
   * Private and called only from bind after all thirteen lookups succeed, so every public field is
   * non-null. The parameter order must match the order of the arguments in bind, since several
   * share a type and a swap would not fail to compile.
   */
  private LayoutChatFollowMeCheckBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout containerAction, @NonNull FrameLayout containerActionLoading,
      @NonNull LinearLayout containerAudio, @NonNull LinearLayout containerScore,
      @NonNull TextView diffPad, @NonNull ImageView drop, @NonNull LottieAnimationView ivVoice,
      @NonNull ImageView loading, @NonNull TextView loadingIndicator, @NonNull ImageView retry,
      @NonNull TextView score, @NonNull ImageView send, @NonNull TextView tvVoiceDuration) {
    this.rootView = rootView;
    this.containerAction = containerAction;
    this.containerActionLoading = containerActionLoading;
    this.containerAudio = containerAudio;
    this.containerScore = containerScore;
    this.diffPad = diffPad;
    this.drop = drop;
    this.ivVoice = ivVoice;
    this.loading = loading;
    this.loadingIndicator = loadingIndicator;
    this.retry = retry;
    this.score = score;
    this.send = send;
    this.tvVoiceDuration = tvVoiceDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatFollowMeCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is left detached with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatFollowMeCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflated root, not the parent, is returned; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_chat_follow_me_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatFollowMeCheckBinding bind(@NonNull View rootView) {
    // Holds each ID just before its lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      // For example, if container_action and container_action_loading are found but
      // container_audio is not, the block breaks at the third check and id holds
      // R.id.container_audio.
      id = R.id.container_action;
      FrameLayout containerAction = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerAction == null) {
        break missingId;
      }

      id = R.id.container_action_loading;
      FrameLayout containerActionLoading = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerActionLoading == null) {
        break missingId;
      }

      id = R.id.container_audio;
      // The two LinearLayout containers are bound as plain views; their own children, if any, are
      // not resolved here.
      LinearLayout containerAudio = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerAudio == null) {
        break missingId;
      }

      id = R.id.container_score;
      LinearLayout containerScore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerScore == null) {
        break missingId;
      }

      id = R.id.diff_pad;
      TextView diffPad = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (diffPad == null) {
        break missingId;
      }

      id = R.id.drop;
      ImageView drop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (drop == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      // Cast to LottieAnimationView; a view with this ID of another type throws ClassCastException
      // here rather than breaking to the missing-ID path.
      LottieAnimationView ivVoice = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      TextView loadingIndicator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.retry;
      ImageView retry = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // Lookups stay in order even for views that appear elsewhere, so a missing send is reported
      // only if every view before it was found.
      id = R.id.send;
      ImageView send = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.tv_voice_duration;
      TextView tvVoiceDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDuration == null) {
        break missingId;
      }

      // The root is cast to LinearLayout and passed with all thirteen children in constructor
      // order.
      return new LayoutChatFollowMeCheckBinding((LinearLayout) rootView, containerAction,
          containerActionLoading, containerAudio, containerScore, diffPad, drop, ivVoice, loading,
          loadingIndicator, retry, score, send, tvVoiceDuration);
    }
    // Reached only by a break; getResourceName gives the full resource name of the ID left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
