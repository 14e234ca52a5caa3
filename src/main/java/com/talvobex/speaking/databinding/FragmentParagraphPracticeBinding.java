/*
 * Holds typed references to the fragment_paragraph_practice layout: a LinearLayoutCompat root plus
 * seven views found beneath it, including a ParagraphView from the texas renderer library. inflate
 * produces the root and passes it to bind. bind walks the ids in a fixed order and stops at the
 * first missing one, which it reports in a NullPointerException. The root is stored twice, as the
 * private rootView_ returned by getRoot() and as the public rootView field, so both refer to the
 * same view.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.talvobex.speaking.R;
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView;

import androidx.viewbinding.ViewBindings;

public final class FragmentParagraphPracticeBinding implements ViewBinding {
  /**
   * Backs getRoot(). The trailing underscore keeps it apart from the public rootView field and
   * from bind's parameter of that name.
   */
  @NonNull
  private final LinearLayoutCompat rootView_;

  @NonNull
  public final LinearLayoutCompat bottomBtns;

  @NonNull
  public final TextView leftBtn;

  @NonNull
  public final TextView rightBtn;

  /**
   * The same object as rootView_, because bind casts its parameter and passes it in both
   * positions.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ParagraphView sentence;

  @NonNull
  public final TextView tvTranslate;

  @NonNull
  public final AppCompatTextView tvUnknownGuide;

  @NonNull
  public final FrameLayout unknownGuide;

  private FragmentParagraphPracticeBinding(@NonNull LinearLayoutCompat rootView_,
      @NonNull LinearLayoutCompat bottomBtns, @NonNull TextView leftBtn,
      @NonNull TextView rightBtn, @NonNull LinearLayoutCompat rootView,
      @NonNull ParagraphView sentence, @NonNull TextView tvTranslate,
      @NonNull AppCompatTextView tvUnknownGuide, @NonNull FrameLayout unknownGuide) {
    this.rootView_ = rootView_;
    this.bottomBtns = bottomBtns;
    this.leftBtn = leftBtn;
    this.rightBtn = rightBtn;
    this.rootView = rootView;
    this.sentence = sentence;
    this.tvTranslate = tvTranslate;
    this.tvUnknownGuide = tvUnknownGuide;
    this.unknownGuide = unknownGuide;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentParagraphPracticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParagraphPracticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so bind receives the layout root; a requested attach is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_paragraph_practice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParagraphPracticeBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bottom_btns;
      LinearLayoutCompat bottomBtns = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtns == null) {
        break missingId;
      }

      id = R.id.leftBtn;
      TextView leftBtn = ViewBindings.findChildViewById(rootView, id);
      if (leftBtn == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      TextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      // This cast sits after the first three lookups. If bottom_btns, leftBtn or rightBtn is
      // missing, the missing-id error is raised even when the root has the wrong type. Otherwise a
      // non-LinearLayoutCompat root throws ClassCastException here before sentence is looked up.
      LinearLayoutCompat rootView_ = (LinearLayoutCompat) rootView;

      id = R.id.sentence;
      // The generic lookup result is checked against ParagraphView on assignment, so a view of
      // another class under this id throws ClassCastException, not the missing-id error.
      ParagraphView sentence = ViewBindings.findChildViewById(rootView, id);
      if (sentence == null) {
        break missingId;
      }

      id = R.id.tv_translate;
      TextView tvTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslate == null) {
        break missingId;
      }

      id = R.id.tv_unknownGuide;
      AppCompatTextView tvUnknownGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvUnknownGuide == null) {
        break missingId;
      }

      id = R.id.unknownGuide;
      FrameLayout unknownGuide = ViewBindings.findChildViewById(rootView, id);
      if (unknownGuide == null) {
        break missingId;
      }

      // The root goes in as both rootView_ and rootView.
      return new FragmentParagraphPracticeBinding((LinearLayoutCompat) rootView, bottomBtns,
          leftBtn, rightBtn, rootView_, sentence, tvTranslate, tvUnknownGuide, unknownGuide);
    }
    // Reports only the first id missing in lookup order, e.g. "Missing required view with ID:
    // com.talvobex.speaking:id/sentence".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
