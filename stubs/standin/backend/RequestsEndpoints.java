// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Finding a member by favor ID or QR code, contact (social chat) requests and their answers,
 * circle (moment) request answers, pairing by QR and deleting a contact.
 */
final class RequestsEndpoints {

    private final State state;

    RequestsEndpoints(State state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.post("/apiv2/im/profile/GetProfileDetailsByProfileID", this::profileByProfileId);
        routes.post("/api/im/profile/getProfileDetailsQR", this::profileByQr);
        routes.post("/api/im/addContactRequest", this::addContactRequest);
        routes.post("/api/im/approveContactRequest", this::approveContactRequest);
        routes.post("/api/im/rejectContactRequest", this::rejectContactRequest);
        routes.get("/api/im/getMomentRequestList", this::getMomentRequestList);
        routes.post("/api/im/approveMomentRequest", this::approveMomentRequest);
        routes.post("/api/im/rejectMomentRequest", this::rejectMomentRequest);
        routes.post("/api/im/pairContact", this::pairContact);
        routes.post("/api/im/deleteContact", this::deleteContact);
    }

    /** SearchByFavorIDReqBody + x-api headers → SearchFavorContactData (stat 0, or 1 with msg). */
    private Object profileByProfileId(Request req) {
        req.authenticate(state, null);
        State.Account a = state.accountByProfileId(req.requireBody("profile_id"));
        if (a == null) return Json.reply(Json.FAILED, "msg", "No member has this favor ID");
        return Json.reply(Json.OK,
                "name", a.name(),
                "phoneno", a.phone(),
                "profile_id", a.profileId(),
                "profile_img_url", a.profileImage(),
                "svr_host", "",
                "version", 1);
    }

    /** ProfileDetailsQRReqBody (qrstring: the member id the QR code carries) → ProfileDetailsResponse. */
    private Object profileByQr(Request req) {
        State.Account a = state.account(req.requireBody("qrstring"));
        if (a == null) {
            Map<String, Object> reply = ProfileEndpoints.profile(Json.FAILED, null);
            reply.put("msg", "Unknown member");
            return reply;
        }
        return ProfileEndpoints.profile(Json.OK, a);
    }

    /** AddContactReqBody (requestor, profile_id, msg) → CommonStatusMessageResponse. */
    private Object addContactRequest(Request req) {
        String requestor = req.requireBody("requestor");
        State.Account to = state.accountByProfileId(req.requireBody("profile_id"));
        if (state.account(requestor) == null) return Json.reply(Json.FAILED, "msg", "Unknown member");
        if (to == null) return Json.reply(Json.FAILED, "msg", "No member has this favor ID");
        if (to.memberUuid().equals(requestor)) return Json.reply(Json.FAILED, "msg", "This is your own favor ID");
        if (state.areContacts(requestor, to.memberUuid())) return Json.reply(Json.FAILED, "msg", "Already in your contacts");
        // Dropping any pending request first means that asking again replaces the earlier request
        // and its message rather than adding a second one.
        state.removeContactRequest(requestor, to.memberUuid());
        state.addContactRequest(requestor, to.memberUuid(), req.body("msg"));
        return Json.reply(Json.OK, "msg", "Social chat request sent");
    }

    /** ApproveReqBody (mbrid: who answers, requestor) → CommonStatusResponse; both become contacts. */
    private Object approveContactRequest(Request req) {
        String mbrid = req.requireBody("mbrid");
        String requestor = req.requireBody("requestor");
        // Approval needs a pending request from requestor to mbrid; without one nothing changes
        // and the reply is FAILED.
        if (!state.removeContactRequest(requestor, mbrid)) return Json.reply(Json.FAILED);
        state.addContact(mbrid, requestor);
        return Json.reply(Json.OK);
    }

    private Object rejectContactRequest(Request req) {
        boolean removed = state.removeContactRequest(req.requireBody("requestor"), req.requireBody("mbrid"));
        return Json.reply(removed ? Json.OK : Json.FAILED);
    }

    /** mbrid (query) → RequestsResponse of the circle requests waiting for this member. */
    private Object getMomentRequestList(Request req) {
        String mbrid = req.requireQuery("mbrid");
        if (state.account(mbrid) == null) return Json.reply(Json.FAILED, "msg", "Unknown member", "mbrs", List.of());
        List<Map<String, Object>> mbrs = new ArrayList<>();
        for (State.ContactRequest request : state.momentRequestsTo(mbrid)) {
            State.Account from = state.account(request.fromMbrid());
            // A request whose sender is no longer a known account is left out of the list.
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

    /** ApproveReqBody (mbrid: who answers, requestor) → CommonStatusResponse; the requestor sees mbrid's circles. */
    private Object approveMomentRequest(Request req) {
        String mbrid = req.requireBody("mbrid");
        String requestor = req.requireBody("requestor");
        if (!state.removeMomentRequest(requestor, mbrid)) return Json.reply(Json.FAILED);
        state.grantCircleAccess(mbrid, requestor);
        return Json.reply(Json.OK);
    }

    private Object rejectMomentRequest(Request req) {
        boolean removed = state.removeMomentRequest(req.requireBody("requestor"), req.requireBody("mbrid"));
        return Json.reply(removed ? Json.OK : Json.FAILED);
    }

    /** PairContactReqBody (mbrid, friend: the member whose QR code was scanned) → CommonStatusResponse. */
    private Object pairContact(Request req) {
        String mbrid = req.requireBody("mbrid");
        String friend = req.requireBody("friend");
        // No pending request is needed here: two known, distinct members are linked directly.
        if (state.account(mbrid) == null || state.account(friend) == null || mbrid.equals(friend)) {
            return Json.reply(Json.FAILED);
        }
        state.addContact(mbrid, friend);
        return Json.reply(Json.OK);
    }

    /** DeleteContactReqBody (mbrid, friend) → CommonStatusMessageResponse; friend keeps mbrid as unlinked. */
    private Object deleteContact(Request req) {
        if (!state.removeContact(req.requireBody("mbrid"), req.requireBody("friend"))) {
            return Json.reply(Json.FAILED, "msg", "Not in your contacts");
        }
        return Json.reply(Json.OK, "msg", "Contact deleted");
    }
}
