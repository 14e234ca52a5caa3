package com.solvilix.bays4;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Codec for the "data" field of encrypted API bodies (ExamApi.EncryptData): handle encodes a
 * request JSON into the field, convert turns a response field back into JSON. Both sides use
 * Base64 over UTF-8.
 */
public class Bays4Handler {

    public static Context context;

    /**
     * Called once from the Application's onCreate; keeps the application context.
     */
    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static String handle(String json) {
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    public static String convert(String data) {
        return new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
    }
}
