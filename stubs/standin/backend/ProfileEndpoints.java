// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import java.util.Map;

/** Profile details and the per-member key-value store. */
final class ProfileEndpoints {

    private final State state;

    ProfileEndpoints(State state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.post("/apiv2/im/profile/getProfileDetails", this::getProfileDetailsV2);
        routes.post("/api/im/profile/getProfileDetails", this::getProfileDetails);
        routes.get("/api/im/getKeyValue", this::getKeyValue);
        routes.post("/api/im/setKeyValue", this::setKeyValue);
    }

    /** ProfileDetailsReqBody + x-api headers → ProfileDetailsResponse of any member. */
    private Object getProfileDetailsV2(Request req) {
        req.authenticate(state, null);
        return getProfileDetails(req);
    }

    /** ProfileDetailsReqBody → ProfileDetailsResponse (the /api path takes no headers). */
    private Object getProfileDetails(Request req) {
        State.Account account = state.account(req.requireBody("member_uuid"));
        if (account == null) {
            Map<String, Object> reply = profile(Json.FAILED, null);
            reply.put("msg", "Unknown member");
            return reply;
        }
        return profile(Json.OK, account);
    }

    /**
     * Every ProfileDetailsResponse property is a non-null Kotlin parameter (except svrid and
     * social_media_profile_img), so all are sent, with "" where the stand-in holds nothing.
     */
    static Map<String, Object> profile(int stat, State.Account a) {
        String image = a == null ? "" : a.profileImage();
        return Json.reply(stat,
                "svr_host", "",
                "name", a == null ? "" : a.name(),
                "phoneno", a == null ? "" : a.phone(),
                "email", a == null ? "" : a.email(),
                "profile_id", a == null ? "" : a.profileId(),
                "profile_img_data", "",
                "profile_img_thumbnail_data", "",
                "cover_img_url", "",
                "cover_img_data", "",
                "gender", ProfileDetailsEndpoints.detail(a, "gender"),
                "country", ProfileDetailsEndpoints.detail(a, "country"),
                "about", ProfileDetailsEndpoints.detail(a, "about"),
                "bc_title", ProfileDetailsEndpoints.detail(a, "bc_title"),
                "bc_comp_name", ProfileDetailsEndpoints.detail(a, "bc_comp_name"),
                "bc_address", ProfileDetailsEndpoints.detail(a, "bc_address"),
                "bc_phoneno", ProfileDetailsEndpoints.detail(a, "bc_phoneno"),
                "bc_email", ProfileDetailsEndpoints.detail(a, "bc_email"),
                "bc_icon_data", "",
                "is_account", "0",
                "member_uuid", a == null ? "" : a.memberUuid(),
                "profile_img_url", image,
                "social_media_profile_img", "",
                "profile_img_thumbnail_url", image,
                "bc_icon_url", ProfilePicturesEndpoints.bcIcon(a),
                "last_seen_timestamp", 0L,
                "id_editable", a == null || a.profileIdEditable() ? 1 : 0,
                "ecard_url", "",
                "version", 1);
    }

    /** mbrid, key (query) + x-api headers → keyValueResponse; "" for a key never set. */
    private Object getKeyValue(Request req) {
        String mbrid = req.requireQuery("mbrid");
        String key = req.requireQuery("key");
        req.authenticate(state, mbrid);
        String value = state.keyValue(mbrid, key);
        return Json.reply(Json.OK, "key", key, "value", value == null ? "" : value);
    }

    /** KeyValueSaveReqBody + x-api headers; the app does not read the reply. */
    private Object setKeyValue(Request req) {
        String mbrid = req.requireBody("mbrid");
        String key = req.requireBody("key");
        String value = req.requireBody("value");
        req.authenticate(state, mbrid);
        state.putKeyValue(mbrid, key, value);
        return Json.reply(Json.OK, "msg", "Saved");
    }
}
