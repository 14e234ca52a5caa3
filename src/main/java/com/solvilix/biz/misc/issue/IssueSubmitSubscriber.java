/*
 * Reacts to the result of an issue submission on the given activity: success hides the loading
 * indicator and shows the success panel, while a response error shows the failure panel and then
 * hides loading.
 */
package com.solvilix.biz.misc.issue;

import com.google.gson.JsonElement;
import com.solvilix.base.http.exception.RespException;

import app.net.RespSubscriber;

public class IssueSubmitSubscriber extends RespSubscriber<JsonElement> {

  public final WordIssueActivity activity;

  public IssueSubmitSubscriber(WordIssueActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(JsonElement data) {
    activity.dismissLoading();
    activity.successPanel.setVisible(true);
  }

  @Override
  public void onRespError(RespException e) {
    activity.failurePanel.setVisible(true);
    activity.dismissLoading();
  }
}
