/*
 * Stand-in for the app's backend, home screen content (HomeApi, ChatApi.getTrendingCards,
 * ExtensiveApi.getHomeCourses): banners, trending cards, scene categories, the scenes of a category
 * and the Listening page's courses. Content comes from stubs/backend/data (banners.json,
 * trending.json, scene_categories.json, chat_scenes.json, extensive_courses.json); none of it is per
 * user.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;

final class Home {

  private final BackendStub stub;

  Home(BackendStub stub) {
    this.stub = stub;
  }

  // GET moses/banners: HomeApi.Banners {objects}, those online now.
  BackendStub.Reply banners() {
    Instant now = Instant.now();
    JsonArray list = new JsonArray();
    for (JsonElement e : stub.data("banners.json").getAsJsonObject().getAsJsonArray("objects")) {
      JsonObject b = e.getAsJsonObject();
      if (!now.isBefore(Instant.parse(b.get("online_at").getAsString())) && now.isBefore(Instant.parse(b.get("offline_at").getAsString()))) list.add(b);
    }
    JsonObject o = new JsonObject();
    o.add("objects", list);
    return BackendStub.ok(o);
  }

  /** A scene of chat_scenes.json as HomeApi.Scene (without its tasks). */
  private static JsonObject sceneJson(JsonElement e) {
    JsonObject s = e.getAsJsonObject();
    s.remove("tasks");
    return s;
  }

  // GET moses/scenes?scene_category_id: HomeApi.Scenes {objects} of that category.
  BackendStub.Reply scenes(BackendStub.Req r) {
    String categoryId = r.query().get("scene_category_id");
    if (categoryId == null || categoryId.isBlank()) throw new IllegalArgumentException("scene_category_id is required");
    JsonArray list = new JsonArray();
    for (JsonElement e : stub.data("chat_scenes.json").getAsJsonObject().getAsJsonArray("objects")) {
      if (e.getAsJsonObject().get("scene_category_id").getAsString().equals(categoryId)) list.add(sceneJson(e));
    }
    JsonObject o = new JsonObject();
    o.add("objects", list);
    return BackendStub.ok(o);
  }

  // GET moses/scenes/{id}: one HomeApi.Scene, or 404.
  BackendStub.Reply scene(String id) {
    for (JsonElement e : stub.data("chat_scenes.json").getAsJsonObject().getAsJsonArray("objects")) {
      if (e.getAsJsonObject().get("id").getAsString().equals(id)) return BackendStub.ok(sceneJson(e));
    }
    return BackendStub.error(404, "Scene record not found");
  }
}
