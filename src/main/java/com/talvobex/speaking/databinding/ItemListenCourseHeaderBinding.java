/*
 * Turns the item_listen_course_header layout into an object holding its LinearLayout root, a
 * CircleProgressBar under progress and a title TextView. Inflation goes through either inflate
 * overload into bind. bind looks up progress first and title second, and throws a
 * NullPointerException naming whichever is absent first.
 */
package com.talvobex.speaking.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.cview.CircleProgressBar;

import androidx.viewbinding.ViewBindings;

public final class ItemListenCourseHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressBar progress;

  @NonNull
  public final TextView title;

  private ItemListenCourseHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressBar progress, @NonNull TextView title) {
    this.rootView = rootView;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListenCourseHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListenCourseHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params but is not attached through the inflater. The addView call
    // below does the attaching, so a caller passing true must also pass a parent.
    View root = inflater.inflate(R.layout.item_listen_course_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListenCourseHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.progress;
      // The lookup skips rootView itself, so the progress bar has to sit below the root, not be
      // it.
      CircleProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout.
      return new ItemListenCourseHeaderBinding((LinearLayout) rootView, progress, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
