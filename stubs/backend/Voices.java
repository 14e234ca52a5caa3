/*
 * Stand-in for the app's media server, chat part: GET /media/voice/NAME.wav is a partner's sample
 * ("partner-<id>", its audio_text) or a scene's opening line ("scene-<id>", its prompt) as a WAV
 * with a short tone for each word, as the speech stand-in voices text (also "ielts-<id>", an IELTS
 * question or its standard answer "a<question id>"); GET /media/image/NAME.png
 * is a plain square in a colour taken from the name (a partner's avatar, a scene's picture). Any
 * other GET /media/KEY is a file the app uploaded under its media token, read from the upload
 * stand-in's bucket folder, which the host names in the system property backend.media.
 */
package backend;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;

final class Voices {

  static final String PREFIX = "/media/";

  static boolean serves(String path) {
    return path.startsWith(PREFIX) && !path.equals(PREFIX + "token");
  }
  private static final int SAMPLE_RATE = 8000;

  private final BackendStub stub;

  Voices(BackendStub stub) {
    this.stub = stub;
  }

  void serve(HttpExchange ex, String path) throws IOException {
    byte[] body = null;
    String type = "audio/wav";
    if (path.startsWith("voice/") && path.endsWith(".wav")) {
      String text = text(path.substring(6, path.length() - 4));
      body = text == null ? null : wav(text);
    } else if (path.startsWith("image/") && path.endsWith(".png")) {
      type = "image/png";
      BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
      int rgb = 0x404040 | (path.hashCode() & 0x7f7f7f);
      for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      ImageIO.write(img, "png", png);
      body = png.toByteArray();
    } else if (System.getProperty("backend.media") != null && !path.contains("..")) {
      java.nio.file.Path file = java.nio.file.Paths.get(System.getProperty("backend.media"), path);
      body = java.nio.file.Files.isRegularFile(file) ? java.nio.file.Files.readAllBytes(file) : null;
    }
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
    try (OutputStream out = ex.getResponseBody()) {
      if (body != null) out.write(body);
    }
  }

  /** What the named voice says: a partner's audio_text, a scene's prompt, an IELTS question or answer. */
  private String text(String name) {
    if (name.startsWith("ielts-")) return stub.exams.voice(name.substring(6));
    String[][] sources = {{"partner-", "partners.json", "audio_text"}, {"scene-", "chat_scenes.json", "prompt"}};
    for (String[] s : sources) {
      if (!name.startsWith(s[0])) continue;
      for (JsonElement e : stub.data(s[1]).getAsJsonObject().getAsJsonArray("objects")) {
        if (e.getAsJsonObject().get("id").getAsString().equals(name.substring(s[0].length()))) {
          return e.getAsJsonObject().get(s[2]).getAsString();
        }
      }
    }
    return null;
  }

  /** 300 ms of tone and 100 ms of silence for each word. */
  static byte[] wav(String text) {
    int words = text.trim().isEmpty() ? 0 : text.trim().split("\\s+").length;
    int per = SAMPLE_RATE * 4 / 10;
    int samples = words * per;
    ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
    b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
    b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
        .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
    b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
    for (int i = 0; i < samples; i++) {
      b.putShort(i % per < SAMPLE_RATE * 3 / 10 ? (short) (3000 * Math.sin(2 * Math.PI * 220 * i / SAMPLE_RATE)) : 0);
    }
    return b.array();
  }
}
