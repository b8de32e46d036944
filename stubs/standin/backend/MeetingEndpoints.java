// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Meetings whose attendance is marked by scanning their QR code (MeetingResponseReqBody →
 * CommonMessageResponse). A meeting is known by the token its code carries.
 */
public final class MeetingEndpoints {

    private static final Map<State, MeetingEndpoints> BY_STATE = Collections.synchronizedMap(new IdentityHashMap<>());

    private final State state;
    /** Meeting token → the members marked present, in scan order. */
    private final Map<String, Set<String>> attendance = new LinkedHashMap<>();

    MeetingEndpoints(State state) {
        this.state = state;
        BY_STATE.put(state, this);
    }

    void register(Routes routes) {
        routes.post("/api/im/meeting/MarkAttendanceViaQR", this::markAttendance);
    }

    /** Adds a meeting whose code carries this token. */
    public static void addMeeting(State state, String token) {
        MeetingEndpoints meetings = BY_STATE.get(state);
        synchronized (meetings) {
            meetings.attendance.putIfAbsent(token, new LinkedHashSet<>());
        }
    }

    /** The members marked present at the meeting with this token. */
    public static List<String> attendees(State state, String token) {
        MeetingEndpoints meetings = BY_STATE.get(state);
        synchronized (meetings) {
            return new ArrayList<>(meetings.attendance.getOrDefault(token, Set.of()));
        }
    }

    private synchronized Object markAttendance(Request req) {
        String member = req.requireBody("mbr_uuid");
        Set<String> present = attendance.get(req.requireBody("qr_token"));
        if (state.account(member) == null) return Json.reply(Json.FAILED, "msg", "", "errmsg", "Unknown member");
        if (present == null) return Json.reply(Json.FAILED, "msg", "", "errmsg", "This code is not a meeting's");
        if (!present.add(member)) return Json.reply(Json.FAILED, "msg", "", "errmsg", "Attendance already marked");
        return Json.reply(Json.OK, "msg", "Attendance marked");
    }
}
