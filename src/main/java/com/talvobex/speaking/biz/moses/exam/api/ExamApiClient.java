/*
 * Holds one lazily created ExamApi service; getInstance must be called first to obtain it.
 */
package com.talvobex.speaking.biz.moses.exam.api;

import android.content.Context;

import app.util3.AppUtils;

import rx.Observable;

public class ExamApiClient {

  public final ExamApi api;
  public static volatile ExamApiClient instance;

  public ExamApiClient(ExamApi api) {
    this.api = api;
  }

  /**
   * Synchronized, so only one service is built. The context is used only by that first call.
   */
  public static synchronized ExamApiClient getInstance(Context context) {
    if (instance == null) {
      instance = new ExamApiClient(AppUtils.createApiService(context, ExamApi.class));
    }
    return instance;
  }

  public Observable<ExamApi.ChatCookie> getChatCookie(String examType) {
    return api.initExam(examType);
  }
}
