/*
 * Gives typed access to every required child of a layout with a ConstraintLayout root: a Lottie
 * animation view, a progress view, three BorderLayout containers, a custom image view, a linear
 * container, a toolbar and seven text views. Both inflate overloads produce the view tree and pass
 * it to bind. bind performs fifteen child lookups in field order and returns an immutable holder
 * only when all of them succeed. Otherwise it throws a NullPointerException carrying the resource
 * name of the first child that was not found.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.amplifyframework.storage.s3.R;
import com.talvobex.speaking.biz.paragraph.view.LearnProgressView;
import com.solvilix.biz.wg.base.uicomponents.border.BorderLayout;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBindings;

public final class ActivityParagraphLearnFinishBinding implements ViewBinding {
  /**
   * This is the view returned by getRoot. containerRoot refers to this same object.
   */
  private final ConstraintLayout rootView;

  public final LottieAnimationView anim;

  /**
   * This is the same object as rootView, set in bind by casting the root rather than by a child
   * lookup.
   */
  public final ConstraintLayout containerRoot;

  public final BorderLayout finishBtn;

  /**
   * This field is typed as the imported custom ImageView class, not android.widget.ImageView. The
   * cast in bind requires that class, or a subclass, at this id in the layout.
   */
  public final ImageView ivNextParagraphCover;

  public final LearnProgressView learnProgressView;

  public final LinearLayoutCompat llLearnContent;

  public final BorderLayout nextContainer;

  public final BorderLayout nextParagraphBtn;

  public final Toolbar toolbar;

  /**
   * This field is an AppCompatTextView, while tvLearnTip and the other plain texts are TextView.
   * The cast in bind needs the layout to use this type or a subclass, or it throws
   * ClassCastException.
   */
  public final AppCompatTextView tvLearnTimes;

  public final TextView tvLearnTip;

  public final AppCompatTextView tvLearnTipContent;

  public final TextView tvNext;

  public final TextView tvNextParagraph;

  public final TextView tvNextParagraphInfo;

  public final TextView tvNextParagraphTitle;

  private ActivityParagraphLearnFinishBinding(ConstraintLayout rootView,
      LottieAnimationView anim, ConstraintLayout containerRoot,
      BorderLayout finishBtn, ImageView ivNextParagraphCover,
      LearnProgressView learnProgressView,
      LinearLayoutCompat llLearnContent, BorderLayout nextContainer,
      BorderLayout nextParagraphBtn, Toolbar toolbar,
      AppCompatTextView tvLearnTimes, TextView tvLearnTip,
      AppCompatTextView tvLearnTipContent, TextView tvNext,
      TextView tvNextParagraph, TextView tvNextParagraphInfo,
      TextView tvNextParagraphTitle) {
    this.rootView = rootView;
    this.anim = anim;
    this.containerRoot = containerRoot;
    this.finishBtn = finishBtn;
    this.ivNextParagraphCover = ivNextParagraphCover;
    this.learnProgressView = learnProgressView;
    this.llLearnContent = llLearnContent;
    this.nextContainer = nextContainer;
    this.nextParagraphBtn = nextParagraphBtn;
    this.toolbar = toolbar;
    this.tvLearnTimes = tvLearnTimes;
    this.tvLearnTip = tvLearnTip;
    this.tvLearnTipContent = tvLearnTipContent;
    this.tvNext = tvNext;
    this.tvNextParagraph = tvNextParagraph;
    this.tvNextParagraphInfo = tvNextParagraphInfo;
    this.tvNextParagraphTitle = tvNextParagraphTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityParagraphLearnFinishBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityParagraphLearnFinishBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from the parent. The
    // explicit addView then attaches the root, so bind always receives the same
    // unattached-or-attached root. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(2131492909, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityParagraphLearnFinishBinding bind(View rootView) {
    int id;
    // Each lookup writes id before searching and breaks on null. Leaving the block early therefore
    // keeps id at the first absent child, and later children are never searched.
    missingId: {
      id = 2131296358;
      LottieAnimationView anim = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (anim == null) {
        break missingId;
      }

      // The child lookups search below the root, so the root is taken directly by cast. A root
      // that is not a ConstraintLayout throws ClassCastException here, before any id is checked.
      ConstraintLayout containerRoot = (ConstraintLayout) rootView;

      id = 2131296789;
      BorderLayout finishBtn = (BorderLayout) ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = 2131296932;
      ImageView ivNextParagraphCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivNextParagraphCover == null) {
        break missingId;
      }

      id = 2131296979;
      LearnProgressView learnProgressView = (LearnProgressView) ViewBindings.findChildViewById(rootView, id);
      if (learnProgressView == null) {
        break missingId;
      }

      id = 2131297016;
      LinearLayoutCompat llLearnContent = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llLearnContent == null) {
        break missingId;
      }

      id = 2131297141;
      BorderLayout nextContainer = (BorderLayout) ViewBindings.findChildViewById(rootView, id);
      if (nextContainer == null) {
        break missingId;
      }

      id = 2131297144;
      BorderLayout nextParagraphBtn = (BorderLayout) ViewBindings.findChildViewById(rootView, id);
      if (nextParagraphBtn == null) {
        break missingId;
      }

      // The toolbar id is read from the imported R class rather than written as a literal. The
      // lookup succeeds only if the layout's toolbar carries that same id value.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131297636;
      AppCompatTextView tvLearnTimes = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLearnTimes == null) {
        break missingId;
      }

      id = 2131297637;
      TextView tvLearnTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLearnTip == null) {
        break missingId;
      }

      id = 2131297638;
      AppCompatTextView tvLearnTipContent = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLearnTipContent == null) {
        break missingId;
      }

      id = 2131297647;
      TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = 2131297648;
      TextView tvNextParagraph = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNextParagraph == null) {
        break missingId;
      }

      id = 2131297649;
      TextView tvNextParagraphInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNextParagraphInfo == null) {
        break missingId;
      }

      id = 2131297650;
      TextView tvNextParagraphTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvNextParagraphTitle == null) {
        break missingId;
      }

      // Every lookup succeeded, so each field is non-null. The root is cast a second time, which
      // yields the same object already held as containerRoot.
      return new ActivityParagraphLearnFinishBinding((ConstraintLayout) rootView, anim, containerRoot,
          finishBtn, ivNextParagraphCover, learnProgressView, llLearnContent, nextContainer,
          nextParagraphBtn, toolbar, tvLearnTimes, tvLearnTip, tvLearnTipContent, tvNext,
          tvNextParagraph, tvNextParagraphInfo, tvNextParagraphTitle);
    }
    // This is reached only through a break. getResourceName turns the recorded id into its
    // resource name for the exception text, so the message identifies the first missing child in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
