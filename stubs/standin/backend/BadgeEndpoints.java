// Part of the backend stand-in for tests and local runs, not the real server.
package standin.backend;

/**
 * Unread badge counts. The reply classes (UnreadCountResponse, NotificationCountModel) are not in
 * the app's tree; the names sent are the bean names of the getters the app calls:
 * getMember_page_unread_count, getDiscovery_unread_count, getDisplay_circle_post,
 * getCircleUnreadNotificationCount.
 */
final class BadgeEndpoints {

    private final State state;

    BadgeEndpoints(State state) {
        this.state = state;
    }

    void register(Routes routes) {
        routes.get("/api/im/GetUnreadBadgeCount", this::unreadBadgeCount);
        routes.post("/api/im/getUnreadBadgeCount", this::unreadBadgeCount);
    }

    /** mbrid, module (query) + x-api headers → the member's counts. */
    private Object unreadBadgeCount(Request req) {
        String mbrid = req.requireQuery("mbrid");
        req.authenticate(state, mbrid);
        State.BadgeCounts counts = state.badges(mbrid);
        return Json.reply(Json.OK,
                "member_page_unread_count", counts.memberPage(),
                "discovery_unread_count", counts.discovery(),
                "display_circle_post", counts.circlePosts(),
                "circleUnreadNotificationCount", counts.circleNotifications());
    }
}
