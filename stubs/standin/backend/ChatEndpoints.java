// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Chats over HTTP, from the messages the websocket stored: the chat list, history, last seen,
 * recalls, message status, mute/block/preferred chats, clearing a chat, and call requests.
 */
final class ChatEndpoints {

    private final ChatState chats;
    private final State state;
    private final Predicate<String> online;
    private final Function<String, Map<String, Object>> groupInfo;

    /** groupInfo: a group's GroupInfo (groupid, title, picture), or null for a group not known. */
    ChatEndpoints(ChatState chats, Predicate<String> online, Function<String, Map<String, Object>> groupInfo) {
        this.chats = chats;
        this.state = chats.accounts();
        this.online = online;
        this.groupInfo = groupInfo;
    }

    void register(Routes routes) {
        routes.post("/apiv2/im/messages/getChatList", this::getChatList);
        routes.get("/api/im/getIndvHistMsgs", this::getIndvHistMsgs);
        routes.get("/api/im/getGroupHistMsgs", this::getGroupHistMsgs);
        routes.get("/api/im/profile/getLastSeen", this::getLastSeen);
        routes.post("/api/im/profile/updateLastSeen", this::updateLastSeen);
        routes.get("/api/im/getRecallMsgs", this::getRecallMsgs);
        routes.post("/api/im/confirmRecall", this::confirmRecall);
        routes.post("/api/im/recallMsg", this::recallMsg);
        routes.post("/api/im/ackAndGetDiffMsgSts", this::ackAndGetDiffMsgSts);
        routes.post("/apiv2/im/contacts/muteChat", req -> setFlag(req, "mute", "mute"));
        routes.post("/apiv2/im/contacts/blockChat", req -> setFlag(req, "block", "block"));
        routes.get("/api/im/getPreferedChat", this::getPreferedChat);
        routes.post("/api/im/setPreferedChat", this::setPreferedChat);
        routes.post("/api/im/deleteLastMsg", this::deleteLastMsg);
        routes.post("/api/im/voip/voipCall", req -> call(req, "call"));
    }

    /**
     * ChatListReqBody + x-api headers → ChatResponse: the newest message of each chat, newest
     * first; a chat the member cleared or deleted shows again only with a newer message.
     */
    private Object getChatList(Request req) {
        String mbrid = req.requireBody("mbrid");
        req.authenticate(state, mbrid);
        List<Map<String, Object>> msgs = new ArrayList<>();
        for (ChatState.Message m : chats.lastMessages(mbrid)) {
            String other = m.group == 1 ? m.rcpt : (m.sender.equals(mbrid) ? m.rcpt : m.sender);
            Map<String, Object> item = Json.object(
                    "svruuid", m.svruuid,
                    "cltmsgid", m.cltmsgid,
                    "is_group", m.group,
                    "profileInfo", m.group == 1 ? groupInfo.apply(m.rcpt) : null,
                    "msg", m.recalled != 0 ? "" : m.msg,
                    "sender_profile_info", member(m.sender),
                    "rcpt_profile_info", m.group == 1 ? null : member(m.rcpt),
                    "rcpt_uuid", m.rcpt,
                    "media_url", m.field("media_url"),
                    "is_block", chats.flag("block", mbrid, other) ? 1 : 0,
                    "media_data", ChatSocketServer.mediaData(m.field("media_data"), m.field("media_url")),
                    "media_thumbnail_url", m.field("media_thumb_url"),
                    "media_thumbnail_data", ChatSocketServer.mediaData(m.field("media_thumb_data"), m.field("media_thumb_url")),
                    "media_type", "",
                    "latlong", m.field("latlong"),
                    "linkdesc", m.field("linkdesc"),
                    "contacts", m.field("contacts"),
                    "reply_to", m.field("reply_to"),
                    "recalled", m.recalled,
                    "delivered", m.delivered ? 1 : 0,
                    "rcpt_read", m.read,
                    "read", m.read != 0 ? 1 : 0,
                    "secret_expiry", ChatSocketServer.parseInt(m.fields.getOrDefault("secret_expiry", "-1")),
                    "modified", m.modified,
                    "version", m.version,
                    "msgtype", m.msgtype,
                    "msg_sent", m.sent,
                    "is_mute", chats.flag("mute", mbrid, other) ? 1 : 0);
            msgs.add(item);
        }
        return Json.reply(Json.OK, "token", "", "count", msgs.size(), "msgs", msgs);
    }

    /** A chat member as the chat list's profile info: the app takes only who they are from it. */
    private Map<String, Object> member(String memberUuid) {
        State.Account a = state.account(memberUuid);
        return Json.object(
                "mbrid", memberUuid,
                "phone", a == null ? "" : a.phone(),
                "name", a == null ? "" : a.name(),
                "profile_id", a == null ? "" : a.profileId(),
                "profile_img_thumbnail_url", a == null ? "" : a.profileImage(),
                "profile_img_url", a == null ? "" : a.profileImage());
    }

