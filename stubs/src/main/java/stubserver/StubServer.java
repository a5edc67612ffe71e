package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the outside servers that the app talks to, on this machine: the app's config
 * server (api/queryConfigByKey, api/getPolicy, answered from the data files config.json and
 * policy.json by the posted key), the history API (japi/tohdet, from history.json by id) and
 * Baidu's OCR API (a token for the client credentials, then the picture read by the machine's
 * tesseract). Run: java stubserver.StubServer PORT DATA_DIR.
 */
public class StubServer {
    private final HttpServer server;
    private final File dataDir;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/queryConfigByKey", ex -> answer(ex, lookup("config.json", params(ex).get("key"),
                "{\"code\":404,\"closeAd\":0,\"vacation\":0}")));
        server.createContext("/api/getPolicy", ex -> answer(ex, lookup("policy.json", params(ex).get("umengid"),
                "{\"code\":404}")));
        server.createContext("/japi/tohdet", ex -> answer(ex, lookup("history.json", params(ex).get("id"),
                "{\"error_code\":\"207301\",\"reason\":\"no such entry\",\"result\":[]}")));
        server.createContext("/oauth/2.0/token", this::token);
        server.createContext("/rest/2.0/ocr/v1/accurate_basic", this::ocr);
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(Integer.parseInt(args[0]), new File(args[1])).start();
        System.out.println("stub server on http://127.0.0.1:" + s.port());
    }

    /** The entry stored under key in the data file, or the fallback. */
    private String lookup(String file, String key, String fallback) throws IOException {
        JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, file).toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonElement entry = key == null ? null : all.get(key);
        return entry == null ? fallback : entry.toString();
    }

    private void token(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        JsonObject json = new JsonObject();
        // Here any non-empty client_id and client_secret get a token, while Baidu's token endpoint
        // accepts only the key pair of a registered application.
        if (isEmpty(p.get("client_id")) || isEmpty(p.get("client_secret")) || !"client_credentials".equals(p.get("grant_type"))) {
            json.addProperty("error", "invalid_client");
            json.addProperty("error_description", "unknown client id");
        } else {
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            json.addProperty("access_token", token);
            // The token stays valid until the process ends and this expiry is never enforced,
            // unlike Baidu's tokens, which stop working once expires_in seconds have passed.
            json.addProperty("expires_in", 2592000);
        }
        answer(ex, json.toString());
    }

    private void ocr(HttpExchange ex) throws IOException {
        Map<String, String> p = params(ex);
        JsonObject json = new JsonObject();
        if (!tokens.contains(p.get("access_token"))) {
            json.addProperty("error_code", 110);
            json.addProperty("error_msg", "Access token invalid or no longer valid");
            answer(ex, json.toString());
            return;
        }
        File image = File.createTempFile("ocr", ".img");
        try {
            // Only the base64 image field is read, whereas Baidu's accurate_basic also accepts a
            // picture by url.
            Files.write(image.toPath(), Base64.getDecoder().decode(p.getOrDefault("image", "")));
            // With no -l option, tesseract reads with its default English model, unlike Baidu's
            // OCR, which reads Chinese and English text together.
            Process tesseract = new ProcessBuilder("tesseract", image.getPath(), "stdout").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (tesseract.waitFor() != 0) {
                json.addProperty("error_code", 216201);
                json.addProperty("error_msg", "image format error");
            } else {
                JsonArray words = new JsonArray();
                for (String line : text.split("\n")) {
                    if (line.trim().isEmpty()) continue;
                    JsonObject w = new JsonObject();
                    w.addProperty("words", line.trim());
                    words.add(w);
                }
                json.addProperty("log_id", System.nanoTime());
                json.addProperty("words_result_num", words.size());
                json.add("words_result", words);
            }
        } catch (IllegalArgumentException | InterruptedException e) {
            json.addProperty("error_code", 216201);
            json.addProperty("error_msg", "image format error");
        } finally {
            image.delete();
        }
        answer(ex, json.toString());
    }

    /** The query parameters and, for a POST, the form fields. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), map);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), map);
        return map;
    }

    private static void parse(String query, Map<String, String> map) {
        if (isEmpty(query)) return;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void answer(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
