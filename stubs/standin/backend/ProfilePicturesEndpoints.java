// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The own profile's pictures: uploading and deleting the profile picture, uploading the business
 * card icon (multipart userfile + member_uuid). The media host keeps and serves each upload under
 * a new URL, which getProfileDetails then reports.
 */
final class ProfilePicturesEndpoints {

    private static final Map<State.Account, String> BC_ICONS = Collections.synchronizedMap(new WeakHashMap<>());

    private final State state;
    private final MediaServer media;

    ProfilePicturesEndpoints(State state, MediaServer media) {
        this.state = state;
        this.media = media;
    }

    void register(Routes routes) {
        routes.post("/api/im/profile/uploadProfileImg", this::uploadProfileImage);
        routes.post("/api/im/profile/deleteProfileImg", this::deleteProfileImage);
        routes.post("/api/im/profile/uploadBusinessCardIcon", this::uploadBusinessCardIcon);
    }

    /** The member's business card icon URL, "" when none. */
    static String bcIcon(State.Account account) {
        return account == null ? "" : BC_ICONS.getOrDefault(account, "");
    }

    /** Multipart userfile, member_uuid → ProfileImageResponse. */
    private Object uploadProfileImage(Request req) {
        State.Account account = state.account(req.requireBody("member_uuid"));
        if (account == null) return Json.reply(Json.FAILED, "msg", "Unknown member");
        String url = media.keep(req.body.get("userfile"));
        if (url == null) return Json.reply(Json.FAILED, "msg", "No picture sent");
        state.setProfileImage(account.memberUuid(), url);
        return Json.reply(Json.OK, "profile_img_url", url);
    }

    /** ProfileDetailsReqBody (member_uuid) → CommonStatusResponse. */
    private Object deleteProfileImage(Request req) {
        State.Account account = state.account(req.requireBody("member_uuid"));
        if (account == null) return Json.reply(Json.FAILED);
        state.setProfileImage(account.memberUuid(), "");
        return Json.reply(Json.OK);
    }

    /** Multipart userfile, member_uuid → BCImageResponse. */
    private Object uploadBusinessCardIcon(Request req) {
        State.Account account = state.account(req.requireBody("member_uuid"));
        if (account == null) return Json.reply(Json.FAILED, "msg", "Unknown member");
        String url = media.keep(req.body.get("userfile"));
        if (url == null) return Json.reply(Json.FAILED, "msg", "No picture sent");
        BC_ICONS.put(account, url);
        return Json.reply(Json.OK, "bc_icon_url", url);
    }
}
