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
import java.util.TreeMap;
import java.util.UUID;

/**
 * Discovery: events and news with agenda, sponsors, speakers, booklets, packages and tickets;
 * RSVPs, ratings, comments and read marks; surveys; event statistics computed from that state;
 * categories and states. Organisers publish through {@link Board} (tests call it directly).
 */
public final class EventsEndpoints {

    private static final Map<State, Board> BOARDS = Collections.synchronizedMap(new IdentityHashMap<>());

    private final State state;
    private final Board board;

    EventsEndpoints(State state) {
        this.state = state;
        this.board = new Board();
        BOARDS.put(state, board);
    }

    /** The events board of this stand-in. */
    public static Board board(State state) {
        return BOARDS.get(state);
    }

    // ---- state ----------------------------------------------------------------------------

    /** A ticket; holders[0] bought it, the last holder has it now. */
    public static final class Ticket {
        public final String id = UUID.randomUUID().toString();
        public final String number;
        public final String eventId;
        public final String packageName;
        public final double price;
        final long createdOn = System.currentTimeMillis();
        final List<String> holders = new ArrayList<>();
        final List<Long> forwardedOn = new ArrayList<>();

        Ticket(String number, String eventId, String packageName, double price, String buyer) {
            this.number = number;
            this.eventId = eventId;
            this.packageName = packageName;
            this.price = price;
            holders.add(buyer);
        }

        public synchronized String holder() {
            return holders.get(holders.size() - 1);
        }
    }

    /** An event (type 0) or news item (type 1) as an organiser published it. */
    public static final class Event {
        public final String id = UUID.randomUUID().toString();
        public final String name;
        public final int type;
        public final boolean isPublic;
        public final boolean hasRsvp;
        public final int categoryId;
        public final int subCategoryId;
        public final long createdOn = System.currentTimeMillis();
        public long from = System.currentTimeMillis() + 86_400_000L;
        public long to = from + 7_200_000L;
        public String venue = "Town Hall";
        public String summary = "";
        public String locationUrl = "";
        public int countryId;
        public int stateId;
        /** Where the event takes place; none at 0, 0. */
        public double lat;
        public double lng;
        /** The member who published it, who alone sees its RSVP and sales analysis. */
        public String publisher = "";
        public String offaccId = "";
        /** The organiser's survey and poll pages, which bookings open. */
        public String surveyUrl = "";
        public String pollUrl = "";
        /** 0 lists the agenda items; 1 shows the first item's description as the whole agenda. */
        public int agendaType;
        /** The organiser turned comments off: the feed hides them and new ones are refused. */
        public boolean commentsDisabled;
        final List<Map<String, Object>> packages = new ArrayList<>();
        final List<Map<String, Object>> sponsors = new ArrayList<>();
        final List<Map<String, Object>> speakers = new ArrayList<>();
        final List<Map<String, Object>> agenda = new ArrayList<>();
        final List<Map<String, Object>> booklets = new ArrayList<>();
        final Map<String, Integer> rsvp = new LinkedHashMap<>();
        final Map<String, Long> respondedOn = new LinkedHashMap<>();
        final Map<String, Integer> rates = new LinkedHashMap<>();
        final Set<String> readBy = new LinkedHashSet<>();
        final List<Map<String, Object>> comments = new ArrayList<>();

        Event(String name, int type, boolean isPublic, boolean hasRsvp, int categoryId, int subCategoryId) {
            this.name = name;
            this.type = type;
            this.isPublic = isPublic;
            this.hasRsvp = hasRsvp;
            this.categoryId = categoryId;
            this.subCategoryId = subCategoryId;
        }

        public Event pkg(String id, String name, String currency, String amount) {
            packages.add(Json.object("package_id", id, "name", name, "currency", currency, "amount", amount));
            return this;
        }

        public Event sponsor(String name, String type, String profile, String website) {
            sponsors.add(Json.object("svrid", Json.SVRID, "org_code", "ORG" + (sponsors.size() + 1), "org_type", 1,
                    "org_name", name, "img_url", "", "org_type_name", type, "org_type_rank", sponsors.size() + 1,
                    "sp_profile", profile, "sp_website", website, "profile_file_type", ""));
            return this;
        }

