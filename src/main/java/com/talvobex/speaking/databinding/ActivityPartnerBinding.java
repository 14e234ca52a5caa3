/*
 * Gives typed fields for each view in the activity_partner layout, filled once by bind. inflate
 * builds that layout and hands its root to bind, which looks up ten ids in sequence. bind fails on
 * the first id that is absent, naming its resource, and only when all ten are found does it create
 * the object through the private constructor. No field can change after construction.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.partner.view.SelectPartnerGroup;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_partner, whose root must be a ScrollView. Both head images use the
 * com.solvilix.ui ImageView, so the views with those ids must be that class, not the platform
 * widget.
 */
public final class ActivityPartnerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView cnSpeedNotification;

  @NonNull
  public final HorizontalScrollView hsvSelectPartnerGroup;

  @NonNull
  public final ImageView ivHeadTalvobex;

  @NonNull
  public final ImageView ivHeadPartner;

  @NonNull
  public final LinearLayout llSpeakModeContainer;

  @NonNull
  public final LinearLayout llVoiceSpeed;

  @NonNull
  public final SelectPartnerGroup selectPartnerGroup;

  @NonNull
  public final TextView tvSelecteSure;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Declared as plain View, so bind applies no cast, and a view of any class with this id is
   * accepted.
   */
  @NonNull
  public final View viewEmpty32dp;

  /**
   * Private, so the only way to obtain an instance is through bind, which rejects any null view
   * before getting here.
   */
  private ActivityPartnerBinding(@NonNull ScrollView rootView, @NonNull TextView cnSpeedNotification,
      @NonNull HorizontalScrollView hsvSelectPartnerGroup, @NonNull ImageView ivHeadTalvobex,
      @NonNull ImageView ivHeadPartner, @NonNull LinearLayout llSpeakModeContainer,
      @NonNull LinearLayout llVoiceSpeed, @NonNull SelectPartnerGroup selectPartnerGroup,
      @NonNull TextView tvSelecteSure, @NonNull TextView tvWelcome, @NonNull View viewEmpty32dp) {
    this.rootView = rootView;
    this.cnSpeedNotification = cnSpeedNotification;
    this.hsvSelectPartnerGroup = hsvSelectPartnerGroup;
    this.ivHeadTalvobex = ivHeadTalvobex;
    this.ivHeadPartner = ivHeadPartner;
    this.llSpeakModeContainer = llSpeakModeContainer;
    this.llVoiceSpeed = llVoiceSpeed;
    this.selectPartnerGroup = selectPartnerGroup;
    this.tvSelecteSure = tvSelecteSure;
    this.tvWelcome = tvWelcome;
    this.viewEmpty32dp = viewEmpty32dp;
  }

  /**
   * Returns the ScrollView type instead of View, so callers can use scrolling API without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root's layout attributes have no parent to become
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout root. Attaching happens only in the
    // addView below, and only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when the block is left early it holds the id that returned
    // null.
    int id;
    missingId: {
      id = R.id.cn_speed_notification;
      // Each lookup searches below rootView and casts at once. A view of the wrong class fails
      // with ClassCastException instead of the missing-view message.
      TextView cnSpeedNotification = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cnSpeedNotification == null) {
        break missingId;
      }

      id = R.id.hsv_select_partner_group;
      HorizontalScrollView hsvSelectPartnerGroup = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (hsvSelectPartnerGroup == null) {
        break missingId;
      }

      id = R.id.iv_head_talvobex;
      ImageView ivHeadTalvobex = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeadTalvobex == null) {
        break missingId;
      }

      id = R.id.iv_head_partner;
      ImageView ivHeadPartner = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeadPartner == null) {
        break missingId;
      }

      id = R.id.ll_speak_mode_container;
      LinearLayout llSpeakModeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSpeakModeContainer == null) {
        break missingId;
      }

      id = R.id.ll_voice_speed;
      LinearLayout llVoiceSpeed = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llVoiceSpeed == null) {
        break missingId;
      }

      id = R.id.select_partner_group;
      SelectPartnerGroup selectPartnerGroup = (SelectPartnerGroup) ViewBindings.findChildViewById(rootView, id);
      if (selectPartnerGroup == null) {
        break missingId;
      }

      id = R.id.tv_selecte_sure;
      TextView tvSelecteSure = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelecteSure == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.view_empty_32dp;
      View viewEmpty32dp = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty32dp == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all ten lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new ActivityPartnerBinding((ScrollView) rootView, cnSpeedNotification,
          hsvSelectPartnerGroup, ivHeadTalvobex, ivHeadPartner, llSpeakModeContainer, llVoiceSpeed,
          selectPartnerGroup, tvSelecteSure, tvWelcome, viewEmpty32dp);
    }
    // Example: if tv_welcome is missing while every earlier id resolves, id equals
    // R.id.tv_welcome, and the message carries that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
