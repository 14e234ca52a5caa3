/*
 * Stand-in for the app's backend, IELTS speaking part (moses/preparation/*, ExamApi): topics of a
 * part, a topic's questions, and the user's progress on questions, topics and parts. Topics and
 * questions come from stubs/backend/data/ielts_topics.json; which questions a user has finished is
 * kept per user (none until the user's answers are logged).
 * A practice answer is a chat (exams/{question id}/init): the answer the user sends
 * (exam_chat_message, its JSON in EncryptData), its score, grammar check and revised answer, all
 * computed from the answer's words and length, and the learning log the app posts once it has
 * uploaded the recording, which finishes the question and is read back by its id (the chat uuid).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Exams {

  static final Set<String> PATHS = Set.of("/moses/preparation/ielts_topics", "/moses/preparation/ielts_topics/progress",
      "/moses/preparation/ielts_questions", "/moses/preparation/ielts_questions/finished",
      "/moses/preparation/ielts_parts/progress", "/moses/preparation/ielts_learning_statistics",
      "/moses/preparation/daily_ielts_questions", "/moses/preparation/exam_chat_message", "/moses/preparation/ielts_scores",
      "/moses/preparation/ielts_checker", "/moses/preparation/ielts_revise", "/moses/preparation/ielts_question_answers",
      "/moses/preparation/user_ielts_learning_logs");

  static boolean handles(String path) {
    return PATHS.contains(path) || path.matches("/moses/preparation/(exams/[^/]+/init|user_ielts_learning_logs/[^/]+)");
  }

  /** One practice answer: who gives it to which question, what was said and what came of it. */
  static final class Chat {
    String userId;
    String questionId;
    JsonElement partner;
    String content;
    long duration;
    JsonObject score;
    JsonObject grammar;
    JsonObject revised;
    String contentAudio;
    long contentAudioDuration;
    String revisedAudio;
    long revisedAudioDuration;
  }

  private final BackendStub stub;
  /** Finished question ids per user id. */
  final Map<String, Set<String>> finished = new HashMap<>();
  private final Map<Long, Chat> chats = new HashMap<>();
  private long nextUuid = 1;

  Exams(BackendStub stub) {
    this.stub = stub;
  }

  BackendStub.Reply route(Accounts.User u, BackendStub.Req r) {
    String key = r.method() + " " + r.path();
    switch (key) {
      case "GET /moses/preparation/ielts_topics": return topics(r);
      case "GET /moses/preparation/ielts_topics/progress": return topicProgress(u, r);
      case "GET /moses/preparation/ielts_questions": return questions(r);
      case "GET /moses/preparation/ielts_questions/finished": return questionProgress(u, r);
      case "GET /moses/preparation/ielts_parts/progress": return partProgress(u, r);
      case "GET /moses/preparation/ielts_learning_statistics": return statistics(u);
      case "GET /moses/preparation/daily_ielts_questions": return daily(u);
      case "POST /moses/preparation/exam_chat_message": return answer(u, r);
      case "POST /moses/preparation/ielts_scores": return score(u, r);
      case "POST /moses/preparation/ielts_checker": return grammar(u, r);
      case "POST /moses/preparation/ielts_revise": return revise(u, r);
      case "GET /moses/preparation/ielts_question_answers": return answers(r);
      case "POST /moses/preparation/user_ielts_learning_logs": return log(u, r);
      default: break;
    }
    String[] parts = r.path().split("/");
    if (r.method().equals("POST") && r.path().endsWith("/init")) return init(u, parts[parts.length - 2]);
    if (r.method().equals("GET") && parts.length == 5) return history(u, parts[4]);
    return BackendStub.error(405, "Method not allowed: " + key);
  }

  /** The question with this id, with its topic under "topic", or null. */
  private JsonObject question(String id) {
    for (JsonElement t : data().getAsJsonArray("objects")) {
      for (JsonElement q : t.getAsJsonObject().getAsJsonArray("questions")) {
        if (q.getAsJsonObject().get("id").getAsString().equals(id)) {
          q.getAsJsonObject().add("topic", t);
          return q.getAsJsonObject();
        }
      }
    }
    return null;
  }

  /** The text of a question, or of its standard answer ("a" and the question id), for the voice stand-in. */
  String voice(String id) {
    JsonObject q = question(id.startsWith("a") ? id.substring(1) : id);
    if (q == null) return null;
    return id.startsWith("a") ? q.getAsJsonArray("answers").get(0).getAsJsonObject().get("content").getAsString() : q.get("content").getAsString();
  }

  // POST moses/preparation/exams/{question id}/init: a new answer to that question; ChatCookie.
  private BackendStub.Reply init(Accounts.User u, String questionId) {
    if (question(questionId) == null) return BackendStub.error(404, "IeltsQuestion record not found");
    Chat c = new Chat();
    c.userId = u.idStr();
    c.questionId = questionId;
    BackendStub.Reply setting = stub.userData.getSetting(u);
    c.partner = setting.status() == 200 ? setting.body().getAsJsonObject().get("partner") : null;
    long uuid = nextUuid++;
    chats.put(uuid, c);
    JsonObject o = new JsonObject();
    o.addProperty("chat_uuid", uuid);
    return BackendStub.ok(o);
  }

  private Chat chat(Accounts.User u, JsonObject body) {
    Chat c = chats.get(body.has("chat_uuid") ? body.get("chat_uuid").getAsLong() : -1L);
    if (c == null || !c.userId.equals(u.idStr())) throw new IllegalArgumentException("unknown chat_uuid");
    return c;
  }

  /** The chat a request names, once the user's answer is in it. */
  private Chat answered(Accounts.User u, JsonObject body) {
    Chat c = chat(u, body);
    if (c.content == null || !("em" + body.get("chat_uuid").getAsLong()).equals(Accounts.field(body, "exam_chat_message_id"))) {
      throw new IllegalArgumentException("unknown exam_chat_message_id");
    }
    return c;
  }

  // POST moses/preparation/exam_chat_message: EncryptData of {exam_id, question_id, chat_uuid,
  // content, role, audio_duration} (the app's plain JSON, Base64); replies AnswerCookie the same way.
  private BackendStub.Reply answer(Accounts.User u, BackendStub.Req r) {
    JsonObject m = JsonParser.parseString(new String(Base64.getDecoder().decode(Accounts.field(r.body(), "data")),
        StandardCharsets.UTF_8)).getAsJsonObject();
    Chat c = chat(u, m);
    if (!c.questionId.equals(Accounts.field(m, "question_id"))) throw new IllegalArgumentException("question_id is not this chat's");
    String content = Accounts.field(m, "content");
    if (content == null || words(content).length == 0) return BackendStub.error(422, "No speech was heard in your answer. Please try again.");
    c.content = content.trim();
    c.duration = m.has("audio_duration") ? m.get("audio_duration").getAsLong() : 0;
    JsonObject cookie = new JsonObject();
    cookie.addProperty("id", "em" + m.get("chat_uuid").getAsLong());
    cookie.addProperty("messageUuid", m.get("chat_uuid").getAsLong() * 10 + 1);
    JsonObject o = new JsonObject();
    o.addProperty("data", Base64.getEncoder().encodeToString(BackendStub.GSON.toJson(cookie).getBytes(StandardCharsets.UTF_8)));
    return BackendStub.ok(o);
  }

  private static String[] words(String text) {
    String t = text.trim().replaceAll("[^\\p{L}\\p{N}' ]+", " ").trim();
    return t.isEmpty() ? new String[0] : t.toLowerCase().split("\\s+");
  }

  /** A band from 4 to 9 in halves. */
  private static float band(double value) {
    return (float) (Math.round(Math.max(4, Math.min(9, value)) * 2) / 2.0);
  }

  private static JsonObject criterion(float band, String english, String chinese) {
    JsonObject o = new JsonObject();
    o.addProperty("band", band);
    o.addProperty("reason_in_short_in_English", english);
    o.addProperty("reason_in_short_in_Chinese", chinese);
    return o;
  }

  // POST moses/preparation/ielts_scores {exam_chat_message_id, chat_uuid}: ScoreResult whose
  // content is the Score's JSON (the app's plain Gson names). Fluency from the words spoken per
  // minute (or the length when no duration came), lexical resource from the different words,
  // grammar from the sentences' length and their capitals and full stops.
  private BackendStub.Reply score(Accounts.User u, BackendStub.Req r) {
    Chat c = answered(u, r.body());
    String[] w = words(c.content);
    int distinct = new HashSet<>(Arrays.asList(w)).size();
    String[] sentences = c.content.split("[.!?]+\\s*");
    double perMinute = c.duration > 0 ? w.length * 60.0 / c.duration : w.length * 3;
    float fluency = band(3 + perMinute / 30);
    float lexical = band(3 + distinct / 8.0);
    boolean tidy = Character.isUpperCase(c.content.charAt(0)) && ".!?".indexOf(c.content.charAt(c.content.length() - 1)) >= 0;
    float grammar = band(3 + (double) w.length / sentences.length / 4 + (tidy ? 1 : 0));
    JsonObject details = new JsonObject();
    details.add("fluencyAndCoherence", criterion(fluency, String.format("%.0f words a minute.", perMinute),
        String.format("每分钟 %.0f 个词。", perMinute)));
    details.add("lexicalResource", criterion(lexical, distinct + " different words.", "用了 " + distinct + " 个不同的词。"));
    details.add("grammaticalRangeAndAccuracy", criterion(grammar, sentences.length + " sentences" + (tidy ? "." : ", check capitals and full stops."),
        sentences.length + " 个句子" + (tidy ? "。" : "，注意大写和句号。")));
    JsonObject score = new JsonObject();
    score.addProperty("overallBand", band((fluency + lexical + grammar) / 3.0));
    score.add("details", details);
    c.score = score;
    JsonObject o = new JsonObject();
    o.addProperty("content", BackendStub.GSON.toJson(score));
    o.addProperty("status", "success");
    return BackendStub.ok(o);
  }

  // POST moses/preparation/ielts_checker {exam_chat_message_id, chat_uuid}: GrammarCheckResult; the
  // answer should start with a capital letter and end with a full stop (diff ranges [start, end)).
  private BackendStub.Reply grammar(Accounts.User u, BackendStub.Req r) {
    Chat c = answered(u, r.body());
    JsonObject o = Chats.checkGrammar(c.content);
    boolean error = o.get("has_grammar_error").getAsBoolean();
    o.addProperty("content", "Better: " + o.get("corrected_sentence").getAsString());
    o.addProperty("status", "success");
    o.addProperty("title", error ? "Grammar" : "No grammar errors found.");
    c.grammar = o;
    return BackendStub.ok(o);
  }

  // POST moses/preparation/ielts_revise {exam_chat_message_id, chat_uuid}: ReviseResult, the
  // answer with its sentences capitalised and closed, opened and rounded off as an examiner likes.
  private BackendStub.Reply revise(Accounts.User u, BackendStub.Req r) {
    Chat c = answered(u, r.body());
    StringBuilder b = new StringBuilder("Well, ");
    for (String s : c.content.split("(?<=[.!?])\\s+")) {
      String t = s.trim();
      if (t.isEmpty()) continue;
      b.append(b.length() == 6 ? Character.toLowerCase(t.charAt(0)) : Character.toUpperCase(t.charAt(0))).append(t.substring(1));
      b.append(".!?".indexOf(t.charAt(t.length() - 1)) < 0 ? ". " : " ");
    }
    b.append("That is how I see it.");
    JsonObject o = new JsonObject();
    o.addProperty("content_v2", b.toString());
    o.addProperty("status", "success");
    o.addProperty("title", "A revised answer");
    c.revised = o;
    return BackendStub.ok(o);
  }

  // GET moses/preparation/ielts_question_answers?question_id: Page<StandardAnswer>, the question's
  // "answers" in ielts_topics.json.
  private BackendStub.Reply answers(BackendStub.Req r) {
    JsonObject q = question(r.query().getOrDefault("question_id", ""));
    if (q == null) return BackendStub.error(404, "IeltsQuestion record not found");
    return BackendStub.ok(UserData.page(q.has("answers") ? q.getAsJsonArray("answers") : new JsonArray(), 1, 0));
  }

  // POST moses/preparation/user_ielts_learning_logs {chat_uuid, content_audio_name and _duration,
  // or revised_result_audio_name and _duration, in seconds}: the uploaded recordings of an answered
  // chat; the answer's log finishes its question. Replies {id} (the chat uuid). Its history gives
  // the durations in milliseconds, as the app reads them there.
  private BackendStub.Reply log(Accounts.User u, BackendStub.Req r) {
    Chat c = chat(u, r.body());
    if (c.content == null) return BackendStub.error(400, "This chat has no answer yet");
    String content = Accounts.field(r.body(), "content_audio_name");
    String revised = Accounts.field(r.body(), "revised_result_audio_name");
    if (content == null && revised == null) throw new IllegalArgumentException("an audio name is required");
    if (content != null) {
      c.contentAudio = content;
      c.contentAudioDuration = r.body().has("content_audio_duration") ? r.body().get("content_audio_duration").getAsLong() : 0;
      finished.computeIfAbsent(u.idStr(), k -> new HashSet<>()).add(c.questionId);
    }
    if (revised != null) {
      c.revisedAudio = revised;
      c.revisedAudioDuration = r.body().has("revised_result_audio_duration") ? r.body().get("revised_result_audio_duration").getAsLong() : 0;
    }
    JsonObject o = new JsonObject();
    o.addProperty("id", r.body().get("chat_uuid").getAsString());
    return BackendStub.ok(o);
  }

  private String mediaUrl(String key) {
    return key == null ? null : stub.baseUrl() + "media/" + key;
  }

  // GET moses/preparation/user_ielts_learning_logs/{id}: LearningHistory of the user's logged answer.
  private BackendStub.Reply history(Accounts.User u, String id) {
    Chat c;
    try {
      c = chats.get(Long.parseLong(id));
    } catch (NumberFormatException e) {
      c = null;
    }
    if (c == null || !c.userId.equals(u.idStr()) || c.contentAudio == null) return BackendStub.error(404, "UserIeltsLearningLog record not found");
    JsonObject data = data();
    JsonObject q = question(c.questionId);
    JsonObject t = q.remove("topic").getAsJsonObject();
    JsonObject partData = part(data, t.get("part_id").getAsString());
    JsonObject real = q.deepCopy();
    real.add("part_type", partData.get("part_type"));
    JsonObject topicJson = topicJson(data, t);
    JsonObject exam = new JsonObject();
    exam.addProperty("id", "zkvse");
    exam.addProperty("exam_type", 1);
    topicJson.getAsJsonObject("__part__").add("__exam__", exam);
    real.add("__topic__", topicJson);
    JsonObject part = new JsonObject();
    part.add("id", partData.get("id"));
    part.add("part_type", partData.get("part_type"));
    JsonObject question = new JsonObject();
    question.add("id", q.get("id"));
    question.add("content", q.get("content"));
    question.add("detail", q.get("detail"));
    JsonElement audio = q.has("audio_urls") && q.getAsJsonArray("audio_urls").size() > 0 ? q.getAsJsonArray("audio_urls").get(0) : null;
    question.add("audio_url", audio == null ? null : audio.getAsJsonObject().get("audio_url"));
    question.addProperty("audio_duration", audio == null ? 0 : audio.getAsJsonObject().get("audio_duration").getAsLong());
    JsonObject topic = new JsonObject();
    topic.add("id", t.get("id"));
    topic.add("title", t.get("title_cn"));
    JsonObject details = new JsonObject();
    details.add("score_result", c.score == null ? null : JsonParser.parseString(BackendStub.GSON.toJson(c.score)
        .replace("\"overallBand\"", "\"overall_band\"").replace("\"fluencyAndCoherence\"", "\"fluency_and_coherence\"")
        .replace("\"lexicalResource\"", "\"lexical_resource\"").replace("\"grammaticalRangeAndAccuracy\"", "\"grammatical_range_and_accuracy\"")));
    details.add("grammar_checked_result", c.grammar);
    if (c.revised != null) {
      JsonObject rev = new JsonObject();
      rev.add("content", c.revised.get("content_v2"));
      rev.add("title", c.revised.get("title"));
      rev.addProperty("content_audio_url", mediaUrl(c.revisedAudio));
      rev.addProperty("content_audio_duration", c.revisedAudioDuration * 1000);
      details.add("revised_result", rev);
    }
    JsonObject o = new JsonObject();
    o.addProperty("id", id);
    o.addProperty("chat_uuid", Long.parseLong(id));
    o.add("part", part);
    o.add("question", question);
    o.add("__real_question__", real);
    o.add("topic", topic);
    o.add("partner", c.partner);
    o.addProperty("content", c.content);
    o.addProperty("content_audio_duration", c.contentAudioDuration * 1000);
    o.addProperty("content_audio_url", mediaUrl(c.contentAudio));
    o.add("details", details);
    return BackendStub.ok(o);
  }

  private static List<String> ids(BackendStub.Req r, String name) {
    String v = r.query().get(name);
    if (v == null || v.isBlank()) throw new IllegalArgumentException(name + " is required");
    return Arrays.asList(v.split(","));
  }

  private static int num(BackendStub.Req r, String name, int def) {
    try {
      return Integer.parseInt(r.query().getOrDefault(name, String.valueOf(def)));
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException(name + " must be a number");
    }
  }

  private JsonObject data() {
    return stub.data("ielts_topics.json").getAsJsonObject();
  }

  private static JsonObject part(JsonObject data, String partId) {
    for (JsonElement e : data.getAsJsonArray("parts")) {
      if (e.getAsJsonObject().get("id").getAsString().equals(partId)) return e.getAsJsonObject();
    }
    throw new IllegalStateException("ielts_topics.json: unknown part " + partId);
  }

  private static JsonObject topic(JsonObject data, String topicId) {
    for (JsonElement e : data.getAsJsonArray("objects")) {
      if (e.getAsJsonObject().get("id").getAsString().equals(topicId)) return e.getAsJsonObject();
    }
    return null;
  }

  /** ExamApi.Topic: the topic's fields and its part {id, title}, without its questions. */
  private static JsonObject topicJson(JsonObject data, JsonObject t) {
    JsonObject part = new JsonObject();
    part.add("id", t.get("part_id"));
    part.add("title", part(data, t.get("part_id").getAsString()).get("title"));
    JsonObject o = new JsonObject();
    o.add("id", t.get("id"));
    o.add("title_cn", t.get("title_cn"));
    o.add("title_en", t.get("title_en"));
    o.add("__part__", part);
    o.add("member_only", t.get("member_only"));
    o.addProperty("has_new", false);
    return o;
  }

  // GET moses/preparation/ielts_topics?part_ids=a,b&page&ipp: Page<Topic> of those parts, in data order.
  private BackendStub.Reply topics(BackendStub.Req r) {
    List<String> partIds = ids(r, "part_ids");
    JsonObject data = data();
    JsonArray list = new JsonArray();
    for (JsonElement e : data.getAsJsonArray("objects")) {
      if (partIds.contains(e.getAsJsonObject().get("part_id").getAsString())) list.add(topicJson(data, e.getAsJsonObject()));
    }
    return BackendStub.ok(UserData.page(list, num(r, "page", 1), num(r, "ipp", 10)));
  }

  // GET moses/preparation/ielts_questions?topic_id&page&ipp: Page<Question>, each with its part type.
  private BackendStub.Reply questions(BackendStub.Req r) {
    String topicId = r.query().get("topic_id");
    JsonObject data = data();
    JsonObject t = topicId == null ? null : topic(data, topicId);
    if (t == null) return BackendStub.error(404, "IeltsTopic record not found");
    JsonElement partType = part(data, t.get("part_id").getAsString()).get("part_type");
    JsonArray list = new JsonArray();
    for (JsonElement e : t.getAsJsonArray("questions")) {
      JsonObject q = e.getAsJsonObject();
      q.add("part_type", partType);
      list.add(q);
    }
    return BackendStub.ok(UserData.page(list, num(r, "page", 1), num(r, "ipp", 10)));
  }

  private Set<String> finishedBy(Accounts.User u) {
    return finished.getOrDefault(u.idStr(), new HashSet<>());
  }

  private JsonObject progress(Accounts.User u, JsonArray questions) {
    Set<String> done = finishedBy(u);
    int count = 0;
    for (JsonElement q : questions) {
      if (done.contains(q.getAsJsonObject().get("id").getAsString())) count++;
    }
    JsonObject o = new JsonObject();
    o.addProperty("finished_count", count);
    o.addProperty("total", questions.size());
    return o;
  }

  // GET moses/preparation/ielts_topics/progress?topic_ids=a,b: Page<TopicProgress> in the order asked.
  private BackendStub.Reply topicProgress(Accounts.User u, BackendStub.Req r) {
    JsonObject data = data();
    JsonArray list = new JsonArray();
    for (String id : ids(r, "topic_ids")) {
      JsonObject t = topic(data, id);
      if (t == null) return BackendStub.error(404, "IeltsTopic record not found");
      list.add(progress(u, t.getAsJsonArray("questions")));
    }
    return BackendStub.ok(UserData.page(list, 1, 0));
  }

  // GET moses/preparation/ielts_questions/finished?question_ids=a,b: Page<QuestionProgress> in the order asked.
  private BackendStub.Reply questionProgress(Accounts.User u, BackendStub.Req r) {
    Set<String> known = new HashSet<>();
    for (JsonElement t : data().getAsJsonArray("objects")) {
      for (JsonElement q : t.getAsJsonObject().getAsJsonArray("questions")) known.add(q.getAsJsonObject().get("id").getAsString());
    }
    Set<String> done = finishedBy(u);
    JsonArray list = new JsonArray();
    for (String id : ids(r, "question_ids")) {
      if (!known.contains(id)) return BackendStub.error(404, "IeltsQuestion record not found");
      JsonObject o = new JsonObject();
      o.addProperty("is_finished", done.contains(id));
      list.add(o);
    }
    return BackendStub.ok(UserData.page(list, 1, 0));
  }

  // GET moses/preparation/ielts_parts/progress?part_ids=a,b: one PartProgress over all their questions.
  private BackendStub.Reply partProgress(Accounts.User u, BackendStub.Req r) {
    List<String> partIds = ids(r, "part_ids");
    JsonArray questions = new JsonArray();
    for (JsonElement t : data().getAsJsonArray("objects")) {
      if (partIds.contains(t.getAsJsonObject().get("part_id").getAsString())) questions.addAll(t.getAsJsonObject().getAsJsonArray("questions"));
    }
    return BackendStub.ok(progress(u, questions));
  }

  // GET moses/preparation/ielts_learning_statistics: LeltsLearningStatistics {times, topic_count,
  // question_count} from the user's finished questions (each finished question counts as one time,
  // as no other record of answers is kept).
  private BackendStub.Reply statistics(Accounts.User u) {
    Set<String> done = finishedBy(u);
    int topics = 0;
    for (JsonElement t : data().getAsJsonArray("objects")) {
      for (JsonElement q : t.getAsJsonObject().getAsJsonArray("questions")) {
        if (done.contains(q.getAsJsonObject().get("id").getAsString())) {
          topics++;
          break;
        }
      }
    }
    JsonObject o = new JsonObject();
    o.addProperty("times", done.size());
    o.addProperty("topic_count", topics);
    o.addProperty("question_count", done.size());
    return BackendStub.ok(o);
  }

  // GET moses/preparation/daily_ielts_questions: Page<DailyLelts> {is_finished, average_score,
  // finished_user_count, question: DailyQuestion} for the ids in daily_ielts.json; average_score
  // is that of the logged answers' overall bands.
  private BackendStub.Reply daily(Accounts.User u) {
    JsonObject data = data();
    JsonArray list = new JsonArray();
    for (JsonElement id : stub.data("daily_ielts.json").getAsJsonObject().getAsJsonArray("question_ids")) {
      for (JsonElement e : data.getAsJsonArray("objects")) {
        JsonObject t = e.getAsJsonObject();
        for (JsonElement qe : t.getAsJsonArray("questions")) {
          JsonObject q = qe.getAsJsonObject();
          if (!q.get("id").getAsString().equals(id.getAsString())) continue;
          q.add("part_type", part(data, t.get("part_id").getAsString()).get("part_type"));
          q.add("part_id", t.get("part_id"));
          q.add("topic_id", t.get("id"));
          q.add("topic_title", t.get("title_cn"));
          if (!q.has("audio_urls")) q.add("audio_urls", new JsonArray());
          int users = 0;
          for (Set<String> done : finished.values()) {
            if (done.contains(id.getAsString())) users++;
          }
          JsonObject d = new JsonObject();
          d.addProperty("is_finished", finishedBy(u).contains(id.getAsString()));
          double sum = 0;
          int scored = 0;
          for (Chat c : chats.values()) {
            if (c.questionId.equals(id.getAsString()) && c.contentAudio != null && c.score != null) {
              sum += c.score.get("overallBand").getAsDouble();
              scored++;
            }
          }
          d.addProperty("average_score", scored == 0 ? 0 : sum / scored);
          d.addProperty("finished_user_count", users);
          d.add("question", q);
          list.add(d);
        }
      }
    }
    return BackendStub.ok(UserData.page(list, 1, 0));
  }
}