        public Event speaker(String name, String position, String organisation) {
            speakers.add(speakerJson(name, position, organisation));
            return this;
        }

        /** An agenda item starting at the event's start, with one sub-item given by one speaker. */
        public Event agendaItem(String title, String description, String subTitle, String speakerName) {
            Map<String, Object> sub = Json.object("sub_agenda_svr_uuid", UUID.randomUUID().toString(),
                    "sub_agenda_clt_id", 1, "sub_agenda_title", subTitle,
                    "sub_agenda_start_time", from, "sub_agenda_end_time", from + 1_800_000L,
                    "sub_agenda_created_on", createdOn,
                    "event_speaker", List.of(speakerJson(speakerName, "Speaker", "")));
            agenda.add(Json.object("agenda_svr_uuid", UUID.randomUUID().toString(), "agenda_clt_id", agenda.size() + 1,
                    "agenda_title", title, "agenda_description", description, "agenda_date", from,
                    "agenda_start_time", from, "agenda_end_time", from + 3_600_000L, "agenda_created_on", createdOn,
                    "event_sub_agenda", List.of(sub), "agenda_rate_average", 0, "agenda_rate_count", 0));
            return this;
        }

        public Event booklet(String name, String type, String path) {
            booklets.add(Json.object("name", name, "type", type, "path", path));
            return this;
        }

        private static Map<String, Object> speakerJson(String name, String position, String organisation) {
            return Json.object("speaker_svr_uuid", UUID.randomUUID().toString(), "speaker_clt_id", 1,
                    "speaker_name", name, "speaker_position", position, "speaker_organisation", organisation,
                    "speaker_profile", "", "speaker_web_link", "", "img_name", "", "img_path", "",
                    "speaker_profile_file_type", "");
        }
    }

    /** A survey published to the discovery feed. */
    public static final class Survey {
        public final String id = UUID.randomUUID().toString();
        public final String name;
        public final String url;
        public final int categoryId;
        final long from = System.currentTimeMillis();
        final long to = from + 7 * 86_400_000L;
        final Set<String> readBy = new LinkedHashSet<>();

        Survey(String name, String url, int categoryId) {
            this.name = name;
            this.url = url;
            this.categoryId = categoryId;
        }
    }

    /** What organisers publish and what members do with it. Every method locks the board. */
    public static final class Board {
        private final Map<String, Event> events = new LinkedHashMap<>();
        private final Map<String, Survey> surveys = new LinkedHashMap<>();
        private final List<Ticket> tickets = new ArrayList<>();
        private final Map<Integer, String> categories = new TreeMap<>(Map.of(1, "Business", 2, "Community", 5, "Lifestyle"));
        private final Map<Integer, Map<Integer, String>> subCategories = Map.of(
                5, new TreeMap<>(Map.of(51, "Sports", 52, "Music")));
        private final Map<Integer, Map<Integer, String>> states = Map.of(
                128, new TreeMap<>(Map.of(1, "Selangor", 2, "Penang")));
        private int nextTicket = 1;

        /** Publishes an event (type 0) or news item (type 1); public ones show in the public feed. */
        public synchronized Event publish(String name, int type, boolean isPublic, boolean hasRsvp, int categoryId, int subCategoryId) {
            Event event = new Event(name, type, isPublic, hasRsvp, categoryId, subCategoryId);
            events.put(event.id, event);
            return event;
        }

        public synchronized Survey publishSurvey(String name, String url, int categoryId) {
            Survey survey = new Survey(name, url, categoryId);
            surveys.put(survey.id, survey);
            return survey;
        }

        /** A member buys a ticket of one of the event's packages (a sale). */
        public synchronized Ticket sell(Event event, String memberUuid, String packageName, double price) {
            Ticket ticket = new Ticket(String.format("T%05d", nextTicket++), event.id, packageName, price, memberUuid);
            tickets.add(ticket);
            return ticket;
        }

        /** Tickets the member holds now. */
        public synchronized List<Ticket> ticketsHeldBy(String memberUuid) {
            List<Ticket> list = new ArrayList<>();
            for (Ticket t : tickets) if (t.holder().equals(memberUuid)) list.add(t);
            return list;
        }

