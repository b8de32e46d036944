// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Circles (moments): posts with photos or a video, likes, comments with replies, and the
 * "hide his circles" / "don't share my circles" lists (kept in {@link State}). A member sees their
 * own posts, those of their contacts and of members who accepted their circle request, and those
 * sent to an account they belong to (fus), less the posts of members they hide and of members who
 * don't share with them.
 * A post saved as a draft (media still uploading) is seen only by its sender until
 * UpdateMomentStatus publishes it. A post saved with friends_only 0 is public: other members
 * see it too, in a feed asked for with friends_only 0.
 */
final class CirclesEndpoints {

    static final int PAGE_SIZE = 10;

    /** One photo (media_type 1) or video (2) of a post, served by the media host at url. */
    static final class Media {
        final String svruuid = UUID.randomUUID().toString();
        final int type;
        final String url;

        Media(int type, String url) {
            this.type = type;
            this.url = url;
        }
    }

    /** A comment; replies hang under their top-level comment. */
    static final class Comment {
        final String svruuid = UUID.randomUUID().toString();
        final String cltmsgid;
        final String sender;
        final long sent = System.currentTimeMillis();
        volatile String msg;
        volatile long lastUpdate = sent;
        final List<Comment> replies = new ArrayList<>();

        Comment(String cltmsgid, String sender, String msg) {
            this.cltmsgid = cltmsgid;
            this.sender = sender;
            this.msg = msg;
        }
    }

    /** A post. Fields change only under the lock of this endpoints object. */
    static final class Post {
        final String svruuid = UUID.randomUUID().toString();
        final String sender;
        final String cltmsgid;
        final long sent = System.currentTimeMillis();
        final long order;
        String msg;
        String place;
        int friendsOnly;
        String fus;
        Map<String, Object> meta;
        int disableComments;
        boolean draft;
        boolean edited;
        long lastUpdate = sent;
        String updateUuid = UUID.randomUUID().toString();
        final List<Media> media = new ArrayList<>();
        final Set<String> likes = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();

        Post(String sender, String cltmsgid, long order) {
            this.sender = sender;
            this.cltmsgid = cltmsgid;
            this.order = order;
        }
    }

    private final State state;
    private final AccountsState accounts;
    private final MediaServer media;
    /** Newest first. */
    private final List<Post> posts = new ArrayList<>();

    /** A like or comment on a member's post by someone else; newest last. */
    record Notice(String sender, String circle, String msg, boolean[] read) {}

    /** Per post owner, the notices about their posts. */
    private final Map<String, List<Notice>> notices = new HashMap<>();
    private long nextOrder = 1;

    CirclesEndpoints(State state, MediaServer media) {
        this.state = state;
        this.accounts = AccountsState.of(state);
        this.media = media;
    }

    void register(Routes routes) {
        routes.get("/apiv2/im/moment/getCircles", this::getCircles);
        routes.get("/api/im/moment/getCircleDetails", this::getCircleDetails);
        routes.get("/api/im/moment/getAuthorizedOfficialAccounts", this::getAuthorizedAccounts);
        routes.post("/apiv2/im/moment/saveMoment", this::saveMoment);
        routes.post("/api/im/moment/addMomentPhoto", req -> addMedia(req, 1));
        routes.post("/api/im/moment/addMomentVideo", req -> addMedia(req, 2));
        routes.post("/api/im/moment/UpdateMomentStatus", this::updateMomentStatus);
        routes.post("/api/im/moment/deleteMomentPhoto", this::deleteMomentPhoto);
        routes.post("/api/im/moment/deleteMoment", this::deleteMoment);
        routes.post("/api/im/moment/likeMoment", this::likeMoment);
        routes.get("/apiv2/im/moment/GetMomentComments", this::getComments);
        routes.post("/apiv2/im/moment/saveMomentComment", this::saveComment);
        routes.post("/api/im/moment/deleteMomentComment", this::deleteComment);
        routes.post("/apiv2/im/contacts/blockHisMoment", req -> block(req, true));
        routes.post("/apiv2/im/contacts/blockMyMoment", req -> block(req, false));
        routes.post("/api/im/addMomentRequest", this::addMomentRequest);
        routes.post("/apiv2/im/notifications/GetMemberNotifications", this::getNotifications);
        routes.post("/apiv2/im/notifications/updateCircleNotificationStatus", this::readNotifications);
    }

    // ---- posts ----------------------------------------------------------------------------

