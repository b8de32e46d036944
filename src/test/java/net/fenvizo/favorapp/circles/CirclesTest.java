package net.fenvizo.favorapp.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cornetresearch.crkinetic.production.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fenvizo.favorapp.StandInTest;
import net.fenvizo.favorapp.ui.activity.CircleDetailsActivity;
import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.CirclePostActivity;
import net.fenvizo.favorapp.ui.activity.CirclesContactsActivity;
import net.fenvizo.favorapp.ui.activity.CirclesFilterActivity;
import net.fenvizo.favorapp.ui.activity.IndividualContactsActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.MemberCirclesActivity;
import net.fenvizo.favorapp.whitelabel.WhiteLabelMainActivity;

import io.github.yavski.fabspeeddial.FabSpeedDial;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.State;

/**
 * Circles, the members' posts feed: the Circles tab, posting, likes, comments, editing and
 * deleting an own post. Other members' posts are made through the stand-in's API, as their own
 * devices would.
 */
public class CirclesTest extends StandInTest {

    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * The app reads backend.url when its Application starts, which for the first test of a run is
     * before StandInTest's static block; touching the class first sets it in time.
     */
    @BeforeClass
    public static void backendUrlBeforeTheAppStarts() {
        System.setProperty("backend.url", SERVER.url());
    }

    @Test
    public void feedShowsContactsPostsWithAuthorLikesAndLatestComment() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        State.Account stranger = member("Sam");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        String post = postAs(ben, "Hello from Ben");
        commentAs(ben, post, "First!");
        postAs(stranger, "Not for Ana");

        MainActivity main = openCircles();
        View row = waitForRow(main, "Hello from Ben");