    /** sender, rcpt, limit (query) → IndividualChatsResponse of their chat, oldest first. */
    private Object getIndvHistMsgs(Request req) {
        String sender = req.requireQuery("sender");
        String rcpt = req.requireQuery("rcpt");
        int limit = ChatSocketServer.parseInt(req.query("limit") == null ? "0" : req.query("limit"));
        return history(sender, chats.history(sender, ChatState.chatKey(sender, rcpt), limit));
    }

    /** mbrid, groupuuid (query) → IndividualChatsResponse of a group the member is in. */
    private Object getGroupHistMsgs(Request req) {
        String mbrid = req.requireQuery("mbrid");
        String group = req.requireQuery("groupuuid");
        if (!chats.groupMembers(group).contains(mbrid)) {
            return Json.reply(Json.FAILED, "count", 0, "msgs", List.of(), "msg", "Not a member of this group");
        }
        return history(mbrid, chats.history(mbrid, group, 0));
    }

    private Object history(String member, List<ChatState.Message> list) {
        if (state.account(member) == null) return Json.reply(Json.FAILED, "count", 0, "msgs", List.of(), "msg", "Unknown member");
        List<Map<String, Object>> msgs = new ArrayList<>();
        for (ChatState.Message m : list) {
            Map<String, Object> item = ChatSocketServer.messageFrame(m, null);
            item.put("media_thumbnail_data", ChatSocketServer.mediaData(m.field("media_thumb_data"), m.field("media_thumb_url")));
            item.put("media_type", "");
            item.put("delivered", m.delivered ? 1 : 0);
            item.put("rcpt_read", m.read);
            item.put("read", m.read != 0 ? 1 : 0);
            msgs.add(item);
        }
        return Json.reply(Json.OK, "count", msgs.size(), "msgs", msgs);
    }

    /** member_uuid (query) → GetLastSeenResponse. */
    private Object getLastSeen(Request req) {
        String member = req.requireQuery("member_uuid");
        if (state.account(member) == null) return Json.reply(Json.FAILED, "is_online", 0, "last_seen_timestamp", 0L);
        return Json.reply(Json.OK, "is_online", online.test(member) ? 1 : 0, "last_seen_timestamp", chats.lastSeen(member));
    }

    private Object updateLastSeen(Request req) {
        chats.seen(req.requireBody("member_uuid"));
        return Json.reply(Json.OK);
    }

    /** rcpt (query) → GetRecallMsgsResponse: recalls this member has not confirmed yet. */
    private Object getRecallMsgs(Request req) {
        String rcpt = req.requireQuery("rcpt");
        List<Map<String, Object>> msgs = new ArrayList<>();
        for (ChatState.Message m : chats.recallsToConfirm(rcpt)) {
            msgs.add(recallItem(m));
        }
        return Json.reply(Json.OK, "msgs", msgs);
    }

    private Map<String, Object> recallItem(ChatState.Message m) {
        return Json.object("svruuid", m.svruuid, "sender", m.sender, "rcpt", m.rcpt, "group", m.group,
                "msgs", m.msg, "msgtype", m.msgtype, "sent", m.sent, "recalled", m.recalled, "trail", m.trail,
                "recalled_by", m.recalledBy, "recalled_by_name", nameOf(m.recalledBy),
                "media_url", m.field("media_url"), "media_thumbnail_url", m.field("media_thumb_url"), "media_type", "");
    }

    private String nameOf(String member) {
        State.Account a = state.account(member);
        return a == null ? "" : a.name();
    }

    /** ConfirmRecallReqBody: sender is the one who sent the recalled message; the confirming member is its recipient. */
    private Object confirmRecall(Request req) {
        ChatState.Message m = chats.bySvruuid(req.requireBody("svruuid"));
        if (m == null) return Json.reply(Json.FAILED, "msg", "Unknown message");
        for (String member : chats.recipients(m)) chats.confirmRecall(member, m.svruuid);
        return Json.reply(Json.OK);
    }

    /** RecallMessageReqBody {sender, svruuid "a,b", trail} → recalls and pushes recall_msg to the recipients. */
    private Object recallMsg(Request req) {
        String sender = req.requireBody("sender");
        int trail = ChatSocketServer.parseInt(req.requireBody("trail"));
        List<ChatState.Message> done = chats.recall(sender, Arrays.asList(req.requireBody("svruuid").split(",")), trail);
        if (done.isEmpty()) return Json.reply(Json.FAILED, "msg", "Nothing to recall");
        for (ChatState.Message m : done) {
            for (String member : chats.recipients(m)) {
                chats.push(member, Json.object("alerttype", "recall_msg", "svrid", Json.SVRID, "svruuid", m.svruuid,
                        "sender", m.sender, "rcpt", m.rcpt, "group", String.valueOf(m.group),
                        "trail", String.valueOf(trail), "recalled_by", sender,
                        "recalled_by_name", nameOf(sender)));
            }
        }
        return Json.reply(Json.OK);
    }

