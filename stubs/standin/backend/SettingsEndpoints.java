// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Account settings (e-mail, profile id) and call hang-ups. Request and reply names are those of
 * the app's model classes (ChangeEmailReqBody, SetProfileIdReqBody/CommonResponse,
 * VOIPHangUpReqBody/VOIPCallResponse); a hang-up is pushed to the other member's websocket.
 */
public final class SettingsEndpoints {

    private static final Map<State, List<HangUp>> HANG_UPS = Collections.synchronizedMap(new IdentityHashMap<>());

    /** A call ended by one member: voip_type as the app sends it (1 declined, 2 busy, 3 timeout). */
    public record HangUp(String sender, String rcpt, String roomId, int voipType) {
    }

    private final State state;
    private final ChatState chats;
    private final List<HangUp> hangUps = Collections.synchronizedList(new ArrayList<>());

    SettingsEndpoints(State state, ChatState chats) {
        this.state = state;
        this.chats = chats;
        HANG_UPS.put(state, hangUps);
    }

    /** The hang-ups this stand-in received, oldest first. */
    public static List<HangUp> hangUps(State state) {
        List<HangUp> list = HANG_UPS.get(state);
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    void register(Routes routes) {
        routes.post("/api/im/profile/changeEmail", this::changeEmail);
        routes.post("/api/im/profile/setProfileID", this::setProfileId);
        routes.post("/api/im/voip/voipHangup", this::voipHangup);
    }

    /** ChangeEmailReqBody → CommonResponse (whose errmsg property reads "msg", msg reads "errmsg"). */
    private Object changeEmail(Request req) {
        String mbrid = req.requireBody("member_uuid");
        String email = req.requireBody("newemail").trim();
        String password = req.requireBody("password");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return failure("Invalid e-mail address");
        if (!state.changeEmail(mbrid, password, email)) return failure("Incorrect password");
        return Json.reply(Json.OK, "msg", "E-mail changed");
    }

    /** SetProfileIdReqBody → CommonResponse; an id can be chosen once and must be free. */
    private Object setProfileId(Request req) {
        String mbrid = req.requireBody("member_uuid");
        String profileId = req.requireBody("profile_id").trim();
        State.Account account = state.account(mbrid);
        if (account == null) return failure("Unknown member");
        if (!account.profileIdEditable()) return failure("Your ID can be changed only once");
        if (!state.setProfileId(mbrid, profileId)) return failure("This ID is already taken");
        return Json.reply(Json.OK, "msg", "ID saved");
    }

    /** VOIPHangUpReqBody → VOIPCallResponse; the hang-up is kept for the caller's side. */
    private Object voipHangup(Request req) {
        String sender = req.requireBody("sender");
        String rcpt = req.requireBody("rcpt");
        String roomId = req.requireBody("room_id");
        int voipType = Integer.parseInt(req.requireBody("voip_type"));
        if (state.account(sender) == null) return Json.reply(Json.FAILED, "msg", "Unknown member");
        hangUps.add(new HangUp(sender, rcpt, roomId, voipType));
        // the other member's open websocket hears of it under the alert names the app knows
        String[] alerts = {"voip_hangup", "voip_hangup_declined", "voip_hangup_busy", "voip_hangup_timeout"};
        chats.push(rcpt, Json.object("alerttype", alerts[voipType >= 0 && voipType < alerts.length ? voipType : 0],
                "sender_uuid", sender, "room_id", roomId, "voip_type", voipType));
        return Json.reply(Json.OK);
    }

    private static Object failure(String message) {
        return Json.reply(Json.FAILED, "msg", message, "errmsg", message);
    }
}
