/*
 * Stand-in for the app's backend, the sharing and account-binding part that pages ask for:
 * POST uc/checkin/award/coins {channel} (AwardCoinsApi) gives the signed-in user coins for a
 * finished share, once a day for each channel; POST bayuser/auth/google/callback and
 * bayuser/auth/apple/callback (IAuth) bind that provider's account to the signed-in user. A Google
 * account is keyed by its ID token, as the Google sign-in does (Accounts), so a bound user may then
 * sign in with Google; an Apple account by its identity token. An account bound to another user
 * is refused.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class Social {

  static final Set<String> PATHS = Set.of("/uc/checkin/award/coins", "/bayuser/auth/google/callback",
      "/bayuser/auth/apple/callback");
  static final Set<String> CHANNELS = Set.of("WECHAT_USER", "WECHAT", "WEIBO", "QZONE");
  static final int COINS_PER_SHARE = 10;

  private final Accounts accounts;
  /** Per user id: the coins awarded so far and the day each channel was last awarded. */
  final Map<String, Integer> coins = new HashMap<>();
  final Map<String, LocalDate> awarded = new HashMap<>();
  final Map<String, Accounts.User> byApple = new HashMap<>();

  Social(Accounts accounts) {
    this.accounts = accounts;
  }

  BackendStub.Reply route(Accounts.User u, BackendStub.Req r) {
    if (!r.method().equals("POST")) return BackendStub.error(405, "Method not allowed: " + r.method() + " " + r.path());
    switch (r.path()) {
      case "/uc/checkin/award/coins": return award(u, Accounts.field(r.body(), "channel"));
      case "/bayuser/auth/google/callback": return bind(u, accounts.byGoogle, Accounts.field(r.body(), "oauth_code"));
      default:
        JsonElement extra = r.body().get("extra_data");
        return Accounts.field(r.body(), "oauth_code") == null || extra == null || !extra.isJsonObject()
            ? BackendStub.error(400, "oauth_code and extra_data.identity_token are required")
            : bind(u, byApple, Accounts.field(extra.getAsJsonObject(), "identity_token"));
    }
  }

  private BackendStub.Reply award(Accounts.User u, String channel) {
    if (!CHANNELS.contains(channel)) return BackendStub.error(400, "Unknown channel: " + channel);
    String key = u.idStr() + "/" + channel;
    if (LocalDate.now().equals(awarded.get(key))) return BackendStub.error(400, "Coins for this channel were awarded today");
    awarded.put(key, LocalDate.now());
    int total = coins.merge(u.idStr(), COINS_PER_SHARE, Integer::sum);
    JsonObject o = new JsonObject();
    o.addProperty("channel", channel);
    o.addProperty("coins", COINS_PER_SHARE);
    o.addProperty("total_coins", total);
    return BackendStub.ok(o);
  }

  private static BackendStub.Reply bind(Accounts.User u, Map<String, Accounts.User> index, String key) {
    if (key == null || key.isEmpty()) return BackendStub.error(400, "The account's token is required");
    Accounts.User owner = index.get(key);
    if (owner != null && owner != u) return BackendStub.error(400, "This account is bound to another user");
    index.put(key, u);
    return BackendStub.ok(u.toJson());
  }
}
