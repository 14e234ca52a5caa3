/*
 * Runs the word issue screen. It reads the word order from the intent, builds four collapsible
 * sections plus success and failure panels, and keeps the submit button enabled while any section
 * has input. On submit it gathers the sentence and vocabulary issues, the optional word-sense
 * feedback and the optional report. Each becomes an RxJava observable, and the three are zipped on
 * the io scheduler with the result delivered on the main thread. Sections call back through
 * resetOtherSections and updateSubmitState, which read all four section fields, so onCreate must
 * build every section before any callback fires.
 */
package com.solvilix.biz.misc.issue;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.emoji2.text.n_2;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;
import com.solvilix.api.issue.model.WSDFeedback;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.WeakHashMap;

import app.net.ApiClientFactory;
import feedback.FeedbackManager;
import logging.Logger;
import rx.internal.operators.OnSubscribeFromIterable;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * 单词纠错页
 */
public class WordIssueActivity extends BizActivity implements View.OnClickListener, IssueSection.IssueSectionListener, SubmitResultPanel.SubmitResultListener {

    public static final int DEFAULT_INDEX = 0;

    public WordIssueFormView vocabularySection;
    public IssueFormSection sentenceSection;
    public ReportReasonSection reportSection;
    public TranslationSection translationSection;


    public View submitButton;
    public SubmitResultPanel successPanel;
    public SubmitResultPanel failurePanel;

    /**
     * Parsed from the required "order" extra; the report request and the dictionary id list read
     * it.
     */
    public WordIssueOrder order;

    /**
     * Null when the "info" extra is absent, which hides the translation section and skips
     * word-sense feedback.
     */
    public WsdInfo wsdInfo;

    @Override
    public Toolbar findBaseToolbar() {
        return findViewById(R.id.toolbar_white);
    }

    // 重置其他section状态
    public void resetOtherSections(IssueSection section, boolean expend) {
        List<IssueSection> sections = new ArrayList<>(Arrays.asList(vocabularySection, sentenceSection, translationSection, reportSection));
        for (IssueSection s : sections) {
            // Every section except the caller is collapsed regardless of the expand flag, so
            // opening or closing one section collapses the rest.
            if (s != section) {
                // The listener is detached first so the collapsed section's setExpanded does not
                // call back here. Otherwise collapsing B would call resetOtherSections for B,
                // collapse the section just opened and recurse. The listener is then reattached.
                s.setListener(null);
                s.setExpanded(false);
                s.setListener(this);
            }
        }
    }

    /**
     * The sentence section needs both a type and a description, while the translation and report
     * sections need only a checked button. The vocabulary rule comes from its own hasValidInput.
     */
    public void updateSubmitState(IssueSection section, boolean expend) {
        // 只要这四部分（词义、例句、翻译、举报）中任一有填写就可以提交
        boolean enable = vocabularySection.hasValidInput()
                || sentenceSection.hasValidInput()
                || translationSection.hasSelection()
                || reportSection.radioGroup.getCheckedRadioButtonId() != View.NO_ID;
        submitButton.setEnabled(enable);
    }


