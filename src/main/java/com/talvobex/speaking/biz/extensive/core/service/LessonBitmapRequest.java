/*
 * Bitmap result callback that pairs an ExtensiveReviewService with a UserLesson; the shown body
 * only stores both references.
 */
package com.talvobex.speaking.biz.extensive.core.service;

import android.graphics.Bitmap;

import com.talvobex.speaking.biz.extensive.api.UserLesson;

import hi.ResultCallback;

public class LessonBitmapRequest implements ResultCallback<Bitmap> {
  public final ExtensiveReviewService service;
  public final UserLesson lesson;

  public LessonBitmapRequest(ExtensiveReviewService service, UserLesson lesson) {
    this.service = service;
    this.lesson = lesson;
  }
}
