/*
 * Turns an issue draft from the form into a submission request. A non-null draft becomes a
 * VocabularyIssue carrying the draft's description, the activity's order id and the given
 * dictionary ids, and is sent through the feedback API. A null draft yields an Observable of a
 * single null.
 */
package com.solvilix.biz.misc.issue;

import com.google.gson.JsonElement;
import com.solvilix.api.issue.model.VocabularyIssue;

import java.util.List;

import feedback.FeedbackManager;
import logging.Logger;
import rx.Observable;
import rx.functions.Func1;

public class VocabularyIssueSubmitter implements Func1<IssueSection.IssueDetail, Observable<JsonElement>> {

  public final WordIssueActivity activity;
  public final List<String> dictionaryIds;

  public VocabularyIssueSubmitter(WordIssueActivity activity, List<String> dictionaryIds) {
    this.activity = activity;
    this.dictionaryIds = dictionaryIds;
  }

  @Override
  public Observable<JsonElement> call(IssueSection.IssueDetail issueDraft) {
    if (issueDraft != null) {
      VocabularyIssue issue = new VocabularyIssue();
      issue.comment = issueDraft.description;
      issue.vocabularyId = activity.order.id;
      issue.dictionaryIds = dictionaryIds;
      // Numeric draft types become reason strings, so type 3 gives "SPELLING"; a type outside 1 to
      // 9 leaves reason unset.
      if (issueDraft.type == 1) {
        issue.reason = "DEFINITION_CN";
      } else if (issueDraft.type == 2) {
        issue.reason = "DEFINITION_EN";
      } else if (issueDraft.type == 3) {
        issue.reason = "SPELLING";
      } else if (issueDraft.type == 4) {
        issue.reason = "SOUND";
      } else if (issueDraft.type == 5) {
        issue.reason = "OTHERS";
      } else if (issueDraft.type == 8) {
        issue.reason = "EXAMPLE_PRONUNCIATION";
      } else if (issueDraft.type == 6) {
        issue.reason = "EXAMPLE_SPELLING_OR_GRAMMAR";
      } else if (issueDraft.type == 7) {
        issue.reason = "EXAMPLE_TRANSLATION";
      } else if (issueDraft.type == 9) {
        issue.reason = "EXAMPLE_OTHERS";
      }
      return FeedbackManager.getInstance(activity).api.submitVocabularyIssue(issue);
    } else {
      Logger.instance.d("WordIssueTag", "no vocabulary issue");
      // With no draft, one null item is emitted rather than an error or an empty stream, so
      // downstream still receives a value.
      return Observable.just(null);
    }
  }
}
