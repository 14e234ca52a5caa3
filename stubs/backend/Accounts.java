/*
 * Stand-in for the app's backend, account part (bayuser/*): users, cookie sessions, SMS codes and
 * the Google sign-in callback protocol. UserDetail and UserV3 replies share one user shape.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class Accounts {

  /** One account. A Google account is keyed by the OAuth code the sign-in stand-in hands out. */
  static final class User {
    long id;
    String username;
    String backend;
    String createdAt;
    String invitationCode;
    String invitedBy;
    int vipType;
    String vipExpireAt = "";

    String idStr() {
      return Long.toString(id);
    }

    JsonObject toJson() {
      JsonObject o = new JsonObject();
      o.addProperty("id", idStr());
      o.addProperty("user_id", id);
      o.addProperty("user_id_str", idStr());
      o.addProperty("username", username);
      o.addProperty("nickname", username);
      o.addProperty("avatar", "");
      o.addProperty("backend", backend);
      o.addProperty("created_at", createdAt);
      o.addProperty("is_staff", false);
      o.addProperty("change_needed", false);
      return o;
    }
  }

  private static final SecureRandom RANDOM = new SecureRandom();
  private final BackendStub stub;
  private long nextId = 100001;
  final Map<String, User> users = new HashMap<>();
  final Map<String, User> byPhone = new HashMap<>();
  final Map<String, User> byGoogle = new HashMap<>();
  final Map<String, String> sessions = new HashMap<>();
  /** Codes not yet used, and the last code sent, by phone number. */
  final Map<String, String> smsCodes = new HashMap<>();
  final Map<String, String> lastSms = new HashMap<>();
  /** Sign-up tokens handed out on a Google sign-in with no account, to the Google account key. */
  final Map<String, String> pendingGoogle = new HashMap<>();

  Accounts(BackendStub stub) {
    this.stub = stub;
  }

  static String token() {
    return UUID.randomUUID().toString().replace("-", "");
  }

  /** The signed-in user of this request's session cookie, or null. */
  User current(BackendStub.Req r) {
    String userId = r.session() == null ? null : sessions.get(r.session());
    return userId == null ? null : users.get(userId);
  }

  private User create(String backend, Map<String, User> index, String key) {
    User u = new User();
    u.id = nextId++;
    u.backend = backend;
    u.username = "user" + u.id;
    u.createdAt = Instant.now().toString();
    do {
      u.invitationCode = token().substring(0, 6).toUpperCase();
    } while (stub.userData.inviteCodeOwner(u.invitationCode) != null);
    users.put(u.idStr(), u);
    index.put(key, u);
    return u;
  }

  /** Replies with the user and a fresh session cookie. */
  private BackendStub.Reply signIn(User u) {
    String session = token();
    sessions.put(session, u.idStr());
    return new BackendStub.Reply(200, u.toJson(), BackendStub.SESSION_COOKIE + "=" + session + "; Path=/; HttpOnly");
  }

  /**
   * The request models' field names are not fixed here, so a value is taken from the member named
   * exactly by a fragment ("phone", "code"), else from the first whose key contains one.
   */
  static String field(JsonObject body, String... fragments) {
    for (int pass = 0; pass < 2; pass++) {
      for (String f : fragments) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
          String k = e.getKey().toLowerCase();
          if ((pass == 0 ? k.equals(f) : k.contains(f)) && e.getValue().isJsonPrimitive()) {
            return e.getValue().getAsString();
          }
        }
      }
    }
    return null;
  }

  // GET bayuser/user_detail: the session's user, else 401.
  BackendStub.Reply userDetail(BackendStub.Req r) {
    User u = current(r);
    return u == null ? BackendStub.notSignedIn() : BackendStub.ok(u.toJson());
  }

  // GET bayuser/one_time_token: AccountApi's Token, which the app reads through its field token1.
  BackendStub.Reply oneTimeToken() {
    JsonObject o = new JsonObject();
    o.addProperty("token1", token());
    return BackendStub.ok(o);
  }

  // POST bayuser/sms {phone, ...}: issues a six-digit code for the number.
  BackendStub.Reply sendSms(BackendStub.Req r) {
    String phone = field(r.body(), "phone", "mobile");
    if (phone == null || !phone.matches("\\+?\\d{6,16}")) return BackendStub.error(400, "Please enter a valid phone number");
    String code = String.format("%06d", RANDOM.nextInt(1_000_000));
    smsCodes.put(phone, code);
    lastSms.put(phone, code);
    System.out.println("SMS code for " + phone + ": " + code);
    JsonObject o = new JsonObject();
    o.addProperty("phone", phone);
    return BackendStub.ok(o);
  }

  // POST bayuser/auth/phone {phone, code}: checks the code (once), then finds or creates the user.
  BackendStub.Reply loginWithPhone(BackendStub.Req r) {
    String phone = field(r.body(), "phone", "mobile");
    String expected = phone == null ? null : smsCodes.get(phone);
    if (expected == null || !expected.equals(field(r.body(), "code", "captcha"))) {
      return BackendStub.error(400, "Invalid verification code");
    }
    smsCodes.remove(phone);
    User u = byPhone.get(phone);
    return signIn(u != null ? u : create("phone", byPhone, phone));
  }

  // POST bayuser/auth/callback {is_solvilix_app, app_name, oauth_code}: signs in a known Google
  // account; an unknown one gets 404 with {"token"}, which the app PUTs back to register.
  BackendStub.Reply googleLogin(BackendStub.Req r) {
    String oauthCode = field(r.body(), "oauth_code");
    if (oauthCode == null || oauthCode.isEmpty()) return BackendStub.error(400, "oauth_code is required");
    User u = byGoogle.get(oauthCode);
    if (u != null) return signIn(u);
    String signUp = token();
    pendingGoogle.put(signUp, oauthCode);
    JsonObject o = new JsonObject();
    o.addProperty("message", "User not found");
    o.addProperty("token", signUp);
    return new BackendStub.Reply(404, o, null);
  }

  // PUT bayuser/auth/callback {token, app_name}: registers the Google account the token stands for.
  BackendStub.Reply googleRegister(BackendStub.Req r) {
    String key = pendingGoogle.remove(String.valueOf(field(r.body(), "token")));
    if (key == null) return BackendStub.error(400, "Invalid or expired token");
    User u = byGoogle.get(key);
    return signIn(u != null ? u : create("google", byGoogle, key));
  }

  // POST bayuser/logout: ends the session and expires the cookie (a non-empty value, as the app's
  // cookie store ignores cookies with an empty one).
  BackendStub.Reply logout(BackendStub.Req r) {
    if (r.session() != null) sessions.remove(r.session());
    return new BackendStub.Reply(200, new JsonObject(), BackendStub.SESSION_COOKIE + "=deleted; Path=/; Max-Age=0");
  }
}
