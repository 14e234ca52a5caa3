/*
 * Stand-in for the app's backend, listening part (ListenApi, moses/preparation/listening_*):
 * courses and lessons from stubs/backend/data/listening.json, with each user's finished lessons
 * kept in memory (POST user_listening_courses) and counted into the course's user_statistics.
 * Courses and lesson ids are plain JSON in snake_case. Lessons travel as ExamApi.EncryptData
 * {"data": Base64 of the JSON} (Bays4Handler.convert); the app reads that JSON with a plain Gson
 * (com.solvilix.base.http.Model), so its keys are the Kotlin field names. A members-only course
 * gives its sentences only for free-trial lessons unless the user is VIP. Each lesson's audio is a
 * WAV made here (GET media/listening/{lesson id}.wav): a soft tone while each sentence is spoken,
 * silence between them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Listening {

  static final String AUDIO_PREFIX = "/media/listening/";
  private static final Pattern COURSE = Pattern.compile("/moses/preparation/listening_courses/([^/]+)(/lesson_ids)?");
  private static final Pattern LESSON = Pattern.compile("/moses/preparation/listening_lessons/([^/]+)");
  private static final int SAMPLE_RATE = 8000;

  private final BackendStub stub;
  /** Finished lesson ids by user id. */
  final Map<String, Set<String>> finished = new HashMap<>();

  Listening(BackendStub stub) {
    this.stub = stub;
  }

  static boolean handles(String path) {
    return path.startsWith("/moses/preparation/listening_") || path.equals("/moses/preparation/user_listening_courses");
  }

  BackendStub.Reply route(Accounts.User u, BackendStub.Req r) {
    String path = r.path();
    Matcher course = COURSE.matcher(path);
    Matcher lesson = LESSON.matcher(path);
    if (r.method().equals("GET") && path.equals("/moses/preparation/listening_courses")) {
      // Page<Course> of one category, paged by page and ipp.
      JsonArray list = new JsonArray();
      String category = r.query().get("category_id");
      for (JsonElement c : courses()) {
        if (category == null || c.getAsJsonObject().get("category_id").getAsString().equals(category)) {
          list.add(courseJson(u, c.getAsJsonObject()));
        }
      }
      return BackendStub.ok(UserData.page(list, intParam(r, "page", 1), intParam(r, "ipp", 10)));
    }
    if (r.method().equals("GET") && course.matches()) {
      JsonObject c = findCourse(course.group(1));
      if (c == null) return BackendStub.error(404, "Course not found");
      if (course.group(2) == null) return BackendStub.ok(courseJson(u, c));
      JsonArray ids = new JsonArray();
      for (JsonElement l : c.getAsJsonArray("lessons")) ids.add(l.getAsJsonObject().get("id"));
      JsonObject o = new JsonObject();
      o.add("lesson_ids", ids);
      return BackendStub.ok(o);
    }
    if (r.method().equals("GET") && path.equals("/moses/preparation/listening_lessons")) {
      // Page<Lesson> of a course, without sentences, as EncryptData.
      JsonObject c = findCourse(r.query().getOrDefault("course_id", ""));
      if (c == null) return BackendStub.error(404, "Course not found");
      JsonArray list = new JsonArray();
      for (JsonElement l : c.getAsJsonArray("lessons")) list.add(lessonJson(u, c, l.getAsJsonObject(), false));
      return BackendStub.ok(encrypted(UserData.page(list, intParam(r, "page", 1), intParam(r, "ipp", 10))));
    }
    if (r.method().equals("GET") && lesson.matches()) {
      for (JsonElement c : courses()) {
        for (JsonElement l : c.getAsJsonObject().getAsJsonArray("lessons")) {
          JsonObject lo = l.getAsJsonObject();
          if (!lo.get("id").getAsString().equals(lesson.group(1))) continue;
          if (c.getAsJsonObject().get("member_only").getAsBoolean() && !lo.get("is_free_trial").getAsBoolean() && u.vipType <= 0) {
            return BackendStub.error(403, "This lesson is for members only");
          }
          return BackendStub.ok(encrypted(lessonJson(u, c.getAsJsonObject(), lo, true)));
        }
      }
      return BackendStub.error(404, "Lesson not found");
    }
    if (r.method().equals("POST") && path.equals("/moses/preparation/user_listening_courses")) {
      // {course_id, lesson_id}: the lesson counts as finished for this user; replies the course.
      JsonObject c = findCourse(String.valueOf(Accounts.field(r.body(), "course_id")));
      if (c == null) return BackendStub.error(404, "Course not found");
      String lessonId = Accounts.field(r.body(), "lesson_id");
      for (JsonElement l : c.getAsJsonArray("lessons")) {
        if (l.getAsJsonObject().get("id").getAsString().equals(lessonId)) {
          finished.computeIfAbsent(u.idStr(), k -> new LinkedHashSet<>()).add(lessonId);
          return BackendStub.ok(courseJson(u, c));
        }
      }
      return BackendStub.error(404, "Lesson not found in this course");
    }
    return BackendStub.error(405, "Method not allowed: " + r.method() + " " + path);
  }

  private JsonArray courses() {
    return stub.data("listening.json").getAsJsonObject().getAsJsonArray("courses");
  }

  private JsonObject findCourse(String id) {
    for (JsonElement c : courses()) {
      if (c.getAsJsonObject().get("id").getAsString().equals(id)) return c.getAsJsonObject();
    }
    return null;
  }

  private static int intParam(BackendStub.Req r, String name, int def) {
    String v = r.query().get(name);
    try {
      return v == null ? def : Integer.parseInt(v);
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException(name + " must be a number");
    }
  }

  private boolean isFinished(Accounts.User u, String lessonId) {
    return finished.getOrDefault(u.idStr(), Set.of()).contains(lessonId);
  }

  /** ListenApi.Course, snake_case, with the user's finished count. */
  private JsonObject courseJson(Accounts.User u, JsonObject c) {
    JsonObject o = c.deepCopy();
    JsonArray lessons = o.remove("lessons").getAsJsonArray();
    int done = 0;
    for (JsonElement l : lessons) {
      if (isFinished(u, l.getAsJsonObject().get("id").getAsString())) done++;
    }
    JsonObject stats = new JsonObject();
    stats.addProperty("total_lesson_count", lessons.size());
    stats.addProperty("finished_lesson_count", done);
    o.add("user_statistics", stats);
    return o;
  }

  /** ListenApi.Lesson under its Kotlin field names (the app's plain Gson reads it). */
  private JsonObject lessonJson(Accounts.User u, JsonObject course, JsonObject l, boolean withSentences) {
    String id = l.get("id").getAsString();
    JsonObject o = new JsonObject();
    o.addProperty("id", id);
    o.add("title", l.get("title"));
    o.addProperty("audioUrl", stub.baseUrl() + AUDIO_PREFIX.substring(1) + id + ".wav");
    o.add("courseId", course.get("id"));
    JsonObject stats = new JsonObject();
    stats.addProperty("isFinished", isFinished(u, id));
    o.add("userStatistics", stats);
    o.add("duration", l.get("duration"));
    o.add("isFreeTrial", l.get("is_free_trial"));
    if (withSentences) o.add("sentences", l.get("sentences"));
    return o;
  }

  private static JsonObject encrypted(JsonObject payload) {
    JsonObject o = new JsonObject();
    o.addProperty("data", Base64.getEncoder().encodeToString(
        BackendStub.GSON.toJson(payload).getBytes(StandardCharsets.UTF_8)));
    return o;
  }

  /** The lesson's audio (16-bit mono PCM WAV), or null for an unknown lesson id. */
  byte[] audio(String lessonId) {
    for (JsonElement c : courses()) {
      for (JsonElement l : c.getAsJsonObject().getAsJsonArray("lessons")) {
        JsonObject lo = l.getAsJsonObject();
        if (lo.get("id").getAsString().equals(lessonId)) return wav(lo);
      }
    }
    return null;
  }

  static long millis(String time) {
    return LocalTime.parse(time.replace(',', '.')).toNanoOfDay() / 1_000_000;
  }

  static byte[] wav(JsonObject lesson) {
    int samples = lesson.get("duration").getAsInt() * SAMPLE_RATE;
    short[] pcm = new short[samples];
    for (JsonElement s : lesson.getAsJsonArray("sentences")) {
      int from = (int) (millis(s.getAsJsonObject().get("start").getAsString()) * SAMPLE_RATE / 1000);
      int to = (int) Math.min(samples, millis(s.getAsJsonObject().get("end").getAsString()) * SAMPLE_RATE / 1000);
      for (int i = from; i < to; i++) pcm[i] = (short) (3000 * Math.sin(2 * Math.PI * 440 * i / SAMPLE_RATE));
    }
    ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
    b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
    b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
        .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
    b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
    for (short v : pcm) b.putShort(v);
    return b.array();
  }
}
