package cz.landetix.mod.social;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import cz.landetix.mod.core.Loader;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

/**
 * Talks to the launcher's local HTTP bridge. Port and secret are read from
 * justicemod-bridge.json in the config dir; the secret goes along as a header.
 *
 * Synchronous HTTP; call this off the render thread (see {@link #async}).
 */
public final class Bridge {
  private Bridge() {}

  private static final Gson GSON = new Gson();
  private static final HttpClient HTTP = HttpClient.newBuilder()
      .connectTimeout(Duration.ofSeconds(3))
      .build();

  /**
   * -1 means the config has not been read yet, 0 means it was read and no usable bridge was found,
   * and a positive value is the port. The config is read once per process, so a file written later
   * is not picked up.
   */
  private static int port = -1;
  private static String secret = "";

  /** Is a usable bridge configured? Loads the config on first call. */
  public static synchronized boolean available() {
    if (port == -1) load();
    return port > 0;
  }

  private static void load() {
    // Set to 0 before reading, so a missing file still marks the bridge unavailable and
    // available() never reads the file again.
    port = 0;
    Path p = Loader.configDir().resolve("justicemod-bridge.json");
    try {
      if (Files.exists(p)) {
        JsonObject o = GSON.fromJson(Files.readString(p), JsonObject.class);
        port = o.get("port").getAsInt();
        secret = o.get("secret").getAsString();
      }
    } catch (Exception ignored) {
      // Any read or parse failure, such as a missing "port" or "secret" key, also leaves the
      // bridge unavailable.
      port = 0;
    }
  }

  private static HttpRequest.Builder req(String path, Duration timeout) {
    return HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port + path))
        .timeout(timeout)
        .header("X-Justice-Secret", secret);
  }

  private static JsonObject parse(HttpResponse<String> r) throws Exception {
    // The body is parsed before the status check so an error text from the launcher can be
    // surfaced. A non-200 reply without "error" becomes e.g. "HTTP 404".
    JsonObject o = GSON.fromJson(r.body(), JsonObject.class);
    if (r.statusCode() != 200) {
      throw new Exception(o != null && o.has("error") ? o.get("error").getAsString() : "HTTP " + r.statusCode());
    }
    return o;
  }

  public static JsonObject get(String path, Duration timeout) throws Exception {
    if (!available()) throw new Exception("Justice Client isn't running");
    return parse(send(req(path, timeout).GET().build()));
  }

  public static JsonObject post(String path, JsonObject body) throws Exception {
    if (!available()) throw new Exception("Justice Client isn't running");
    // POSTs use a fixed 20 s timeout, while GETs take the caller's timeout.
    HttpRequest r = req(path, Duration.ofSeconds(20))
        .header("Content-Type", "application/json")
        .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
        .build();
    return parse(send(r));
  }

  private static HttpResponse<String> send(HttpRequest r) throws Exception {
    try {
      return HTTP.send(r, HttpResponse.BodyHandlers.ofString());
    } catch (java.net.ConnectException e) {
      // Refused: the launcher has quit since the bridge file was read.
      throw new Exception("Justice Client isn't running");
    }
  }

  /** Run a call on a background thread — never block the render thread. */
  public static CompletableFuture<JsonObject> async(Call c) {
    return CompletableFuture.supplyAsync(() -> {
      // A failure reaches callbacks as a CompletionException wrapping this RuntimeException, which
      // wraps the original exception.
      try { return c.run(); } catch (Exception e) { throw new RuntimeException(e.getMessage(), e); }
    });
  }

  public interface Call {
    JsonObject run() throws Exception;
  }
}
