/*
 * Binds the views of activity_personalized_scenarios_home to final, typed fields. inflate creates
 * the layout and passes its root to bind, which checks ten ids one after another, in the same
 * order as the fields. The first id that cannot be found stops bind with a NullPointerException
 * naming that resource. Only when all ten are found does bind call the constructor.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.profile.ProfileMessageLayout;
import com.solvilix.ui.cview.iv.ImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for activity_personalized_scenarios_home with a LinearLayout root. bg is the
 * com.solvilix.ui ImageView, so a platform ImageView carrying that id would fail the cast in bind.
 */
public final class ActivityPersonalizedScenariosHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ScrollView containerEntrance;

  @NonNull
  public final LinearLayout containerScenarios;

  @NonNull
  public final ProfileMessageLayout containerSpam;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView edit;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Button start;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance passes through bind's null checks, which is what makes the NonNull
   * fields hold.
   */
  private ActivityPersonalizedScenariosHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bg, @NonNull ScrollView containerEntrance,
      @NonNull LinearLayout containerScenarios, @NonNull ProfileMessageLayout containerSpam,
      @NonNull TextView desc, @NonNull TextView edit, @NonNull RecyclerView rv,
      @NonNull Button start, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bg = bg;
    this.containerEntrance = containerEntrance;
    this.containerScenarios = containerScenarios;
    this.containerSpam = containerSpam;
    this.desc = desc;
    this.edit = edit;
    this.rv = rv;
    this.start = start;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalizedScenariosHomeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is attached and the root
    // gets no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalizedScenariosHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so this returns the layout's own root. A true attachToParent
    // adds it below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_personalized_scenarios_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalizedScenariosHomeBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so the error after the block can name the view that
    // failed.
    int id;
    missingId: {
      id = R.id.bg;
      // The result is cast immediately. A view of another class under this id raises
      // ClassCastException, not the missing-view error.
      ImageView bg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.container_entrance;
      ScrollView containerEntrance = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (containerEntrance == null) {
        break missingId;
      }

      id = R.id.container_scenarios;
      LinearLayout containerScenarios = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerScenarios == null) {
        break missingId;
      }

      id = R.id.container_spam;
      ProfileMessageLayout containerSpam = (ProfileMessageLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerSpam == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.start;
      Button start = (Button) ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout comes after all the child lookups, so missing
      // children are reported first.
      return new ActivityPersonalizedScenariosHomeBinding((LinearLayout) rootView, bg,
          containerEntrance, containerScenarios, containerSpam, desc, edit, rv, start, title,
          toolbar);
    }
    // Example: if rv is missing while bg through edit exist, id equals R.id.rv, and the thrown
    // message names rv's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
