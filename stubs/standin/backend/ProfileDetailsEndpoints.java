// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Saving a member's own profile details (SetProfileDetailsReqBody → CommonStatusResponse). */
final class ProfileDetailsEndpoints {

    /** The fields besides the name that setProfileDetails keeps, as getProfileDetails reads them. */
    static final List<String> FIELDS = List.of("gender", "country", "about",
            "bc_title", "bc_comp_name", "bc_address", "bc_phoneno", "bc_email");

    private static final Map<State.Account, Map<String, String>> DETAILS = Collections.synchronizedMap(new WeakHashMap<>());

    private final State state;

    ProfileDetailsEndpoints(State state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.post("/api/im/profile/setProfileDetails", this::setProfileDetails);
    }

    /** A saved detail of this member, "" when never saved. */
    static String detail(State.Account account, String field) {
        if (account == null) return "";
        Map<String, String> saved = DETAILS.get(account);
        return saved == null ? "" : saved.getOrDefault(field, "");
    }

    private Object setProfileDetails(Request req) {
        String mbrid = req.requireBody("member_uuid");
        String name = req.requireBody("name").trim();
        State.Account account = state.account(mbrid);
        if (account == null) return Json.reply(Json.FAILED, "msg", "Unknown member");
        if (name.isEmpty()) return Json.reply(Json.FAILED, "msg", "Name is required");
        state.setName(mbrid, name);
        Map<String, String> saved = new HashMap<>();
        for (String field : FIELDS) {
            saved.put(field, req.requireBody(field));
        }
        DETAILS.put(account, saved);
        return Json.reply(Json.OK, "msg", "Profile saved");
    }
}
