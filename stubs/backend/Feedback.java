/*
 * Stand-in for the app's backend, feedback part: GET /media/token hands a signed-in user an upload
 * permit (the bucket and a fresh key that the upload stand-in copies the file under), and
 * POST /logs keeps each log line a web page relays through the app.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class Feedback {

  /** Every log body relayed, in order. */
  final List<JsonObject> logs = new ArrayList<>();

  // GET media/token?code=&media_type=: where the file goes, under the user's id and the code.
  BackendStub.Reply mediaToken(Accounts.User u, BackendStub.Req r) {
    String code = r.query().get("code");
    if (code == null || code.isBlank()) throw new IllegalArgumentException("code is required");
    JsonObject token = new JsonObject();
    token.addProperty("bucket", "media");
    token.addProperty("endpoint", "oss.stand-in");
    token.addProperty("key", code + "/" + u.id + "/" + UUID.randomUUID() + "." + r.query().getOrDefault("media_type", "bin"));
    JsonObject reply = new JsonObject();
    reply.add("token", token);
    return BackendStub.ok(reply);
  }

  // POST logs: the page's log record, kept as sent.
  BackendStub.Reply log(BackendStub.Req r) {
    logs.add(r.body());
    return BackendStub.ok(new JsonObject());
  }
}