    @Override
    public void onBackPressed() {
        // Back first dismisses a visible failure panel and keeps the user on the form; a visible
        // success panel does not intercept back.
        if (failurePanel.root.getVisibility() == View.VISIBLE) {
            failurePanel.setVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (submitButton == v) {
            // 提交事件
            List<IssueSection.IssueDetail> items = new ArrayList<>();
            // An IllegalStateException from either collector, such as a sentence type without a
            // description, aborts the submission before any loading or request starts.
            try {
                IssueSection.IssueDetail sentence = sentenceSection.getReport();
                if (sentence != null) {
                    items.add(sentence);
                }
                IssueSection.IssueDetail vocab = vocabularySection.getIssue();
                if (vocab != null) {
                    items.add(vocab);
                }
            } catch (IllegalStateException e) {
                showToast(e.getMessage());
                // Tracked here because the return skips the tracking call at the end of the
                // method.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            showLoading(null);

            List<String> dictIds = new ArrayList<>();
            // An empty or missing dictionary id leaves the list empty rather than adding a blank
            // entry.
            if (!TextUtils.isEmpty(order.dictId)) {
                dictIds.add(order.dictId);
            }

            // 构造提交数据对象
            rx.Observable request;
            // zip emits only when every source emits, so each absent request is replaced by an
            // observable of one null item. An empty source would complete the zip without any
            // result.
            if (items.isEmpty()) {
                request = ScalarSynchronousObservable.create((Object) null);
            } else {
                // Each collected issue is submitted through VocabularyIssueSubmitter, and toList
                // gathers the replies into one item for the zip.
                request = rx.Observable.create(new OnSubscribeFromIterable<>(items)).flatMap(new VocabularyIssueSubmitter(this, dictIds)).toList();
            }
            rx.Observable wordRequest;
            // Word-sense feedback needs both the info and a chosen translation option; the note
            // becomes the feedback result.
            if (wsdInfo != null && translationSection.getNote() != null) {
                WsdInfo info = wsdInfo;
                String note = translationSection.getNote();
                WSDFeedback wsdFeedback = new WSDFeedback();
                wsdFeedback.businessName = info.businessName;
                wsdFeedback.businessContentId = info.businessContentId;
                wsdFeedback.wordContent = info.wordContent;
                wsdFeedback.sentenceContentEn = info.sentenceContentEn;
                wsdFeedback.result = note;
                wordRequest = FeedbackManager.getInstance(this).api.submitWsdFeedback(wsdFeedback);
            } else {
                wordRequest = ScalarSynchronousObservable.create((Object) null);
            }

            rx.Observable reportRequest;
            // A value of -1 from getReasonCode means no reason was chosen, so no report is sent.
            if (reportSection.getReasonCode() == View.NO_ID) {
                reportRequest = ScalarSynchronousObservable.create((Object) null);
            } else {
                int reason = reportSection.getReasonCode();
                ReportApi.ReportData data = new ReportApi.ReportData();
                WordIssueOrder order = this.order;
                data.vocabId = order.id;
                data.reason = reason;
                data.dictionaryId = order.dictId;
                // Double-checked locking creates the shared service once, and later reports reuse
                // the same endpoint.
                if (ReportService.sInstance == null) {
                    synchronized (ReportService.class) {
                        if (ReportService.sInstance == null) {
                            ReportService.sInstance = new ReportService(
                                    ApiClientFactory.getDebugInstance(this).service.create(ReportApi.class));
                        }
                    }
                }
                reportRequest = ReportService.sInstance.api.submitReport(data);
            }
            // 执行请求
            rx.Scheduler io = Schedulers.io();
            // Each request subscribes on io; the zipped result is observed on the main thread and
            // dropped once the activity is destroyed.
            rx.Observable.zip(request.subscribeOn(io), wordRequest.subscribeOn(io), reportRequest.subscribeOn(io), new n_2(this))
                    .subscribeOn(io)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new IssueSubmitSubscriber(this));

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_word_issue);

        Intent intent = getIntent();
        // Without an order there is nothing to correct, so the screen closes before any section is
        // built; later code assumes order is non-null.
        if (intent == null || !intent.hasExtra("order")) {
            finish();
            return;
        }

        order = Model.fromJson(intent.getStringExtra("order"), WordIssueOrder.class);
        wsdInfo = intent.hasExtra("info") ? Model.fromJson(intent.getStringExtra("info"), WsdInfo.class) : null;


        Logger.INSTANCE.d("WordIssueTag", "create issue order, id: " + order.id + " word: " + order.word);

        View submitGroup = findViewById(R.id.submit_container);
        float elevation = getResources().getDimensionPixelOffset(R.dimen.height10);
        ViewCompat.setElevation(submitGroup, elevation);

        vocabularySection = new WordIssueFormView(findViewById(R.id.vocabulary_container));
        sentenceSection = new IssueFormSection(findViewById(R.id.example_container));

        View reportGroup = findViewById(R.id.report_container);
        reportSection = new ReportReasonSection(reportGroup);

        View translationGroup = findViewById(R.id.smart_translation_sort_container);
        translationSection = new TranslationSection(translationGroup);

        // 设置事件监听
        vocabularySection.listener = this;
        // Listeners are assigned directly here; setListener is called only by resetOtherSections.
        sentenceSection.listener = this;
        translationSection.listener = this;
        reportSection.listener = this;

        submitButton = findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

        successPanel = new SubmitResultPanel(findViewById(R.id.submit_success_container));
        failurePanel = new SubmitResultPanel(findViewById(R.id.submit_failed_container));

        successPanel.listener = this;
        failurePanel.listener = this;

        ((TextView) findViewById(R.id.word)).setText(order.word);
        translationGroup.setVisibility(wsdInfo == null ? View.GONE : View.VISIBLE);
    }

    @Keep
    public static class WordIssueOrder {
        public String id;
        public String word;
        public String dictId;
    }

    @Keep
    public static class WsdInfo {

        public String wordContent;
        public String sentenceContentEn;
        public String businessName;
        public String businessContentId;
    }
}