        assertEquals("Ben", text(row, R.id.userName));
        assertEquals("0 " + main.getString(R.string.likes), text(row, R.id.circleLikes));
        assertEquals("First!", text(row, R.id.commentText));
        assertEquals("1 " + main.getString(R.string.comment), text(row, R.id.circleComments));
        assertNull(row(main, "Not for Ana"));
    }

    @Test
    public void postingATextPostShowsItToTheAuthorAndAContact() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        MainActivity main = openCircles();

        click(main, R.id.createEFAB);
        CirclePostActivity post = next(main, CirclePostActivity.class);
        click(post, R.id.doneText);
        assertEquals("Please create a circle to post.", ShadowToast.getTextOfLatestToast());

        type(post, R.id.postTitle, "Our picnic is on Sunday");
        click(post, R.id.doneText);
        CirclesFilterActivity audience = next(post, CirclesFilterActivity.class);
        click(audience, R.id.done);
        waitFor("the post on the stand-in", () -> feedOf(ben).contains("Our picnic is on Sunday"));
        waitFor("the main screen again", () -> shadowOf(audience).peekNextStartedActivity() != null);

        Intent again = shadowOf(audience).getNextStartedActivity();
        assertEquals(WhiteLabelMainActivity.class.getName(), again.getComponent().getClassName());
        WhiteLabelMainActivity home = Robolectric.buildActivity(WhiteLabelMainActivity.class, again).setup().get();
        waitForRow(home, "Our picnic is on Sunday");
    }

    @Test
    public void likeAndUnlikeChangeTheCountAndStayAfterReload() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        postAs(ben, "Like me");
        MainActivity main = openCircles();

        waitForRow(main, "Like me").findViewById(R.id.circleLikes).performClick();
        waitFor("the like on the stand-in", () -> likesOf(ana, "Like me") == 1);
        waitFor("1 like on the row", () -> ("1 " + main.getString(R.string.like)).equals(text(row(main, "Like me"), R.id.circleLikes)));

        MainActivity reopened = openCircles();
        View row = waitForRow(reopened, "Like me");
        assertEquals("1 " + main.getString(R.string.like), text(row, R.id.circleLikes));
        row.findViewById(R.id.circleLikes).performClick();
        waitFor("the unlike on the stand-in", () -> likesOf(ana, "Like me") == 0);
        waitFor("0 likes on the row", () -> ("0 " + main.getString(R.string.likes)).equals(text(row(reopened, "Like me"), R.id.circleLikes)));
    }

    @Test
    public void commentsOnAPostAreAddedAndEditedAndTheFeedFollows() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        String post = postAs(ben, "What do you think?");
        MainActivity main = openCircles();

        waitForRow(main, "What do you think?").findViewById(R.id.circleCommentLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CircleDetailsActivity details = next(main, CircleDetailsActivity.class);
        type(details, R.id.commentEditText, "Looks great");
        click(details, R.id.sendComment);
        waitFor("the comment on the stand-in", () -> commentsOf(ana, post).contains("Looks great"));
        waitFor("the comment listed", () -> commentRow(details, "Looks great") != null);

        commentRow(details, "Looks great").findViewById(R.id.more).performClick();
        click(details, R.id.edit);
        type(details, R.id.commentEditText, "Looks really great");
        click(details, R.id.sendComment);
        waitFor("the edit on the stand-in", () -> commentsOf(ana, post).equals(List.of("Looks really great")));
        waitFor("the edit listed", () -> commentRow(details, "Looks really great") != null);

        details.onBackPressed();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        View row = row(main, "What do you think?");
        assertEquals("Looks really great", text(row, R.id.commentText));
        assertEquals("1 " + main.getString(R.string.comment), text(row, R.id.circleComments));
    }

    @Test
    public void ownPostIsEditedAndDeleted() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        postAs(ana, "Typo in thsi post");
        postAs(ana, "Delete me");
        MainActivity main = openCircles();

        waitForRow(main, "Typo in thsi post").findViewById(R.id.more).performClick();
        click(main, R.id.edit);
        CirclePostActivity edit = next(main, CirclePostActivity.class);
        assertEquals("Typo in thsi post", ((TextView) edit.findViewById(R.id.postTitle)).getText().toString());
        type(edit, R.id.postTitle, "Typo in this post");
        click(edit, R.id.doneText);
        next(edit, CirclesFilterActivity.class);
        waitFor("the edit on the stand-in", () -> feedOf(ben).contains("Typo in this post"));
        assertFalse(feedOf(ben).contains("Typo in thsi post"));

        waitForRow(main, "Delete me").findViewById(R.id.more).performClick();
        click(main, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        waitFor("the deletion on the stand-in", () -> !feedOf(ben).contains("Delete me"));
        waitFor("the row gone", () -> row(main, "Delete me") == null);
    }

    @Test
    public void hidingAFriendsCirclesFromAPostTakesTheirPostsOffTheFeed() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        State.Account cai = member("Cai");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        state().addContact(ana.memberUuid(), cai.memberUuid());
        postAs(ben, "Ben's noisy post");
        postAs(cai, "Cai's quiet post");
        MainActivity main = openCircles();

        waitForRow(main, "Ben's noisy post").findViewById(R.id.more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.delete).getVisibility());
        click(main, R.id.hideCircles);
        waitFor("Ben hidden on the stand-in", () -> !feedOf(ana).contains("Ben's noisy post"));
        waitFor("Ben's post gone from the feed", () -> row(main, "Ben's noisy post") == null);
        assertNotNull(row(main, "Cai's quiet post"));
        assertTrue(feedOf(cai).contains("Cai's quiet post"));
    }

    @Test
    public void hideFriendsCirclesAndDontShareMineListsAreSetFromTheFeedsMenu() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        State.Account cai = member("Cai");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        state().addContact(ana.memberUuid(), cai.memberUuid());
        postAs(ben, "Ben's post");
        postAs(ana, "Ana's post");
        MainActivity main = openCircles();
        waitForRow(main, "Ben's post");

        CirclesContactsActivity hide = contactsList(main, R.id.hideCircles);
        waitFor("the contacts listed", () -> contactRow(hide, "Ben") != null && contactRow(hide, "Cai") != null);
        contactRow(hide, "Ben").findViewById(R.id.accountCheck).performClick();
        waitFor("Ben hidden on the stand-in", () -> !feedOf(ana).contains("Ben's post"));

        CirclesContactsActivity dontShare = contactsList(main, R.id.doShareWith);
        waitFor("the contacts listed", () -> contactRow(dontShare, "Cai") != null);
        contactRow(dontShare, "Cai").findViewById(R.id.accountCheck).performClick();
        waitFor("Ana's posts kept from Cai", () -> !feedOf(cai).contains("Ana's post"));
        assertTrue(feedOf(ben).contains("Ana's post"));
    }

    @Test
    public void aMembersCirclesOpenFromTheChatAfterAnAccessRequest() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        State.Account cai = member("Cai");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        postAs(ben, "Ben's own post");
        postAs(cai, "Cai's post");

        MemberCirclesActivity circles = memberCircles(launch(MainActivity.class), "Ben");
        assertEquals(View.VISIBLE, circles.findViewById(R.id.circleRequestLayout).getVisibility());
        click(circles, R.id.circleRequestButton);
        waitForRow(circles, "Ben's own post");
        assertEquals(View.GONE, circles.findViewById(R.id.circleRequestLayout).getVisibility());
        assertNull(row(circles, "Cai's post"));
    }

    @Test
    public void anAccessRequestToAMemberNoLongerLinkedIsSentForThemToAnswer() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        MemberCirclesActivity circles = memberCircles(launch(MainActivity.class), "Ben");
        state().removeContact(ana.memberUuid(), ben.memberUuid());

        click(circles, R.id.circleRequestButton);
        waitFor("the request on the stand-in", () -> state().momentRequestsTo(ben.memberUuid()).size() == 1);
        waitFor("the request shown as sent", () -> circles.getString(R.string.requestSent)
                .equals(text(circles.getWindow().getDecorView(), R.id.circleRequestButton)));
        assertEquals(ana.memberUuid(), state().momentRequestsTo(ben.memberUuid()).get(0).fromMbrid());
    }

    @Test
    public void turningFriendsOnlyOffInTheFilterAddsOtherMembersPublicPosts() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        State.Account sam = member("Sam");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        postAs(ben, "Ben's post");
        postAs(sam, "Sam's public post", 0);
        MainActivity main = openCircles();
        waitForRow(main, "Ben's post");
        assertNull(row(main, "Sam's public post"));

        click(main, R.id.filter);
        CirclesFilterActivity filter = next(main, CirclesFilterActivity.class);
        tap(filter.findViewById(R.id.friendsOnlyCheckBox));
        tap(filter.findViewById(R.id.myCirclesCheckBox));
        click(filter, R.id.done);

        WhiteLabelMainActivity home = next(filter, WhiteLabelMainActivity.class);
        waitForRow(home, "Sam's public post");
        assertNotNull(row(home, "Ben's post"));
    }

    @Test
    public void anotherMembersLikeAndCommentShowAsNotificationsThatOpenThePost() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        String post = postAs(ana, "Ana's news");
        call("POST", "/api/im/moment/likeMoment", ben, Map.of("sender", ben.memberUuid(), "moment_id", post, "like", 1));
        commentAs(ben, post, "Nice one");
        MainActivity main = openCircles();

        TextView button = main.findViewById(R.id.fabNewNotification);
        waitFor("the notifications button", () -> button.getVisibility() == View.VISIBLE
                && "2 New Notification".contentEquals(button.getText()));
        click(main, R.id.fabNewNotification);
        String line = "Ben and others commented on the post";
        waitFor("Ben's notifications listed", () -> child(main.findViewById(R.id.notificationsList), R.id.commenterName, line) != null);
        View row = child(main.findViewById(R.id.notificationsList), R.id.commenterName, line);
        assertEquals("2", text(row, R.id.count));

        row.performClick();
        CircleDetailsActivity details = next(main, CircleDetailsActivity.class);
        waitFor("the notifications read on the stand-in", () -> state().badges(ana.memberUuid()).circleNotifications() == 0);
        waitFor("the post's comment", () -> commentRow(details, "Nice one") != null);
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The app from its launcher, on the Circles tab. */
    private MainActivity openCircles() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.circles);
        return main;
    }

    private State.Account member(String name) {
        return state().createAccount(newPhone(), name, "secret1");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View waitForRow(Activity activity, String postText) {
        waitFor("the post \"" + postText + "\" in the feed", () -> row(activity, postText) != null);
        return row(activity, postText);
    }

    /** The feed row showing this post text, or null. */
    private static View row(Activity activity, String postText) {
        return child((RecyclerView) activity.findViewById(R.id.circlesList), R.id.circleTitle, postText);
    }

    private static View commentRow(Activity activity, String comment) {
        return child((RecyclerView) activity.findViewById(R.id.rvCommentsList), R.id.commentText, comment);
    }

    /** The feed's menu (toolbar "more") and one of its two privacy lists. */
    private static CirclesContactsActivity contactsList(MainActivity main, int item) {
        click(main, R.id.more);
        click(main, item);
        return next(main, CirclesContactsActivity.class);
    }

    private static View contactRow(Activity activity, String name) {
        return child((RecyclerView) activity.findViewById(R.id.contactsList), R.id.accountName, name);
    }

    /** Chats → speed dial "Individual contact" → the contact → the chat's menu → Circles. */
    private static MemberCirclesActivity memberCircles(MainActivity main, String name) {
        main.findViewById(R.id.chats).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FabSpeedDial dial = main.findViewById(R.id.chatFab);
        dial.openMenu();
        ArrayList<View> found = new ArrayList<>();
        dial.findViewsWithText(found, "Individual contact", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        IndividualContactsActivity contacts = next(main, IndividualContactsActivity.class);
        waitFor(name + " in the contacts", () -> child(contacts.findViewById(R.id.contactsList), R.id.name, name) != null);
        child(contacts.findViewById(R.id.contactsList), R.id.name, name).performClick();
        Intent[] chat = new Intent[1];
        waitFor("the chat", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            for (Intent next; (next = shadowOf(contacts).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(ChatMessagesActivity.class.getName())) {
                    chat[0] = next;
                }
            }
            return chat[0] != null;
        });
        ChatMessagesActivity messages = Robolectric.buildActivity(ChatMessagesActivity.class, chat[0]).setup().get();
        click(messages, R.id.threeDots);
        click(messages, R.id.sheet_circles);
        return next(messages, MemberCirclesActivity.class);
    }

    /** A user's tap on a check box (the screen acts on pressed boxes only). */
    private static void tap(View box) {
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View child(RecyclerView list, int id, String text) {
        if (list == null) return null;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView view = row.findViewById(id);
            if (view != null && text.contentEquals(view.getText())) return row;
        }
        return null;
    }

    // ---- other members' devices, through the stand-in's API ---------------------------------

    private String postAs(State.Account who, String text) {
        return postAs(who, text, 1);
    }

    private String postAs(State.Account who, String text, int friendsOnly) {
        JsonNode reply = call("POST", "/apiv2/im/moment/saveMoment", who, Map.of("sender", who.memberUuid(),
                "cltmsgid", UUID.randomUUID().toString(), "msg", text, "place", "", "friends_only", friendsOnly, "is_draft", 0,
                "fus", "", "disable_comments", 0));
        return reply.get("svruuid").asText();
    }

    private void commentAs(State.Account who, String post, String text) {
        call("POST", "/apiv2/im/moment/saveMomentComment", who, Map.of("sender", who.memberUuid(),
                "cltmsgid", UUID.randomUUID().toString(), "moment_id", post, "msg", text,
                "reply_to", "", "parent_comment_uuid", ""));
    }

    private List<String> feedOf(State.Account who) {
        List<String> texts = new ArrayList<>();
        for (JsonNode post : feed(who)) texts.add(post.get("msg").asText());
        return texts;
    }

    private int likesOf(State.Account who, String postText) {
        for (JsonNode post : feed(who)) {
            if (post.get("msg").asText().equals(postText)) return post.get("no_of_likes").asInt();
        }
        return -1;
    }

    private JsonNode feed(State.Account who) {
        return call("GET", "/apiv2/im/moment/getCircles?mbrid=" + who.memberUuid() + "&friends_only=1&friend=&svruuid=&fus=&update_uuid=",
                who, null).get("circles");
    }

    private List<String> commentsOf(State.Account who, String post) {
        List<String> texts = new ArrayList<>();
        for (JsonNode c : call("GET", "/apiv2/im/moment/GetMomentComments?moment_id=" + post + "&mbrid=" + who.memberUuid(),
                who, null).get("comments")) {
            texts.add(c.get("msg").asText());
        }
        return texts;
    }

    private static JsonNode call(String method, String path, State.Account who, Object body) {
        try {
            HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(SERVER.url() + path))
                    .header("x-api-token", who.apiToken()).header("x-api-userId", who.memberUuid())
                    .header("Content-Type", "application/json");
            request.method(method, body == null ? HttpRequest.BodyPublishers.noBody()
                    : HttpRequest.BodyPublishers.ofString(JSON.writeValueAsString(body)));
            String reply = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
            JsonNode node = JSON.readTree(reply);
            assertEquals(reply, 0, node.get("stat").asInt());
            return node;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
