/*
 * Keeps typed references to the views of the activity_paragraph_learn_practice_v2 layout so
 * callers use fields instead of repeated id lookups. Both inflate methods build the view tree from
 * that layout and pass its root to bind, and bind can also be called directly on a tree that
 * already exists. bind resolves each id in a fixed order and stops at the first one it cannot
 * find, throwing with that id's resource name. Only when every lookup succeeds does it call the
 * private constructor, and every field is final and set once.
 */
package com.talvobex.speaking.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.paragraph.renderer.ParagraphFakeProgressBar;
import com.talvobex.speaking.biz.paragraph.v2.ChooseView;
import com.talvobex.speaking.biz.paragraph.v2.PracticeView;
import com.talvobex.speaking.biz.paragraph.video.ParagraphTimelineIndicator;
import com.solvilix.biz.common.cview.IndicatorWrapper;
import com.solvilix.tools.media.widget.curtain.CurtainView;
import com.solvilix.tools.media.widget.video.VideoView;

import androidx.viewbinding.ViewBindings;

public final class ActivityParagraphLearnPracticeV2Binding implements ViewBinding {
  /**
   * The same object as containerRoot, because bind fills both from the one root view. getRoot
   * returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationCelebrate;

  @NonNull
  public final ChooseView containerChoose;

  @NonNull
  public final PracticeView containerPractice;

  /**
   * Not found by id. bind casts the root view itself into this field, so it is the top of the
   * tree, not a descendant.
   */
  @NonNull
  public final ConstraintLayout containerRoot;

  @NonNull
  public final FrameLayout controllerRoot;

  @NonNull
  public final CurtainView curtainView;

  @NonNull
  public final ParagraphFakeProgressBar fakeProgressBar;

  @NonNull
  public final IndicatorWrapper indicatorContainer;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView speed;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ParagraphTimelineIndicator toolsMediaExoTimeline;

  @NonNull
  public final TextView tvGreat;

  @NonNull
  public final ImageView videoBg;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final VideoView videoView;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null. That is
   * what backs the NonNull annotations on the fields.
   */
  private ActivityParagraphLearnPracticeV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationCelebrate, @NonNull ChooseView containerChoose,
      @NonNull PracticeView containerPractice, @NonNull ConstraintLayout containerRoot,
      @NonNull FrameLayout controllerRoot, @NonNull CurtainView curtainView,
      @NonNull ParagraphFakeProgressBar fakeProgressBar,
      @NonNull IndicatorWrapper indicatorContainer, @NonNull ImageView play,
      @NonNull TextView speed, @NonNull Toolbar toolbar,
      @NonNull ParagraphTimelineIndicator toolsMediaExoTimeline, @NonNull TextView tvGreat,
      @NonNull ImageView videoBg, @NonNull TextView videoTitle, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.animationCelebrate = animationCelebrate;
    this.containerChoose = containerChoose;
    this.containerPractice = containerPractice;
    this.containerRoot = containerRoot;
    this.controllerRoot = controllerRoot;
    this.curtainView = curtainView;
    this.fakeProgressBar = fakeProgressBar;
    this.indicatorContainer = indicatorContainer;
    this.play = play;
    this.speed = speed;
    this.toolbar = toolbar;
    this.toolsMediaExoTimeline = toolsMediaExoTimeline;
    this.tvGreat = tvGreat;
    this.videoBg = videoBg;
    this.videoTitle = videoTitle;
    this.videoView = videoView;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get layout-specific API
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParagraphLearnPracticeV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so no parent is available
    // to turn the root's layout attributes into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParagraphLearnPracticeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent but never attaches. The parent only supplies LayoutParams for
    // the root, and the returned View stays the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_paragraph_learn_practice_v2, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParagraphLearnPracticeV2Binding bind(@NonNull View rootView) {
    // id always holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Every lookup leaves this labelled block on null. The block's only normal exit is its return,
    // so reaching the code after it means a view was missing.
    missingId: {
      id = R.id.animation_celebrate;
      // Each result is cast as soon as it is found. A view with the right id but another class
      // fails here with ClassCastException, not with the missing-view error.
      LottieAnimationView animationCelebrate = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationCelebrate == null) {
        break missingId;
      }

      id = R.id.container_choose;
      ChooseView containerChoose = (ChooseView) ViewBindings.findChildViewById(rootView, id);
      if (containerChoose == null) {
        break missingId;
      }

      id = R.id.container_practice;
      PracticeView containerPractice = (PracticeView) ViewBindings.findChildViewById(rootView, id);
      if (containerPractice == null) {
        break missingId;
      }

      // The root itself is the container_root, so it is cast rather than searched for among its
      // descendants. A root that is not a ConstraintLayout fails at this step, but only after the
      // three lookups above have passed.
      ConstraintLayout containerRoot = (ConstraintLayout) rootView;

      id = R.id.controller_root;
      FrameLayout controllerRoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (controllerRoot == null) {
        break missingId;
      }

      id = R.id.curtain_view;
      CurtainView curtainView = (CurtainView) ViewBindings.findChildViewById(rootView, id);
      if (curtainView == null) {
        break missingId;
      }

      id = R.id.fake_progress_bar;
      ParagraphFakeProgressBar fakeProgressBar = (ParagraphFakeProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (fakeProgressBar == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      IndicatorWrapper indicatorContainer = (IndicatorWrapper) ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speed = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tools_media_exo_timeline;
      ParagraphTimelineIndicator toolsMediaExoTimeline = (ParagraphTimelineIndicator) ViewBindings.findChildViewById(rootView, id);
      if (toolsMediaExoTimeline == null) {
        break missingId;
      }

      id = R.id.tv_great;
      TextView tvGreat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGreat == null) {
        break missingId;
      }

      id = R.id.video_bg;
      ImageView videoBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (videoBg == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = (VideoView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The first two arguments are the same rootView cast twice, which is why rootView and
      // containerRoot always refer to one object.
      return new ActivityParagraphLearnPracticeV2Binding((ConstraintLayout) rootView,
          animationCelebrate, containerChoose, containerPractice, containerRoot, controllerRoot,
          curtainView, fakeProgressBar, indicatorContainer, play, speed, toolbar,
          toolsMediaExoTimeline, tvGreat, videoBg, videoTitle, videoView);
    }
    // Example: if play is absent but every view checked before it exists, id is R.id.play here,
    // and the message ends with its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