    private boolean maySee(String viewer, Post post) {
        if (post.sender.equals(viewer)) return true;
        if (post.draft) return false;
        if (post.friendsOnly == 1 && !state.maySeeCircles(viewer, post.sender) && !forAccountOf(viewer, post)) return false;
        if (state.hidesCircles(viewer, post.sender)) return false;
        return !state.keepsCirclesFrom(post.sender, viewer);
    }

    /** A post sent to an account (fus) that the viewer is a member of. */
    private boolean forAccountOf(String viewer, Post post) {
        for (String account : post.fus.split(",")) {
            if (!account.isBlank() && accounts.isMember(viewer, account.trim())) return true;
        }
        return false;
    }

    /** CirclesResponse: a page of posts after the one named by svruuid ("" = from the top). */
    private synchronized Object getCircles(Request req) {
        String mbrid = req.requireQuery("mbrid");
        req.authenticate(state, mbrid);
        String friend = req.query("friend");
        boolean friendsOnly = !"0".equals(req.query("friends_only"));
        String after = req.query("svruuid");
        boolean started = after == null || after.isEmpty();
        List<Object> page = new ArrayList<>();
        for (Post post : posts) {
            if (!started) {
                started = post.svruuid.equals(after);
                continue;
            }
            if (!maySee(mbrid, post)) continue;
            if (friendsOnly && !post.sender.equals(mbrid) && !state.maySeeCircles(mbrid, post.sender)
                    && !forAccountOf(mbrid, post)) continue;
            if (friend != null && !friend.isEmpty() && !friend.equals(post.sender)) continue;
            page.add(json(post, mbrid));
            if (page.size() == PAGE_SIZE) break;
        }
        return Json.reply(Json.OK, "circles", page);
    }

    private synchronized Object getCircleDetails(Request req) {
        String mbrid = req.requireQuery("mbrid");
        Post post = find(req.requireQuery("moment_id"));
        if (post == null || !maySee(mbrid, post)) {
            return Json.reply(Json.FAILED, "msg", "This circle is no longer available", "circles", List.of());
        }
        return Json.reply(Json.OK, "circles", List.of(json(post, mbrid)));
    }

    /** AuthorizedAccountsResponse: the accounts the member belongs to, which they may post to. */
    private Object getAuthorizedAccounts(Request req) {
        String mbrid = req.requireQuery("member_uuid");
        List<Object> data = new ArrayList<>();
        for (AccountsState.Kind kind : AccountsState.Kind.values()) {
            for (AccountsState.Account a : accounts.accounts(kind)) {
                if (accounts.isMember(mbrid, a.id())) {
                    data.add(Json.object("offacc_svr_uuid", a.id(), "name", a.name(), "acc_name", a.name(),
                            "acc_other_lang_name", a.otherLangName()));
                }
            }
        }
        return Json.reply(Json.OK, "msg", "", "data", data);
    }

    /**
     * CirclesDataModel + x-api headers → CommonResponse{svruuid}. A cltmsgid the sender used
     * before edits that post. An empty post (no text, no media to come) is refused.
     */
    private synchronized Object saveMoment(Request req) {
        String sender = req.requireBody("sender");
        req.authenticate(state, sender);
        String cltmsgid = req.requireBody("cltmsgid");
        String msg = req.body("msg") == null ? "" : req.body("msg");
        boolean hasMedia = "1".equals(req.body("is_draft"));
        Post post = null;
        for (Post p : posts) {
            if (p.sender.equals(sender) && p.cltmsgid.equals(cltmsgid)) post = p;
        }
        if (msg.trim().isEmpty() && !hasMedia && (post == null || post.media.isEmpty())) {
            return Json.reply(Json.FAILED, "msg", "The post is empty");
        }
        if (post == null) {
            post = new Post(sender, cltmsgid, nextOrder++);
            posts.add(0, post);
        } else {
            post.edited = true;
            post.lastUpdate = System.currentTimeMillis();
            post.updateUuid = UUID.randomUUID().toString();
        }
        post.msg = msg;
        post.place = text(req, "place");
        post.friendsOnly = "0".equals(req.body("friends_only")) ? 0 : 1;
        post.fus = text(req, "fus");
        post.disableComments = "1".equals(req.body("disable_comments")) ? 1 : 0;
        post.draft = hasMedia && post.media.isEmpty();
        String title = text(req, "meta_title");
        post.meta = title.isEmpty() ? null : Json.object("meta_title", title, "meta_image", text(req, "meta_image"),
                "meta_author", text(req, "meta_author"), "meta_desc", text(req, "meta_desc"));
        return Json.reply(Json.OK, "svruuid", post.svruuid);
    }

