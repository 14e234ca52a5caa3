/*
 * Holds typed references to the fragment_paragraph_learn_choose_definition layout: its
 * LinearLayoutCompat root, a RecyclerView and a text view. The inflate overloads feed the inflated
 * root into bind. bind casts the root first, then finds the two children by id, then builds the
 * holder. containerRoot and getRoot() hand back the same view object, so either one can be used to
 * reach the root.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentParagraphLearnChooseDefinitionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat containerRoot;

  @NonNull
  public final RecyclerView rvChoose;

  @NonNull
  public final AppCompatTextView tvStartListen;

  private FragmentParagraphLearnChooseDefinitionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat containerRoot, @NonNull RecyclerView rvChoose,
      @NonNull AppCompatTextView tvStartListen) {
    this.rootView = rootView;
    this.containerRoot = containerRoot;
    this.rvChoose = rvChoose;
    this.tvStartListen = tvStartListen;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParagraphLearnChooseDefinitionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParagraphLearnChooseDefinitionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching is done by addView below so that bind gets the layout
    // root, not the parent.
    View root = inflater.inflate(R.layout.fragment_paragraph_learn_choose_definition, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, in which case parent must be non-null or this
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParagraphLearnChooseDefinitionBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // even if children are also missing.
      LinearLayoutCompat containerRoot = (LinearLayoutCompat) rootView;

      id = R.id.rv_choose;
      RecyclerView rvChoose = ViewBindings.findChildViewById(rootView, id);
      if (rvChoose == null) {
        break missingId;
      }

      id = R.id.tv_start_listen;
      AppCompatTextView tvStartListen = ViewBindings.findChildViewById(rootView, id);
      if (tvStartListen == null) {
        break missingId;
      }

      // The root is passed twice, once as the private rootView and once as containerRoot.
      return new FragmentParagraphLearnChooseDefinitionBinding((LinearLayoutCompat) rootView,
          containerRoot, rvChoose, tvStartListen);
    }
    // Names the first missing id, e.g. "Missing required view with ID:
    // com.talvobex.speaking:id/rv_choose".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
