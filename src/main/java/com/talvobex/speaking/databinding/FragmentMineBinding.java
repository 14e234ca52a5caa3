/*
 * Binds the fragment_mine layout, a LinearLayout root with 27 required children: ten
 * ConstraintLayouts, one ImageView and sixteen TextViews, and no included layouts. inflate builds
 * the tree from R.layout.fragment_mine, and bind resolves each child by id in field order,
 * returning an instance only when all of them are found. The first missing id ends bind with a
 * NullPointerException that names it, and a child of the wrong class fails its cast.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ten cl fields are ConstraintLayouts; a view under any of these ids that is a
   * ConstraintLayout subclass also passes the cast in bind.
   */
  @NonNull
  public final ConstraintLayout clDebug;

  @NonNull
  public final ConstraintLayout clDestoryAccount;

  @NonNull
  public final ConstraintLayout clGetTime;

  @NonNull
  public final ConstraintLayout clHelp;

  @NonNull
  public final ConstraintLayout clLogout;

  @NonNull
  public final ConstraintLayout clPrivacy;

  @NonNull
  public final ConstraintLayout clProfile;

  @NonNull
  public final ConstraintLayout clProtocol;

  @NonNull
  public final ConstraintLayout clSelectLang;

  @NonNull
  public final ConstraintLayout clWebJump;

  /**
   * The platform android.widget.ImageView, unlike the com.solvilix ImageView in
   * FragmentHomeBinding, so any platform ImageView subclass, such as ImageButton, satisfies
   * R.id.iv_vip.
   */
  @NonNull
  public final ImageView ivVip;

  /**
   * From here the fields are sixteen TextViews; Button and EditText both extend TextView, so
   * either would also pass these casts.
   */
  @NonNull
  public final TextView tvDebug;

  @NonNull
  public final TextView tvDestoryAccount;

  @NonNull
  public final TextView tvGetTime;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvJmpWeb;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvProfile;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvRenewal;

  @NonNull
  public final TextView tvSelectLang;

  @NonNull
  public final TextView tvTipDescription;

  @NonNull
  public final TextView tvTipTitle;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUsername;

  /**
   * Takes the root plus 27 views in field order; with ten ConstraintLayout and sixteen TextView
   * parameters, a swapped argument in bind would compile and bind the wrong view.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clDebug, @NonNull ConstraintLayout clDestoryAccount,
      @NonNull ConstraintLayout clGetTime, @NonNull ConstraintLayout clHelp,
      @NonNull ConstraintLayout clLogout, @NonNull ConstraintLayout clPrivacy,
      @NonNull ConstraintLayout clProfile, @NonNull ConstraintLayout clProtocol,
      @NonNull ConstraintLayout clSelectLang, @NonNull ConstraintLayout clWebJump,
      @NonNull ImageView ivVip, @NonNull TextView tvDebug, @NonNull TextView tvDestoryAccount,
      @NonNull TextView tvGetTime, @NonNull TextView tvHelp, @NonNull TextView tvJmpWeb,
      @NonNull TextView tvLogout, @NonNull TextView tvOpen, @NonNull TextView tvPrivacy,
      @NonNull TextView tvProfile, @NonNull TextView tvProtocol, @NonNull TextView tvRenewal,
      @NonNull TextView tvSelectLang, @NonNull TextView tvTipDescription, @NonNull TextView tvTipTitle,
      @NonNull TextView tvUserId, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.clDebug = clDebug;
    this.clDestoryAccount = clDestoryAccount;
    this.clGetTime = clGetTime;
    this.clHelp = clHelp;
    this.clLogout = clLogout;
    this.clPrivacy = clPrivacy;
    this.clProfile = clProfile;
    this.clProtocol = clProtocol;
    this.clSelectLang = clSelectLang;
    this.clWebJump = clWebJump;
    this.ivVip = ivVip;
    this.tvDebug = tvDebug;
    this.tvDestoryAccount = tvDestoryAccount;
    this.tvGetTime = tvGetTime;
    this.tvHelp = tvHelp;
    this.tvJmpWeb = tvJmpWeb;
    this.tvLogout = tvLogout;
    this.tvOpen = tvOpen;
    this.tvPrivacy = tvPrivacy;
    this.tvProfile = tvProfile;
    this.tvProtocol = tvProtocol;
    this.tvRenewal = tvRenewal;
    this.tvSelectLang = tvSelectLang;
    this.tvTipDescription = tvTipDescription;
    this.tvTipTitle = tvTipTitle;
    this.tvUserId = tvUserId;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout_ attributes produce no layout params until it
    // is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // addView runs before bind, so the tree is already attached to parent when bind checks it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow field order: cl_debug through cl_web_jump, then iv_vip, then tv_debug
    // through tv_username. If both cl_help and tv_help are missing, bind stops at cl_help and
    // never tries tv_help.
    missingId: {
      id = R.id.cl_debug;
      // findChildViewById checks rootView's children in index order and returns the first match,
      // so if an id appears twice in the tree the occurrence found first is bound and the other is
      // ignored.
      ConstraintLayout clDebug = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clDebug == null) {
        break missingId;
      }

      id = R.id.cl_destory_account;
      ConstraintLayout clDestoryAccount = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clDestoryAccount == null) {
        break missingId;
      }

      id = R.id.cl_get_time;
      ConstraintLayout clGetTime = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clGetTime == null) {
        break missingId;
      }

      id = R.id.cl_help;
      ConstraintLayout clHelp = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clHelp == null) {
        break missingId;
      }

      id = R.id.cl_logout;
      ConstraintLayout clLogout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clLogout == null) {
        break missingId;
      }

      id = R.id.cl_privacy;
      ConstraintLayout clPrivacy = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clPrivacy == null) {
        break missingId;
      }

      id = R.id.cl_profile;
      ConstraintLayout clProfile = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clProfile == null) {
        break missingId;
      }

      id = R.id.cl_protocol;
      ConstraintLayout clProtocol = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clProtocol == null) {
        break missingId;
      }

      id = R.id.cl_select_lang;
      ConstraintLayout clSelectLang = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clSelectLang == null) {
        break missingId;
      }

      id = R.id.cl_web_jump;
      ConstraintLayout clWebJump = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clWebJump == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      // Cast to the platform ImageView imported above; a null result here means iv_vip is absent,
      // not that it has the wrong type.
      ImageView ivVip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.tv_debug;
      TextView tvDebug = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDebug == null) {
        break missingId;
      }

      id = R.id.tv_destory_account;
      TextView tvDestoryAccount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDestoryAccount == null) {
        break missingId;
      }

      id = R.id.tv_get_time;
      TextView tvGetTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGetTime == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_jmp_web;
      TextView tvJmpWeb = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvJmpWeb == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      TextView tvProfile = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_renewal;
      TextView tvRenewal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRenewal == null) {
        break missingId;
      }

      id = R.id.tv_select_lang;
      TextView tvSelectLang = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectLang == null) {
        break missingId;
      }

      id = R.id.tv_tip_description;
      TextView tvTipDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipDescription == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      TextView tvTipTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // The last of the 27 lookups; getting past it means every required view was found.
      id = R.id.tv_username;
      TextView tvUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root is cast only here, so a tree whose children all exist but whose root is not a
      // LinearLayout fails with ClassCastException at this point, not with the missing-view error.
      return new FragmentMineBinding((LinearLayout) rootView, clDebug, clDestoryAccount,
          clGetTime, clHelp, clLogout, clPrivacy, clProfile, clProtocol, clSelectLang, clWebJump,
          ivVip, tvDebug, tvDestoryAccount, tvGetTime, tvHelp, tvJmpWeb, tvLogout, tvOpen,
          tvPrivacy, tvProfile, tvProtocol, tvRenewal, tvSelectLang, tvTipDescription, tvTipTitle,
          tvUserId, tvUsername);
    }
    // Reached only through a break; a fragment_mine tree without tv_renewal but with every earlier
    // id gets a message ending in id/tv_renewal.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a caller that wants to tolerate an absent view must
    // catch this exception around bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