    /** Multipart sender, moment_id, userfile → CommonResponse. At most 9 photos or 1 video. */
    private synchronized Object addMedia(Request req, int type) {
        String sender = req.requireBody("sender");
        Post post = find(req.requireBody("moment_id"));
        JsonNode file = req.body.get("userfile");
        if (post == null || !post.sender.equals(sender)) return Json.reply(Json.FAILED, "msg", "Unknown circle");
        if (file == null || file.path("size").asLong() == 0) return Json.reply(Json.FAILED, "msg", "No file was sent");
        boolean hasVideo = post.media.stream().anyMatch(m -> m.type == 2);
        if (type == 2 ? !post.media.isEmpty() : hasVideo || post.media.size() >= 9) {
            return Json.reply(Json.FAILED, "msg", "A circle holds up to nine photos or one video");
        }
        byte[] bytes;
        try {
            bytes = file.path("data").binaryValue();
        } catch (java.io.IOException e) {
            return Json.reply(Json.FAILED, "msg", "No file was sent");
        }
        Media kept = new Media(type, media.keep(file.path("filename").asText("file"), bytes));
        post.media.add(kept);
        return Json.reply(Json.OK, "svruuid", kept.svruuid);
    }

    /** CirclesMediaStatusModel → CommonStatusResponse: status 0 publishes the post. */
    private synchronized Object updateMomentStatus(Request req) {
        Post post = find(req.requireBody("moment_id"));
        if (post == null || !post.sender.equals(req.requireBody("sender"))) return Json.reply(Json.FAILED);
        post.draft = !"0".equals(req.requireBody("status"));
        return Json.reply(Json.OK);
    }

    private synchronized Object deleteMomentPhoto(Request req) {
        Post post = find(req.requireBody("moment_id"));
        if (post == null || !post.sender.equals(req.requireBody("sender"))) {
            return Json.reply(Json.FAILED, "msg", "Unknown circle");
        }
        String id = req.requireBody("svruuid");
        if (!post.media.removeIf(m -> m.svruuid.equals(id))) return Json.reply(Json.FAILED, "msg", "Unknown photo");
        return Json.reply(Json.OK);
    }

    private synchronized Object deleteMoment(Request req) {
        Post post = find(req.requireBody("svruuid"));
        if (post == null || !post.sender.equals(req.requireBody("sender"))) {
            return Json.reply(Json.FAILED, "msg", "Only the sender can delete a circle");
        }
        posts.remove(post);
        return Json.reply(Json.OK);
    }

    // ---- likes ----------------------------------------------------------------------------

    /** CircleLikeReqBody (like 1/0) → CircleLikeResponse with the post as it is now. */
    private synchronized Object likeMoment(Request req) {
        String sender = req.requireBody("sender");
        Post post = find(req.requireBody("moment_id"));
        if (post == null || !maySee(sender, post)) return Json.reply(Json.FAILED, "errmsg", "This circle is no longer available");
        if ("1".equals(req.requireBody("like"))) {
            if (post.likes.add(sender)) notify(post, sender, "liked your circle");
        } else {
            post.likes.remove(sender);
        }
        return Json.reply(Json.OK, "moment_id", post.svruuid, "msg", "", "moment_data", json(post, sender));
    }

    // ---- comments -------------------------------------------------------------------------

    private synchronized Object getComments(Request req) {
        String mbrid = req.requireQuery("mbrid");
        req.authenticate(state, mbrid);
        Post post = find(req.requireQuery("moment_id"));
        if (post == null || !maySee(mbrid, post)) return Json.reply(Json.FAILED, "msg", "This circle is no longer available");
        List<Object> list = new ArrayList<>();
        for (Comment comment : post.comments) list.add(json(comment));
        return Json.reply(Json.OK, "comments", list);
    }

