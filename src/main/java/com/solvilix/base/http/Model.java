package com.solvilix.base.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Base of the JSON models the API sends and receives; one shared Gson reads and writes them.
 */
public class Model {

    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T create(JsonElement json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
