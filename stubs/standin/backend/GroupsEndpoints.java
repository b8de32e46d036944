// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Group chats: creating one (multipart, with or without a picture), its participants, title,
 * picture and terms, adding and removing members and admins, leaving and deleting. Members are
 * handed to {@link ChatState} so group messages reach them. Admin-only calls from a member who is
 * not an admin are refused (stat 1 with msg/errmsg).
 */
final class GroupsEndpoints {

    /** One group. Fields change only under the GroupsEndpoints lock. */
    static final class Group {
        final String groupId;
        final String cltmsgid;
        final long createdOn;
        String title;
        String tnc = "";
        String imageUrl = "";
        String thumbUrl = "";
        final Set<String> members = new LinkedHashSet<>();
        final Set<String> admins = new LinkedHashSet<>();

        Group(String groupId, String cltmsgid, String title, long createdOn) {
            this.groupId = groupId;
            this.cltmsgid = cltmsgid;
            this.title = title;
            this.createdOn = createdOn;
        }
    }

    private final State state;
    private final ChatState chats;
    private final MediaServer media;
    private final Map<String, Group> groups = new LinkedHashMap<>();

    GroupsEndpoints(State state, ChatState chats, MediaServer media) {
        this.state = state;
        this.chats = chats;
        this.media = media;
    }

    void register(Routes routes) {
        routes.post("/api/im/newChatGroup", this::newChatGroup);
        routes.post("/api/im/getChatGroupParticipants", this::participants);
        routes.post("/apiv2/im/group_chat/getChatGroupsByGroupId", this::groupsByIdV2);
        routes.post("/api/im/getChatGroupsByGroupId", this::groupsById);
        routes.post("/api/im/SetChatGroupTitle", this::setTitle);
        routes.post("/api/im/SetChatGroupTermsAndConditions", this::setTnc);
        routes.post("/api/im/uploadGroupImg", this::uploadImage);
        routes.post("/api/im/addChatGroupParticipants", this::addMembers);
        routes.post("/api/im/removeChatGroupParticipants", this::removeMembers);
        routes.post("/api/im/addGroupAdmin", this::addAdmins);
        routes.post("/api/im/removeGroupAdmin", this::removeAdmins);
        routes.post("/api/im/memberSelfLeaveGroup", this::leave);
        routes.post("/api/im/memberSelfDeleteGroup", this::delete);
    }

    /** Multipart sender, cltmsgid, title, mbrids (comma-separated), userfile? → NewChatGroupResponse. */
    private synchronized Object newChatGroup(Request req) {
        String sender = req.requireBody("sender");
        String title = req.requireBody("title").trim();
        if (state.account(sender) == null) return failed("Unknown member");
        if (title.isEmpty()) return failed("A group needs a title");
        List<String> others = ids(req.requireBody("mbrids"));
        for (String id : others) {
            if (state.account(id) == null) return failed("Unknown member " + id);
        }
        Group group = new Group(UUID.randomUUID().toString(), req.requireBody("cltmsgid"), title, System.currentTimeMillis());
        group.members.add(sender);
        group.members.addAll(others);
        group.admins.add(sender);
        if (req.body.has("userfile")) setImage(req, group);
        groups.put(group.groupId, group);
        chats.setGroupMembers(group.groupId, group.members);
        return Json.reply(Json.OK, "groupid", group.groupId, "cltmsgid", group.cltmsgid, "createdon", group.createdOn,
                "group_img_url", group.imageUrl, "group_img_thumbnail_url", group.thumbUrl);
    }