    /**
     * CircleCommentReqBody + x-api headers → CirclesCommentResponse. A cltmsgid the sender used
     * before on this post edits that comment; parent_comment_uuid makes a reply.
     */
    private synchronized Object saveComment(Request req) {
        String sender = req.requireBody("sender");
        req.authenticate(state, sender);
        Post post = find(req.requireBody("moment_id"));
        String msg = text(req, "msg");
        if (post == null || !maySee(sender, post)) return Json.reply(Json.FAILED, "errmsg", "This circle is no longer available");
        if (post.disableComments == 1) return Json.reply(Json.FAILED, "errmsg", "Comments are turned off for this circle");
        if (msg.trim().isEmpty()) return Json.reply(Json.FAILED, "errmsg", "The comment is empty");
        String cltmsgid = req.requireBody("cltmsgid");
        for (Comment c : allComments(post)) {
            if (c.cltmsgid.equals(cltmsgid) && c.sender.equals(sender)) {
                c.msg = msg;
                c.lastUpdate = System.currentTimeMillis();
                return Json.reply(Json.OK, "comment", json(c));
            }
        }
        Comment comment = new Comment(cltmsgid, sender, msg);
        String parent = text(req, "parent_comment_uuid");
        if (parent.isEmpty()) {
            post.comments.add(0, comment);
            notify(post, sender, msg);
        } else {
            Comment top = post.comments.stream().filter(c -> c.svruuid.equals(parent)).findFirst().orElse(null);
            if (top == null) return Json.reply(Json.FAILED, "errmsg", "Unknown comment");
            top.replies.add(comment);
            notify(post, sender, msg);
        }
        return Json.reply(Json.OK, "comment", json(comment));
    }

    /** DeleteCommentReqBody → CommonResponse; a member deletes their own comments. */
    private synchronized Object deleteComment(Request req) {
        String sender = req.requireBody("sender");
        Post post = find(req.requireBody("moment_id"));
        String id = req.requireBody("svruuid");
        if (post == null) return Json.reply(Json.FAILED, "msg", "Unknown circle");
        boolean removed = post.comments.removeIf(c -> c.svruuid.equals(id) && c.sender.equals(sender));
        for (Comment top : post.comments) {
            removed |= top.replies.removeIf(c -> c.svruuid.equals(id) && c.sender.equals(sender));
        }
        return removed ? Json.reply(Json.OK) : Json.reply(Json.FAILED, "msg", "Unknown comment");
    }

    private static List<Comment> allComments(Post post) {
        List<Comment> all = new ArrayList<>();
        for (Comment top : post.comments) {
            all.add(top);
            all.addAll(top.replies);
        }
        return all;
    }

    // ---- hide / don't share ---------------------------------------------------------------

    /**
     * CircleBlockReqBody (mbrid, friend, block 1/0) + x-api headers → CommonStatusMessageResponse:
     * the member's hide list (hisCircles) or don't-share list.
     */
    private synchronized Object block(Request req, boolean hisCircles) {
        String mbrid = req.requireBody("mbrid");
        req.authenticate(state, mbrid);
        String friend = req.requireBody("friend");
        if (state.account(friend) == null) return Json.reply(Json.FAILED, "msg", "Unknown member");
        boolean on = "1".equals(req.requireBody("block"));
        if (hisCircles) state.hideCircles(mbrid, friend, on); else state.keepCirclesFrom(mbrid, friend, on);
        return Json.reply(Json.OK, "msg", "");
    }

    /**
     * CircleRequestReqBody (requestor, profile_id of the member whose circles are asked for) →
     * CommonResponse: stat 0 when the requestor may already see them (a contact, or a request the
     * member accepted), else the request
     * is stored for that member to answer and stat is 1 ("request sent").
     */
    private Object addMomentRequest(Request req) {
        String requestor = req.requireBody("requestor");
        State.Account owner = state.accountByProfileId(req.requireBody("profile_id"));
        if (state.account(requestor) == null || owner == null) return Json.reply(2, "msg", "Unknown member");
        if (state.maySeeCircles(requestor, owner.memberUuid())) return Json.reply(Json.OK);
        if (state.momentRequestsTo(owner.memberUuid()).stream().noneMatch(r -> r.fromMbrid().equals(requestor))) {
            state.addMomentRequest(requestor, owner.memberUuid(), "");
        }
        return Json.reply(Json.FAILED, "msg", "Request sent");
    }

    // ---- notifications --------------------------------------------------------------------

    /** Tells the post's owner of another member's like or comment; the circles badge follows. */
    private void notify(Post post, String sender, String msg) {
        if (post.sender.equals(sender)) return;
        notices.computeIfAbsent(post.sender, k -> new ArrayList<>()).add(new Notice(sender, post.svruuid, msg, new boolean[1]));
        updateBadge(post.sender);
    }

    private void updateBadge(String owner) {
        int unread = (int) notices.getOrDefault(owner, List.of()).stream().filter(n -> !n.read()[0]).count();
        State.BadgeCounts old = state.badges(owner);
        state.setBadges(owner, new State.BadgeCounts(old.memberPage(), old.discovery(), old.circlePosts(), unread));
    }

