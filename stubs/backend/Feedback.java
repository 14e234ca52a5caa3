/*
 * Stand-in for the app's backend, feedback part: GET /media/token hands a signed-in user an upload
 * permit (the bucket, a fresh key that the upload stand-in copies the file under and temporary
 * credentials; the same permit
 * under "token" for the feedback upload and under "data" for the chat's audio upload), and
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
    token.addProperty("access_key_id", "local");
    token.addProperty("access_key_secret", UUID.randomUUID().toString());
    token.addProperty("security_token", UUID.randomUUID().toString());
    // The same permit as the chat's upload reads it (OssApi.OssToken, under "data").
    JsonObject credentials = new JsonObject();
    credentials.addProperty("AccessKeyId", "local");
    credentials.addProperty("Expiration", java.time.Instant.now().plusSeconds(3600).toString());
    credentials.addProperty("SecretAccessKey", UUID.randomUUID().toString());
    credentials.addProperty("SessionToken", UUID.randomUUID().toString());
    JsonObject data = new JsonObject();
    data.add("Credentials", credentials);
    data.addProperty("bucket_name", "media");
    data.addProperty("endpoint", "oss.stand-in");
    data.addProperty("key", token.get("key").getAsString());
    data.addProperty("sdk_type", 1);
    data.addProperty("size_limit", 10 << 20);
    JsonObject reply = new JsonObject();
    reply.add("token", token);
    reply.add("data", data);
    return BackendStub.ok(reply);
  }

  // POST logs: the page's log record, kept as sent.
  BackendStub.Reply log(BackendStub.Req r) {
    logs.add(r.body());
    return BackendStub.ok(new JsonObject());
  }
}
