/*
 * Stand-in for the app's backend, chat part (moses/*, ChatApi and PersonalizedScenariosApi):
 * signatures and speech tokens, chat start and the AI partner's turns, message sync, scene tasks,
 * speech quota, hints, translations and grammar checks; mock interviews (data/interviews.json) and
 * personalised scenes (data/personalized_scenes.json, every user's profile) start chats too; a
 * past chat is read back with its messages and the audio saved for them. Nothing here calls a model: replies are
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
      "/moses/translations", "/moses/grammar_checker", "/moses/user_personalized_scene_profiles/item/agg",
      "/moses/chats/item", "/moses/chat_message_resources");
  private static final java.util.regex.Pattern STARTS =
      java.util.regex.Pattern.compile("/moses/(user_interviews|user_personalized_scenes)/([^/]+)/(init|prompt)");

  static boolean handles(String path) {
    return PATHS.contains(path) || STARTS.matcher(path).matches();
  }

  /** One chat: its owner, scene, the messages synced so far and the partner's turn being sent. */
  static final class Chat {
    String userId;
    long uuid;
    String sceneId;
    String partnerId;
    JsonObject interview;
    JsonObject personalized;
    final List<JsonObject> messages = new ArrayList<>();
    final Deque<String> pendingParts = new ArrayDeque<>();
    final List<String> sentParts = new ArrayList<>();
    long lastId;
    long turnId;
  }

  /** The partner's turns a chat has before its report. */
  static final int TURNS = 3;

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
      case "GET /moses/user_personalized_scene_profiles/item/agg": return profile(u);
      case "GET /moses/chats/item": return history(u, r);
      case "GET /moses/chat_messages": return messages(u, r);
      case "POST /moses/chat_message_resources": return resource(u, r);
      default: break;
    }
    java.util.regex.Matcher start = STARTS.matcher(r.path());
    if (start.matches() && start.group(1).equals("user_interviews")) return interview(u, start.group(2));
    if (start.matches() && !start.group(3).equals("prompt")) return personalized(u, start.group(2));
    if (!signatures.contains(r.query().get("s"))) return BackendStub.error(412, "signature expired");
    switch (key) {
      case "POST /moses/chat_completions": return reply(u, r);
      case "POST /moses/howto": return howTo(u, r);
      case "POST /moses/translations": return translate(u, r);
      case "POST /moses/grammar_checker": return grammar(u, r);
      default:
        if (start.matches()) return prompt(u, r); return BackendStub.error(405, "Method not allowed: " + key);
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
    Chat c = newChat(u, str(r.body(), "partner_id"));
    c.sceneId = sceneId;
    JsonObject o = new JsonObject();
    o.addProperty("chat_uuid", c.uuid);
    o.addProperty("context_num", 10);
    o.add("scene", scene);
    o.addProperty("process_chat_turn_count", TURNS);
    o.add("chat_message_id", opening(c, str(scene, "prompt")).get("id"));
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
      String topic = scene != null ? str(scene, "name_en") : c.interview != null ? "the " + str(c.interview, "job_name") + " job"
          : c.personalized != null ? str(c.personalized, "situation_en") : "this scene";
      if (said == null || said.isBlank()) {
        c.pendingParts.add("Hello! Let's talk about " + topic + ".");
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
    JsonObject o = checkGrammar(text.trim());
    boolean error = o.get("has_grammar_error").getAsBoolean();
    o.addProperty("content", error ? "Start with a capital letter and end with a full stop." : "No grammar errors found.");
    o.addProperty("status", "success");
    o.addProperty("title", error ? "Grammar" : "Perfect");
    return BackendStub.ok(o);
  }

  // The check both speaking paths make: a capital first letter and a closing full stop, with the
  // corrected sentence and the diff ([start, end) ranges) that turns t into it.
  static JsonObject checkGrammar(String t) {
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
    o.addProperty("corrected_sentence", fixed);
    o.addProperty("has_grammar_error", error);
    o.add("diff", diff);
    return o;
  }

  private Chat newChat(Accounts.User u, String partnerId) {
    Chat c = new Chat();
    c.userId = u.idStr();
    c.uuid = nextUuid++;
    c.partnerId = partnerId;
    chats.put(c.uuid, c);
    return c;
  }

  private JsonObject find(String file, String id) {
    for (JsonElement e : stub.data(file).getAsJsonObject().getAsJsonArray("objects")) {
      if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
    }
    return null;
  }

  /** The user's partner (from the setting) unless the chat names one. */
  private JsonObject partner(Accounts.User u, String partnerId) {
    if (partnerId == null) {
      JsonElement setting = stub.userData.getSetting(u).body();
      JsonElement pid = setting.getAsJsonObject().get("partner_id");
      partnerId = pid == null || pid.isJsonNull() ? "mnvdu" : pid.getAsString();
    }
    return find("partners.json", partnerId);
  }

  /** A scene chat's opening line, kept as the partner's first message (the app sends it no more). */
  private JsonObject opening(Chat c, String content) {
    JsonObject m = new JsonObject();
    m.addProperty("chat_uuid", c.uuid);
    m.addProperty("message_uuid", c.uuid * 1000 + ++c.lastId);
    m.addProperty("partial_message_uuid", -1);
    m.addProperty("content", content);
    m.addProperty("role", "assistant");
    m.addProperty("id", "m" + c.uuid + "_" + (c.messages.size() + 1));
    c.messages.add(m);
    return m;
  }

  // POST moses/user_interviews/{id}/init: InterviewApi.InterviewCookie, the interviewer's first question.
  private BackendStub.Reply interview(Accounts.User u, String id) {
    JsonObject interview = find("interviews.json", id);
    if (interview == null) return BackendStub.error(404, "UserInterview record not found");
    Chat c = newChat(u, null);
    c.interview = interview;
    JsonObject o = new JsonObject();
    o.addProperty("chat_uuid", c.uuid);
    o.add("partner", partner(u, null));
    o.addProperty("process_chat_turn_count", TURNS);
    o.add("user_interview", interview);
    o.addProperty("message_uuid", c.uuid * 1000 + ++c.lastId);
    o.addProperty("partial_message_uuid", -1);
    return BackendStub.ok(o);
  }

  // GET moses/user_personalized_scene_profiles/item/agg: the user's profile and its scenes.
  private BackendStub.Reply profile(Accounts.User u) {
    JsonObject data = stub.data("personalized_scenes.json").getAsJsonObject();
    JsonArray scenes = new JsonArray();
    for (JsonElement e : data.getAsJsonArray("objects")) {
      JsonObject s = e.getAsJsonObject();
      s.addProperty("profile_id", "psp" + u.idStr());
      s.add("partner", find("partners.json", str(s, "partner_id")));
      scenes.add(s);
    }
    JsonObject o = new JsonObject();
    o.addProperty("id", "psp" + u.idStr());
    o.add("content", data.get("content"));
    o.add("user_personalized_scenes", scenes);
    return BackendStub.ok(o);
  }

  // POST moses/user_personalized_scenes/{id}/init?s=: PersonalizedScenariosApi.Cookie.
  private BackendStub.Reply personalized(Accounts.User u, String id) {
    JsonObject scene = find("personalized_scenes.json", id);
    if (scene == null) return BackendStub.error(404, "UserPersonalizedScene record not found");
    Chat c = newChat(u, str(scene, "partner_id"));
    c.personalized = scene;
    JsonObject o = new JsonObject();
    o.addProperty("chat_uuid", c.uuid);
    o.addProperty("process_chat_turn_count", TURNS);
    return BackendStub.ok(o);
  }

  // POST moses/user_personalized_scenes/{id}/prompt?s= {chat_uuid}: the partner's opening line.
  private BackendStub.Reply prompt(Accounts.User u, BackendStub.Req r) {
    Chat c = chat(u, r.body());
    if (c.personalized == null) return BackendStub.error(400, "not a personalised scene chat");
    String first = "Hi, I'm " + str(c.personalized, "person_to_talk_to_en").toLowerCase()
        + ". " + str(c.personalized, "situation_en") + " - how can I help you?";
    JsonObject o = new JsonObject();
    o.addProperty("content", first);
    o.addProperty("message_uuid", c.uuid * 1000 + ++c.lastId);
    o.addProperty("partial_content", first);
    o.addProperty("partial_message_uuid", -1);
    o.addProperty("status", "success");
    return BackendStub.ok(o);
  }

  // GET moses/chats/item?chat_uuid=: ChatApi.ChatHistoryMeta of one of the user's chats.
  private BackendStub.Reply history(Accounts.User u, BackendStub.Req r) {
    JsonObject q = new JsonObject();
    q.addProperty("chat_uuid", r.query().get("chat_uuid"));
    Chat c = chat(u, q);
    JsonObject o = new JsonObject();
    o.addProperty("chat_uuid", c.uuid);
    o.add("partner", partner(u, c.partnerId));
    o.add("scene", c.sceneId == null ? null : scene(c.sceneId));
    o.add("user_interview", c.interview);
    o.add("user_personalized_scene", c.personalized);
    return BackendStub.ok(o);
  }

  // GET moses/chat_messages?chat_uuid=: Page<ChatHistoryMessage>, each with the audio saved for it.
  private BackendStub.Reply messages(Accounts.User u, BackendStub.Req r) {
    JsonObject q = new JsonObject();
    q.addProperty("chat_uuid", r.query().get("chat_uuid"));
    JsonArray list = new JsonArray();
    for (JsonObject m : chat(u, q).messages) {
      JsonObject h = m.deepCopy();
      h.add("role_name", m.get("role"));
      h.addProperty("user_id", u.idStr());
      JsonObject res = m.has("resource") ? m.getAsJsonObject("resource") : new JsonObject();
      h.remove("resource");
      JsonObject resource = new JsonObject();
      resource.addProperty("audio_duration", res.has("audio_duration") ? res.get("audio_duration").getAsLong() : 0);
      resource.addProperty("audio_url", res.has("audio_name") ? stub.baseUrl() + "media/" + str(res, "audio_name") : "");
      resource.addProperty("translated_content", "");
      h.add("chat_resource", resource);
      list.add(h);
    }
    return BackendStub.ok(UserData.page(list, 1, 0));
  }

  // POST moses/chat_message_resources {audio_duration, audio_name, chat_message_id}: the uploaded
  // audio (its key under the media token) kept with the message.
  private BackendStub.Reply resource(Accounts.User u, BackendStub.Req r) {
    JsonObject m = message(u, str(r.body(), "chat_message_id"));
    if (m == null) return BackendStub.error(404, "ChatMessage record not found");
    m.add("resource", r.body().deepCopy());
    return BackendStub.ok(new JsonObject());
  }

  /** What the chat was about: its scene's, interview's or personalised scene's name. */
  String sceneName(Accounts.User u, long uuid) {
    Chat c = chats.get(uuid);
    JsonObject scene = c == null || c.sceneId == null ? null : scene(c.sceneId);
    return scene != null ? str(scene, "name_en") : c == null ? null : c.interview != null ? str(c.interview, "job_name")
        : c.personalized != null ? str(c.personalized, "situation_en") : null;
  }

  /** The user's synced message with this id, or null. */
  JsonObject message(Accounts.User u, String id) {
    for (Chat c : chats.values()) {
      if (!c.userId.equals(u.idStr())) continue;
      for (JsonObject m : c.messages) {
        if (id != null && id.equals(str(m, "id"))) return m;
      }
    }
    return null;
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