        /** A member answers the RSVP (3 attending, 4 declined), as from another device. */
        public synchronized void answer(Event event, String memberUuid, int answer) {
            event.rsvp.put(memberUuid, answer);
            event.respondedOn.put(memberUuid, System.currentTimeMillis());
        }

        /** The member's RSVP answer (3 attending, 4 declined), or 0. */
        public synchronized int rsvp(Event event, String memberUuid) {
            return event.rsvp.getOrDefault(memberUuid, 0);
        }

        public synchronized int rate(Event event, String memberUuid) {
            return event.rates.getOrDefault(memberUuid, 0);
        }

        /** Comment texts, oldest first. */
        public synchronized List<String> comments(Event event) {
            List<String> list = new ArrayList<>();
            for (Map<String, Object> c : event.comments) list.add((String) c.get("comment"));
            return list;
        }

        public synchronized boolean isRead(Event event, String memberUuid) {
            return event.readBy.contains(memberUuid);
        }

        synchronized Event event(String id) {
            return id == null ? null : events.get(id);
        }
    }

    // ---- routes ---------------------------------------------------------------------------

    void register(Routes routes) {
        routes.post("/apiv2/im/events/getEventLists", this::getEventLists);
        routes.get("/api/im/events/getEventDetails", this::getEventDetails);
        routes.post("/api/im/events/memberRSVPResponse", this::memberRsvpResponse);
        routes.post("/api/im/events/saveEventRate", this::saveEventRate);
        routes.post("/api/im/events/markEventsRead", this::markEventsRead);
        routes.post("/api/im/events/saveEventComment", this::saveEventComment);
        routes.get("/api/im/events/getEventComments", this::getEventComments);
        routes.post("/api/im/events/deleteEventComment", this::deleteEventComment);
        routes.get("/api/im/getCategories", this::getCategories);
        routes.get("/api/im/getSubCategories", this::getSubCategories);
        routes.get("/country/Country/states_by_country", this::statesByCountry);
        routes.get("/api/im/events/getMbrRegisteredEvents", this::getMbrRegisteredEvents);
        routes.post("/api/im/events/forwardEventTicket", this::forwardEventTicket);
        routes.post("/api/im/survey/getSurveyDetails", this::getSurveyDetails);
        routes.post("/api/im/events/getEventStatistics", this::getEventStatistics);
    }

    private String nameOf(String memberUuid) {
        State.Account a = state.account(memberUuid);
        return a == null ? "" : a.name();
    }

    /**
     * EventListsReqBody + x-api headers → events and surveys grouped by category name. public 1
     * lists public items, 0 the member-only ones; a country/state narrows the list, and a location
     * (event_lat, event_lng) keeps the events within NEARBY_KM of it.
     */
    private Object getEventLists(Request req) {
        String mbrid = req.requireBody("member_svr_uuid");
        req.authenticate(state, mbrid);
        boolean wantPublic = "1".equals(req.body("public"));
        int countryId = (int) num(req.body("country_id"));
        int stateId = (int) num(req.body("state_id"));
        double lat = num(req.body("event_lat"));
        double lng = num(req.body("event_lng"));
        Map<String, List<Object>> grouped = new TreeMap<>();
        Map<String, List<Object>> surveyList = new TreeMap<>();
        synchronized (board) {
            for (Event e : board.events.values()) {
                if (e.isPublic != wantPublic) continue;
                if (countryId > 0 && e.countryId != countryId) continue;
                if (stateId > 0 && e.stateId != stateId) continue;
                if ((lat != 0 || lng != 0) && km(lat, lng, e.lat, e.lng) > NEARBY_KM) continue;
                grouped.computeIfAbsent(categoryName(e.categoryId), k -> new ArrayList<>()).add(listRow(e, mbrid));
            }
            if ("1".equals(req.body("include_survey"))) {
                for (Survey s : board.surveys.values()) {
                    surveyList.computeIfAbsent(categoryName(s.categoryId), k -> new ArrayList<>()).add(Json.object(
                            "survey_svr_uuid", s.id, "survey_name", s.name, "version", 1,
                            "read", s.readBy.contains(mbrid) ? 1 : 0, "survey_dt_fr", s.from, "survey_dt_to", s.to,
                            "survey_tz_offset", 0, "survey_tz_abbr", "UTC", "display_end_date", s.to,
                            "survey_cat", s.categoryId, "survey_category_id", s.categoryId, "survey_sub_category_id", 0,
                            "survey_category_name", categoryName(s.categoryId), "survey_sub_category_name", "",
                            "offacc_svr_uuid", ""));
                }
            }
        }
        return Json.reply(Json.OK, "svr_host", "", "events", grouped, "survey_list", surveyList);
    }

