/*
 * Turns the item_listen_lesson layout into an object holding its FrameLayout root and six
 * children: the article_time and sub_title TextViews and the finished, next, trial and unfinished
 * ImageViews. bind resolves these in declaration order and returns only when each one is found;
 * the first absent id becomes the message of a NullPointerException. The two inflate overloads
 * differ only in whether a parent is used for layout params and attachment.
 */
package com.talvobex.speaking.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class ItemListenLessonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView articleTime;

  @NonNull
  public final ImageView finished;

  @NonNull
  public final ImageView next;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ImageView trial;

  @NonNull
  public final ImageView unfinished;

  private ItemListenLessonBinding(@NonNull FrameLayout rootView, @NonNull TextView articleTime,
      @NonNull ImageView finished, @NonNull ImageView next, @NonNull TextView subTitle,
      @NonNull ImageView trial, @NonNull ImageView unfinished) {
    this.rootView = rootView;
    this.articleTime = articleTime;
    this.finished = finished;
    this.next = next;
    this.subTitle = subTitle;
    this.trial = trial;
    this.unfinished = unfinished;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenLessonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenLessonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater keep the root's layout
    // attributes. The optional addView below then attaches without a second inflation.
    View root = inflater.inflate(R.layout.item_listen_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenLessonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Six lookups run one after another. If, for example, trial and unfinished were both missing,
    // the first four would succeed and the exception would name trial.
    missingId: {
      id = R.id.article_time;
      TextView articleTime = ViewBindings.findChildViewById(rootView, id);
      if (articleTime == null) {
        break missingId;
      }

      id = R.id.finished;
      ImageView finished = ViewBindings.findChildViewById(rootView, id);
      if (finished == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.trial;
      ImageView trial = ViewBindings.findChildViewById(rootView, id);
      if (trial == null) {
        break missingId;
      }

      id = R.id.unfinished;
      ImageView unfinished = ViewBindings.findChildViewById(rootView, id);
      if (unfinished == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all six lookups, so a wrong root type shows up as
      // ClassCastException only once the children are all present.
      return new ItemListenLessonBinding((FrameLayout) rootView, articleTime, finished, next,
          subTitle, trial, unfinished);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
