/*
 * Binds the chat-flow profile layout: a question container, a finish button and a ScrollView under
 * a FrameLayout root. inflate creates the view tree and passes it to bind. bind looks up the three
 * required children in turn and throws on the first one that is missing.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutProfileChatFlowModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A LinearLayout found by its own ID, container_question; whether it sits inside scrollView is
   * decided by the layout, not checked here.
   */
  @NonNull
  public final LinearLayout containerQuestion;

  @NonNull
  public final Button finishMigrate;

  @NonNull
  public final ScrollView scrollView;

  private LayoutProfileChatFlowModeBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerQuestion, @NonNull Button finishMigrate,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.containerQuestion = containerQuestion;
    this.finishMigrate = finishMigrate;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileChatFlowModeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileChatFlowModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater is called with false, the view is attached only when attachToParent is
    // true and parent is non-null.
    View root = inflater.inflate(R.layout.layout_profile_chat_flow_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileChatFlowModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_question;
      LinearLayout containerQuestion = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerQuestion == null) {
        break missingId;
      }

      // Resolves this layout's own finish_migrate child, separate from any view with the same ID
      // in another layout.
      id = R.id.finish_migrate;
      Button finishMigrate = (Button) ViewBindings.findChildViewById(rootView, id);
      if (finishMigrate == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all three lookups succeed.
      return new LayoutProfileChatFlowModeBinding((FrameLayout) rootView, containerQuestion,
          finishMigrate, scrollView);
    }
    // For example, a missing scroll_view with the other two present ends here and names
    // scroll_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
