/*
 * Stand-in for the app's backend, listening-course part (ExtensiveApi, moses/courses/{id},
 * moses/lesson_tags, moses/user/lessons...): the courses of the Home tab's Listening page
 * (data/extensive_courses.json) with their tags and lessons (data/extensive_lessons.json). Each
 * user's opened and finished lessons are kept in memory: a lesson's detail marks it listened and
 * makes the user a subscriber of its course, POST moses/user/lessons/finished marks it finished.
 * A members-only course gives the detail of its free-trial lessons only, unless the user is VIP.
 * Each lesson's audio is a WAV made here (GET media/extensive/{lesson id}.wav, as Listening makes
 * its own): a tone while each sentence is spoken, silence between them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Extensive {

  static final String AUDIO_PREFIX = "/media/extensive/";
  private static final Pattern COURSE = Pattern.compile("/moses/courses/([^/]+)(/lesson_ids)?");
  private static final Pattern DETAIL = Pattern.compile("/moses/user/lessons/([^/]+)/detail");

  private final BackendStub stub;
  /** Listened and finished lesson ids by user id. */
  private final Map<String, Set<String>> listened = new HashMap<>();
  private final Map<String, Set<String>> finished = new HashMap<>();

  Extensive(BackendStub stub) {
    this.stub = stub;
  }

  static boolean handles(String path) {
    return COURSE.matcher(path).matches() || path.equals("/moses/lesson_tags") || path.startsWith("/moses/user/lessons");
  }

  BackendStub.Reply route(Accounts.User u, BackendStub.Req r) {
    Matcher course = COURSE.matcher(r.path());
    Matcher detail = DETAIL.matcher(r.path());
    String key = r.method() + " " + r.path();
    if (r.method().equals("GET") && course.matches()) {
      JsonObject c = course(course.group(1));
      if (c == null) return BackendStub.error(404, "Course not found");
      if (course.group(2) == null) return BackendStub.ok(c);
      JsonArray ids = new JsonArray();
      for (JsonElement l : lessons(c)) ids.add(l.getAsJsonObject().get("id"));
      JsonObject o = new JsonObject();
      o.add("lesson_ids", ids);
      return BackendStub.ok(o);
    }
    if (key.equals("GET /moses/lesson_tags")) {
      JsonObject c = course(r.query().getOrDefault("course_id", ""));
      if (c == null) return BackendStub.error(404, "Course not found");
      return BackendStub.ok(UserData.page(content(c).getAsJsonArray("tags"), 1, 0));
    }
    if (key.equals("GET /moses/user/lessons")) {
      JsonObject c = course(r.query().getOrDefault("course_id", ""));
      if (c == null) return BackendStub.error(404, "Course not found");
      String tag = r.query().getOrDefault("lesson_tag_id", "");
      JsonArray list = new JsonArray();
      int latest = -1;
      for (JsonElement e : lessons(c)) {
        JsonObject l = e.getAsJsonObject();
        if (!tag.isEmpty() && !tag.equals(l.get("tag_id").getAsString())) continue;
        if (has(listened, u, l)) latest = list.size();
        list.add(clipped(u, c, l));
      }
      JsonObject page = UserData.page(list, intParam(r, "page"), intParam(r, "ipp"));
      page.addProperty("latest_lesson_index", Math.max(latest, 0));
      page.addProperty("latest_tag_id", tag);
      return BackendStub.ok(page);
    }
    if (r.method().equals("GET") && detail.matches()) {
      JsonObject c = courseOf(detail.group(1));
      if (c == null) return BackendStub.error(404, "Lesson not found");
      JsonObject l = lesson(c, detail.group(1));
      if (c.get("member_only").getAsBoolean() && !l.get("is_free_trial").getAsBoolean() && u.vipType <= 0) {
        return BackendStub.error(403, "This lesson is for members only");
      }
      listened.computeIfAbsent(u.idStr(), k -> new LinkedHashSet<>()).add(detail.group(1));
      return BackendStub.ok(userLesson(u, c, l));
    }
    if (key.equals("POST /moses/user/lessons/finished")) {
      String id = Accounts.field(r.body(), "lesson_id");
      if (id == null || courseOf(id) == null) return BackendStub.error(404, "Lesson not found");
      finished.computeIfAbsent(u.idStr(), k -> new LinkedHashSet<>()).add(id);
      JsonObject o = new JsonObject();
      o.addProperty("lesson_id", id);
      o.addProperty("has_finished", true);
      return BackendStub.ok(o);
    }
    return BackendStub.error(405, "Method not allowed: " + key);
  }

  /** ExtensiveApi.Course: the Listening page's course, with how many users have opened its lessons. */
  private JsonObject course(String id) {
    for (JsonElement category : stub.data("extensive_courses.json").getAsJsonObject().getAsJsonArray("objects")) {
      for (JsonElement e : category.getAsJsonObject().getAsJsonArray("objects")) {
        JsonObject c = e.getAsJsonObject();
        if (!c.get("id").getAsString().equals(id)) continue;
        int subscribers = 0;
        for (Set<String> ids : listened.values()) {
          for (JsonElement l : lessons(c)) {
            if (ids.contains(l.getAsJsonObject().get("id").getAsString())) {
              subscribers++;
              break;
            }
          }
        }
        c.addProperty("subscriber_count", subscribers);
        return c;
      }
    }
    return null;
  }

  private JsonObject courseOf(String lessonId) {
    for (Map.Entry<String, JsonElement> e : stub.data("extensive_lessons.json").getAsJsonObject().entrySet()) {
      JsonObject c = course(e.getKey());
      if (c != null && lesson(c, lessonId) != null) return c;
    }
    return null;
  }

  private JsonObject content(JsonObject course) {
    return stub.data("extensive_lessons.json").getAsJsonObject().getAsJsonObject(course.get("id").getAsString());
  }

  private JsonArray lessons(JsonObject course) {
    return content(course).getAsJsonArray("lessons");
  }

  private JsonObject lesson(JsonObject course, String id) {
    for (JsonElement l : lessons(course)) {
      if (l.getAsJsonObject().get("id").getAsString().equals(id)) return l.getAsJsonObject();
    }
    return null;
  }

  private boolean has(Map<String, Set<String>> byUser, Accounts.User u, JsonObject lesson) {
    return byUser.getOrDefault(u.idStr(), Set.of()).contains(lesson.get("id").getAsString());
  }

  /** ExtensiveApi.UserLessonClipped. */
  private JsonObject clipped(Accounts.User u, JsonObject course, JsonObject l) {
    JsonObject o = new JsonObject();
    for (String k : new String[] {"id", "title", "duration", "is_free_trial", "subtitle_status"}) o.add(k, l.get(k));
    o.add("course_id", course.get("id"));
    o.addProperty("has_finished", has(finished, u, l));
    o.addProperty("has_learned", has(finished, u, l));
    o.addProperty("has_listened", has(listened, u, l));
    o.addProperty("has_spoken", false);
    return o;
  }

  /** UserLesson, with its sentences and audio. */
  private JsonObject userLesson(Accounts.User u, JsonObject course, JsonObject l) {
    JsonObject o = clipped(u, course, l);
    String tagId = l.get("tag_id").getAsString();
    String tag = "";
    for (JsonElement t : content(course).getAsJsonArray("tags")) {
      if (t.getAsJsonObject().get("id").getAsString().equals(tagId)) tag = t.getAsJsonObject().get("title").getAsString();
    }
    int words = 0;
    JsonArray sentences = l.getAsJsonArray("sentences");
    for (JsonElement s : sentences) {
      words += s.getAsJsonObject().get("content").getAsString().split("\\s+").length;
      s.getAsJsonObject().addProperty("start_time", 0);
      s.getAsJsonObject().addProperty("end_time", 0);
    }
    o.add("course_title", course.get("title"));
    o.addProperty("tag_id", tagId);
    o.addProperty("tag", tag);
    o.addProperty("size", 0);
    o.addProperty("media_type", 2);
    o.addProperty("audio_url", stub.baseUrl() + AUDIO_PREFIX.substring(1) + l.get("id").getAsString() + ".wav");
    o.addProperty("video_url", "");
    o.add("cover_url", course.get("cover_url"));
    o.add("shown_cover", course.get("cover_url"));
    o.addProperty("words_count", words);
    o.addProperty("words_density", words * 60 / Math.max(1, l.get("duration").getAsInt()));
    o.addProperty("sentences_count", sentences.size());
    o.addProperty("annotations", "");
    o.add("has_official_translation", course.get("has_official_translation"));
    o.add("member_only", course.get("member_only"));
    o.add("sentences", sentences);
    return o;
  }

  static int intParam(BackendStub.Req r, String name) {
    try {
      return Integer.parseInt(r.query().getOrDefault(name, "0"));
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException(name + " must be a number");
    }
  }

  /** The lesson's audio (16-bit mono PCM WAV), or null for an unknown lesson id. */
  byte[] audio(String lessonId) {
    JsonObject c = courseOf(lessonId);
    return c == null ? null : Listening.wav(lesson(c, lessonId));
  }
}
