// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Member look-up by phone, contact lists and pending contact requests. */
final class ContactsEndpoints {

    private final State state;

    ContactsEndpoints(State state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.post("/api/im/getMbridByPhone", this::getMbridByPhone);
        routes.post("/api/im/getContactList", this::getContactList);
        routes.post("/apiv2/im/contacts/getContactList", this::getContactListV2);
        routes.get("/api/im/getContactRequestList", this::getContactRequestList);
    }

    /** MembersByPhoneReqBody (phones: comma-separated) → MembersResponse of the members found. */
    private Object getMbridByPhone(Request req) {
        String sender = req.requireBody("sender");
        String phones = req.requireBody("phones");
        List<Map<String, Object>> mbrs = new ArrayList<>();
        for (State.Account account : state.findByNumbers(Arrays.asList(phones.split(",")))) {
            mbrs.add(member(sender, account));
        }
        return Json.reply(Json.OK, "mbrs", mbrs);
    }

    /** ContactListReqBody → MembersResponse (no headers on this path). */
    private Object getContactList(Request req) {
        return contactList(req.requireBody("mbrid"));
    }

    /** ContactListReqBodyV2 + x-api headers → MembersResponse. */
    private Object getContactListV2(Request req) {
        String mbrid = req.requireBody("mbrid");
        req.authenticate(state, mbrid);
        return contactList(mbrid);
    }

    private Object contactList(String mbrid) {
        if (state.account(mbrid) == null) return Json.reply(Json.FAILED, "msg", "Unknown member", "mbrs", List.of());
        List<Map<String, Object>> mbrs = new ArrayList<>();
        for (State.Account contact : state.contactListOf(mbrid)) {
            mbrs.add(member(mbrid, contact));
        }
        return Json.reply(Json.OK, "mbrs", mbrs);
    }

    /**
     * One MembersContactsResponse, as the viewer's contact table takes it: contact_request 1 for
     * a contact or a member who removed the viewer (contact_unlinked 1), whom the app keeps;
     * moment_request 1 when the viewer may see the member's circles; block_his_moment and
     * block_my_moment the viewer's hide and don't-share lists. Members are never official
     * accounts. The app unboxes these Int flags into int fields, so all are sent.
     */
    private Map<String, Object> member(String viewer, State.Account a) {
        String id = a.memberUuid();
        boolean unlinked = state.unlinked(viewer, id);
        return Json.object(
                "mbrid", id,
                "phone", a.phone(),
                "name", a.name(),
                "profile_id", a.profileId(),
                "profile_img_thumbnail_url", a.profileImage(),
                "profile_img_url", a.profileImage(),
                "moment_request", state.maySeeCircles(viewer, id) ? 1 : 0,
                "contact_request", state.areContacts(viewer, id) || unlinked ? 1 : 0,
                "block_his_moment", state.hidesCircles(viewer, id) ? 1 : 0,
                "block_my_moment", state.keepsCirclesFrom(viewer, id) ? 1 : 0,
                "contact_unlinked", unlinked ? 1 : 0,
                "is_official", 0);
    }

    /** mbrid (query) → RequestsResponse: requests waiting for this member's answer. */
    private Object getContactRequestList(Request req) {
        String mbrid = req.requireQuery("mbrid");
        if (state.account(mbrid) == null) return Json.reply(Json.FAILED, "msg", "Unknown member", "mbrs", List.of());
        List<Map<String, Object>> mbrs = new ArrayList<>();
        for (State.ContactRequest request : state.contactRequestsTo(mbrid)) {
            State.Account from = state.account(request.fromMbrid());
            if (from == null) continue;
            mbrs.add(Json.object(
                    "mbrid", from.memberUuid(),
                    "name", from.name(),
                    "profile_id", from.profileId(),
                    "profile_img_thumbnail_url", from.profileImage(),
                    "msg", request.msg()));
        }
        return Json.reply(Json.OK, "mbrs", mbrs);
    }
}
