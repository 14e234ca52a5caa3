/*
 * Stand-in for the app's backend (https://api.speaking.example/, see app/net/ApiClientFactory.kt):
 * a small HTTP server on 127.0.0.1 that keeps users, sessions, settings, profiles, invitations and
 * favourites in memory and answers the sign-in and start endpoints in the JSON shapes of the app's
 * Retrofit interfaces. Keys are snake_case, as the app's Gson uses LOWER_CASE_WITH_UNDERSCORES.
 * The session travels as the cookie "auth_token", which the app's OkHttp cookie jar
 * (app/cookie/CookieJarAdapter) keeps and sends back. Errors are {"message": "..."} with an HTTP
 * status (401 when not signed in), the shape the app reads as RespException.errorBody.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStub {

  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
  static final String SESSION_COOKIE = "auth_token";

  final Accounts accounts = new Accounts(this);
  final UserData userData = new UserData(this);
  final Chats chats = new Chats(this);
  final Listening listening = new Listening(this);
  final Exams exams = new Exams(this);
  final Feedback feedback = new Feedback();
  final Home home = new Home(this);
  final Updates updates = new Updates(this);
  final Misc misc = new Misc();
  final Payments payments = new Payments(this);
  final Writing writing = new Writing(this);
  final Social social = new Social(accounts);
  final Voices voices = new Voices(this);
  final Extensive extensive = new Extensive(this);
  final Paragraphs paragraphs = new Paragraphs(this);
  private final List<String> requests = new ArrayList<>();
  private final Map<String, JsonElement> dataCache = new HashMap<>();
  boolean verbose = Boolean.getBoolean("backend.verbose");
  private HttpServer server;
  private ExecutorService executor;

  /** Starts the server on 127.0.0.1:port; 0 takes any free port. */
  public static BackendStub start(int port) {
    BackendStub stub = new BackendStub();
    try {
      stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    } catch (IOException e) {
      throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
    }
    stub.executor = Executors.newCachedThreadPool();
    stub.server.setExecutor(stub.executor);
    stub.server.createContext("/", stub::handle);
    stub.server.start();
    return stub;
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public String baseUrl() {
    return "http://127.0.0.1:" + port() + "/";
  }

  public void stop() {
    server.stop(0);
    executor.shutdownNow();
  }

  /** The code last sent to this number (as the app sent it, e.g. "+8613800000000"), or null. */
  public synchronized String lastSmsCode(String phone) {
    return accounts.lastSms.get(phone);
  }

  /** The id of the user signed up with this phone number, or null. */
  public synchronized String userIdForPhone(String phone) {
    Accounts.User u = accounts.byPhone.get(phone);
    return u == null ? null : u.idStr();
  }

  /** The invitation code other users may enter for this user, or null for an unknown user. */
  public synchronized String invitationCode(String userId) {
    Accounts.User u = accounts.users.get(userId);
    return u == null ? null : u.invitationCode;
  }

  /** A test's own call makes a user VIP (type 1 or 2); in the server only a receipt does (Payments). */
  public synchronized void grantVip(String userId, int vipType, String expireAt) {
    Accounts.User u = accounts.users.get(userId);
    if (u == null) throw new IllegalArgumentException("no user " + userId);
    u.vipType = vipType;
    u.vipExpireAt = expireAt;
  }

  /** "METHOD path" of each request served, in order. */
  public synchronized List<String> requests() {
    return new ArrayList<>(requests);
  }

  public static void main(String[] args) {
    BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    stub.verbose = true;
    System.out.println(stub.baseUrl());
  }

  /** One request: method, path (no trailing slash), query, JSON object body, session cookie. */
  record Req(String method, String path, Map<String, String> query, JsonObject body, String session) {}

  /** One reply: a status, a JSON body and a Set-Cookie value or null. */
  record Reply(int status, JsonElement body, String cookie) {}

  static Reply ok(JsonElement body) {
    return new Reply(200, body, null);
  }

  static Reply error(int status, String message) {
    JsonObject o = new JsonObject();
    o.addProperty("message", message);
    return new Reply(status, o, null);
  }

  static Reply notSignedIn() {
    return error(401, "Authentication credentials were not provided.");
  }

  private void handle(HttpExchange ex) throws IOException {
    String audioPath = ex.getRequestURI().getPath();
    if (audioPath.startsWith(Listening.AUDIO_PREFIX) && audioPath.endsWith(".wav")) {
      byte[] wav;
      synchronized (this) {
        requests.add(ex.getRequestMethod().toUpperCase() + " " + audioPath);
        wav = listening.audio(audioPath.substring(Listening.AUDIO_PREFIX.length(), audioPath.length() - 4));
      }
      ex.getResponseHeaders().set("Content-Type", "audio/wav");
      ex.sendResponseHeaders(wav == null ? 404 : 200, wav == null ? -1 : wav.length);
      try (OutputStream out = ex.getResponseBody()) {
        if (wav != null) out.write(wav);
      }
      return;
    }
    boolean paragraph = audioPath.startsWith(Paragraphs.AUDIO_PREFIX);
    if ((paragraph || audioPath.startsWith(Extensive.AUDIO_PREFIX)) && audioPath.endsWith(".wav")) {
      byte[] wav;
      synchronized (this) {
        requests.add(ex.getRequestMethod().toUpperCase() + " " + audioPath);
        String id = audioPath.substring(audioPath.lastIndexOf('/') + 1, audioPath.length() - 4);
        wav = paragraph ? paragraphs.audio(id) : extensive.audio(id);
      }
      ex.getResponseHeaders().set("Content-Type", "audio/wav");
      ex.sendResponseHeaders(wav == null ? 404 : 200, wav == null ? -1 : wav.length);
      try (OutputStream out = ex.getResponseBody()) {
        if (wav != null) out.write(wav);
      }
      return;
    }
    if (audioPath.startsWith(Updates.PACKAGE_PREFIX)) {
      byte[] apk = updates.packageFile(audioPath.substring(Updates.PACKAGE_PREFIX.length()));
      synchronized (this) {
        requests.add(ex.getRequestMethod().toUpperCase() + " " + audioPath);
      }
      ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
      ex.sendResponseHeaders(apk == null ? 404 : 200, apk == null ? -1 : apk.length);
      try (OutputStream out = ex.getResponseBody()) {
        if (apk != null) out.write(apk);
      }
      return;
    }
    if (Voices.serves(audioPath)) {
      voices.serve(ex, audioPath.substring(Voices.PREFIX.length()));
      return;
    }
    if (audioPath.startsWith(Downloads.PREFIX)) {
      synchronized (this) {
        requests.add(ex.getRequestMethod().toUpperCase() + " " + audioPath);
      }
      Downloads.serve(ex, audioPath.substring(Downloads.PREFIX.length()));
      return;
    }
    Reply reply;
    try {
      Req req = parse(ex);
      synchronized (this) {
        requests.add(req.method() + " " + req.path());
        reply = route(req);
      }
      if (verbose) System.out.println(req.method() + " " + req.path() + " -> " + reply.status());
    } catch (IllegalArgumentException e) {
      reply = error(400, e.getMessage());
    } catch (RuntimeException e) {
      e.printStackTrace();
      reply = error(500, "Internal error: " + e);
    }
    byte[] bytes = GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    if (reply.cookie() != null) ex.getResponseHeaders().set("Set-Cookie", reply.cookie());
    ex.sendResponseHeaders(reply.status(), bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static Req parse(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    Map<String, String> query = new HashMap<>();
    String q = ex.getRequestURI().getRawQuery();
    for (String pair : q == null ? new String[0] : q.split("&")) {
      String[] kv = pair.split("=", 2);
      if (kv.length == 2) query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
    }
    String session = null;
    for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
      for (String c : header.split(";")) {
        String[] kv = c.trim().split("=", 2);
        if (kv.length == 2 && kv[0].equals(SESSION_COOKIE)) session = kv[1];
      }
    }
    String text;
    try (InputStream in = ex.getRequestBody()) {
      text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
    }
    JsonElement body;
    try {
      body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
    } catch (RuntimeException e) {
      throw new IllegalArgumentException("Request body is not JSON");
    }
    if (!body.isJsonObject()) throw new IllegalArgumentException("Request body must be a JSON object");
    return new Req(ex.getRequestMethod().toUpperCase(), path.length() > 1 && path.endsWith("/")
        ? path.substring(0, path.length() - 1) : path, query, body.getAsJsonObject(), session);
  }

  private Reply route(Req r) {
    String key = r.method() + " " + r.path();
    switch (key) {
      case "GET /bayuser/user_detail": return accounts.userDetail(r);
      case "GET /bayuser/one_time_token": return accounts.oneTimeToken();
      case "POST /bayuser/sms": return accounts.sendSms(r);
      case "POST /bayuser/auth/phone": return accounts.loginWithPhone(r);
      case "POST /bayuser/auth/callback": return accounts.googleLogin(r);
      case "PUT /bayuser/auth/callback": return accounts.googleRegister(r);
      case "POST /bayuser/logout": return accounts.logout(r);
      case "GET /moses/partners": return ok(data("partners.json"));
      case "GET /moses/audio_speed_info": return ok(data("audio_speed_info.json"));
      case "GET /moses/lang_refs": return ok(UserData.page(data("lang_refs.json").getAsJsonObject().getAsJsonArray("objects"), 1, 0));
      case "GET /moses/user_profiles/choices": return ok(data("user_profiles_choices.json"));
      case "GET /moses/banners": return home.banners();
      case "GET /moses/trending": return ok(UserData.page(data("trending.json").getAsJsonObject().getAsJsonArray("objects"), 1, 0));
      case "GET /moses/scene_categories": return ok(data("scene_categories.json"));
      case "GET /moses/scenes": return home.scenes(r);
      case "GET /lune/gray_package": return updates.grayPackage(r);
      case "GET /moses/courses": return ok(UserData.page(data("extensive_courses.json").getAsJsonObject().getAsJsonArray("objects"), 1, 0));
      case "GET /oc/coins/coins_items": return ok(data("coins_items.json"));
      case "POST /logs": return feedback.log(r);
      default: break;
    }
    if (r.method().equals("GET") && r.path().matches("/moses/scenes/[^/]+")) return home.scene(r.path().substring("/moses/scenes/".length()));
    if (Paragraphs.handles(r.path())) return accounts.current(r) == null ? notSignedIn() : paragraphs.route(accounts.current(r), r);
    if (Extensive.handles(r.path())) return accounts.current(r) == null ? notSignedIn() : extensive.route(accounts.current(r), r);
    if (Misc.PATHS.contains(r.path())) return accounts.current(r) == null ? notSignedIn() : misc.route(accounts.current(r), r);
    if (Social.PATHS.contains(r.path())) return accounts.current(r) == null ? notSignedIn() : social.route(accounts.current(r), r);
    boolean favourite = r.path().matches("/moses/chat_message_collections(/[^/]+)?");
    java.util.regex.Matcher task = java.util.regex.Pattern.compile("/moses/user_scene_tasks/([^/]+)/status").matcher(r.path());
    if (task.matches()) {
      r.query().put("user_scene_task_id", task.group(1));
      r = new Req(r.method(), "/moses/user_scene_tasks/status", r.query(), r.body(), r.session());
      key = r.method() + " " + r.path();
    }
    boolean chat = Chats.handles(r.path());
    boolean listen = Listening.handles(r.path());
    boolean exam = Exams.handles(r.path());
    boolean media = key.equals("GET /media/token");
    boolean pay = Payments.handles(r.path());
    if (!UserData.USER_PATHS.contains(r.path()) && !favourite && !chat && !listen && !exam && !pay && !media && !Writing.PATHS.contains(r.path())) return error(404, "Not found: " + key);
    Accounts.User user = accounts.current(r);
    if (user == null) return notSignedIn();
    if (chat) return chats.route(user, r);
    if (listen) return listening.route(user, r);
    if (exam) return exams.route(user, r);
    if (pay) return payments.route(user, r);
    if (Writing.PATHS.contains(r.path())) return writing.route(r);
    if (media) return feedback.mediaToken(user, r);
    switch (key) {
      case "GET /moses/user_settings/item":
      case "GET /moses/user_settings": return userData.getSetting(user);
      case "POST /moses/user_settings": return userData.saveSetting(user, r);
      case "GET /moses/user_profiles": return userData.getProfile(user);
      case "POST /moses/user_profiles": return userData.saveProfile(user, r);
      case "POST /moses/invitations": return userData.invite(user, r);
      case "GET /moses/vip/user_vip/info": return userData.vipInfo(user);
      default: return favourite ? userData.favourites(user, r) : error(405, "Method not allowed: " + key);
    }
  }

  /**
   * A data file of stubs/backend/data, read from the class path (backend/data/NAME) or else from
   * the directory in the system property backend.data (default stubs/backend/data under the
   * working directory). Each file is an object whose "_about" says what it holds; that key is
   * dropped, and {api} stands for this server's base URL. A fresh copy each time, so callers may change it.
   */
  JsonElement data(String name) {
    JsonElement cached = dataCache.get(name);
    if (cached == null) {
      try (InputStream in = BackendStub.class.getResourceAsStream("data/" + name)) {
        cached = JsonParser.parseString((in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
            : Files.readString(Paths.get(System.getProperty("backend.data", "stubs/backend/data"), name))).replace("{api}", baseUrl()));
      } catch (IOException e) {
        throw new IllegalStateException("backend data file missing: " + name, e);
      }
      cached.getAsJsonObject().remove("_about");
      dataCache.put(name, cached);
    }
    return cached.deepCopy();
  }
}
