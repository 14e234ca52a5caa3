/*
 * Gives typed access to every required child of a layout with a ConstraintLayout root: a loading
 * list, four AppCompatImageViews, eight text views, four LinearLayouts, two untyped views, two
 * ConstraintLayout Groups, a nested ConstraintLayout and a toolbar. Both inflate overloads create
 * the tree and pass it to bind. bind performs twenty-three child lookups in field order and
 * returns an immutable holder only when each one finds its view. Otherwise it throws a
 * NullPointerException whose message carries the resource name of the first child that was absent,
 * so a layout edit that drops or renames any of these ids surfaces at bind time.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.amplifyframework.storage.s3.R;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import androidx.viewbinding.ViewBindings;

public final class ActivityParagraphLearnListBinding implements ViewBinding {
  /**
   * This is the view returned by getRoot. containerRoot refers to this same object.
   */
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, assigned by casting the root in bind rather than by a
   * lookup.
   */
  public final ConstraintLayout containerRoot;

  public final AppCompatImageView ivEmptyIcon;

  public final AppCompatImageView ivHeaderBg;

  public final TextView learnContent;

  public final LinearLayout learnContentLayout;

  /**
   * This field is typed only as View because bind does not cast it. Any view class in the layout
   * is accepted at this id, and only its presence is checked.
   */
  public final View learnLeftItem;

  public final AppCompatImageView learnTab;

  /**
   * This is a ConstraintLayout Group. Changing its visibility applies to the views it references,
   * and it must sit below the root for the child lookup to find it.
   */
  public final Group learnedGroup;

  /**
   * This is a nested ConstraintLayout inside the root, distinct from containerRoot, and it is
   * found by id like the other children.
   */
  public final ConstraintLayout listContent;

  public final LinearLayout llBuyVip;

  public final LinearLayout llEmpty;

  /**
   * This is the custom loading list, cast in bind to the imported LoadingRecyclerView class. A
   * plain RecyclerView at this id would fail the cast.
   */
  public final LoadingRecyclerView paragraphList;

  public final Toolbar toolbar;

  public final TextView tvEmptyDesc;

  public final TextView tvEmptyTitle;

  public final TextView tvLearnLeft;

  public final TextView tvTry;

  public final TextView tvUnlearnRight;

  public final TextView tvUpdate;

  /**
   * This second Group is found the same way as learnedGroup. Its visibility likewise applies to
   * the views it references.
   */
  public final Group unLearnedGroup;

  public final TextView unlearnContent;

  public final LinearLayout unlearnContentLayout;

  /**
   * Like learnLeftItem, this field is stored as a plain View with no cast, so its concrete class
   * in the layout is not constrained.
   */
  public final View unlearnRightItem;

  public final AppCompatImageView unlearnTab;

  private ActivityParagraphLearnListBinding(ConstraintLayout rootView,
      ConstraintLayout containerRoot, AppCompatImageView ivEmptyIcon,
      AppCompatImageView ivHeaderBg, TextView learnContent,
      LinearLayout learnContentLayout, View learnLeftItem,
      AppCompatImageView learnTab, Group learnedGroup,
      ConstraintLayout listContent, LinearLayout llBuyVip,
      LinearLayout llEmpty, LoadingRecyclerView paragraphList,
      Toolbar toolbar, TextView tvEmptyDesc, TextView tvEmptyTitle,
      TextView tvLearnLeft, TextView tvTry, TextView tvUnlearnRight,
      TextView tvUpdate, Group unLearnedGroup,
      TextView unlearnContent, LinearLayout unlearnContentLayout,
      View unlearnRightItem, AppCompatImageView unlearnTab) {
    this.rootView = rootView;
    this.containerRoot = containerRoot;
    this.ivEmptyIcon = ivEmptyIcon;
    this.ivHeaderBg = ivHeaderBg;
    this.learnContent = learnContent;
    this.learnContentLayout = learnContentLayout;
    this.learnLeftItem = learnLeftItem;
    this.learnTab = learnTab;
    this.learnedGroup = learnedGroup;
    this.listContent = listContent;
    this.llBuyVip = llBuyVip;
    this.llEmpty = llEmpty;
    this.paragraphList = paragraphList;
    this.toolbar = toolbar;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvLearnLeft = tvLearnLeft;
    this.tvTry = tvTry;
    this.tvUnlearnRight = tvUnlearnRight;
    this.tvUpdate = tvUpdate;
    this.unLearnedGroup = unLearnedGroup;
    this.unlearnContent = unlearnContent;
    this.unlearnContentLayout = unlearnContentLayout;
    this.unlearnRightItem = unlearnRightItem;
    this.unlearnTab = unlearnTab;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityParagraphLearnListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityParagraphLearnListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is supplied so the inflater can create layout params from it, while attach stays
    // false. Attaching is done by the explicit addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(2131492910, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityParagraphLearnListBinding bind(View rootView) {
    int id;
    // Each lookup assigns id before searching and breaks on null. After an early exit, id names
    // the first absent child and the remaining lookups are skipped.
    missingId: {
      // The child lookups search below the root, so the root is taken by cast. A root of any other
      // type throws ClassCastException before any id is checked.
      ConstraintLayout containerRoot = (ConstraintLayout) rootView;

      id = 2131296923;
      AppCompatImageView ivEmptyIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = 2131296928;
      AppCompatImageView ivHeaderBg = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = 2131296976;
      TextView learnContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (learnContent == null) {
        break missingId;
      }

      id = 2131296977;
      LinearLayout learnContentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (learnContentLayout == null) {
        break missingId;
      }

      id = 2131296978;
      // No cast is applied here, so this lookup can fail only by returning null.
      View learnLeftItem = ViewBindings.findChildViewById(rootView, id);
      if (learnLeftItem == null) {
        break missingId;
      }

      id = 2131296980;
      AppCompatImageView learnTab = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (learnTab == null) {
        break missingId;
      }

      id = 2131296981;
      // Group is a View subclass, so it is found by the same child lookup as the widgets, even
      // though it draws nothing itself.
      Group learnedGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (learnedGroup == null) {
        break missingId;
      }

      id = 2131297006;
      ConstraintLayout listContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (listContent == null) {
        break missingId;
      }

      id = 2131297010;
      LinearLayout llBuyVip = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBuyVip == null) {
        break missingId;
      }

      id = 2131297013;
      LinearLayout llEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = 2131297175;
      LoadingRecyclerView paragraphList = (LoadingRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (paragraphList == null) {
        break missingId;
      }

      // This id comes from the imported R class instead of a literal. The toolbar in the layout
      // must carry that same value for the lookup to succeed.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131297619;
      TextView tvEmptyDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      id = 2131297620;
      TextView tvEmptyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = 2131297635;
      TextView tvLearnLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLearnLeft == null) {
        break missingId;
      }

      id = 2131297704;
      TextView tvTry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTry == null) {
        break missingId;
      }

      id = 2131297706;
      TextView tvUnlearnRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUnlearnRight == null) {
        break missingId;
      }

      id = 2131297707;
      TextView tvUpdate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = 2131297721;
      Group unLearnedGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (unLearnedGroup == null) {
        break missingId;
      }

      id = 2131297729;
      TextView unlearnContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unlearnContent == null) {
        break missingId;
      }

      id = 2131297730;
      LinearLayout unlearnContentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (unlearnContentLayout == null) {
        break missingId;
      }

      id = 2131297731;
      View unlearnRightItem = ViewBindings.findChildViewById(rootView, id);
      if (unlearnRightItem == null) {
        break missingId;
      }

      id = 2131297732;
      AppCompatImageView unlearnTab = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (unlearnTab == null) {
        break missingId;
      }

      // All twenty-three lookups returned non-null views, so every field of the new holder is
      // non-null. The root cast here yields the same object as containerRoot.
      return new ActivityParagraphLearnListBinding((ConstraintLayout) rootView, containerRoot,
          ivEmptyIcon, ivHeaderBg, learnContent, learnContentLayout, learnLeftItem, learnTab,
          learnedGroup, listContent, llBuyVip, llEmpty, paragraphList, toolbar, tvEmptyDesc,
          tvEmptyTitle, tvLearnLeft, tvTry, tvUnlearnRight, tvUpdate, unLearnedGroup,
          unlearnContent, unlearnContentLayout, unlearnRightItem, unlearnTab);
    }
    // This is reached only by a break. getResourceName converts the recorded id into a readable
    // resource name, and the exception reports the first missing child in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
