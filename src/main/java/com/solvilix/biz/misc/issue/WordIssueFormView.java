/*
 * Drives one collapsible issue form. The title row toggles expansion, the radio group picks the
 * issue kind, and the text area, shown only once a kind is chosen, takes the description. Each
 * radio or text change recomputes validity and reports it to the listener. getIssue turns the
 * current choice into an IssueDetail for submission.
 */
package com.solvilix.biz.misc.issue;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;

import logging.Logger;

public class WordIssueFormView implements IssueSection, View.OnClickListener {

  public View indicatorView;
  public View formContainer;
  public View titleContainer;
  public RadioGroup radioGroup;
  public TextInputArea inputArea;

  /**
   * Every use casts this to WordIssueActivity, so setListener must receive one.
   */
  public IssueSectionListener listener;

  public WordIssueFormView(View view) {
    indicatorView = view.findViewById(R.id.indicator);
    formContainer = view.findViewById(R.id.form_container);
    titleContainer = view.findViewById(R.id.title_container);
    radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);

    inputArea = new TextInputArea(view.findViewById(R.id.input_area_container));
    inputArea.changeListener = new TextInputArea.InputChangeListener() {
      @Override
      public void onInputChanged(TextInputArea inputArea, CharSequence s) {
        // Until a listener is set, validity changes are not reported.
        if (WordIssueFormView.this.listener != null) {
          boolean valid = hasValidInput();
          ((WordIssueActivity) WordIssueFormView.this.listener).updateSubmitState(WordIssueFormView.this, valid);
        }
      }
    };
    inputArea.editText.setHint("请对报错原因添加描述（必填）～");

    radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
      // The description area stays hidden until a radio button is checked; -1 means none is
      // checked.
      inputArea.setVisible(radioGroup.getCheckedRadioButtonId() != -1);
      if (WordIssueFormView.this.listener != null) {
        boolean valid = hasValidInput();
        ((WordIssueActivity) WordIssueFormView.this.listener).updateSubmitState(WordIssueFormView.this, valid);
      }
      SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    });
    titleContainer.setOnClickListener(this);
  }

  public static void logDebug(String msg) {
    Logger.instance.d("WordIssueTag", msg);
  }

  @Override
  public void setExpanded(boolean expanded) {
    indicatorView.setSelected(expanded);
    formContainer.setVisibility(expanded ? View.VISIBLE : View.GONE);
    // Passes this section and its new state so the activity can update the other sections.
    if (listener != null) {
      ((WordIssueActivity) listener).resetOtherSections(this, expanded);
    }
  }

  @Override
  public void setListener(IssueSectionListener listener) {
    this.listener = listener;
  }

  /**
   * Returns null when no kind is chosen and throws IllegalStateException when the description is
   * empty, so callers should check hasValidInput first.
   */
  public IssueDetail getIssue() {
    int checkedId = radioGroup.getCheckedRadioButtonId();
    if (checkedId == -1) {
      // no selection
      return null;
    }
    String description = inputArea.getInputText();
    if (TextUtils.isEmpty(description)) {
      throw new IllegalStateException("请输入单词释义错误描述");
    }

    IssueDetail draft = new IssueDetail();
    // Maps the checked button to the type read by VocabularyIssueSubmitter: definition_cn 1,
    // definition_en 2, spelling 3, sound 4, any other id 5.
    if (checkedId == R.id.definition_cn_issue) {
      //中文释义有误
      logDebug("TYPE_DEFINITION_CN");
      draft.type = 1;
    } else if (checkedId == R.id.spelling_issue) {
      //拼写有误
      logDebug("TYPE_SPELLING");
      draft.type = 3;
    } else if (checkedId == R.id.definition_en_issue) {
      //英文释义有误
      logDebug("TYPE_DEFINITION_EN");
      draft.type = 2;
    } else if (checkedId == R.id.sound_issue) {
      //发音有误
      logDebug("TYPE_SOUND");
      draft.type = 4;
    } else {
      //其他
      logDebug("TYPE_OTHERS");
      draft.type = 5;
    }
    draft.description = inputArea.getInputText();
    return draft;
  }

  /**
   * Makes the same two checks as getIssue, but returns false instead of null or throwing.
   */
  public boolean hasValidInput() {
    int checkedId = radioGroup.getCheckedRadioButtonId();
    if (checkedId == -1) {
      return false;
    }
    String description = inputArea.getInputText();
    return !TextUtils.isEmpty(description);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    if (v == titleContainer) {
      // The indicator's selected state doubles as the expanded flag, so a click flips whatever
      // state was last set.
      setExpanded(!indicatorView.isSelected());
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
