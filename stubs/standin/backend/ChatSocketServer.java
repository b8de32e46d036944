// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The chat websocket (ws://127.0.0.1:port/ws). A client registers with {"req":"reg","mbrid":…};
 * requests are {"req":"/api/im/<path>",…} with string values: newMediaMsg stores and relays a
 * message (ack "resp" to the sender, "new_msg" push to each recipient that is connected),
 * updMsgSts marks messages delivered/read and tells their senders (msg_delivered, msg_read),
 * getNewMsgs/unread answers {"resp":"/api/im/getNewMsgs","msgs":[…]} with what was missed.
 * Pings are answered with pongs by the library.
 */
final class ChatSocketServer extends WebSocketServer {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final ChatState chats;
    private final Map<WebSocket, String> members = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    ChatSocketServer(ChatState chats) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.chats = chats;
        setReuseAddr(true);
        chats.setPusher(this::push);
    }

    void startAndWait() {
        start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("websocket stand-in did not start");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    String url() {
        return "ws://127.0.0.1:" + getPort() + "/ws";
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String member = members.remove(conn);
        if (member != null) chats.seen(member);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        StandinLog.line("websocket error: " + ex);
    }

    /** True while this member has a registered connection. */
    boolean isOnline(String memberUuid) {
        return members.containsValue(memberUuid);
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonNode frame;
        try {
            frame = MAPPER.readTree(text);
        } catch (IOException e) {
            StandinLog.line("websocket: not JSON: " + text);
            return;
        }
        String req = frame.path("req").asText("");
        StandinLog.line("WS " + req + ("reg".equals(req) ? " " + frame.path("mbrid").asText() : ""));
        try {
            switch (req) {
                case "reg":
                    members.put(conn, frame.path("mbrid").asText());
                    chats.seen(frame.path("mbrid").asText());
                    break;
                case "/api/im/newMediaMsg":
                    newMediaMsg(conn, frame);
                    break;
                case "/api/im/updMsgSts":
                    updMsgSts(conn, frame);
                    break;
                case "/api/im/getNewMsgs/unread":
                    String me = members.getOrDefault(conn, frame.path("rcpt").asText());
                    List<Map<String, Object>> msgs = new ArrayList<>();
                    for (ChatState.Message m : chats.undelivered(me)) msgs.add(messageFrame(m, null));
                    send(conn, Json.object("resp", "/api/im/getNewMsgs", "stat", 0, "msgs", msgs));
                    break;
                default:
                    StandinLog.line("websocket: no handler for " + req);
            }
        } catch (RuntimeException e) {
            StandinLog.line("websocket: error in " + req + ": " + e);
        }
    }

    private void newMediaMsg(WebSocket conn, JsonNode frame) {
        String sender = frame.path("sender").asText();
        String cltmsgid = frame.path("cltmsgid").asText();
        if (!sender.equals(members.get(conn)) || chats.accounts().account(sender) == null) {
            send(conn, Json.object("resp", "/api/im/newMediaMsg", "cltmsgid", cltmsgid, "stat", Json.FAILED));
            return;
        }
        String rcpt = frame.path("rcpt").asText();
        int group = parseInt(frame.path("group").asText("0"));
        if (group == 1 && !chats.groupMembers(rcpt).contains(sender)) {
            // the app shows "you left this group" for -5
            send(conn, Json.object("resp", "/api/im/newMediaMsg", "cltmsgid", cltmsgid, "stat", -5));
            return;
        }
        Map<String, String> fields = new HashMap<>();
        for (String name : new String[]{"media_url", "media_data", "media_thumb_url", "media_thumb_data",
                "media_base64_data", "latlong", "linkdesc", "contacts", "reply_to", "is_forward", "secret_expiry"}) {
            if (frame.has(name)) fields.put(name, frame.get(name).asText());
        }
        ChatState.Message m = chats.store(frame.path("svrmsguuid").asText(""), cltmsgid, sender, rcpt, group,
                frame.path("msg").asText(""), parseInt(frame.path("msgtype").asText("1")), fields,
                parseInt(frame.path("version").asText("0")));
        send(conn, Json.object("resp", "/api/im/newMediaMsg", "cltmsgid", cltmsgid, "svruuid", m.svruuid,
                "sent", m.sent, "stat", Json.OK, "version", m.version));
        for (String member : chats.recipients(m)) {
            if (chats.flag("block", member, group == 1 ? rcpt : sender)) continue;
            push(member, messageFrame(m, "new_msg"));
        }
    }

    private void updMsgSts(WebSocket conn, JsonNode frame) {
        String me = members.getOrDefault(conn, frame.path("rcpt").asText());
        for (String id : split(frame.path("dl").asText(""))) {
            ChatState.Message m = chats.markDelivered(me, id);
            if (m != null) push(m.sender, Json.object("alerttype", "msg_delivered", "cltmsgid", m.cltmsgid,
                    "svruuid", m.svruuid, "stat", 0));
        }
        for (String id : split(frame.path("rl").asText(""))) {
            ChatState.Message m = chats.markRead(me, id);
            if (m != null) push(m.sender, Json.object("alerttype", "msg_read", "cltmsgid", m.cltmsgid,
                    "svruuid", m.svruuid, "stat", 0));
        }
        send(conn, Json.object("resp", "/api/im/updMsgSts", "tag", frame.path("tag").asText(""), "stat", 0));
    }

    /** A message as new_msg and getNewMsgs carry it. */
    static Map<String, Object> messageFrame(ChatState.Message m, String alerttype) {
        Map<String, Object> frame = new LinkedHashMap<>();
        if (alerttype != null) frame.put("alerttype", alerttype);
        frame.put("svruuid", m.svruuid);
        frame.put("cltmsgid", m.cltmsgid);
        frame.put("sender", m.sender);
        frame.put("rcpt", m.rcpt);
        frame.put("group", m.group);
        frame.put("msg", m.msg);
        frame.put("msgtype", m.msgtype);
        frame.put("sent", m.sent);
        frame.put("secret_expiry", parseInt(m.fields.getOrDefault("secret_expiry", "-1")));
        frame.put("modified", m.modified);
        frame.put("recalled", m.recalled);
        frame.put("is_forward", parseInt(m.fields.getOrDefault("is_forward", "0")));
        frame.put("reply_to", m.field("reply_to"));
        frame.put("media_url", m.field("media_url"));
        frame.put("media_thumbnail_url", m.field("media_thumb_url"));
        frame.put("contacts", m.field("contacts"));
        frame.put("latlong", m.field("latlong"));
        frame.put("linkdesc", m.field("linkdesc"));
        frame.put("media_data", mediaData(m.field("media_data"), m.field("media_url")));
        frame.put("version", m.version);
        return frame;
    }

    /** The media_data object: what the upload host reported, or an empty one. */
    static Object mediaData(String json, String url) {
        if (!json.isEmpty()) {
            try {
                JsonNode node = MAPPER.readTree(json);
                if (node.isObject()) return node;
            } catch (IOException ignored) {
                // an unparsable value is replaced below
            }
        }
        return Json.object("url", url, "bytes", 0L, "type", "");
    }

    private void push(String memberUuid, Map<String, Object> frame) {
        for (Map.Entry<WebSocket, String> entry : members.entrySet()) {
            if (entry.getValue().equals(memberUuid)) send(entry.getKey(), frame);
        }
    }

    private static void send(WebSocket conn, Map<String, Object> frame) {
        try {
            if (conn.isOpen()) conn.send(MAPPER.writeValueAsString(frame));
        } catch (IOException e) {
            StandinLog.line("websocket: cannot write " + frame + ": " + e);
        }
    }

    private static List<String> split(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }

    static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
