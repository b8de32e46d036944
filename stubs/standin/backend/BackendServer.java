// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP server that answers the app's ApiService calls from the in-memory {@link State}.
 * Paths are absolute from the server root, as the app's Retrofit base URL is the root.
 */
public final class BackendServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final State state = new State();
    private final Routes routes = new Routes();
    private final Map<String, Integer> answered = new java.util.concurrent.ConcurrentHashMap<>();
    private final ChatState chats = new ChatState(state);
    private final ChatSocketServer socket = new ChatSocketServer(chats);
    private final MediaServer media;
    private final HttpServer server;
    private final ExecutorService executor;

    private BackendServer(int port) throws IOException {
        new AuthEndpoints(state).register(routes);
        new ProfileEndpoints(state).register(routes);
        new ProfileDetailsEndpoints(state).register(routes);
        new ContactsEndpoints(state).register(routes);
        new BadgeEndpoints(state).register(routes);
        new RequestsEndpoints(state).register(routes);
        media = new MediaServer();
        GroupsEndpoints groups = new GroupsEndpoints(state, chats, media);
        new ChatEndpoints(chats, socket::isOnline, groups::groupInfo).register(routes);
        socket.startAndWait();
        new SettingsEndpoints(state, chats).register(routes);
        new EventsEndpoints(state).register(routes);
        new CirclesEndpoints(state, media).register(routes);
        new AccountsEndpoints(state).register(routes);
        groups.register(routes);
        new ProfilePicturesEndpoints(state, media).register(routes);
        new MeetingEndpoints(state).register(routes);
        new MmsMembersEndpoints(state, media).register(routes);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "standin-http");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in on port " + port, e);
        }
    }

    /** The base URL without a trailing slash, e.g. "http://127.0.0.1:8089". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public State state() {
        return state;
    }

    /** The chat websocket's address, for the app's websocket.url setting. */
    public String websocketUrl() {
        return socket.url();
    }

    /** The media upload host's address, for the app's media.url setting. */
    public String mediaUrl() {
        return media.url();
    }

    public ChatState chats() {
        return chats;
    }

    /** True while this member has a registered websocket connection. */
    public boolean connected(String memberUuid) {
        return socket.isOnline(memberUuid);
    }

    /** The server's alert frame ({"alerttype":…}) to a member's open websocket, e.g. force_logout. */
    public void alert(String memberUuid, String alerttype) {
        chats.push(memberUuid, Json.object("alerttype", alerttype));
    }

    public MediaServer media() {
        return media;
    }

    /** How many requests to this path have been answered: what a test waits on for an app's own fetch. */
    public int answered(String path) {
        return answered.getOrDefault(path, 0);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        media.stop();
        try {
            socket.stop();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer backend = start(port);
        StandinLog.line("backend stand-in listening on " + backend.url() + ", websocket " + backend.websocketUrl()
                + ", media " + backend.mediaUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = exchange.getRequestURI().getPath();
        int status;
        Object reply;
        try {
            Routes.Handler handler = routes.find(method, path);
            if (handler == null) {
                StandinLog.line("no endpoint for " + method + " " + path);
                throw new ApiError(404, "no endpoint for " + method + " " + path);
            }
            Request request = new Request(method, path,
                    parseQuery(exchange.getRequestURI().getRawQuery()),
                    headers(exchange), parseBody(exchange.getRequestBody(),
                    exchange.getRequestHeaders().getFirst("Content-Type")));
            reply = handler.handle(request);
            status = 200;
        } catch (ApiError e) {
            status = e.status;
            reply = e.body;
        } catch (RuntimeException e) {
            StandinLog.line("error in " + method + " " + path + ": " + e);
            status = 500;
            reply = Json.reply(Json.FAILED, "msg", "stand-in error: " + e);
        }
        StandinLog.line(method + " " + path + " -> " + status);
        byte[] bytes = MAPPER.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        answered.merge(path, 1, Integer::sum);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static Map<String, String> headers(HttpExchange exchange) {
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : exchange.getRequestHeaders().entrySet()) {
            if (!entry.getValue().isEmpty()) {
                headers.put(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue().get(0));
            }
        }
        return headers;
    }

    private static JsonNode parseBody(InputStream in, String contentType) throws IOException {
        byte[] bytes = in.readAllBytes();
        if (bytes.length == 0) return JsonNodeFactory.instance.objectNode();
        if (contentType != null && contentType.startsWith("multipart/")) return Multipart.parse(bytes, contentType);
        try {
            return MAPPER.readTree(bytes);
        } catch (IOException e) {
            throw new ApiError(400, "request body is not JSON: " + e.getMessage());
        }
    }
}
