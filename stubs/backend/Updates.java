/*
 * Stand-in for the app's backend, app updates (AppUpdateApi): GET lune/gray_package?flavor= answers
 * the newest package published for that flavour in data/gray_package.json, with the address it is
 * downloaded from and its size and md5 taken from the package file; GET lune/packages/NAME serves
 * that file. A flavour with nothing published is 404, which the app reads as "no newer version".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class Updates {

  static final String PACKAGE_PREFIX = "/lune/packages/";

  private final BackendStub stub;

  Updates(BackendStub stub) {
    this.stub = stub;
  }

  // GET lune/gray_package: AppUpdateApi.AppUpdateInfo of the flavour's newest package.
  BackendStub.Reply grayPackage(BackendStub.Req r) {
    String flavor = r.query().getOrDefault("flavor", "");
    JsonArray published = stub.data("gray_package.json").getAsJsonObject().getAsJsonArray(flavor);
    if (published == null || published.isEmpty()) return BackendStub.error(404, "No package for " + flavor);
    JsonObject info = published.get(0).getAsJsonObject();
    String file = info.remove("file").getAsString();
    byte[] bytes = packageFile(file);
    info.addProperty("package_size", String.valueOf(bytes.length));
    info.addProperty("url", stub.baseUrl() + PACKAGE_PREFIX.substring(1) + file);
    try {
      info.addProperty("md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes))));
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
    return BackendStub.ok(info);
  }

  /** A package file of stubs/backend/data, or null when there is none of that name. */
  byte[] packageFile(String name) {
    if (name.contains("/") || !name.endsWith(".apk")) return null;
    try (InputStream in = BackendStub.class.getResourceAsStream("data/" + name)) {
      return in != null ? in.readAllBytes()
          : Files.readAllBytes(Paths.get(System.getProperty("backend.data", "stubs/backend/data"), name));
    } catch (IOException e) {
      return null;
    }
  }
}