    /** MessageStatusReqBody {mbrid, dl, rl} → MessageStatusResponse with the state of the member's sent messages. */
    private Object ackAndGetDiffMsgSts(Request req) {
        String mbrid = req.requireBody("mbrid");
        String dl = req.body("dl");
        String rl = req.body("rl");
        if (dl != null) for (String id : dl.split(",")) if (!id.isBlank()) chats.markDelivered(mbrid, id.trim());
        if (rl != null) for (String id : rl.split(",")) if (!id.isBlank()) chats.markRead(mbrid, id.trim());
        List<Map<String, Object>> copy = new ArrayList<>();
        for (ChatState.Message m : chats.sentBy(mbrid)) {
            copy.add(Json.object("svruuid", m.svruuid, "delivered", m.delivered ? 1 : 0, "read", m.read != 0 ? 1 : 0));
        }
        return Json.reply(Json.OK, "server_copy", copy);
    }

    /** MuteChatReqBody / BlockChatReqBody {mbrid, sender (the other member or the group), mute|block} + x-api headers. */
    private Object setFlag(Request req, String kind, String field) {
        String mbrid = req.requireBody("mbrid");
        req.authenticate(state, mbrid);
        String target = req.requireBody("sender");
        chats.setFlag(kind, mbrid, target, "1".equals(req.requireBody(field)));
        return Json.reply(Json.OK, "svruuid", "");
    }

    /** mbrid (query) + x-api headers → StarredGroupsResponse. */
    private Object getPreferedChat(Request req) {
        String mbrid = req.requireQuery("mbrid");
        req.authenticate(state, mbrid);
        return preferred(mbrid);
    }

    /** StarChatGroupModel {mbrid, rcpt, is_group, star} + x-api headers → StarredGroupsResponse. */
    private Object setPreferedChat(Request req) {
        String mbrid = req.requireBody("mbrid");
        req.authenticate(state, mbrid);
        String target = req.requireBody("rcpt");
        // The chat list names a one-to-one chat by the svruuid of its newest message; the app
        // stars it by that name (or by the other member's id).
        ChatState.Message named = chats.bySvruuid(target);
        if (named != null && named.group == 0) target = named.sender.equals(mbrid) ? named.rcpt : named.sender;
        chats.setFlag("star", mbrid, target, "1".equals(req.requireBody("star")));
        return preferred(mbrid);
    }

    private Object preferred(String mbrid) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (String target : chats.flagged("star", mbrid)) {
            if (state.account(target) == null) {
                data.add(Json.object("mbrid", mbrid, "rcpt", target, "is_group", 1));
                continue;
            }
            // A one-to-one chat under the name the chat list gives it, which the app keeps as svrUUid.
            List<ChatState.Message> newest = chats.history(mbrid, ChatState.chatKey(mbrid, target), 1);
            data.add(Json.object("mbrid", mbrid, "rcpt", newest.isEmpty() ? target : newest.get(0).svruuid, "is_group", 0));
        }
        return Json.reply(Json.OK, "data", data);
    }

    /**
     * DeleteLastMessageReqBody {mbrid, histkey}: the member cleared or deleted the chat on the
     * device; it leaves their chat list, and the server keeps the messages.
     */
    private Object deleteLastMsg(Request req) {
        String mbrid = req.requireBody("mbrid");
        if (state.account(mbrid) == null) return Json.reply(Json.FAILED, "msg", "Unknown member");
        chats.clear(mbrid, req.requireBody("histkey"));
        return Json.reply(Json.OK);
    }

    /** VOIPCallReqBody → VOIPCallResponse; the call request is recorded and pushed to the callee (hang-ups: SettingsEndpoints). */
    private Object call(Request req, String kind) {
        String sender = req.requireBody("sender");
        String rcpt = req.requireBody("rcpt");
        if (state.account(sender) == null || state.account(rcpt) == null) return Json.reply(Json.FAILED, "msg", "Unknown member");
        chats.addCall(Json.object("kind", kind, "sender", sender, "rcpt", rcpt, "room_id", req.body("room_id"),
                "voip_type", ChatSocketServer.parseInt(req.requireBody("voip_type"))));
        // the callee hears of the call as the push service's "voip" alert carries it
        State.Account caller = state.account(sender);
        chats.push(rcpt, Json.object("alerttype", "voip", "sender_uuid", sender, "room_id", req.body("room_id"),
                "voip_type", ChatSocketServer.parseInt(req.requireBody("voip_type")), "title", caller.name(),
                "profile_img_url", caller.profileImage()));
        return Json.reply(Json.OK);
    }
}
