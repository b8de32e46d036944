// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

/**
 * The chat part of the stand-in's memory: every message sent through the websocket, its delivery
 * and read state, recalls, and each member's mute, block and preferred (starred) chats. Chats with
 * one member are keyed as the websocket's clients key them: both member ids in ascending order
 * joined by '+'. Every method locks this object.
 */
public final class ChatState {

    /** One message as the server keeps it; field names are those of the app's JSON. */
    public static final class Message {
        public final String svruuid = UUID.randomUUID().toString();
        public final String cltmsgid;
        public final String sender;
        public final String rcpt;
        public final int group;
        public final long sent;
        public volatile String msg;
        public final int msgtype;
        public final Map<String, String> fields;
        public volatile int modified;
        public volatile int version;
        public volatile boolean delivered;
        public volatile long read;
        /** 0 not recalled; else 1 by the sender (trail 0) or 2 by an admin (trail 1). */
        public volatile int recalled;
        public volatile int trail;
        public volatile String recalledBy = "";

        Message(String cltmsgid, String sender, String rcpt, int group, long sent, String msg, int msgtype,
                Map<String, String> fields, int version) {
            this.cltmsgid = cltmsgid;
            this.sender = sender;
            this.rcpt = rcpt;
            this.group = group;
            this.sent = sent;
            this.msg = msg;
            this.msgtype = msgtype;
            this.fields = fields;
            this.version = version;
        }

        public String field(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }

        /** The chat this message belongs to. */
        public String chatKey() {
            return group == 1 ? rcpt : ChatState.chatKey(sender, rcpt);
        }

        @Override
        public String toString() {
            return "Message{" + sender + " -> " + rcpt + ", " + msgtype + ": " + msg + "}";
        }
    }

    private final State state;
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Set<String>> muted = new HashMap<>();
    private final Map<String, Set<String>> blocked = new HashMap<>();
    private final Map<String, Set<String>> starred = new HashMap<>();
    private final Map<String, Long> lastSeen = new HashMap<>();
    /** Chats (histkeys) each member cleared or deleted on a device, with the time; the messages stay. */
    private final Map<String, Map<String, Long>> cleared = new HashMap<>();
    /** Recalled messages each member has still to confirm. */
    private final Map<String, Set<Message>> recallsToConfirm = new HashMap<>();
    /** Group id → member ids, for groups other parts of the stand-in create. */
    private final Map<String, Set<String>> groups = new LinkedHashMap<>();
    private final List<Map<String, Object>> calls = new ArrayList<>();
    private volatile BiConsumer<String, Map<String, Object>> pusher = (member, frame) -> { };

    ChatState(State state) {
        this.state = state;
    }

    public State accounts() {
        return state;
    }

    public static String chatKey(String memberA, String memberB) {
        return memberA.compareTo(memberB) < 0 ? memberA + "+" + memberB : memberB + "+" + memberA;
    }

    /** Where pushes to a member go (the websocket server); a member not connected misses them. */
    void setPusher(BiConsumer<String, Map<String, Object>> pusher) {
        this.pusher = pusher;
    }

    void push(String memberUuid, Map<String, Object> frame) {
        pusher.accept(memberUuid, frame);
    }

    // ---- messages ------------------------------------------------------------------------

    /**
     * Stores a new message, or, when svrmsguuid names one of the sender's, replaces its text
     * (an edit). Returns the stored message.
     */
    synchronized Message store(String svrmsguuid, String cltmsgid, String sender, String rcpt, int group, String msg,
                               int msgtype, Map<String, String> fields, int version) {
        if (svrmsguuid != null && !svrmsguuid.isEmpty()) {
            Message old = bySvruuid(svrmsguuid);
            if (old != null && old.sender.equals(sender)) {
                old.msg = msg;
                old.modified = 1;
                old.version = version;
                return old;
            }
        }
        Message message = new Message(cltmsgid, sender, rcpt, group, System.currentTimeMillis(), msg, msgtype,
                fields, version);
        messages.add(message);
        return message;
    }

    public synchronized Message bySvruuid(String svruuid) {
        for (Message m : messages) {
            if (m.svruuid.equals(svruuid)) return m;
        }
        return null;
    }

    /** All messages, oldest first (for tests). */
    public synchronized List<Message> messages() {
        return new ArrayList<>(messages);
    }

    /** The members a message goes to, the sender left out. */
    synchronized List<String> recipients(Message m) {
        List<String> list = new ArrayList<>();
        if (m.group == 1) {
            for (String member : groups.getOrDefault(m.rcpt, Set.of())) {
                if (!member.equals(m.sender)) list.add(member);
            }
        } else {
            list.add(m.rcpt);
        }
        return list;
    }

    synchronized boolean canSee(String memberUuid, Message m) {
        if (m.sender.equals(memberUuid)) return true;
        return m.group == 1 ? groups.getOrDefault(m.rcpt, Set.of()).contains(memberUuid) : m.rcpt.equals(memberUuid);
    }