    private String categoryName(int id) {
        return board.categories.getOrDefault(id, "Other");
    }

    /** How far "nearby" reaches. */
    static final double NEARBY_KM = 50;

    /** The great-circle distance between two points, in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static double num(String text) {
        if (text == null || text.isEmpty()) return 0;
        return Double.parseDouble(text);
    }

    private Map<String, Object> listRow(Event e, String mbrid) {
        Map<String, Object> last = null;
        if (!e.comments.isEmpty()) {
            Map<String, Object> c = e.comments.get(e.comments.size() - 1);
            last = Json.object("last_comment_svruuid", c.get("svruuid"), "comment", c.get("comment"),
                    "sender", c.get("sender"), "created_on", String.valueOf(c.get("sent")),
                    "sender_name", c.get("name"), "sender_thumbnail_url", "", "sender_profile_id", c.get("profile_id"),
                    "status", 1);
        }
        return Json.object("event_svr_uuid", e.id, "event_name", e.name, "event_type", e.type,
                "event_has_rsvp", e.hasRsvp ? 1 : 0, "event_rate_average", average(e), "event_rate_count", e.rates.size(),
                "rate", e.rates.getOrDefault(mbrid, 0), "event_category_id", e.categoryId,
                "event_category_name", categoryName(e.categoryId), "event_sub_category_id", e.subCategoryId,
                "event_sub_category_name", "", "event_version", 1, "event_createdon", e.createdOn, "event_status", 1,
                "event_venue", e.venue, "rsvp_access_flag", e.publisher.equals(mbrid) ? 1 : 0, "event_photos", List.of(),
                "last_comment", last == null ? "" : last.get("comment"), "last_comment_info", last,
                "event_commcount", e.comments.size(), "event_is_public", e.isPublic ? 1 : 0, "event_city", "",
                "read", e.readBy.contains(mbrid) ? 1 : 0, "event_member_reply", 1,
                "event_tz_offset", 0, "event_location_address1", e.venue, "event_location_address2", "",
                "event_location_city", "", "event_location_state", "", "event_location_country", "",
                "event_location_postcode", "", "event_dt_fr", e.from, "event_dt_to", e.to, "booklet_info", e.booklets,
                "offacc_svr_uuid", e.offaccId, "disable_comments", e.commentsDisabled ? 1 : 0);
    }

    private static float average(Event e) {
        if (e.rates.isEmpty()) return 0f;
        int sum = 0;
        for (int r : e.rates.values()) sum += r;
        return (float) sum / e.rates.size();
    }

    /** event_svr_uuid, mbrid (query) → EventDetailsResponse with this member's RSVP. */
    private Object getEventDetails(Request req) {
        String mbrid = req.requireQuery("mbrid");
        synchronized (board) {
            Event e = board.event(req.requireQuery("event_svr_uuid"));
            if (e == null) return Json.reply(Json.FAILED, "msg", "No such event");
            int status = e.rsvp.getOrDefault(mbrid, 0);
            int responses = 0;
            for (int s : e.rsvp.values()) if (s == 3) responses++;
            return Json.reply(Json.OK, "svr_host", "", "event_type", e.type, "event_svr_uuid", e.id,
                    "event_code", "EV" + Math.abs(e.id.hashCode() % 10000), "event_name", e.name,
                    "event_category_id", e.categoryId, "event_organization", e.sponsors,
                    "event_display_end_date", e.to, "event_datetime_from", e.from, "event_datetime_to", e.to,
                    "event_tz_offset", 0, "event_tz_abbr", "UTC", "event_createdon", e.createdOn,
                    "event_rsvp_deadline", e.hasRsvp ? e.from : 0, "event_venue", e.venue,
                    "event_location_url", e.locationUrl, "event_total_assign_participants", responses,
                    "event_photos", List.of(), "event_photos_details", List.of(), "event_packages", e.packages,
                    "event_summary", e.summary, "event_max_participants", 100, "event_member_reply", 1,
                    "event_version", 1, "event_cancelled", 0, "event_rate_average", average(e),
                    "event_rate_count", e.rates.size(), "offacc_svr_uuid", e.offaccId,
                    "cart_lnk", "shop.invalid/event/" + e.id, "event_has_rsvp", e.hasRsvp ? 1 : 0,
                    "event_pkg_closing_dt", e.from, "event_commcount", e.comments.size(), "last_comment", "",
                    "forward_history", List.of(), "event_is_public", e.isPublic ? 1 : 0, "event_is_approved", 1,
                    "rsvp_access_flag", e.publisher.equals(mbrid) ? 1 : 0, "application_cart_url", "http://shop.invalid/app/" + e.id,
                    "event_response_count", responses, "share_url", "http://events.invalid/e/" + e.id,
                    "rsvp_status", status, "responseon", e.respondedOn.getOrDefault(mbrid, 0L),
                    "agenda_type", e.agendaType, "booklet_info", e.booklets, "event_agenda", e.agenda,
                    "event_speaker", e.speakers, "allow_to_download", 1,
                    "response_expired", e.hasRsvp && e.from < System.currentTimeMillis() ? 1 : 0);
        }
    }

