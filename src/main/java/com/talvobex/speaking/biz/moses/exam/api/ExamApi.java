/*
 * Declares the Retrofit endpoints for IELTS speaking practice (daily questions, topic and question
 * lists, progress lookups, exam chat, scoring, grammar checking, revision and learning logs)
 * together with the Gson-mapped models they return. Most reads return RxJava Observables, while
 * the scoring, grammar and revision calls return Retrofit Calls that only run when the caller
 * executes or enqueues them. LearningHistory and DailyLelts carry flattened question data, which
 * Question.make rebuilds into a full Question with a Topic and a Part linked to the shared
 * defaultExam. GrammarCheckResult turns the server's diff positions into colored spans.
 */
package com.talvobex.speaking.biz.moses.exam.api;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.talvobex.speaking.R;
import com.talvobex.speaking.base.model.Page;
import com.talvobex.speaking.biz.bootstrap.LocaleManager;
import com.talvobex.speaking.biz.partner.api.PartnersApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ExamApi {

  /**
   * 获得今天的问题
   */
  @GET("moses/preparation/daily_ielts_questions")
  Observable<Page<DailyLelts>> getDailyQuestions();

  /**
   * @param ipp 每页数量
   */
  @GET("moses/preparation/ielts_topics")
  Observable<Page<Topic>> getTopics(@Query("part_ids") String partId, @Query("page") int page, @Query("ipp") int ipp);

  /**
   * @param ipp 每页数量
   */
  @GET("moses/preparation/ielts_questions")
  Observable<Page<Question>> listQuestions(@Query("topic_id") String topicId, @Query("page") int page, @Query("ipp") int ipp);

  /**
   * @param ipp 每页数量
   */
  @GET("moses/preparation/ielts_questions")
  Call<Page<Question>> fetchQuestions(@Query("topic_id") String topicId,@Query("page") int page, @Query("ipp") int ipp);



  /**
   * 获取问题的进度
   */
  @GET("moses/preparation/ielts_questions/finished")
  Observable<Page<QuestionProgress>> getQuestionProgress(@Query("question_ids") String questionIds);

  /**
   * 获取主题的进度
   */
  @GET("moses/preparation/ielts_topics/progress")
  Observable<Page<TopicProgress>> getTopicProgress(@Query("topic_ids") String topicIds);

  /**
   * Unlike the other paths this one starts with "/", so Retrofit resolves it against the host root
   * rather than under the base URL's path. It also returns a single PartProgress rather than a
   * Page.
   */
  @GET("/moses/preparation/ielts_parts/progress")
  Observable<PartProgress> getPartProgress(@Query("part_ids") String partIds);

  /**
   * @param questionId see {@link Question#id}
   */
  @GET("moses/preparation/ielts_question_answers")
  Observable<Page<StandardAnswer>> getStandardAnswers(@Query("question_id") String questionId);

  /**
   * The exam type string fills the {id} path segment. The request has no body, and the reply
   * supplies a chatUuid.
   */
  @POST("moses/preparation/exams/{id}/init")
  Observable<ChatCookie> initExam(@Path("id") String examType);

  /**
   * The same EncryptData wrapper is used for both request and response, so the message travels as
   * its opaque data string.
   */
  @POST("moses/preparation/exam_chat_message")
  Observable<EncryptData> sendChatMessage(@Body EncryptData encryptData);

  /**
   * The response is kept as a raw JsonElement, so no model shapes it.
   */
  @POST("moses/preparation/user_ielts_learning_logs")
  Observable<JsonElement> uploadLearningLog(@Body LearningLog body);

  /**
   * The body map is serialized by Gson as given, so its keys must match what the server expects.
   * The same Call pattern is used by checkGrammar and reviseAnswer below.
   */
  @POST("moses/preparation/ielts_scores")
  Call<ScoreResult> submitScores(
      @Query("s") String s, @Body Map<String, Object> body);

  @POST("moses/preparation/ielts_checker")
  Call<GrammarCheckResult> checkGrammar(
      @Query("s") String s, @Body Map<String, Object> body);

  @POST("moses/preparation/ielts_revise")
  Call<ReviseResult> reviseAnswer(
      @Query("s") String s, @Body Map<String, Object> body);

  /**
   * The result feeds Question.make(LearningHistory), which rebuilds a playable Question from its
   * flat fields.
   */
  @GET("moses/preparation/user_ielts_learning_logs/{id}")
  Observable<LearningHistory> getLearningHistory(@Path("id") String id);

  /**
   * 获取学习统计数据
   */
  @GET("moses/preparation/ielts_learning_statistics")
  Observable<LeltsLearningStatistics> getLearningStatistics();


  @Keep
  class LeltsLearningStatistics{
    public int times;
    public int topicCount;
    public int questionCount;
  }

  @Keep
  class ScoreResult {
    public String content;
    public String status;
  }

  @Keep
  class ReviseResult {
    public String contentV2;
    public String status;
    public String title;
  }

  /**
   * The diff positions index into two different strings: delete ranges into the user's original
   * text and insert ranges into correctedSentence.
   */
  @Keep
  class GrammarCheckResult {
    public GrammarDiff diff;
    public boolean hasGrammarError;
    public String correctedSentence;
    public String content;
    public String status;
    public String title;

    /**
     * Returns raw unchanged when there is no diff. Otherwise it colors each delete range so
     * removed words stand out in the original text.
     */
    public CharSequence getGrammarDeleted(CharSequence raw) {
      if (diff == null) {
        return raw;
      }
      SpannableString spannable = new SpannableString(raw);
      List<Action> list = diff.delete;
      for (int i = 0; i < list.size(); i++) {
        Action a = list.get(i);
        // pos holds [start, end] with end exclusive under SPAN_EXCLUSIVE_EXCLUSIVE. For example,
        // pos [3, 7] colors characters 3 to 6.
        int start = a.pos.get(0);
        int end = a.pos.get(1);
        spannable.setSpan(new ForegroundColorSpan(0xFFFF6056), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      return spannable;
    }

    /**
     * Works like getGrammarDeleted, but styles correctedSentence rather than a passed-in string,
     * using the insert ranges and a different color.
     */
    public CharSequence getGrammarInserted() {
      if (diff == null) {
        return correctedSentence;
      }
      SpannableString spannable = new SpannableString(correctedSentence);
      List<Action> list = diff.insert;
      for (int i = 0; i < list.size(); i++) {
        Action a = list.get(i);
        int start = a.pos.get(0);
        int end = a.pos.get(1);
        spannable.setSpan(new ForegroundColorSpan(0xFF5DC48F), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      return spannable;
    }
  }

  @Keep
  class GrammarDiff {
    public List<Action> delete;
    public List<Action> insert;
  }

  @Keep
  class Action {
    /**
     * Two elements are read: index 0 is the span start and index 1 is the span end.
     */
    public List<Integer> pos;
  }

  @Keep
  class EncryptData {
    public String data;
  }

  @Keep
  class Exam {
    public String id;
    public String title;
    public int examType;
    /**
     * Gson uses the no-arg constructor here, so -1 remains when the JSON omits the field.
     */
    public int autoTestId = -1;

    public Exam() {

    }

    public Exam(String id, String title, int examType, int autoTestId) {
      this.id = id;
      this.title = title;
      this.examType = examType;
      this.autoTestId = autoTestId;
    }
  }

	/**
	 * Builds the value of the interface constant defaultExam, which is implicitly static final. It
	 * runs once when ExamApi is initialized, so its title follows the locale active at that
	 * moment. The returned id matches the first id that Part.make0 recognizes.
	 */
	static Exam createDefaultExam() {
			new Exam("", LocaleManager.getString(R.string.app_ai_exam_feature_disabled), 0, -1);
			return new Exam("zkvse", LocaleManager.getString(R.string.app_menu_exam_mock), 1, R.drawable.ic_feature_exam);
	}

  /**
   * 模拟考试
   */
	Exam defaultExam = createDefaultExam();

  @Keep
  class Part {

    public static final int TYPE_PART1 = 1;
    /**
     * Final, and fixed at -1 when the two-argument constructor is used.
     */
    public final int autoTestId;

    public String id;

    public String title;

    @SerializedName("__exam__")
    public Exam exam;

    public Part(String id, String title) {
      this(id, title, -1);
    }

    public Part(String id, String title, int autoTestId) {
      this.id = id;
      this.title = title;
      this.autoTestId = autoTestId;
    }

    /**
     * Every Part made here gets the same shared defaultExam, whatever its id.
     */
    public static Part make(String id) {
      Part p = make0(id);
      p.exam = defaultExam;
      return p;
    }

    /**
     * Three known ids map to localized part titles. Any other id, including null (TextUtils.equals
     * handles null), gets an empty title.
     */
    private static Part make0(String id) {
      if (TextUtils.equals(id, "zkvse")) {
        return new Part(id, LocaleManager.getString(R.string.app_ielts_exam_p1_title));
      } else if (TextUtils.equals(id, "ksxwl")) {
        return new Part(id, LocaleManager.getString(R.string.app_ielts_exam_p2_title));
      } else if (TextUtils.equals(id, "bbohes")) {
        return new Part(id, LocaleManager.getString(R.string.app_ielts_exam_p3_title));
      }
      return new Part(id, "");
    }
  }

  @Keep
  class Topic {
    public String id;

    public String titleCn;

    public String titleEn;

    @SerializedName("__part__")
    public Part part;

    @SerializedName("__progress__")
    public TopicProgress progress;

    public boolean hasNew;

    public boolean memberOnly;

    public String tag;

    /**
     * Builds a local Topic without server data, so progress stays null and the flags stay false.
     * One title fills both the Chinese and English fields.
     */
    public static Topic make(Part part, String id, String title) {
      Topic t = new Topic();
      t.id = id;
      t.titleCn = title;
      t.titleEn = title;
      t.part = part;
      return t;
    }

    /**
     * Takes the first two chars, which is enough for a surrogate-pair emoji, then trims. For
     * example, "😀 Travel" yields "😀" here and "Travel" from getTitleCnWithoutEmoji.
     */
    public String getTitleCnEmoji() {
      return isCnTitleWithEmoji()
          ? titleCn.substring(0, 2).trim() : "";
    }

    public String getTitleCnWithoutEmoji() {
      return isCnTitleWithEmoji()
          ? titleCn.substring(2).trim() : titleCn;
    }

    /**
     * A null or empty title returns false. Any leading high surrogate also counts, so every
     * supplementary-plane first character passes, not only those in the listed ranges.
     */
    public boolean isCnTitleWithEmoji() {
      if (titleCn == null || titleCn.length() == 0) return false;
      return isEmojiCharacter(titleCn.codePointAt(0)) || Character.isHighSurrogate(titleCn.charAt(0));
    }

    /**
     * Tests a code point against fixed Unicode ranges. Only the first character of the title is
     * ever checked.
     */
    private static boolean isEmojiCharacter(int codePoint) {
      return (codePoint >= 0x1F600 && codePoint <= 0x1F64F)
          || (codePoint >= 0x1F300 && codePoint <= 0x1F5FF)
          || (codePoint >= 0x1F680 && codePoint <= 0x1F6FF)
          || (codePoint >= 0x2600 && codePoint <= 0x26FF)
          || (codePoint >= 0x2700 && codePoint <= 0x27BF)
          || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
          || (codePoint >= 0x1F900 && codePoint <= 0x1F9FF)
          || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
          || (codePoint >= 0x20D0 && codePoint <= 0x20FF);
    }

  }

  @Keep
  class TopicProgress {
    public int finishedCount;
    public int total;
  }

  @Keep
  class QuestionProgress {
    public boolean isFinished;
  }

  @Keep
  class PartProgress {
    public int finishedCount;
    public int total;
  }

  /**
   * The __progress__ and __topic__ keys nest related objects that the server returns inline.
   */
  @Keep
  class Question {
    public String id;
    public String content;

    public String detail;

    public int partType;

    public List<AudioUrl> audioUrls;

    @SerializedName("__progress__")
    public QuestionProgress progress;

    @SerializedName("__topic__")
    public Topic topic;

    /**
     * Rebuilds a Question from history's flat part, topic and question fields. history.part, topic
     * and question must all be non-null, or a NullPointerException follows.
     */
    public static Question make(LearningHistory history) {

      Part p = Part.make(history.part.id);

      Topic t = Topic.make(p, history.topic.id, history.topic.title);

      Question q = new Question();
      q.id = history.question.id;
      q.content = history.question.content;
      q.detail = history.question.detail;
      q.partType = history.part.partType;
      // History stores a single audio URL and duration, so the list is wrapped with exactly one
      // AudioUrl.
      q.audioUrls = new ArrayList<>();
      AudioUrl a = new AudioUrl();
      a.audioUrl = history.question.audioUrl;
      a.audioDuration = history.question.audioDuration;
      q.audioUrls.add(a);
      q.topic = t;

      return q;
    }

    /**
     * Builds the Part and Topic from the ids and title stored on DailyQuestion. d.question must be
     * non-null.
     */
    public static Question make(DailyLelts d) {

      Part p = Part.make(d.question.partId);

      Topic t = Topic.make(p, d.question.topicId, d.question.topicTitle);

      Question q = new Question();
      q.id = d.question.id;
      q.content = d.question.content;
      q.detail = d.question.detail;
      q.partType = d.question.partType;
      // Assigns the same list reference, so changes through either object are seen by both.
      q.audioUrls = d.question.audioUrls;
      q.topic = t;

      return q;
    }
  }

  @Keep
  class AudioUrl {
    public String audioUrl;
    public long audioDuration;
  }

  @Keep
  class StandardAnswer {
    public String id;
    public String content;
    public List<AudioUrl> audioUrls;
  }

  @Keep
  class ChatCookie {
    public long chatUuid;
  }

  /**
   * The overall band plus three criterion bands, each with short Chinese and English reasons.
   */
  @Keep
  class Score {
    public float overallBand;
    public Details details;

    @Keep
    public static class Details {
      public GrammaticalRangeAndAccuracy grammaticalRangeAndAccuracy;
      public LexicalResource lexicalResource;
      public FluencyAndCoherence fluencyAndCoherence;
      @Keep
      public static class GrammaticalRangeAndAccuracy {
        public float band;

        /**
         * The explicit keys pin these JSON names exactly, whatever naming policy handles the other
         * fields.
         */
        @SerializedName("reason_in_short_in_Chinese")
        public String reasonInShortInChinese;
        @SerializedName("reason_in_short_in_English")
        public String reasonInShortInEnglish;
      }

      @Keep
      public static class LexicalResource {
        public float band;

        @SerializedName("reason_in_short_in_Chinese")
        public String reasonInShortInChinese;

        @SerializedName("reason_in_short_in_English")
        public String reasonInShortInEnglish;
      }

      @Keep
      public static class FluencyAndCoherence {
        public float band;
        @SerializedName("reason_in_short_in_Chinese")
        public String reasonInShortInChinese;

        @SerializedName("reason_in_short_in_English")
        public String reasonInShortInEnglish;
      }
    }
  }

  /**
   * Carries both flattened part, topic and question data and an optional full realQuestion.
   * details holds the saved scoring, grammar and revision results.
   */
  @Keep
  class LearningHistory {
    public String id;
    public long chatUuid;
    public SimplePart part;
    public SimpleQuestion question;
    @SerializedName("__real_question__")
    public Question realQuestion;
    public SimpleTopic topic;
    public PartnersApi.Partner partner;
    public String content;
    public long contentAudioDuration;
    public String contentAudioUrl;
    public HistoryDetails details;
  }

  @Keep
  class SimpleTopic {
    public String id;
    public String title;
  }

  @Keep
  class SimpleQuestion {
    public String id;
    public String content;
    public String detail;
    public String audioUrl;
    public long audioDuration;
  }

  @Keep
  class SimplePart {
    public String id;
    public int partType;
  }

  @Keep
  class HistoryDetails {
    public Score scoreResult;
    public GrammarCheckResult grammarCheckedResult;
    public ExamApi.SimpleReviseResult revisedResult;
  }

  @Keep
  class SimpleReviseResult {
    public String content;
    public String title;
    public String contentAudioUrl;
    public long contentAudioDuration;
  }

  /**
   * 每日一题
   */
  @Keep
  class DailyLelts {
    public boolean isFinished;
    public float averageScore;
    public int finishedUserCount;
    public ExamApi.DailyQuestion question;
    public Question realQuestion;
  }

  @Keep
  class DailyQuestion {
    public String id;
    public int partType;
    public String partId;
    public String topicId;
    public String topicTitle;
    public String content;
    public String detail;
    public List<ExamApi.AudioUrl> audioUrls;
  }

  /**
   * The durations are boxed Longs, so they can stay null. Gson drops null fields by default,
   * leaving them out of the upload.
   */
  @Keep
  class LearningLog {
    public long chatUuid;
    public String contentAudioName;
    public Long contentAudioDuration;
    public String revisedResultAudioName;
    public Long revisedResultAudioDuration;

    /**
     * Only chatUuid is required. The audio names and durations are set afterwards as needed.
     */
    public LearningLog(long chatUuid) {
      this.chatUuid = chatUuid;
    }
  }

  @Keep
  class AnswerCookie {
    public String id;
    public long messageUuid;
  }
}
