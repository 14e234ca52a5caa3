/*
 * Binds the reload-failure layout to typed fields: a RelativeLayout root, a reload TextView and a
 * no-network ImageView. Both inflate overloads build the view tree and pass it to bind, which
 * finds the children by id and calls the private constructor. Callers can also call bind directly
 * on a tree inflated elsewhere.
 */
package com.solvilix.ui.cview.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.ui.cview.R;

import androidx.viewbinding.ViewBindings;

public final class CviewLayoutRvLoadingFailureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cviewLoadingFooterReloadBtn;

  @NonNull
  public final ImageView cviewLoadingFooterReloadNoNetwork;

  /**
   * This is the same object as rootView. bind assigns the root itself here instead of searching
   * for a child, so both fields point to one view.
   */
  @NonNull
  public final RelativeLayout loadingFooterReload;

  private CviewLayoutRvLoadingFailureBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cviewLoadingFooterReloadBtn,
      @NonNull ImageView cviewLoadingFooterReloadNoNetwork,
      @NonNull RelativeLayout loadingFooterReload) {
    this.rootView = rootView;
    this.cviewLoadingFooterReloadBtn = cviewLoadingFooterReloadBtn;
    this.cviewLoadingFooterReloadNoNetwork = cviewLoadingFooterReloadNoNetwork;
    this.loadingFooterReload = loadingFooterReload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CviewLayoutRvLoadingFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CviewLayoutRvLoadingFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that parent only supplies the root's layout params. Attaching,
    // when asked, happens on the next line. If attachToParent is true, parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.cview_layout_rv_loading_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CviewLayoutRvLoadingFailureBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.cview_loading_footer_reload_btn;
      TextView cviewLoadingFooterReloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (cviewLoadingFooterReloadBtn == null) {
        break missingId;
      }

      id = R.id.cview_loading_footer_reload_no_network;
      ImageView cviewLoadingFooterReloadNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (cviewLoadingFooterReloadNoNetwork == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a RelativeLayout throws a
      // ClassCastException here.
      RelativeLayout loadingFooterReload = (RelativeLayout) rootView;

      return new CviewLayoutRvLoadingFailureBinding((RelativeLayout) rootView,
          cviewLoadingFooterReloadBtn, cviewLoadingFooterReloadNoNetwork, loadingFooterReload);
    }
    // This is reached only through break, and id still holds the id whose lookup failed. For
    // example, if the button is found but the image is not, the message names
    // cview_loading_footer_reload_no_network.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
