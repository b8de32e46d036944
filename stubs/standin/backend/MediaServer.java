// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The media upload host: InitUpload (form file_name, byte_size → sess_key), ContUpload (PUT of a
 * chunk with headers Sess-Key and File-Offset), TermUpload (form sess_key, file_meta, msg_type →
 * the media URL and its data), and GET /media_uploads/<name> serving the uploaded bytes back, as
 * well as the files the backend keeps for it (circle media, profile, card, group and directory
 * pictures). Files are kept in memory.
 */
public final class MediaServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private static final class Upload {
        final String fileName;
        final long size;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        Upload(String fileName, long size) {
            this.fileName = fileName;
            this.size = size;
        }
    }

    private final Map<String, Upload> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    MediaServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Daemon threads keep a server that was never stopped from holding the JVM open once a
        // test run ends.
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "standin-media");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The bytes uploaded under this media URL (or its last path segment), or null. */
    public byte[] file(String urlOrName) {
        return files.get(urlOrName.substring(urlOrName.lastIndexOf('/') + 1));
    }

    /** Keeps a file uploaded elsewhere (a circle's photo or video) and returns its URL here. */
    String keep(String fileName, byte[] bytes) {
        String stored = UUID.randomUUID() + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(stored, bytes);
        return url() + "/media_uploads/" + stored;
    }

    /** Keeps a multipart file part ({"filename", "data"}) and returns its URL here; null when it has no bytes. */
    String keep(JsonNode part) {
        try {
            byte[] bytes = part == null ? null : part.path("data").binaryValue();
            return bytes == null || bytes.length == 0 ? null : keep(part.path("filename").asText("file"), bytes);
        } catch (IOException e) {
            return null;
        }
    }

    void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * A GET under /media_uploads/ is answered with the raw bytes and returns early. Every other
     * request gets a JSON reply: 404 for an unknown method and path, and 500 with the exception
     * text when a handler throws.
     */
    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        Object reply;
        try {
            if (method.equals("GET") && path.startsWith("/media_uploads/")) {
                byte[] file = files.get(path.substring("/media_uploads/".length()));
                StandinLog.line("media GET " + path + " -> " + (file == null ? 404 : 200));
                if (file == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", typeOf(path));
                    exchange.sendResponseHeaders(200, file.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(file);
                    }
                }
                exchange.close();
                return;
            }
            switch (method + " " + path) {
                case "POST /api/upload/InitUpload":
                    reply = init(form(body));
                    break;
                case "PUT /api/upload/ContUpload":
                    reply = chunk(exchange.getRequestHeaders().getFirst("Sess-Key"),
                            exchange.getRequestHeaders().getFirst("File-Offset"), body);
                    break;
                case "POST /api/upload/TermUpload":
                    reply = finish(form(body));
                    break;
                default:
                    StandinLog.line("no endpoint for media " + method + " " + path);
                    status = 404;
                    reply = Json.object("stat", Json.FAILED, "msg", "no endpoint");
            }
        } catch (RuntimeException e) {
            StandinLog.line("media error in " + method + " " + path + ": " + e);
            status = 500;
            reply = Json.object("stat", Json.FAILED, "msg", e.toString());
        }
        StandinLog.line("media " + method + " " + path + " -> " + status);
        byte[] bytes = MAPPER.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object init(Map<String, String> form) {
        String name = form.getOrDefault("file_name", "");
        long size = Long.parseLong(form.getOrDefault("byte_size", "-1"));
        if (name.isEmpty() || size <= 0) return Json.object("stat", Json.FAILED, "msg", "file_name and byte_size needed");
        String key = UUID.randomUUID().toString();
        sessions.put(key, new Upload(name, size));
        return Json.object("stat", Json.OK, "sess_key", key, "suggested_chunk_size", 512 * 1024);
    }

    private Object chunk(String key, String offset, byte[] body) {
        Upload upload = key == null ? null : sessions.get(key);
        if (upload == null) return Json.object("stat", Json.FAILED, "msg", "unknown session");
        synchronized (upload) {
            // a chunk sent again at an offset already written is taken in place of the earlier one
            long at = offset == null ? upload.bytes.size() : Long.parseLong(offset.trim());
            // A chunk may start no later than the current end and may not run past the byte_size
            // given to InitUpload. For example, with size 10 and 6 bytes written, 4 bytes at
            // offset 6 are taken, but 2 bytes at offset 7 are refused.
            if (at > upload.bytes.size() || at + body.length > upload.size) {
                return Json.object("stat", Json.FAILED, "msg", "bad offset");
            }
            // Cutting the buffer back to the offset before appending is what lets a resent chunk
            // replace the bytes written earlier.
            byte[] kept = java.util.Arrays.copyOf(upload.bytes.toByteArray(), (int) at);
            upload.bytes.reset();
            upload.bytes.writeBytes(kept);
            upload.bytes.writeBytes(body);
        }
        return Json.object("stat", Json.OK);
    }

    private Object finish(Map<String, String> form) {
        Upload upload = sessions.get(form.getOrDefault("sess_key", ""));
        // TermUpload succeeds only when exactly byte_size bytes have arrived, and the session is
        // removed only on success, so an incomplete upload can still be continued.
        if (upload == null || upload.bytes.size() != upload.size) {
            return Json.object("stat", Json.FAILED, "msg", "upload incomplete");
        }
        sessions.remove(form.get("sess_key"));
        byte[] bytes = upload.bytes.toByteArray();
        String stored = UUID.randomUUID() + "_" + upload.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(stored, bytes);
        String mediaUrl = url() + "/media_uploads/" + stored;
        String type = typeOf(upload.fileName);
        Map<String, Object> data = new HashMap<>();
        data.put("media_url", mediaUrl);
        data.put("media_thumb_url", type.startsWith("image") ? mediaUrl : "");
        data.put("media_data", json(Json.object("url", mediaUrl, "bytes", (long) bytes.length, "type", type)));
        data.put("media_thumb_data", json(Json.object("url", type.startsWith("image") ? mediaUrl : "", "bytes", 0L, "type", type)));
        // a small inline preview is what a real server sends for images; the stand-in has no scaler
        data.put("media_base64_data", "");
        return Json.object("stat", Json.OK, "data", data);
    }

    private static String typeOf(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.matches(".*\\.(jpe?g|png|gif|webp)$")) return "image/" + lower.substring(lower.lastIndexOf('.') + 1).replace("jpg", "jpeg");
        if (lower.matches(".*\\.(mp4|3gp|webm)$")) return "video/" + lower.substring(lower.lastIndexOf('.') + 1);
        if (lower.matches(".*\\.(mp3|aac|m4a|ogg|wav|amr)$")) return "audio/" + lower.substring(lower.lastIndexOf('.') + 1);
        return "application/octet-stream";
    }

    private static String json(Object value) {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> form = new HashMap<>();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return form;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }
}
