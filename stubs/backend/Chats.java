/*
 * Stand-in for the app's backend, chat part (moses/*, ChatApi and PersonalizedScenariosApi):
 * signatures and speech tokens, chat start and the AI partner's turns, message sync, scene tasks,
 * speech quota, hints, translations and grammar checks. Nothing here calls a model: replies are
 * plain and computed from what the user said. Requests that carry a signature ("s") get 412 when
 * it is not one this server handed out, as the app refreshes it then. Scenes and their tasks come
 * from stubs/backend/data/chat_scenes.json.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Chats {

  static final Set<String> PATHS = Set.of("/moses/signatures", "/moses/temporary_token/azure",
      "/moses/chat_completions/init", "/moses/chat_completions", "/moses/chat_messages",
      "/moses/user_scene_tasks", "/moses/user_scene_tasks/status", "/moses/user_speech_quotas/item", "/moses/howto",
      "/moses/translations", "/moses/grammar_checker", "/moses/user_personalized_scene_profiles/item/agg");

  /** One chat: its owner, scene, the messages synced so far and the partner's turn being sent. */
  static final class Chat {
    String userId;
    long uuid;
    String sceneId;
    final List<JsonObject> messages = new ArrayList<>();
    final Deque<String> pendingParts = new ArrayDeque<>();
    final List<String> sentParts = new ArrayList<>();
    long lastId;
    long turnId;
  }

  private final BackendStub stub;
  private long nextUuid = 1000;
  private final Set<String> signatures = new HashSet<>();
  private final Map<Long, Chat> chats = new HashMap<>();
  /** Task id to status (10 in progress, 20 done) per user; tasks not here are locked (0). */
  private final Map<String, Map<String, Integer>> taskStatus = new HashMap<>();
  private final Map<String, Integer> usedQuota = new HashMap<>();

  Chats(BackendStub stub) {
    this.stub = stub;
  }

  BackendStub.Reply route(Accounts.User u, BackendStub.Req r) {
    String key = r.method() + " " + r.path();
    switch (key) {
      case "POST /moses/signatures": return signature();
      case "GET /moses/temporary_token/azure": return ttsToken();
      case "POST /moses/chat_completions/init": return init(u, r);
      case "GET /moses/user_scene_tasks": return sceneTasks(u, r.query().get("scene_id"));
      case "PUT /moses/user_scene_tasks/status": return submitTask(u, r);
      case "GET /moses/user_speech_quotas/item": return quota(u);
      case "POST /moses/chat_messages": return sync(u, r);
      case "GET /moses/user_personalized_scene_profiles/item/agg":
        // Profiles are made on the customised-scene web page; until then there is none.
        return BackendStub.error(404, "UserPersonalizedSceneProfile record not found");
      default: break;
    }
    if (!signatures.contains(r.query().get("s"))) return BackendStub.error(412, "signature expired");
    switch (key) {
      case "POST /moses/chat_completions": return reply(u, r);
      case "POST /moses/howto": return howTo(u, r);
      case "POST /moses/translations": return translate(u, r);
      case "POST /moses/grammar_checker": return grammar(u, r);
      default: return BackendStub.error(405, "Method not allowed: " + key);
    }
  }

  // POST moses/signatures: the key and signature the app joins into "s".
  private BackendStub.Reply signature() {
    String k = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    String sig = UUID.randomUUID().toString().replace("-", "");
    signatures.add(k + "." + sig);
    JsonObject o = new JsonObject();
    o.addProperty("key", k);
    o.addProperty("signature", sig);
    o.addProperty("expire_at", Instant.now().plusSeconds(3600).toString());
    return BackendStub.ok(o);
  }

  // GET moses/temporary_token/azure: a token for the speech stand-in, which reaches no service.
  private BackendStub.Reply ttsToken() {
    JsonObject o = new JsonObject();
    o.addProperty("region", "local");
    o.addProperty("token", UUID.randomUUID().toString());
    return BackendStub.ok(o);
  }

  private JsonObject scene(String sceneId) {
    for (JsonElement e : stub.data("chat_scenes.json").getAsJsonObject().getAsJsonArray("objects")) {
      if (e.getAsJsonObject().get("id").getAsString().equals(sceneId)) return e.getAsJsonObject();
    }
    return null;
  }

  // POST moses/chat_completions/init {scene_id, partner_id}: ChatApi.ChatInitResp.
  private BackendStub.Reply init(Accounts.User u, BackendStub.Req r) {
    String sceneId = str(r.body(), "scene_id");
    JsonObject scene = scene(sceneId);
    if (scene == null) return BackendStub.error(404, "Scene record not found");
    scene.remove("tasks");
    Chat c = new Chat();
    c.userId = u.idStr();
    c.uuid = nextUuid++;
    c.sceneId = sceneId;
    chats.put(c.uuid, c);
    JsonObject o = new JsonObject();
    o.addProperty("chat_uuid", c.uuid);
    o.addProperty("context_num", 10);
    o.add("scene", scene);
    o.addProperty("process_chat_turn_count", 0);
    o.addProperty("chat_message_id", "cm" + c.uuid);
    return BackendStub.ok(o);
  }

  private Chat chat(Accounts.User u, JsonObject body) {
    Chat c = chats.get(body.has("chat_uuid") ? body.get("chat_uuid").getAsLong() : -1L);
    if (c == null || !c.userId.equals(u.idStr())) throw new IllegalArgumentException("unknown chat_uuid");
    return c;
  }

  /** The last thing the user said in this chat, from the request's messages or the synced ones. */
  private static String lastUserText(Chat c, JsonObject body) {
    String last = null;
    if (body.has("messages") && body.get("messages").isJsonArray()) {
      for (JsonElement e : body.getAsJsonArray("messages")) {
        if ("user".equals(str(e.getAsJsonObject(), "role"))) last = str(e.getAsJsonObject(), "content");
      }
    }
    if (last != null) return last;
    for (JsonObject m : c.messages) {
      if ("user".equals(str(m, "role"))) last = str(m, "content");
    }
    return last;
  }

  // POST moses/chat_completions?s= {chat_uuid, messages, scene_id}: the partner's turn, polled.
  // The first call queues the turn's sentences; each call then hands out one as "partial", and
  // the call after the last one answers "success".
  private BackendStub.Reply reply(Accounts.User u, BackendStub.Req r) {
    Chat c = chat(u, r.body());
    if (c.pendingParts.isEmpty() && c.sentParts.isEmpty()) {
      String said = lastUserText(c, r.body());
      JsonObject scene = scene(c.sceneId);
      if (said == null || said.isBlank()) {
        c.pendingParts.add("Hello! Let's talk about " + (scene == null ? "this scene" : str(scene, "name_en")) + ".");
        c.pendingParts.add("How would you like to start?");
      } else {
        c.pendingParts.add("You said: \"" + said.trim() + "\".");
        c.pendingParts.add("Can you tell me more about that?");
      }
      c.turnId = c.uuid * 1000 + ++c.lastId;
    }
    JsonObject o = new JsonObject();
    o.addProperty("message_uuid", c.turnId);
    o.addProperty("role", "assistant");
    if (!c.pendingParts.isEmpty()) {
      String part = c.pendingParts.poll();
      c.sentParts.add(part);
      o.addProperty("content", part);
      o.addProperty("partial_content", part);
      o.addProperty("partial_message_uuid", c.uuid * 1000 + ++c.lastId);
      o.addProperty("status", "partial");
    } else {
      String all = String.join(" ", c.sentParts);
      c.sentParts.clear();
      o.addProperty("content", all);
      o.addProperty("partial_content", "");
      o.addProperty("partial_message_uuid", -1);
      o.addProperty("status", "success");
    }
    return BackendStub.ok(o);
  }

  // POST moses/chat_messages {data}: data is a Base64 JSON message (Bays4Handler); it is kept
  // with an id and sent back the same way.
  private BackendStub.Reply sync(Accounts.User u, BackendStub.Req r) {
    JsonObject msg = JsonParser.parseString(new String(Base64.getDecoder().decode(str(r.body(), "data")),
        StandardCharsets.UTF_8)).getAsJsonObject();
    JsonObject body = new JsonObject();
    body.add("chat_uuid", msg.get("chat_uuid"));
    Chat c = chat(u, body);
    msg.addProperty("id", "m" + c.uuid + "_" + (c.messages.size() + 1));
    c.messages.add(msg);
    if ("user".equals(str(msg, "role"))) {
      int seconds = msg.has("audio_duration") ? msg.get("audio_duration").getAsInt() : 0;
      usedQuota.merge(u.idStr(), seconds, Integer::sum);
    }
    JsonObject o = new JsonObject();
    o.addProperty("data", Base64.getEncoder().encodeToString(BackendStub.GSON.toJson(msg).getBytes(StandardCharsets.UTF_8)));
    return BackendStub.ok(o);
  }

  // GET moses/user_scene_tasks?scene_id=: the scene's tasks in order; the first not done is in
  // progress (10), done ones are 20, the rest locked (0).
  private BackendStub.Reply sceneTasks(Accounts.User u, String sceneId) {
    JsonObject scene = scene(sceneId);
    JsonArray objects = new JsonArray();
    Map<String, Integer> status = taskStatus.computeIfAbsent(u.idStr(), k -> new HashMap<>());
    boolean current = false;
    for (JsonElement e : scene == null || !scene.has("tasks") ? new JsonArray() : scene.getAsJsonArray("tasks")) {
      JsonObject task = e.getAsJsonObject();
      String id = str(task, "id");
      int st = status.getOrDefault(id, 0);
      if (st != 20 && !current) {
        st = 10;
        current = true;
      }
      JsonObject o = new JsonObject();
      o.addProperty("id", "ust_" + u.idStr() + "_" + id);
      o.addProperty("scene_task_id", id);
      o.addProperty("star", st == 20 ? 3 : 0);
      o.addProperty("status", st);
      o.addProperty("user_id", u.idStr());
      o.add("scene_task", task);
      objects.add(o);
    }
    JsonObject o = new JsonObject();
    o.add("objects", objects);
    return BackendStub.ok(o);
  }

  // PUT moses/user_scene_tasks/{id}/status {chat_uuid}: the task in progress is done once the
  // chat has a user turn; replies the task as it now is.
  private BackendStub.Reply submitTask(Accounts.User u, BackendStub.Req r) {
    Chat c = chat(u, r.body());
    String prefix = "ust_" + u.idStr() + "_";
    String id = r.query().get("user_scene_task_id");
    if (id == null || !id.startsWith(prefix)) return BackendStub.error(404, "UserSceneTask record not found");
    boolean spoke = false;
    for (JsonObject m : c.messages) spoke |= "user".equals(str(m, "role"));
    if (!spoke) return BackendStub.error(400, "Task is not completed");
    taskStatus.computeIfAbsent(u.idStr(), k -> new HashMap<>()).put(id.substring(prefix.length()), 20);
    for (JsonElement e : ((JsonObject) sceneTasks(u, c.sceneId).body()).getAsJsonArray("objects")) {
      if (str(e.getAsJsonObject(), "id").equals(id)) return BackendStub.ok(e);
    }
    return BackendStub.error(404, "UserSceneTask record not found");
  }

  // GET moses/user_speech_quotas/item: seconds of speech, less what the user's synced turns used.
  private BackendStub.Reply quota(Accounts.User u) {
    int used = usedQuota.getOrDefault(u.idStr(), 0);
    JsonObject o = new JsonObject();
    o.addProperty("available_speech_quota", Math.max(0, 600 - used));
    o.addProperty("charge_speech_quota", 0);
    o.addProperty("sys_speech_quota", 600);
    o.addProperty("used_speech_quota", used);
    o.addProperty("user_id", u.idStr());
    return BackendStub.ok(o);
  }

  // POST moses/howto?s= {chat_uuid, scene_id}: sentences the user could say next.
  private BackendStub.Reply howTo(Accounts.User u, BackendStub.Req r) {
    Chat c = chat(u, r.body());
    String last = null;
    for (JsonObject m : c.messages) if ("assistant".equals(str(m, "role"))) last = str(m, "content");
    // content is a JSON list of phrases {en, cn}; no translator here, so cn is en tagged "[zh]".
    JsonArray phrases = new JsonArray();
    for (String en : last == null ? new String[] {"Hello, nice to meet you."}
        : new String[] {"Could you say that again, please?", "I think " + last}) {
      JsonObject p = new JsonObject();
      p.addProperty("en", en);
      p.addProperty("cn", "[zh] " + en);
      phrases.add(p);
    }
    JsonObject o = new JsonObject();
    o.addProperty("content", phrases.toString());
    o.addProperty("status", "success");
    return BackendStub.ok(o);
  }

  // POST moses/translations?s= {chat_uuid, content, target}: no translator here, so the text
  // comes back tagged with the target language.
  private BackendStub.Reply translate(Accounts.User u, BackendStub.Req r) {
    chat(u, r.body());
    JsonObject o = new JsonObject();
    o.addProperty("content", "[" + str(r.body(), "target") + "] " + str(r.body(), "content"));
    o.addProperty("status", "success");
    return BackendStub.ok(o);
  }

  // POST moses/grammar_checker?s= {chat_uuid, message_uuid}: checks the synced user message for
  // a capital first letter and a closing full stop; diff positions are [start, end) ranges.
  private BackendStub.Reply grammar(Accounts.User u, BackendStub.Req r) {
    Chat c = chat(u, r.body());
    long messageUuid = r.body().has("message_uuid") ? r.body().get("message_uuid").getAsLong() : -1L;
    String text = null;
    for (JsonObject m : c.messages) {
      if (m.has("message_uuid") && m.get("message_uuid").getAsLong() == messageUuid) text = str(m, "content");
    }
    if (text == null) return BackendStub.error(404, "ChatMessage record not found");
    String t = text.trim();
    String fixed = t.isEmpty() ? t : Character.toUpperCase(t.charAt(0)) + t.substring(1);
    JsonArray delete = new JsonArray();
    JsonArray insert = new JsonArray();
    if (!t.isEmpty() && fixed.charAt(0) != t.charAt(0)) {
      delete.add(action(0, 1));
      insert.add(action(0, 1));
    }
    if (!fixed.isEmpty() && ".!?".indexOf(fixed.charAt(fixed.length() - 1)) < 0) {
      fixed = fixed + ".";
      insert.add(action(fixed.length() - 1, fixed.length()));
    }
    boolean error = !fixed.equals(t);
    JsonObject diff = new JsonObject();
    diff.add("delete", delete);
    diff.add("insert", insert);
    JsonObject o = new JsonObject();
    o.addProperty("content", error ? "Start with a capital letter and end with a full stop." : "No grammar errors found.");
    o.addProperty("corrected_sentence", fixed);
    o.addProperty("has_grammar_error", error);
    o.addProperty("status", "success");
    o.addProperty("title", error ? "Grammar" : "Perfect");
    o.add("diff", diff);
    return BackendStub.ok(o);
  }

  private static JsonObject action(int from, int until) {
    JsonArray pos = new JsonArray();
    pos.add(from);
    pos.add(until);
    JsonObject a = new JsonObject();
    a.add("pos", pos);
    return a;
  }

  private static String str(JsonObject o, String key) {
    JsonElement e = o.get(key);
    return e == null || e.isJsonNull() ? null : e.getAsString();
  }
}
