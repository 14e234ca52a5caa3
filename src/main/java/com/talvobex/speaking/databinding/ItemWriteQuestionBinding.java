/*
 * Wraps the item_write_question layout, a FrameLayout root with one TextView field named title.
 * inflate builds the view tree and passes its root to bind. bind looks up title by ID and returns
 * the holder, or throws naming that ID if no such view exists.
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

import com.amazonaws.services.s3.R;

import androidx.viewbinding.ViewBindings;

public final class ItemWriteQuestionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  private ItemWriteQuestionBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWriteQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWriteQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The app's R class is written out in full because the imported name R refers to another
    // package's R class.
    View root = inflater.inflate(com.talvobex.speaking.R.layout.item_write_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWriteQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the layout, this ID constant is taken from the R class named in the imports.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemWriteQuestionBinding((FrameLayout) rootView, title);
    }
    // Reached only when title is not found; getResourceName turns the int ID into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
