/*
 * Stand-in for the app's backend, per-user part (moses/*): user settings (PartnersApi.UserSetting,
 * LocaleApi), profile (ProfileApi.Profile), VIP status (MineAPI.UserVIP), invitations and favourite
 * sentences (FavoritesApi). Content (partners, speeds, languages, questionnaire, VIP texts) comes
 * from the JSON files in stubs/backend/data.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class UserData {

  static final Set<String> USER_PATHS = Set.of("/moses/user_settings", "/moses/user_settings/item",
      "/moses/user_profiles", "/moses/invitations", "/moses/vip/user_vip/info");

  private final BackendStub stub;
  private long nextId = 1;
  final Map<String, JsonObject> settings = new HashMap<>();
  final Map<String, JsonObject> profiles = new HashMap<>();
  final Map<String, JsonObject> favourites = new LinkedHashMap<>();

  UserData(BackendStub stub) {
    this.stub = stub;
  }

  private String newId(String prefix) {
    return prefix + (nextId++);
  }

  /** A Page: {total, ipp, page, objects}; ipp 0 means all on one page. */
  static JsonObject page(JsonArray all, int page, int ipp) {
    JsonArray objects = new JsonArray();
    int from = ipp <= 0 ? 0 : (Math.max(page, 1) - 1) * ipp;
    int to = ipp <= 0 ? all.size() : Math.min(all.size(), from + ipp);
    for (int i = from; i < to; i++) objects.add(all.get(i));
    JsonObject o = new JsonObject();
    o.addProperty("total", all.size());
    o.addProperty("ipp", ipp <= 0 ? all.size() : ipp);
    o.addProperty("page", Math.max(page, 1));
    o.add("objects", objects);
    return o;
  }

  private JsonObject find(String file, String key, String value) {
    for (JsonElement e : stub.data(file).getAsJsonObject().getAsJsonArray("objects")) {
      JsonElement v = e.getAsJsonObject().get(key);
      if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
    }
    return null;
  }

  // GET moses/user_settings/item: the setting, or 404 "UserSetting record not found" (HomeFragment
  // opens partner setup on exactly that message; the splash sends a new user to LocaleActivity).
  BackendStub.Reply getSetting(Accounts.User u) {
    JsonObject rec = settings.get(u.idStr());
    return rec == null ? BackendStub.error(404, "UserSetting record not found") : BackendStub.ok(settingJson(rec));
  }

  // POST moses/user_settings: {audio_speed_level, partner_id} (PartnersApi) or a language map
  // (LocaleApi); creates the record on first save. Replies UserSetting, which also carries every
  // SaveUserSettingResp field.
  BackendStub.Reply saveSetting(Accounts.User u, BackendStub.Req r) {
    JsonObject rec = settings.get(u.idStr());
    JsonObject next = rec == null ? newSetting(u) : rec.deepCopy();
    JsonElement partnerId = r.body().get("partner_id");
    if (partnerId != null && !partnerId.isJsonNull()) {
      if (find("partners.json", "id", partnerId.getAsString()) == null) {
        return BackendStub.error(400, "Partner not found");
      }
      next.addProperty("partner_id", partnerId.getAsString());
    }
    JsonElement level = r.body().get("audio_speed_level");
    if (level != null && !level.isJsonNull()) {
      JsonObject speed = null;
      for (JsonElement e : stub.data("audio_speed_info.json").getAsJsonObject().getAsJsonArray("objects")) {
        if (e.getAsJsonObject().get("audio_speed_level").getAsFloat() == level.getAsFloat()) speed = e.getAsJsonObject();
      }
      if (speed == null) return BackendStub.error(400, "Unknown audio speed level");
      next.add("audio_speed_level", speed.get("audio_speed_level"));
      next.add("audio_speed", speed.get("audio_speed"));
    }
    for (Map.Entry<String, JsonElement> e : r.body().entrySet()) {
      if (!e.getKey().contains("lang") || !e.getValue().isJsonPrimitive()) continue;
      String v = e.getValue().getAsString();
      JsonObject ref = find("lang_refs.json", "id", v);
      if (ref == null) ref = find("lang_refs.json", "code", v);
      if (ref == null) return BackendStub.error(400, "Language not found");
      next.add("lang_code", ref.get("code"));
    }
    settings.put(u.idStr(), next);
    return BackendStub.ok(settingJson(next));
  }

  private JsonObject newSetting(Accounts.User u) {
    JsonObject rec = new JsonObject();
    rec.addProperty("id", newId("us"));
    rec.addProperty("user_id", u.idStr());
    rec.add("partner_id", JsonNull.INSTANCE);
    rec.addProperty("audio_speed", 1.0f);
    rec.addProperty("audio_speed_level", 1.0f);
    rec.addProperty("lang_code", "en-US");
    return rec;
  }

  private JsonObject settingJson(JsonObject rec) {
    JsonObject o = rec.deepCopy();
    JsonElement pid = rec.get("partner_id");
    JsonObject partner = pid.isJsonNull() ? null : find("partners.json", "id", pid.getAsString());
    o.add("partner", partner == null ? JsonNull.INSTANCE : partner);
    o.addProperty("name", partner == null ? "" : partner.get("name").getAsString());
    return o;
  }

  // GET moses/user_profiles: {goal: {name, type, key}}, or 404 before the first save.
  BackendStub.Reply getProfile(Accounts.User u) {
    JsonObject p = profiles.get(u.idStr());
    return p == null ? BackendStub.error(404, "UserProfile record not found") : BackendStub.ok(p.deepCopy());
  }

  // POST moses/user_profiles {goal_key, from_where_key?}: goal is the questionnaire's sub choice
  // with that key, under its main choice's type; the channel key is kept as sent (the client adds
  // its own 1000 for "invitation code").
  BackendStub.Reply saveProfile(Accounts.User u, BackendStub.Req r) {
    JsonObject choices = stub.data("user_profiles_choices.json").getAsJsonObject();
    JsonElement goalKey = r.body().get("goal_key");
    if (goalKey == null || goalKey.isJsonNull()) return BackendStub.error(400, "goal_key is required");
    JsonObject goal = null;
    for (JsonElement c : choices.getAsJsonObject("goal").getAsJsonArray("choices")) {
      for (JsonElement s : c.getAsJsonObject().getAsJsonArray("sub")) {
        if (goal == null && s.getAsJsonObject().get("key").getAsInt() == goalKey.getAsInt()) {
          goal = new JsonObject();
          goal.add("name", s.getAsJsonObject().get("name"));
          goal.add("type", c.getAsJsonObject().get("type"));
          goal.add("key", s.getAsJsonObject().get("key"));
        }
      }
    }
    if (goal == null) return BackendStub.error(400, "Unknown goal_key");
    JsonObject p = profiles.containsKey(u.idStr()) ? profiles.get(u.idStr()) : new JsonObject();
    p.addProperty("id", p.has("id") ? p.get("id").getAsString() : newId("up"));
    p.addProperty("user_id", u.idStr());
    p.add("goal", goal);
    JsonElement from = r.body().get("from_where_key");
    if (from != null && !from.isJsonNull()) p.addProperty("from_where_key", from.getAsInt());
    profiles.put(u.idStr(), p);
    return BackendStub.ok(p.deepCopy());
  }

  // GET moses/vip/user_vip/info: MineAPI.UserVIP; status 1 only after a test's grantVip or a receipt.
  BackendStub.Reply vipInfo(Accounts.User u) {
    boolean vip = u.vipType > 0;
    JsonObject texts = stub.data("vip.json").getAsJsonObject().getAsJsonObject(vip ? "vip" : "not_vip");
    JsonObject o = new JsonObject();
    o.addProperty("id", vip ? "vip" + u.idStr() : "");
    o.add("title", texts.get("title"));
    o.add("description", texts.get("description"));
    o.addProperty("vip_type", u.vipType);
    o.addProperty("expire_at", vip ? u.vipExpireAt : "");
    o.addProperty("status", vip ? 1 : 0);
    return BackendStub.ok(o);
  }

  String inviteCodeOwner(String code) {
    for (Accounts.User u : stub.accounts.users.values()) {
      if (u.invitationCode.equalsIgnoreCase(code)) return u.idStr();
    }
    return null;
  }

  // POST moses/invitations {invitation_code}: another user's code, once per user.
  BackendStub.Reply invite(Accounts.User u, BackendStub.Req r) {
    JsonElement code = r.body().get("invitation_code");
    String owner = code == null || code.isJsonNull() ? null : inviteCodeOwner(code.getAsString().trim());
    if (owner == null) return BackendStub.error(404, "Invitation code not found");
    if (owner.equals(u.idStr())) return BackendStub.error(400, "You cannot use your own invitation code");
    if (u.invitedBy != null) return BackendStub.error(400, "You have already used an invitation code");
    u.invitedBy = owner;
    JsonObject o = new JsonObject();
    o.addProperty("id", newId("inv"));
    o.addProperty("invitation_code", code.getAsString().trim().toUpperCase());
    o.addProperty("inviter_id", owner);
    o.addProperty("invitee_id", u.idStr());
    o.addProperty("created_at", Instant.now().toString());
    return BackendStub.ok(o);
  }

  // moses/chat_message_collections: GET ?page&ipp&role -> Page<FavoritesMessage>, newest first;
  // POST FavoritesMessageRequest -> FavoritesMessage {chat_message, id, user_id}; DELETE /{id} -> {}.
  BackendStub.Reply favourites(Accounts.User u, BackendStub.Req r) {
    String id = r.path().substring("/moses/chat_message_collections".length()).replace("/", "");
    JsonArray mine = new JsonArray();
    for (JsonObject f : favourites.values()) {
      if (f.get("user_id").getAsString().equals(u.idStr())) mine.add(f);
    }
    if (r.method().equals("GET") && id.isEmpty()) {
      String role = r.query().get("role");
      JsonArray list = new JsonArray();
      for (int i = mine.size() - 1; i >= 0; i--) {
        JsonElement roleName = mine.get(i).getAsJsonObject().getAsJsonObject("chat_message").get("role_name");
        if (role == null || role.isEmpty() || (roleName != null && !roleName.isJsonNull() && role.equals(roleName.getAsString()))) {
          list.add(mine.get(i));
        }
      }
      return BackendStub.ok(page(list, Integer.parseInt(r.query().getOrDefault("page", "1")),
          Integer.parseInt(r.query().getOrDefault("ipp", "20"))));
    }
    if (r.method().equals("POST") && id.isEmpty()) {
      String msgId = Accounts.field(r.body(), "chat_message_id");
      if (msgId == null) return BackendStub.error(400, "chat_message_id is required");
      for (JsonElement f : mine) {
        if (f.getAsJsonObject().getAsJsonObject("chat_message").get("id").getAsString().equals(msgId)) return BackendStub.ok(f);
      }
      JsonObject msg = new JsonObject();
      msg.addProperty("id", msgId);
      for (String k : new String[] {"audio_url", "audio_name", "grammar_check_result", "translated_content"}) {
        if (r.body().has(k) && !r.body().get(k).isJsonNull()) msg.add(k, r.body().get(k));
      }
      // Audio uploaded under the media token is served from where the upload put it.
      if (!msg.has("audio_url") && msg.has("audio_name")) msg.addProperty("audio_url", stub.baseUrl() + "media/" + msg.get("audio_name").getAsString());
      // The role, content and scene of the chat message the app synced under that id.
      JsonObject said = stub.chats.message(u, msgId);
      if (said != null) {
        msg.add("role_name", said.get("role"));
        msg.add("content", said.get("content"));
        msg.add("chat_uuid", said.get("chat_uuid"));
        msg.add("message_uuid", said.get("message_uuid"));
        JsonObject scene = new JsonObject();
        scene.addProperty("name", stub.chats.sceneName(u, said.get("chat_uuid").getAsLong()));
        msg.add("scene", scene);
      }
      JsonObject f = new JsonObject();
      f.add("chat_message", msg);
      f.addProperty("id", newId("fav"));
      f.addProperty("user_id", u.idStr());
      favourites.put(f.get("id").getAsString(), f);
      return BackendStub.ok(f.deepCopy());
    }
    if (r.method().equals("DELETE") && !id.isEmpty()) {
      JsonObject f = favourites.get(id);
      if (f == null || !f.get("user_id").getAsString().equals(u.idStr())) return BackendStub.error(404, "Favourite not found");
      favourites.remove(id);
      return BackendStub.ok(new JsonObject());
    }
    return BackendStub.error(405, "Method not allowed: " + r.method() + " " + r.path());
  }
}
