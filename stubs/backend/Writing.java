/*
 * Stand-in for the app's backend, IELTS writing part (WriteApi, moses/preparation/ielts_writing*):
 * the writing categories and each category's questions, from stubs/backend/data/ielts_writings.json,
 * paged by page and ipp; a category's writing_count is the number of its questions.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

final class Writing {

  static final Set<String> PATHS = Set.of("/moses/preparation/ielts_writing_categories", "/moses/preparation/ielts_writings");

  private final BackendStub stub;

  Writing(BackendStub stub) {
    this.stub = stub;
  }

  BackendStub.Reply route(BackendStub.Req r) {
    if (!r.method().equals("GET")) return BackendStub.error(405, "Method not allowed: " + r.method() + " " + r.path());
    JsonArray categories = stub.data("ielts_writings.json").getAsJsonObject().getAsJsonArray("categories");
    JsonArray list = new JsonArray();
    if (r.path().equals("/moses/preparation/ielts_writing_categories")) {
      for (JsonElement e : categories) {
        JsonObject c = e.getAsJsonObject();
        c.addProperty("writing_count", c.remove("writings").getAsJsonArray().size());
        list.add(c);
      }
    } else {
      String id = r.query().get("category_id");
      if (id == null || id.isBlank()) throw new IllegalArgumentException("category_id is required");
      JsonObject found = null;
      for (JsonElement e : categories) {
        if (e.getAsJsonObject().get("id").getAsString().equals(id)) found = e.getAsJsonObject();
      }
      if (found == null) return BackendStub.error(404, "IeltsWritingCategory record not found");
      list = found.getAsJsonArray("writings");
    }
    return BackendStub.ok(UserData.page(list, num(r, "page"), num(r, "ipp")));
  }

  private static int num(BackendStub.Req r, String name) {
    try {
      return Integer.parseInt(r.query().getOrDefault(name, "0"));
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException(name + " must be a number");
    }
  }
}