    /**
     * RSVPRspondReqBody: "3" attends (and gets a ticket of the chosen package), "4" declines (and
     * gives back the unforwarded RSVP ticket). Closed after the event starts.
     */
    private Object memberRsvpResponse(Request req) {
        String mbrid = req.requireBody("member_svr_uuid");
        String answer = req.requireBody("rsvp_response");
        synchronized (board) {
            Event e = board.event(req.requireBody("event_svr_uuid"));
            if (e == null || state.account(mbrid) == null) return Json.reply(Json.FAILED, "msg", "No such event or member");
            if (!e.hasRsvp) return Json.reply(Json.FAILED, "msg", "This event takes no RSVP");
            if (e.from < System.currentTimeMillis()) return Json.reply(Json.FAILED, "msg", "RSVP is closed");
            if (!answer.equals("3") && !answer.equals("4")) return Json.reply(Json.FAILED, "msg", "Unknown answer");
            e.rsvp.put(mbrid, Integer.parseInt(answer));
            e.respondedOn.put(mbrid, System.currentTimeMillis());
            boolean holds = false;
            for (Ticket t : board.tickets) {
                if (t.eventId.equals(e.id) && t.holders.get(0).equals(mbrid)) holds = true;
            }
            if (answer.equals("3") && !holds) {
                String pkgName = "RSVP";
                for (Map<String, Object> p : e.packages) {
                    if (p.get("package_id").equals(req.body("package_id"))) pkgName = (String) p.get("name");
                }
                board.sell(e, mbrid, pkgName, 0);
            } else if (answer.equals("4")) {
                board.tickets.removeIf(t -> t.eventId.equals(e.id) && t.holders.size() == 1 && t.holder().equals(mbrid));
            }
        }
        return Json.reply(Json.OK);
    }

    /** EventRateReqBody (rate 1–5, once per member) → EventRateResponse with the new average. */
    private Object saveEventRate(Request req) {
        String sender = req.requireBody("sender");
        int rate = (int) num(req.requireBody("rate"));
        synchronized (board) {
            Event e = board.event(req.requireBody("entity_svruuid"));
            if (e == null || rate < 1 || rate > 5 || state.account(sender) == null) {
                return Json.reply(Json.FAILED, "event_rate_average", 0);
            }
            e.rates.put(sender, rate);
            return Json.reply(Json.OK, "event_rate_average", average(e));
        }
    }

