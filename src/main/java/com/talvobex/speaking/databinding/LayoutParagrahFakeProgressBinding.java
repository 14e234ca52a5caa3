/*
 * Binds a layout holding three TextViews and two spacing views under a LinearLayout root: a check
 * label, a first-listen label and a sentence-listen label. inflate creates the views from the
 * layout and passes the root to bind. bind looks up five IDs in order and either returns a fully
 * populated binding or throws, naming the first missing ID.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutParagrahFakeProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as View, not Space. Any view class under the space_left ID binds here, while
   * spaceRight must be a Space.
   */
  @NonNull
  public final View spaceLeft;

  /**
   * Both spacing views are required. Removing either from the layout makes bind throw, even though
   * neither is a control.
   */
  @NonNull
  public final Space spaceRight;

  @NonNull
  public final TextView tvCheck;

  @NonNull
  public final TextView tvFirstListen;

  @NonNull
  public final TextView tvSentenceListen;

  private LayoutParagrahFakeProgressBinding(@NonNull LinearLayout rootView,
      @NonNull View spaceLeft, @NonNull Space spaceRight, @NonNull TextView tvCheck,
      @NonNull TextView tvFirstListen, @NonNull TextView tvSentenceListen) {
    this.rootView = rootView;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.tvCheck = tvCheck;
    this.tvFirstListen = tvFirstListen;
    this.tvSentenceListen = tvSentenceListen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParagrahFakeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParagrahFakeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource name keeps the same spelling as the class, layout_paragrah_fake_progress, and
    // this ID must match it exactly.
    View root = inflater.inflate(R.layout.layout_paragrah_fake_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParagrahFakeProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.space_left;
      // No cast is applied, so this lookup can only fail on a missing ID, not on the view's type.
      View spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.space_right;
      // The first cast in the sequence. A non-Space view with this ID throws ClassCastException
      // before the text views are checked.
      Space spaceRight = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView tvCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      id = R.id.tv_first_listen;
      TextView tvFirstListen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFirstListen == null) {
        break missingId;
      }

      id = R.id.tv_sentence_listen;
      TextView tvSentenceListen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSentenceListen == null) {
        break missingId;
      }

      // The constructor is given the views in the same order they were found, and all five are
      // known to be non-null by this point.
      return new LayoutParagrahFakeProgressBinding((LinearLayout) rootView, spaceLeft, spaceRight,
          tvCheck, tvFirstListen, tvSentenceListen);
    }
    // For example, a layout with both spacers but no tv_check ends up here with id equal to
    // tv_check's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
