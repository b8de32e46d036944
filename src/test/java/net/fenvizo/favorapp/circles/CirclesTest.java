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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fenvizo.favorapp.StandInTest;
import net.fenvizo.favorapp.ui.activity.CircleDetailsActivity;
import net.fenvizo.favorapp.ui.activity.CirclePostActivity;
import net.fenvizo.favorapp.ui.activity.CirclesFilterActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.whitelabel.WhiteLabelMainActivity;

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
    public void commentsOnAPostAreAddedEditedAndDeletedAndTheFeedFollows() {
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
        type(details, R.id.commentEditText, "Second thought");
        click(details, R.id.sendComment);
        waitFor("two comments on the stand-in", () -> commentsOf(ana, post).size() == 2);
        waitFor("two comments listed", () -> commentRow(details, "Second thought") != null
                && commentRow(details, "Looks great") != null);

        commentRow(details, "Looks great").findViewById(R.id.more).performClick();
        click(details, R.id.edit);
        type(details, R.id.commentEditText, "Looks really great");
        click(details, R.id.sendComment);
        waitFor("the edit on the stand-in", () -> commentsOf(ana, post).contains("Looks really great"));

        commentRow(details, "Second thought").findViewById(R.id.more).performClick();
        click(details, R.id.delete);
        waitFor("the deletion on the stand-in", () -> commentsOf(ana, post).equals(List.of("Looks really great")));
        waitFor("one comment listed", () -> commentRow(details, "Second thought") == null);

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
        JsonNode reply = call("POST", "/apiv2/im/moment/saveMoment", who, Map.of("sender", who.memberUuid(),
                "cltmsgid", UUID.randomUUID().toString(), "msg", text, "place", "", "friends_only", 1, "is_draft", 0,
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