    /** ChatGroupParticipantsReqBody (sender, groups: comma-separated) → ChatGroupsParticipantsResponse. */
    private synchronized Object participants(Request req) {
        req.requireBody("sender");
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ids(req.requireBody("groups"))) {
            Group group = groups.get(id);
            if (group == null) continue;
            List<Map<String, Object>> mbrs = new ArrayList<>();
            for (String member : group.members) {
                State.Account a = state.account(member);
                if (a == null) continue;
                mbrs.add(Json.object(
                        "mbrid", a.memberUuid(),
                        "admin", group.admins.contains(member) ? 1 : 0,
                        "name", a.name(),
                        "phone", a.phone(),
                        "sts", "0",
                        "profile_id", a.profileId(),
                        "pushtoken", a.pushToken(),
                        "profile_img_thumbnail_url", a.profileImage(),
                        "profile_img_url", a.profileImage()));
            }
            list.add(Json.object("groupid", group.groupId, "title", group.title, "tnc", group.tnc, "mbrs", mbrs));
        }
        return Json.reply(Json.OK, "groups", list);
    }

    /** GroupDetailsByIdReqBody (groupids) + x-api headers → GroupDetailsByIdV2. */
    private synchronized Object groupsByIdV2(Request req) {
        req.authenticate(state, null);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ids(req.requireBody("groupids"))) {
            Group group = groups.get(id);
            if (group == null) continue;
            list.add(Json.object("groupid", group.groupId, "title", group.title, "group_img_url", group.imageUrl,
                    "group_img_thumbnail_url", group.thumbUrl, "group_img_type", "", "cltmsgid", group.cltmsgid,
                    "tnc", group.tnc));
        }
        if (list.isEmpty()) return failed("No such group");
        return Json.reply(Json.OK, "groups", list);
    }

    /** GroupDetailsByIdReqBody (groupids), the websocket's lookup of a group a message came from → GroupDetailsById. */
    private synchronized Object groupsById(Request req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ids(req.requireBody("groupids"))) {
            Map<String, Object> info = groupInfo(id);
            if (info != null) list.add(info);
        }
        if (list.isEmpty()) return failed("No such group");
        return Json.reply(Json.OK, "groups", list);
    }

    /** A group's GroupInfo, as the lookup and the chat list's profileInfo give it; null for a group not known. */
    synchronized Map<String, Object> groupInfo(String groupId) {
        Group group = groups.get(groupId);
        return group == null ? null : Json.object("groupid", group.groupId, "title", group.title, "group_img_url",
                group.imageUrl, "group_img_thumbnail_url", group.thumbUrl, "group_img_type", "", "cltmsgid", group.cltmsgid);
    }

    /** GroupTitleRequestBody (svruuid, title) → CommonResponse. */
    private synchronized Object setTitle(Request req) {
        Group group = groups.get(req.requireBody("svruuid"));
        String title = req.requireBody("title").trim();
        if (group == null) return failed("No such group");
        if (title.isEmpty()) return failed("A group needs a title");
        group.title = title;
        return Json.reply(Json.OK);
    }

    /** TnCRequestBody (sender, svruuid, tnc) → CommonResponse; admins only. */
    private synchronized Object setTnc(Request req) {
        Group group = groups.get(req.requireBody("svruuid"));
        if (group == null) return failed("No such group");
        if (!group.admins.contains(req.requireBody("sender"))) return failed("Only admins can change the terms");
        group.tnc = req.requireBody("tnc");
        return Json.reply(Json.OK);
    }

    /** Multipart userfile, group_uuid, options → CommonImageResponse. */
    private synchronized Object uploadImage(Request req) {
        Group group = groups.get(req.requireBody("group_uuid"));
        if (group == null) return failed("No such group");
        if (!setImage(req, group)) return failed("No picture sent");
        return Json.reply(Json.OK, "group_img_url", group.imageUrl, "group_img_thumbnail_url", group.thumbUrl);
    }

    /** RemoveGroupUserRequestBody (sender, svruuid, mbrids) → CommonResponse; admins only. */
    private synchronized Object addMembers(Request req) {
        Group group = groups.get(req.requireBody("svruuid"));
        Object refused = refused(group, req.requireBody("sender"));
        if (refused != null) return refused;
        List<String> ids = ids(req.requireBody("mbrids"));
        for (String id : ids) {
            if (state.account(id) == null) return failed("Unknown member " + id);
        }
        group.members.addAll(ids);
        chats.setGroupMembers(group.groupId, group.members);
        return Json.reply(Json.OK);
    }

    /** RemoveGroupUserRequestBody (sender, svruuid, mbrids) → CommonResponse; admins only. */
    private synchronized Object removeMembers(Request req) {
        Group group = groups.get(req.requireBody("svruuid"));
        Object refused = refused(group, req.requireBody("sender"));
        if (refused != null) return refused;
        List<String> ids = ids(req.requireBody("mbrids"));
        if (!group.members.containsAll(ids)) return failed("Not a member of this group");
        group.members.removeAll(ids);
        group.admins.removeAll(ids);
        chats.setGroupMembers(group.groupId, group.members);
        return Json.reply(Json.OK);
    }

    /** AddGroupAdminRequestBody (admin_uuid, group_uuid, new_admin_uuids) → CommonResponse. */
    private synchronized Object addAdmins(Request req) {
        Group group = groups.get(req.requireBody("group_uuid"));
        Object refused = refused(group, req.requireBody("admin_uuid"));
        if (refused != null) return refused;
        List<String> ids = ids(req.requireBody("new_admin_uuids"));
        if (!group.members.containsAll(ids)) return failed("Not a member of this group");
        group.admins.addAll(ids);
        return Json.reply(Json.OK);
    }

    /** RemoveGroupAdminRequestBody (admin_uuid, group_uuid, remove_admin_uuids) → CommonResponse. */
    private synchronized Object removeAdmins(Request req) {
        Group group = groups.get(req.requireBody("group_uuid"));
        Object refused = refused(group, req.requireBody("admin_uuid"));
        if (refused != null) return refused;
        group.admins.removeAll(ids(req.requireBody("remove_admin_uuids")));
        return Json.reply(Json.OK);
    }

    /** LeaveGroupRequestBody (member_uuid, group_uuid) → CommonResponse. */
    private synchronized Object leave(Request req) {
        String member = req.requireBody("member_uuid");
        Group group = groups.get(req.requireBody("group_uuid"));
        if (group == null || !group.members.remove(member)) return failed("Not a member of this group");
        group.admins.remove(member);
        chats.setGroupMembers(group.groupId, group.members);
        return Json.reply(Json.OK);
    }

    /** LeaveGroupRequestBody → CommonResponse; only a member who has left can delete the group for themselves. */
    private synchronized Object delete(Request req) {
        Group group = groups.get(req.requireBody("group_uuid"));
        if (group == null) return failed("No such group");
        if (group.members.contains(req.requireBody("member_uuid"))) return failed("Leave the group first");
        return Json.reply(Json.OK);
    }

    /** The refusal when there is no such group or the member is not one of its admins, else null. */
    private static Object refused(Group group, String member) {
        if (group == null) return failed("No such group");
        if (!group.admins.contains(member)) return failed("Only admins can do this");
        return null;
    }

    /** The sent picture (userfile), kept and served by the media host; false when none was sent. */
    private boolean setImage(Request req, Group group) {
        String url = media.keep(req.body.get("userfile"));
        if (url == null) return false;
        group.imageUrl = url;
        group.thumbUrl = url;
        return true;
    }

    private static Map<String, Object> failed(String message) {
        // CommonResponse reads "msg" into errmsg and "errmsg" into msg.
        return Json.reply(Json.FAILED, "msg", message, "errmsg", message);
    }

    private static List<String> ids(String csv) {
        List<String> ids = new ArrayList<>();
        for (String id : csv.split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        return ids;
    }
}
