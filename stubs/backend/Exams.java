/*
 * Stand-in for the app's backend, IELTS speaking part (moses/preparation/*, ExamApi): topics of a
 * part, a topic's questions, and the user's progress on questions, topics and parts. Topics and
 * questions come from stubs/backend/data/ielts_topics.json; which questions a user has finished is
 * kept per user (none until the user's answers are logged).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Exams {

  static final Set<String> PATHS = Set.of("/moses/preparation/ielts_topics", "/moses/preparation/ielts_topics/progress",
      "/moses/preparation/ielts_questions", "/moses/preparation/ielts_questions/finished",
      "/moses/preparation/ielts_parts/progress", "/moses/preparation/ielts_learning_statistics",
      "/moses/preparation/daily_ielts_questions");

  private final BackendStub stub;
  /** Finished question ids per user id. */
  final Map<String, Set<String>> finished = new HashMap<>();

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
      default: return BackendStub.error(405, "Method not allowed: " + key);
    }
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
  // finished_user_count, question: DailyQuestion} for the ids in daily_ielts.json. No scores are
  // kept, so average_score is 0.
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
          d.addProperty("average_score", 0);
          d.addProperty("finished_user_count", users);
          d.add("question", q);
          list.add(d);
        }
      }
    }
    return BackendStub.ok(UserData.page(list, 1, 0));
  }
}