    /**
     * getNotificationBody (mbrid, module, page_size, …) + x-api headers → {data: [NotificationDataGrouped]}:
     * one entry per sender, newest sender first, with the latest notice's circle and text.
     */
    private synchronized Object getNotifications(Request req) {
        String mbrid = req.requireBody("mbrid");
        req.authenticate(state, mbrid);
        Map<String, Map<String, Object>> bySender = new LinkedHashMap<>();
        List<Notice> list = new ArrayList<>(notices.getOrDefault(mbrid, List.of()));
        java.util.Collections.reverse(list);
        for (Notice n : list) {
            Map<String, Object> row = bySender.get(n.sender());
            if (row == null) {
                State.Account sender = state.account(n.sender());
                row = Json.object("last_msg_sender_uuid", n.sender(),
                        "last_msg_sender_name", sender == null ? "" : sender.name(),
                        "last_msg_sender_image", sender == null ? "" : sender.profileImage(),
                        "unread_count", 0, "delivery_status", 1, "circle_uuid", n.circle(), "msg", n.msg());
                bySender.put(n.sender(), row);
            }
            if (!n.read()[0]) row.put("unread_count", (int) row.get("unread_count") + 1);
        }
        return Json.reply(Json.OK, "msg", "", "data", new ArrayList<>(bySender.values()));
    }

    /** NotificationReqBody (mbrid, circle_uuid, update_status 1 = read) → CommonStatusMessageResponse. */
    private synchronized Object readNotifications(Request req) {
        String mbrid = req.requireBody("mbrid");
        req.authenticate(state, mbrid);
        String circle = req.requireBody("circle_uuid");
        boolean read = "1".equals(req.requireBody("update_status"));
        for (Notice n : notices.getOrDefault(mbrid, List.of())) {
            if (n.circle().equals(circle)) n.read()[0] = read;
        }
        updateBadge(mbrid);
        return Json.reply(Json.OK, "msg", "");
    }

    // ---- JSON -----------------------------------------------------------------------------

    private Post find(String svruuid) {
        for (Post post : posts) {
            if (post.svruuid.equals(svruuid)) return post;
        }
        return null;
    }

    private static String text(Request req, String field) {
        String value = req.body(field);
        return value == null ? "" : value;
    }

    /** One CirclesData; every key is sent, since the app unboxes most of them. */
    private Map<String, Object> json(Post post, String viewer) {
        State.Account sender = state.account(post.sender);
        List<Object> media = new ArrayList<>();
        for (Media m : post.media) {
            String url = m.url;
            media.add(Json.object("svruuid", m.svruuid, "media_url", url, "media_thumb_url", url,
                    "media_type", m.type, "video_width", m.type == 2 ? 640 : 0, "video_height", m.type == 2 ? 360 : 0,
                    "video_rotation", 0, "dash_url", m.type == 2 ? url : ""));
        }
        List<Object> latest = new ArrayList<>();
        if (!post.comments.isEmpty()) latest.add(json(post.comments.get(0)));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("sender", post.sender);
        map.put("cltmsgid", post.cltmsgid);
        map.put("svruuid", post.svruuid);
        map.put("msg", post.msg);
        map.put("place", post.place);
        map.put("moment_photos_json", media);
        map.put("sent", post.sent);
        map.put("is_link", post.meta == null ? 0 : 1);
        map.put("meta_info_json", post.meta);
        map.put("sender_name", sender == null ? "" : sender.name());
        map.put("sender_thumbnail_url", sender == null ? "" : sender.profileImage());
        map.put("sender_profile_id", sender == null ? "" : sender.profileId());
        map.put("last_update", post.lastUpdate);
        map.put("latest_comment", latest);
        map.put("likes", new ArrayList<>(post.likes));
        map.put("no_of_likes", post.likes.size());
        map.put("no_of_comments", post.comments.size());
        map.put("disable_comments", post.disableComments);
        map.put("allow_url_short", 0);
        map.put("update_uuid", post.updateUuid);
        map.put("is_edited", post.edited ? 1 : 0);
        return map;
    }

    /** One CirclesComments with its replies. */
    private Map<String, Object> json(Comment c) {
        State.Account sender = state.account(c.sender);
        List<Object> replies = new ArrayList<>();
        for (Comment reply : c.replies) replies.add(json(reply));
        return Json.object("sender", c.sender, "cltmsgid", c.cltmsgid, "svruuid", c.svruuid, "msg", c.msg,
                "sent", c.sent, "last_update", c.lastUpdate,
                "sender_name", sender == null ? "" : sender.name(),
                "sender_thumbnail_url", sender == null ? "" : sender.profileImage(),
                "sender_profile_id", sender == null ? "" : sender.profileId(),
                "replies", replies, "no_of_replies", replies.size(), "status", 1);
    }
}
