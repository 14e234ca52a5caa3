/*
 * Stand-in for the files the app downloads from its servers (a page's PDF, for one): GET
 * /files/NAME answers stubs/backend/data/files/NAME as it is.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

final class Downloads {

  static final String PREFIX = "/files/";

  static void serve(HttpExchange ex, String name) throws IOException {
    byte[] body = null;
    try (InputStream in = BackendStub.class.getResourceAsStream("data/files/" + name)) {
      Path file = Paths.get(System.getProperty("backend.data", "stubs/backend/data"), "files", name);
      if (in != null) {
        body = in.readAllBytes();
      } else if (!name.contains("..") && Files.isRegularFile(file)) {
        body = Files.readAllBytes(file);
      }
    }
    ex.getResponseHeaders().set("Content-Type", name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream");
    ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
    try (OutputStream out = ex.getResponseBody()) {
      if (body != null) out.write(body);
    }
  }
}
