/*
 * Stand-in for the app's backend, the library screens' part: word issue reports (FeedbackApi:
 * wsdfeedback/api/feedback, abc/feedbacks/vocabulary; ReportApi: abc/report), kept per user in the
 * order received, and the user's time zone (TimezoneApi: uc/timezone), "UTC" until the user saves
 * another.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DateTimeException;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Misc {

  static final Set<String> PATHS = Set.of("/wsdfeedback/api/feedback", "/abc/feedbacks/vocabulary", "/abc/report",
      "/uc/timezone");
  static final Set<String> VOCABULARY_REASONS = Set.of("DEFINITION_CN", "DEFINITION_EN", "SPELLING", "SOUND", "OTHERS",
      "EXAMPLE_SPELLING_OR_GRAMMAR", "EXAMPLE_TRANSLATION", "EXAMPLE_PRONUNCIATION", "EXAMPLE_OTHERS");
  static final Set<Integer> REPORT_REASONS = Set.of(0, 1, 2, 3, 5);

  /** Reports received per user id, each with its kind and id. */
  final Map<String, List<JsonObject>> reports = new HashMap<>();
  final Map<String, String> timeZones = new HashMap<>();
  private long nextId = 1;

  BackendStub.Reply route(Accounts.User u, BackendStub.Req r) {
    String key = r.method() + " " + r.path();
    switch (key) {
      case "POST /abc/feedbacks/vocabulary":
        return text(r, "vocabulary_id") == null || !VOCABULARY_REASONS.contains(text(r, "reason"))
            ? BackendStub.error(400, "vocabulary_id and a known reason are required") : keep(u, "vocabulary", r);
      case "POST /wsdfeedback/api/feedback":
        return text(r, "word_content") == null || r.body().get("result") == null
            ? BackendStub.error(400, "word_content and result are required") : keep(u, "wsd", r);
      case "POST /abc/report":
        JsonElement reason = r.body().get("reason");
        return text(r, "vocab_id") == null || reason == null || !REPORT_REASONS.contains(reason.getAsInt())
            ? BackendStub.error(400, "vocab_id and a known reason are required") : keep(u, "report", r);
      case "GET /uc/timezone": return BackendStub.ok(timeZone(u));
      case "PUT /uc/timezone": return saveTimeZone(u, r);
      default: return BackendStub.error(405, "Method not allowed: " + key);
    }
  }

  private static String text(BackendStub.Req r, String name) {
    JsonElement v = r.body().get(name);
    return v == null || v.isJsonNull() || v.getAsString().isBlank() ? null : v.getAsString();
  }

  private BackendStub.Reply keep(Accounts.User u, String kind, BackendStub.Req r) {
    JsonObject o = r.body().deepCopy();
    o.addProperty("id", String.valueOf(nextId++));
    o.addProperty("kind", kind);
    reports.computeIfAbsent(u.idStr(), k -> new ArrayList<>()).add(o);
    return BackendStub.ok(o);
  }

  // UserTimeZone {id, user_id, timezone}.
  private JsonObject timeZone(Accounts.User u) {
    JsonObject o = new JsonObject();
    o.addProperty("id", u.idStr());
    o.addProperty("user_id", u.idStr());
    o.addProperty("timezone", timeZones.getOrDefault(u.idStr(), "UTC"));
    return o;
  }

  // PUT uc/timezone {timezone}: a zone id such as "Asia/Tokyo"; replies the saved UserTimeZone.
  private BackendStub.Reply saveTimeZone(Accounts.User u, BackendStub.Req r) {
    String zone = text(r, "timezone");
    try {
      ZoneId.of(zone == null ? "" : zone);
    } catch (DateTimeException e) {
      return BackendStub.error(400, "Unknown time zone: " + zone);
    }
    timeZones.put(u.idStr(), zone);
    return BackendStub.ok(timeZone(u));
  }
}
