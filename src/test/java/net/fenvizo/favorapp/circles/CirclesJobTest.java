/*
 * Gives the circles tests two ways to act: driving the app's screens under Robolectric, and acting
 * as other members by calling the backend at SERVER over HTTP. Screen helpers open the Circles tab
 * and find feed, comment and contact rows by their text, scrolling a RecyclerView through its
 * adapter when the row is off screen. They also follow started-activity intents to build the next
 * screen. API helpers post, comment and read feeds as a given account through call, which fails
 * the test on any reply whose stat is not 0. Waits poll through waitFor because the app's answers
 * arrive asynchronously.
 */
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


import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.State;

/**
 * Base of the circles job tests: the app opened on the Circles tab, the feed's rows, and other
 * members' devices acting through the stand-in's API.
 */
abstract class CirclesJobTest extends StandInTest {

    static final ObjectMapper JSON = new ObjectMapper();

    /**
     * The app reads backend.url when its Application starts, which for the first test of a run is
     * before StandInTest's static block; touching the class first sets it in time.
     */
    @BeforeClass
    public static void backendUrlBeforeTheAppStarts() {
        // SERVER.url() is also the base that call prefixes to each API path, so the app and these
        // helpers reach the same backend.
        System.setProperty("backend.url", SERVER.url());
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The app from its launcher, on the Circles tab. */
    MainActivity openCircles() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.circles);
        return main;
    }

    /** The app started again, on the Circles tab once its contacts are synced from the stand-in. */
    MainActivity openCirclesAfterTheContactSync() {
        // A one-element array lets the receiver set a flag that the waitFor lambda can read,
        // because captured locals must be effectively final.
        boolean[] synced = new boolean[1];
        // Registered before the launch so an updateContacts broadcast sent while the app starts is
        // not missed; the receiver stays registered, so later broadcasts only set the flag again.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication())
                .registerReceiver(new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(android.content.Context context, Intent intent) {
                        synced[0] = true;
                    }
                }, new android.content.IntentFilter("updateContacts"));
        MainActivity main = openCircles();
        waitFor("the contacts synced", () -> synced[0]);
        return main;
    }

    State.Account member(String name) {
        // A fresh phone from newPhone on each call keeps the accounts distinct; the account is not
        // signed in on the device and acts only through call.
        return state().createAccount(newPhone(), name, "secret1");
    }

    static String text(View parent, int id) {
        // The id must name a TextView under parent; a missing view throws a NullPointerException
        // rather than returning null.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static View waitForRow(Activity activity, String postText) {
        // Polls until row finds the post, then looks it up again, so the view returned is the one
        // bound after the last scroll.
        waitFor("the post \"" + postText + "\" in the feed", () -> row(activity, postText) != null);
        return row(activity, postText);
    }

    /** The feed row showing this post text, or null. */
    static View row(Activity activity, String postText) {
        return child((RecyclerView) activity.findViewById(R.id.circlesList), R.id.circleTitle, postText);
    }

    static View commentRow(Activity activity, String comment) {
        return child((RecyclerView) activity.findViewById(R.id.rvCommentsList), R.id.commentText, comment);
    }

    /** The feed's menu (toolbar "more") and one of its two privacy lists. */
    static CirclesContactsActivity contactsList(MainActivity main, int item) {
        click(main, R.id.more);
        // The tests pass R.id.hideCircles or R.id.doShareWith as item; each opens the same
        // contacts screen for a different list.
        click(main, item);
        return next(main, CirclesContactsActivity.class);
    }

    static View contactRow(Activity activity, String name) {
        return child((RecyclerView) activity.findViewById(R.id.contactsList), R.id.accountName, name);
    }

    /** Chats → speed dial "Individual contact" → the contact → the chat's menu → Circles. */
    static MemberCirclesActivity memberCircles(MainActivity main, String name) {
        speedDial(main, "Individual contact");
        IndividualContactsActivity contacts = next(main, IndividualContactsActivity.class);
        // Waits because the contact list may not be filled when the screen first shows.
        waitFor(name + " in the contacts", () -> child(contacts.findViewById(R.id.contactsList), R.id.name, name) != null);
        tap(child(contacts.findViewById(R.id.contactsList), R.id.name, name));
        Intent[] chat = new Intent[1];
        waitFor("the chat", () -> {
            // Each poll advances the main looper by 200 ms so delayed work that opens the chat
            // gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Drains every started intent and keeps the last one for ChatMessagesActivity; any
            // other started screen is dropped.
            for (Intent next; (next = shadowOf(contacts).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(ChatMessagesActivity.class.getName())) {
                    chat[0] = next;
                }
            }
            return chat[0] != null;
        });
        // setup runs the chat screen through create, start and resume, so its menu views exist for
        // the clicks below.
        ChatMessagesActivity messages = Robolectric.buildActivity(ChatMessagesActivity.class, chat[0]).setup().get();
        click(messages, R.id.threeDots);
        click(messages, R.id.sheet_circles);
        return next(messages, MemberCirclesActivity.class);
    }

    /** The screen of this class that the activity starts next, once the stand-in has answered. */
    static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " opened", () -> {
            // Stops draining at the first matching intent; intents started before it are consumed
            // and skipped, and later ones stay queued for the next call.
            for (Intent next; found[0] == null && (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) found[0] = next;
            }
            return found[0] != null;
        });
        return Robolectric.buildActivity(screen, found[0]).setup().get();
    }

    /**
     * A comment row whose "sending" line is gone and whose menu shows: the stand-in's answer is
     * in. (A comment still being sent has no menu; its delete would name no comment.)
     */
    static boolean sent(View row) {
        // A null row counts as not sent, so a waitFor on this keeps polling until the row appears.
        return row != null && row.findViewById(R.id.llCommentStatus).getVisibility() != View.VISIBLE
                && row.findViewById(R.id.more).getVisibility() == View.VISIBLE;
    }

    /** The row of the list that shows this text in the view of this id, scrolled to as a user would; or null. */
    static View child(android.view.ViewGroup list, int id, String text) {
        // A screen without the list's view gives null here, which callers read as not found.
        if (list == null) return null;
        // Idles the main looper first so pending adapter updates are laid out before the search.
        shadowOf(Looper.getMainLooper()).idle();
        View found = shownChild(list, id, text);
        // Only a RecyclerView with an adapter can be scrolled; any other group returns the first
        // pass's result, which is null when the row is off screen.
        if (found != null || !(list instanceof RecyclerView) || ((RecyclerView) list).getAdapter() == null) return found;
        RecyclerView recycler = (RecyclerView) list;
        // Scrolls to positions 0, 1, 2 and on, idling after each so newly bound rows attach, and
        // stops at the first match; a list with no match scrolls through every item and returns
        // null.
        for (int i = 0; found == null && i < recycler.getAdapter().getItemCount(); i++) {
            recycler.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            found = shownChild(list, id, text);
        }
        return found;
    }

    private static View shownChild(android.view.ViewGroup list, int id, String text) {
        // Looks only at attached children, so rows scrolled away are not seen; contentEquals
        // compares the characters, so styled text still matches a plain string.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView view = row.findViewById(id);
            if (view != null && text.contentEquals(view.getText())) return row;
        }
        return null;
    }

    // ---- other members' devices, through the stand-in's API ---------------------------------

    String postAs(State.Account who, String text) {
        // Posts with friends_only 1; CirclesTest passes 0 for a post that non-contacts see once
        // the filter's friends-only box is cleared.
        return postAs(who, text, 1);
    }

    String postAs(State.Account who, String text, int friendsOnly) {
        // Map.of allows at most ten pairs, and this body has nine; a random cltmsgid gives each
        // post its own client id. The svruuid returned is the id later sent as moment_id.
        JsonNode reply = call("POST", "/apiv2/im/moment/saveMoment", who, Map.of("sender", who.memberUuid(),
                "cltmsgid", UUID.randomUUID().toString(), "msg", text, "place", "", "friends_only", friendsOnly, "is_draft", 0,
                "fus", "", "disable_comments", 0));
        return reply.get("svruuid").asText();
    }

    void commentAs(State.Account who, String post, String text) {
        call("POST", "/apiv2/im/moment/saveMomentComment", who, Map.of("sender", who.memberUuid(),
                "cltmsgid", UUID.randomUUID().toString(), "moment_id", post, "msg", text,
                "reply_to", "", "parent_comment_uuid", ""));
    }

    List<String> feedOf(State.Account who) {
        List<String> texts = new ArrayList<>();
        for (JsonNode post : feed(who)) texts.add(post.get("msg").asText());
        return texts;
    }

    int likesOf(State.Account who, String postText) {
        // Returns -1 when the post is absent, so a wait for 0 or 1 likes keeps polling rather than
        // passing.
        for (JsonNode post : feed(who)) {
            if (post.get("msg").asText().equals(postText)) return post.get("no_of_likes").asInt();
        }
        return -1;
    }

    JsonNode feed(State.Account who) {
        // Asks for friends_only=1 with every other filter empty and returns the circles array; a
        // reply without that array makes the loops in feedOf and likesOf fail.
        return call("GET", "/apiv2/im/moment/getCircles?mbrid=" + who.memberUuid() + "&friends_only=1&friend=&svruuid=&fus=&update_uuid=",
                who, null).get("circles");
    }

    List<String> commentsOf(State.Account who, String post) {
        List<String> texts = new ArrayList<>();
        for (JsonNode c : call("GET", "/apiv2/im/moment/GetMomentComments?moment_id=" + post + "&mbrid=" + who.memberUuid(),
                who, null).get("comments")) {
            texts.add(c.get("msg").asText());
        }
        return texts;
    }

    static JsonNode call(String method, String path, State.Account who, Object body) {
        try {
            // Every request carries the account's API token and member uuid as headers, so the
            // backend treats it as that member's device.
            HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(SERVER.url() + path))
                    .header("x-api-token", who.apiToken()).header("x-api-userId", who.memberUuid())
                    .header("Content-Type", "application/json");
            // A null body sends no body, as the GET helpers do; any other object is written as
            // JSON.
            request.method(method, body == null ? HttpRequest.BodyPublishers.noBody()
                    : HttpRequest.BodyPublishers.ofString(JSON.writeValueAsString(body)));
            // A new HttpClient is made for each call; send blocks until the whole reply is read as
            // a string.
            String reply = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
            JsonNode node = JSON.readTree(reply);
            // The raw reply is the assertion message, so a failure shows the backend's answer.
            assertEquals(reply, 0, node.get("stat").asInt());
            return node;
        } catch (Exception e) {
            // Wraps I/O, JSON and interruption exceptions; the AssertionError from assertEquals is
            // an Error, not an Exception, so it passes through unwrapped.
            throw new AssertionError(e);
        }
    }
}