    /** EventsStatusReqBody (mbrid, event_ids comma-separated; surveys too) → CommonStatusResponse. */
    private Object markEventsRead(Request req) {
        String mbrid = req.requireBody("mbrid");
        synchronized (board) {
            for (String id : req.requireBody("event_ids").split(",")) {
                Event e = board.event(id.trim());
                if (e != null) e.readBy.add(mbrid);
                Survey s = board.surveys.get(id.trim());
                if (s != null) s.readBy.add(mbrid);
            }
        }
        return Json.reply(Json.OK);
    }

    /** EventCommentReqBody → CirclesCommentResponse; a resent cltmsgid is not stored twice. */
    private Object saveEventComment(Request req) {
        String sender = req.requireBody("sender");
        String cltmsgid = req.requireBody("cltmsgid");
        String text = req.body("comment");
        State.Account a = state.account(sender);
        synchronized (board) {
            Event e = board.event(req.requireBody("entity_svruuid"));
            if (e == null || a == null) return Json.reply(Json.FAILED, "errmsg", "No such event or member");
            if (text == null || text.trim().isEmpty()) return Json.reply(Json.FAILED, "errmsg", "Comment is empty");
            if (e.commentsDisabled) return Json.reply(Json.FAILED, "errmsg", "Comments are turned off");
            Map<String, Object> c = null;
            for (Map<String, Object> old : e.comments) if (old.get("cltmsgid").equals(cltmsgid)) c = old;
            if (c == null) {
                long now = System.currentTimeMillis();
                c = Json.object("entity_svruuid", e.id, "svruuid", UUID.randomUUID().toString(), "sender", sender,
                        "cltmsgid", cltmsgid, "comment", text, "last_update", now, "sent", now, "name", a.name(),
                        "profile_id", a.profileId(), "profile_img_thumbnail_url", a.profileImage(), "status", 1);
                e.comments.add(c);
            }
            return Json.reply(Json.OK, "comment", Json.object("sender", sender, "cltmsgid", cltmsgid,
                    "svruuid", c.get("svruuid"), "msg", text, "sent", c.get("sent"), "last_update", c.get("last_update"),
                    "sender_name", a.name(), "sender_thumbnail_url", a.profileImage(), "sender_profile_id", a.profileId(),
                    "status", 1));
        }
    }

    /** entity_svruuid (query) → EventCommentsResponse, newest first. */
    private Object getEventComments(Request req) {
        synchronized (board) {
            Event e = board.event(req.requireQuery("entity_svruuid"));
            if (e == null) return Json.reply(Json.FAILED, "svr_host", "", "comments", List.of());
            List<Map<String, Object>> list = new ArrayList<>(e.comments);
            Collections.reverse(list);
            return Json.reply(Json.OK, "svr_host", "", "comments", list);
        }
    }

    /** DeleteEventCommentReqBody: only the sender removes a comment → CommonResponse. */
    private Object deleteEventComment(Request req) {
        String sender = req.requireBody("sender");
        String cltmsgid = req.requireBody("cltmsgid");
        synchronized (board) {
            Event e = board.event(req.requireBody("entity_svruuid"));
            boolean removed = e != null && e.comments.removeIf(c -> c.get("cltmsgid").equals(cltmsgid) && c.get("sender").equals(sender));
            return removed ? Json.reply(Json.OK) : Json.reply(Json.FAILED, "msg", "Comment not found");
        }
    }

    private Object getCategories(Request req) {
        List<Object> list = new ArrayList<>();
        synchronized (board) {
            board.categories.forEach((id, name) -> list.add(Json.object("id", id, "name", name, "img_url", "")));
        }
        return Json.reply(Json.OK, "main_categories", list);
    }

    /** category_id (query) → sub_categories keyed by the category's name. */
    private Object getSubCategories(Request req) {
        int categoryId = (int) num(req.requireQuery("category_id"));
        Map<String, List<Object>> map = new LinkedHashMap<>();
        List<Object> list = new ArrayList<>();
        board.subCategories.getOrDefault(categoryId, Map.of()).forEach((id, name) ->
                list.add(Json.object("id", id, "name", name, "ref_category_id", String.valueOf(categoryId))));
        if (!list.isEmpty()) map.put(categoryName(categoryId), list);
        return Json.reply(Json.OK, "sub_categories", map);
    }

