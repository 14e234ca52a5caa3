/*
 * Stand-in for the app's backend, payment part (CoinsApi, OrderPaymentApi, ReceiptApi): coin
 * orders, the payment of an order through Alipay or WeChat Pay, and Google Play subscription
 * receipts. Payment services are not rebuilt: an order stays unpaid, since no payment service
 * ever reports to this server. A receipt, which the app sends only for a purchase the billing
 * stand-in reports (and only a test's own call sets one), makes the user VIP for its product's
 * period (its trial period, when it has one). Coin packages come from data/coins_items.json, the
 * subscriptions and the WeChat merchant from data/payments.json.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.Period;
import java.time.ZoneOffset;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;

final class Payments {

  static boolean handles(String path) {
    return path.equals("/oc/coins/coins_order") || path.equals("/oc/payment/giap/receipt")
        || path.matches("/oc/orders/[^/]+/create_payment");
  }

  /** An order of one coin package; nothing here ever marks it paid. */
  record Order(String id, String userId, JsonObject item) {}

  private final BackendStub stub;
  final Map<String, Order> orders = new HashMap<>();
  /** Which user each accepted purchase token belongs to. */
  final Map<String, String> receipts = new HashMap<>();

  Payments(BackendStub stub) {
    this.stub = stub;
  }

  BackendStub.Reply route(Accounts.User u, BackendStub.Req r) {
    if (!r.method().equals("POST")) return BackendStub.error(405, "Method not allowed: " + r.method() + " " + r.path());
    if (r.path().equals("/oc/coins/coins_order")) return coinsOrder(u, r);
    if (r.path().equals("/oc/payment/giap/receipt")) return receipt(u, r);
    return createPayment(u, r.path().split("/")[3], r);
  }

  private static String text(JsonObject o, String name) {
    JsonElement e = o == null ? null : o.get(name);
    return e == null || e.isJsonNull() ? "" : e.getAsString();
  }

  // POST oc/coins/coins_order {coins_item_id}: CoinsOrder {id}.
  private BackendStub.Reply coinsOrder(Accounts.User u, BackendStub.Req r) {
    String itemId = text(r.body(), "coins_item_id");
    for (JsonElement e : stub.data("coins_items.json").getAsJsonObject().getAsJsonArray("objects")) {
      if (e.getAsJsonObject().get("id").getAsString().equals(itemId)) {
        Order order = new Order(UUID.randomUUID().toString().replace("-", ""), u.idStr(), e.getAsJsonObject());
        orders.put(order.id(), order);
        JsonObject o = new JsonObject();
        o.addProperty("id", order.id());
        return BackendStub.ok(o);
      }
    }
    return BackendStub.error(400, "Unknown coins item: " + itemId);
  }

  // POST oc/orders/{id}/create_payment {channel, body}: OrderPayment {channel, body}, the body an
  // AlipayOrder or a WechatOrder (snake_case) for the user's own order.
  private BackendStub.Reply createPayment(Accounts.User u, String orderId, BackendStub.Req r) {
    Order order = orders.get(orderId);
    if (order == null || !order.userId().equals(u.idStr())) return BackendStub.error(404, "Order not found");
    String channel = text(r.body(), "channel");
    int fen = order.item().get("price").getAsInt();
    JsonObject body = new JsonObject();
    if (channel.equals("ALIPAY_MOBILE")) {
      body.addProperty("order_info", "out_trade_no=" + order.id() + "&total_amount=" + fen / 100 + "." + String.format("%02d", fen % 100)
          + "&subject=" + order.item().get("coins_value").getAsInt() + " coins");
    } else if (channel.equals("WECHAT_MOBILE")) {
      JsonObject merchant = stub.data("payments.json").getAsJsonObject().getAsJsonObject("wechat");
      body.add("appid", merchant.get("appid"));
      body.add("partnerid", merchant.get("partnerid"));
      body.addProperty("prepayid", "wx" + order.id());
      body.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
      body.addProperty("timestamp", String.valueOf(Instant.now().getEpochSecond()));
      body.addProperty("package", "Sign=WXPay");
      body.addProperty("sign", sha256(text(body, "appid") + text(body, "partnerid") + text(body, "prepayid")
          + text(body, "noncestr") + text(body, "timestamp")));
    } else {
      return BackendStub.error(400, "Unknown payment channel: " + channel);
    }
    JsonObject o = new JsonObject();
    o.addProperty("channel", channel);
    o.add("body", body);
    return BackendStub.ok(o);
  }

  // POST oc/payment/giap/receipt {purchase_token, product_id, trial_period}: a subscription on
  // sale, a token no other user has sent; the user is VIP from now for the trial or the period.
  private BackendStub.Reply receipt(Accounts.User u, BackendStub.Req r) {
    String token = text(r.body(), "purchase_token");
    String productId = text(r.body(), "product_id");
    JsonElement product = stub.data("payments.json").getAsJsonObject().getAsJsonObject("giap_products").get(productId);
    if (token.isEmpty()) return BackendStub.error(400, "purchase_token is required");
    if (product == null) return BackendStub.error(400, "Unknown product: " + productId);
    String owner = receipts.putIfAbsent(token, u.idStr());
    if (owner != null && !owner.equals(u.idStr())) return BackendStub.error(400, "Purchase belongs to another account");
    String trial = text(r.body(), "trial_period");
    Period period = Period.parse(trial.isEmpty() ? product.getAsJsonObject().get("period").getAsString() : trial);
    u.vipType = product.getAsJsonObject().get("vip_type").getAsInt();
    u.vipExpireAt = Instant.now().atOffset(ZoneOffset.UTC).plus(period).toInstant().toString();
    return BackendStub.ok(new JsonObject());
  }

  private static String sha256(String s) {
    try {
      return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