    /** The messages of one chat that this member may see, oldest first, the last limit of them. */
    synchronized List<Message> history(String memberUuid, String chatKey, int limit) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.chatKey().equals(chatKey) && canSee(memberUuid, m)) list.add(m);
        }
        return limit > 0 && list.size() > limit ? new ArrayList<>(list.subList(list.size() - limit, list.size())) : list;
    }

    /** The newest message of each chat the member is in and has not cleared since, newest first. */
    synchronized List<Message> lastMessages(String memberUuid) {
        Map<String, Message> last = new LinkedHashMap<>();
        Map<String, Long> clearedOn = cleared.getOrDefault(memberUuid, Map.of());
        for (Message m : messages) {
            if (canSee(memberUuid, m) && m.sent > clearedOn.getOrDefault(m.chatKey(), 0L)) last.put(m.chatKey(), m);
        }
        List<Message> list = new ArrayList<>(last.values());
        list.sort((a, b) -> Long.compare(b.sent, a.sent));
        return list;
    }

    /** Messages to this member not yet delivered, oldest first. */
    synchronized List<Message> undelivered(String memberUuid) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (!m.delivered && !m.sender.equals(memberUuid) && canSee(memberUuid, m)) list.add(m);
        }
        return list;
    }

    /** Messages this member sent, for the status comparison of ackAndGetDiffMsgSts. */
    synchronized List<Message> sentBy(String memberUuid) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) {
            if (m.sender.equals(memberUuid)) list.add(m);
        }
        return list;
    }

    /** Marks delivered; the message when this changed it, else null. */
    synchronized Message markDelivered(String memberUuid, String svruuid) {
        Message m = bySvruuid(svruuid);
        if (m == null || m.delivered || m.sender.equals(memberUuid) || !canSee(memberUuid, m)) return null;
        m.delivered = true;
        return m;
    }

    /** Marks read (and delivered); the message when this changed it, else null. */
    synchronized Message markRead(String memberUuid, String svruuid) {
        Message m = bySvruuid(svruuid);
        if (m == null || m.read != 0 || m.sender.equals(memberUuid) || !canSee(memberUuid, m)) return null;
        m.delivered = true;
        m.read = System.currentTimeMillis();
        return m;
    }

    /** Recalls the sender's own messages (trail 0) for everyone; those recalled. */
    synchronized List<Message> recall(String memberUuid, List<String> svruuids, int trail) {
        List<Message> done = new ArrayList<>();
        for (String id : svruuids) {
            Message m = bySvruuid(id.trim());
            if (m == null || m.recalled != 0) continue;
            if (trail == 0 ? !m.sender.equals(memberUuid) : !canSee(memberUuid, m)) continue;
            m.recalled = trail == 0 ? 1 : 2;
            m.trail = trail;
            m.recalledBy = memberUuid;
            for (String member : recipients(m)) {
                recallsToConfirm.computeIfAbsent(member, k -> new HashSet<>()).add(m);
            }
            done.add(m);
        }
        return done;
    }

    synchronized List<Message> recallsToConfirm(String memberUuid) {
        return new ArrayList<>(recallsToConfirm.getOrDefault(memberUuid, Set.of()));
    }

    synchronized void confirmRecall(String memberUuid, String svruuid) {
        Set<Message> set = recallsToConfirm.get(memberUuid);
        if (set != null) set.removeIf(m -> m.svruuid.equals(svruuid));
    }

    // ---- groups --------------------------------------------------------------------------

    /** Records a group's members, so its messages reach them. */
    public synchronized void setGroupMembers(String groupId, Set<String> memberUuids) {
        groups.put(groupId, new HashSet<>(memberUuids));
    }

    public synchronized Set<String> groupMembers(String groupId) {
        return new HashSet<>(groups.getOrDefault(groupId, Set.of()));
    }

    // ---- per-member chat flags -----------------------------------------------------------

    /** target: the other member's id, or a group id. */
    synchronized void setFlag(String kind, String memberUuid, String target, boolean on) {
        Map<String, Set<String>> map = flags(kind);
        Set<String> set = map.computeIfAbsent(memberUuid, k -> new HashSet<>());
        if (on) set.add(target); else set.remove(target);
    }

    public synchronized boolean flag(String kind, String memberUuid, String target) {
        return flags(kind).getOrDefault(memberUuid, Set.of()).contains(target);
    }

    synchronized Set<String> flagged(String kind, String memberUuid) {
        return new HashSet<>(flags(kind).getOrDefault(memberUuid, Set.of()));
    }

    private Map<String, Set<String>> flags(String kind) {
        switch (kind) {
            case "mute": return muted;
            case "block": return blocked;
            case "star": return starred;
            default: throw new IllegalArgumentException(kind);
        }
    }

    synchronized void clear(String memberUuid, String histkey) {
        cleared.computeIfAbsent(memberUuid, k -> new HashMap<>()).put(histkey, System.currentTimeMillis());
    }

    public synchronized boolean cleared(String memberUuid, String histkey) {
        return cleared.getOrDefault(memberUuid, Map.of()).containsKey(histkey);
    }

    // ---- presence and calls --------------------------------------------------------------

    synchronized void seen(String memberUuid) {
        lastSeen.put(memberUuid, System.currentTimeMillis());
    }

    synchronized long lastSeen(String memberUuid) {
        return lastSeen.getOrDefault(memberUuid, 0L);
    }

    synchronized void addCall(Map<String, Object> call) {
        calls.add(call);
    }

    /** Call requests and hang-ups, oldest first. */
    public synchronized List<Map<String, Object>> calls() {
        return new ArrayList<>(calls);
    }
}
