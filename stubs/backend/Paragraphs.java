/*
 * Stand-in for the app's backend, paragraph dictation part (ParagraphApi): paragraphs from
 * data/paragraphs.json, each user's tried and learned paragraphs and chosen levels in memory. An
 * unpaid user has FREE_TRIES paragraphs to open (the balance's remain_times); opening a new one
 * past them is refused (403), and the next paragraph is refused the same way (404, as the app
 * reads it); a VIP opens any. A level posted for stage 2 marks the paragraph learned. Each
 * paragraph's audio is a WAV made as Listening makes its own (GET media/paragraph/{id}.wav).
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

final class Paragraphs {

  static final String AUDIO_PREFIX = "/media/paragraph/";
  static final int FREE_TRIES = 5;
  private static final Pattern ONE = Pattern.compile("/moses/paragraphs/([^/]+)");
  private static final Pattern LEVEL = Pattern.compile("/moses/user/paragraphs/([^/]+)/level");

  private final BackendStub stub;
  private final Map<String, Set<String>> tried = new HashMap<>();
  private final Map<String, Set<String>> learned = new HashMap<>();
  /** Chosen level by user id, then "paragraph id/stage". */
  private final Map<String, Map<String, Integer>> levels = new HashMap<>();

  Paragraphs(BackendStub stub) {
    this.stub = stub;
  }

  static boolean handles(String path) {
    return path.startsWith("/moses/paragraph") || path.startsWith("/moses/user/paragraphs");
  }

  BackendStub.Reply route(Accounts.User u, BackendStub.Req r) {
    String key = r.method() + " " + r.path();
    Set<String> tries = tried.computeIfAbsent(u.idStr(), k -> new LinkedHashSet<>());
    Set<String> done = learned.computeIfAbsent(u.idStr(), k -> new LinkedHashSet<>());
    Matcher one = ONE.matcher(r.path());
    Matcher level = LEVEL.matcher(r.path());
    switch (key) {
      case "GET /moses/paragraphs": {
        // status 0: not learned yet, 1: learned.
        boolean learnedTab = "1".equals(r.query().get("status"));
        JsonArray list = new JsonArray();
        for (JsonElement p : all()) {
          JsonObject o = p.getAsJsonObject();
          if (done.contains(id(o)) != learnedTab) continue;
          JsonObject item = new JsonObject();
          for (String k : new String[] {"id", "en_title", "translated_title", "cover", "duration"}) item.add(k, o.get(k));
          item.addProperty("sentences_count", o.getAsJsonArray("sentences").size());
          item.addProperty("trial_marked", tries.contains(id(o)) && u.vipType <= 0);
          list.add(item);
        }
        return BackendStub.ok(UserData.page(list, Extensive.intParam(r, "page"), Extensive.intParam(r, "ipp")));
      }
      case "GET /moses/paragraph/balance": {
        JsonObject o = new JsonObject();
        o.addProperty("remain_times", Math.max(0, FREE_TRIES - tries.size()));
        return BackendStub.ok(o);
      }
      case "GET /moses/user/paragraphs/summary": {
        JsonObject o = new JsonObject();
        o.addProperty("finished_count", done.size());
        o.addProperty("user_id", u.idStr());
        return BackendStub.ok(o);
      }
      case "GET /moses/user/paragraphs/next": {
        for (JsonElement p : all()) {
          String id = id(p.getAsJsonObject());
          if (done.contains(id)) continue;
          if (!open(u, tries, id)) return BackendStub.error(404, "No free tries left");
          JsonObject o = new JsonObject();
          o.addProperty("paragraph_id", id);
          return BackendStub.ok(o);
        }
        return BackendStub.error(400, "Every paragraph is learned");
      }
      default: break;
    }
    if (r.method().equals("GET") && one.matches()) {
      JsonObject p = find(one.group(1));
      if (p == null) return BackendStub.error(404, "Paragraph not found");
      if (!open(u, tries, id(p))) return BackendStub.error(403, "No free tries left");
      tries.add(id(p));
      p.addProperty("audio", stub.baseUrl() + AUDIO_PREFIX.substring(1) + id(p) + ".wav");
      p.addProperty("video", "");
      p.addProperty("media_type", 2);
      Integer chosen = levels.getOrDefault(u.idStr(), Map.of()).get(id(p) + "/2");
      p.addProperty("user_level", chosen);
      p.addProperty("available_for_user", true);
      for (JsonElement s : p.getAsJsonArray("sentences")) words(s.getAsJsonObject());
      return BackendStub.ok(p);
    }
    if (level.matches() && find(level.group(1)) != null) {
      Map<String, Integer> mine = levels.computeIfAbsent(u.idStr(), k -> new HashMap<>());
      if (r.method().equals("POST")) {
        int stage = Integer.parseInt(String.valueOf(Accounts.field(r.body(), "stage")));
        int chosen = Integer.parseInt(String.valueOf(Accounts.field(r.body(), "level")));
        mine.put(level.group(1) + "/" + stage, chosen);
        if (stage == 2) done.add(level.group(1));
        JsonObject o = new JsonObject();
        o.addProperty("msg", "level " + chosen + " saved for stage " + stage);
        return BackendStub.ok(o);
      }
      String stage = r.query().getOrDefault("stage", "1");
      Integer chosen = mine.get(level.group(1) + "/" + stage);
      if (chosen == null) return BackendStub.error(404, "No level chosen");
      JsonObject o = new JsonObject();
      o.addProperty("level", chosen);
      o.addProperty("stage", Integer.parseInt(stage));
      return BackendStub.ok(o);
    }
    return BackendStub.error(404, "Not found: " + key);
  }

  /** A VIP opens any paragraph; an unpaid user those already tried, or a new one while tries remain. */
  private static boolean open(Accounts.User u, Set<String> tries, String id) {
    return u.vipType > 0 || tries.contains(id) || tries.size() < FREE_TRIES;
  }

  /**
   * The sentence's words with their times from the sentence's start (ms), spread evenly over it,
   * as the WAV voices each sentence as one tone from its start to its end.
   */
  private static void words(JsonObject sentence) {
    String[] texts = sentence.get("content").getAsString().split(" ");
    long span = Listening.millis(sentence.get("end").getAsString()) - Listening.millis(sentence.get("start").getAsString());
    JsonArray words = new JsonArray();
    for (int i = 0; i < texts.length; i++) {
      JsonObject w = new JsonObject();
      w.addProperty("start", span * i / texts.length);
      w.addProperty("end", span * (i + 1) / texts.length);
      w.addProperty("text", texts[i].replaceAll("\\p{Punct}", ""));
      words.add(w);
    }
    sentence.add("raw_words", words);
  }

  private JsonArray all() {
    return stub.data("paragraphs.json").getAsJsonObject().getAsJsonArray("objects");
  }

  private JsonObject find(String id) {
    for (JsonElement p : all()) {
      if (id(p.getAsJsonObject()).equals(id)) return p.getAsJsonObject();
    }
    return null;
  }

  private static String id(JsonObject o) {
    return o.get("id").getAsString();
  }

  /** The paragraph's audio (16-bit mono PCM WAV), or null for an unknown id. */
  byte[] audio(String id) {
    JsonObject p = find(id);
    return p == null ? null : Listening.wav(p);
  }
}
