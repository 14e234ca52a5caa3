/*
 * Binds layout_chat_how_to_do, a ConstraintLayout root with two ImageViews, a RecyclerView and an
 * included layout, into a typed holder. inflate builds the tree and passes its root to bind. bind
 * looks up the children by ID in order. The included one is found as a plain view and then handed
 * to ItemChatReviewHowTodoLoadingBinding.bind, and that nested binding is stored in place of the
 * raw view. Any missing ID stops the search with a NullPointerException naming it.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talvobex.speaking.R;

import androidx.viewbinding.ViewBindings;

public final class LayoutChatHowToDoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelHowTodo;

  @NonNull
  public final RecyclerView cardRv;

  /**
   * Holds the nested binding object, not a View, so the included layout's children are reached
   * through its own fields.
   */
  @NonNull
  public final ItemChatReviewHowTodoLoadingBinding loading;

  @NonNull
  public final ImageView recHowTodo;

  /**
   * Private and reached only from bind after every lookup succeeds, so no field is null.
   */
  private LayoutChatHowToDoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelHowTodo, @NonNull RecyclerView cardRv,
      @NonNull ItemChatReviewHowTodoLoadingBinding loading, @NonNull ImageView recHowTodo) {
    this.rootView = rootView;
    this.cancelHowTodo = cancelHowTodo;
    this.cardRv = cardRv;
    this.loading = loading;
    this.recHowTodo = recHowTodo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatHowToDoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatHowToDoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false at inflation so the layout root is returned; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_chat_how_to_do, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatHowToDoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_how_todo;
      ImageView cancelHowTodo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelHowTodo == null) {
        break missingId;
      }

      id = R.id.card_rv;
      RecyclerView cardRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (cardRv == null) {
        break missingId;
      }

      // The included layout's root is first found as a plain View so its existence is checked
      // before the nested bind.
      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Exceptions raised inside the nested bind pass straight out of this method and do not go
      // through the missingId path below.
      ItemChatReviewHowTodoLoadingBinding loadingBinding = ItemChatReviewHowTodoLoadingBinding.bind(loading);

      // Reassigning id after the nested bind keeps the missing-ID message correct: if rec_how_todo
      // is absent, id holds R.id.rec_how_todo, not R.id.loading.
      id = R.id.rec_how_todo;
      ImageView recHowTodo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (recHowTodo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException
      // here.
      return new LayoutChatHowToDoBinding((ConstraintLayout) rootView, cancelHowTodo, cardRv,
          loadingBinding, recHowTodo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break; id names the first of the four lookups that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
