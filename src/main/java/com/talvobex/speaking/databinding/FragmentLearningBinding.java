/*
 * Binds the fragment_learning layout, whose root is a SwipeRefreshLayout holding a single required
 * ProgressBayWebView under R.id.webview; inflate builds the tree and bind checks it.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talvobex.speaking.R;
import com.solvilix.lib.webview.ProgressBayWebView;

import androidx.viewbinding.ViewBindings;

public final class FragmentLearningBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ProgressBayWebView webview;

  private FragmentLearningBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ProgressBayWebView webview) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.webview = webview;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_learning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearningBinding bind(@NonNull View rootView) {
    // The root is the SwipeRefreshLayout itself and is cast before the lookup, so a root of any
    // other type throws ClassCastException even when webview is present.
    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.webview;
      // The only lookup; if it fails, the message below names webview.
      ProgressBayWebView webview = (ProgressBayWebView) ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // rootView and swipeRefresh are the same object, so getRoot() and the swipeRefresh field are
      // interchangeable.
      return new FragmentLearningBinding((SwipeRefreshLayout) rootView, swipeRefresh, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