    private Object statesByCountry(Request req) {
        int countryId = (int) num(req.requireQuery("country_id"));
        List<Object> list = new ArrayList<>();
        board.states.getOrDefault(countryId, Map.of()).forEach((id, name) ->
                list.add(Json.object("id", id, "st_code", name.substring(0, 3).toUpperCase(), "st_desc", name, "st_ordering", id)));
        return Json.reply(Json.OK, "errmsg", "", "data", list);
    }

    /**
     * mbrid (query) + x-api headers → BookingResponse: the events whose tickets the member bought
     * or was forwarded, each ticket as this member sees it (forwarded_by / forwarded_to).
     */
    private Object getMbrRegisteredEvents(Request req) {
        String mbrid = req.requireQuery("mbrid");
        req.authenticate(state, mbrid);
        Map<String, List<Object>> byEvent = new LinkedHashMap<>();
        synchronized (board) {
            for (Ticket t : board.tickets) {
                int at = t.holders.indexOf(mbrid);
                if (at < 0) continue;
                String by = at > 0 ? t.holders.get(at - 1) : "";
                String to = at + 1 < t.holders.size() ? t.holders.get(at + 1) : "";
                byEvent.computeIfAbsent(t.eventId, k -> new ArrayList<>()).add(Json.object(
                        "token_svr_uuid", t.id, "ticket_no", t.number, "ticket_price", t.price,
                        "owner_name", nameOf(t.holders.get(0)), "owner_id", t.holders.get(0),
                        "remark", "{\"package_name\":\"" + t.packageName.replace("\"", "") + "\"}",
                        "ticket_stat", to.isEmpty() ? 0 : 1, "ticket_created_on", t.createdOn,
                        "attendance_stat", -1, "attendance_updated_on", 0,
                        "forwarded_by", by, "forwarded_by_on", at > 0 ? t.forwardedOn.get(at - 1) : 0,
                        "forwarded_to", to, "forwarded_to_on", to.isEmpty() ? 0 : t.forwardedOn.get(at),
                        "attendee_name", nameOf(t.holder())));
            }
            List<Object> past = new ArrayList<>();
            List<Object> upcoming = new ArrayList<>();
            long now = System.currentTimeMillis();
            byEvent.forEach((id, list) -> {
                Event e = board.event(id);
                Map<String, Object> row = Json.object("event_svr_uuid", e.id, "event_name", e.name, "event_venue", e.venue,
                        "event_datetime_from", e.from, "event_datetime_to", e.to, "event_tz_offset", 0,
                        "event_tz_abbr", "UTC", "event_version", 1, "offacc_svr_uuid", e.offaccId,
                        "event_image_url", "", "tickets", list, "booklet_info", e.booklets,
                        "survey_url", e.surveyUrl, "poll_url", e.pollUrl);
                (e.to < now ? past : upcoming).add(row);
            });
            return Json.reply(Json.OK, "past_events", past, "upcoming_events", upcoming);
        }
    }

    /** ForwardTicketReqBody: the ticket passes from its holder to another member. */
    private Object forwardEventTicket(Request req) {
        String to = req.requireBody("mbr_svr_uuid");
        String tokenId = req.requireBody("token_svr_uuid");
        synchronized (board) {
            Ticket ticket = null;
            for (Ticket t : board.tickets) if (t.id.equals(tokenId)) ticket = t;
            if (ticket == null) return Json.reply(Json.FAILED, "msg", "Ticket not found");
            if (state.account(to) == null) return Json.reply(Json.FAILED, "msg", "Unknown member");
            if (ticket.holders.contains(to)) return Json.reply(Json.FAILED, "msg", "This member already had this ticket");
            ticket.holders.add(to);
            ticket.forwardedOn.add(System.currentTimeMillis());
        }
        return Json.reply(Json.OK, "msg", "Ticket forwarded");
    }

    /** SurveyDetailsReqBody → SurveyDetailsResponse; reading it marks it read. */
    private Object getSurveyDetails(Request req) {
        String member = req.requireBody("member_uuid");
        synchronized (board) {
            Survey s = board.surveys.get(req.requireBody("survey_svr_uuid"));
            if (s == null) return Json.reply(Json.FAILED, "msg", "No such survey");
            s.readBy.add(member);
            return Json.reply(Json.OK, "data", Json.object("survey_svr_uuid", s.id, "survay_summary", "",
                    "survey_code", "SV" + Math.abs(s.id.hashCode() % 10000), "survey_cst_code", "", "survey_name", s.name,
                    "survey_url_respond", s.url, "survey_url_reject", "", "survey_server_code", "",
                    "survey_dt_fr", s.from, "survey_dt_to", s.to, "survey_sent_on", s.from, "version", 1,
                    "fu_account_name", "Organiser", "survey_tz_offset", 0, "survey_tz_abbr", "UTC",
                    "survey_cat", s.categoryId, "offacc_svr_uuid", "", "display_end_date", s.to,
                    "fu_account_info", List.of()));
        }
    }

    /**
     * EventStatisticsReqBody: event_type 2 → sales (who bought which package, totals); otherwise
     * the RSVP head count (attending, declined, pending out of the members invited). Member-only
     * events are sent to every member; a public one counts those who answered.
     */
    private Object getEventStatistics(Request req) {
        synchronized (board) {
            Event e = board.event(req.requireBody("event_svr_uuid"));
            if (e == null) return Json.reply(Json.FAILED, "msg", "No such event");
            if ("2".equals(req.body("event_type"))) {
                List<Object> who = new ArrayList<>();
                Map<String, List<Object>> byPackage = new LinkedHashMap<>();
                Map<String, Integer> sold = new LinkedHashMap<>();
                double total = 0;
                for (Ticket t : board.tickets) {
                    if (!t.eventId.equals(e.id)) continue;
                    Map<String, Object> w = Json.object("name", nameOf(t.holders.get(0)), "type", t.packageName,
                            "type_desc", t.packageName, "responded_on", t.createdOn, "sold_qty", 1);
                    who.add(w);
                    byPackage.computeIfAbsent(t.packageName, k -> new ArrayList<>()).add(w);
                    sold.merge(t.packageName, 1, Integer::sum);
                    total += t.price;
                }
                List<Object> pkgs = new ArrayList<>();
                byPackage.forEach((name, list) -> pkgs.add(Json.object("name", name, "who", list)));
                List<Object> summaryPkgs = new ArrayList<>();
                int sku = 1;
                for (Map<String, Object> p : e.packages) {
                    String name = (String) p.get("name");
                    int n = sold.getOrDefault(name, 0);
                    double price = Double.parseDouble((String) p.get("amount"));
                    summaryPkgs.add(Json.object("sku_code", sku++, "price", p.get("amount"), "sold", n,
                            "amt", String.format("%.2f", n * price), "name", name, "remaining", Math.max(0, 100 - n)));
                }
                return Json.reply(Json.OK, "data", Json.object("who", who, "pkgs", pkgs,
                        "summary", Json.object("total", String.format("%.2f", total), "pkgs", summaryPkgs)));
            }
            List<Object> attending = new ArrayList<>();
            List<Object> rejected = new ArrayList<>();
            e.rsvp.forEach((member, answer) -> (answer == 3 ? attending : rejected).add(Json.object(
                    "name", nameOf(member), "type", answer == 3 ? "attending" : "declined", "type_desc", "",
                    "sold_qty", "1", "responded_on", e.respondedOn.get(member))));
            int invited = e.isPublic ? e.rsvp.size() : state.accounts().size();
            Map<String, Object> headcount = Json.object("attending", attending, "rejected", rejected,
                    "total_attending", attending.size(), "total_rejected", rejected.size(),
                    "total_pending", Math.max(0, invited - e.rsvp.size()), "total_invited", invited);
            return Json.reply(Json.OK, "data", Json.object("event_code", "EV" + Math.abs(e.id.hashCode() % 10000),
                    "event_name", e.name, "event_dt_fr", e.from, "headcount", headcount));
        }
    }
}
