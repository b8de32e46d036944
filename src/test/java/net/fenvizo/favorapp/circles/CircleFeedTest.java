/*
 * Covers the circles feed as a scrolling list, plus two actions on a post. Scrolling and pulling
 * are simulated with raw touch events from drag. Robolectric draws no frames, so finishSpinner
 * ends the refresh spinner's animation by hand. The adapter counts checked include one item beyond
 * the posts themselves.
 */
package net.fenvizo.favorapp.circles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.cornetresearch.crkinetic.production.R;

import java.time.Duration;

import net.fenvizo.favorapp.ui.activity.ForwardToActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.RecipientDetailsActivity;
import net.fenvizo.favorapp.ui.activity.ShareToAppActivity;

import org.junit.Test;

import standin.backend.State;

/**
 * The feed as a list: the next page when scrolled to the end, pull to refresh; and from a post,
 * its poster's profile and forwarding it to a chat.
 */
public class CircleFeedTest extends CirclesJobTest {

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        // Twelve posts against a first page of ten leave two for the next page.
        for (int i = 1; i <= 12; i++) postAs(ben, "Post " + i);
        MainActivity main = openCircles();
        RecyclerView list = main.findViewById(R.id.circlesList);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10 + 1);

        // Drags up at most 200 times while the list can still scroll down, so the loop ends at the
        // bottom or at the cap.
        for (int i = 0; i < 200 && list.canScrollVertically(1); i++) drag(list, 270, 10);
        // One more drag once the list is at the bottom, which is what asks for the next page.
        drag(list, 270, 10);
        waitFor("the next page", () -> list.getAdapter().getItemCount() == 12 + 1);
        waitForRow(main, "Post 1");
    }

    @Test
    public void pullingTheFeedDownShowsNewPosts() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        // more posts than the screen holds, so the list is not at its end (which would load a next page)
        for (int i = 1; i <= 6; i++) postAs(ben, "Morning news " + i);
        MainActivity main = openCircles();
        RecyclerView list = main.findViewById(R.id.circlesList);
        waitFor("the feed", () -> list.getAdapter().getItemCount() == 6 + 1);
        postAs(ben, "Coffee, anyone?");
        // A second of idle time with no refresh shows that the new post doesn't appear on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(6 + 1, list.getAdapter().getItemCount());

        // A downward drag on the refresh layout, ending at y 430 per drag's stepping, pulls the
        // feed from its top.
        drag(main.findViewById(R.id.swipeToRefresh), 50, 450);
        finishSpinner(main.findViewById(R.id.swipeToRefresh));
        waitForRow(main, "Coffee, anyone?");
        waitFor("the spinner gone", () -> !((SwipeRefreshLayout) main.findViewById(R.id.swipeToRefresh)).isRefreshing());
    }

    @Test
    public void tappingAPostersPictureOpensTheirProfile() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        postAs(ben, "Ben was here");
        MainActivity main = openCircles();

        tap(waitForRow(main, "Ben was here").findViewById(R.id.profilePicture));
        RecipientDetailsActivity profile = opened(main, RecipientDetailsActivity.class);
        assertEquals("Ben", text(profile.getWindow().getDecorView(), R.id.name));
    }

    @Test
    public void aPostIsForwardedToAContactsChat() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        postAs(ben, "Big news from Ben");
        MainActivity main = openCircles();
        // the system reports the network up, and the app opens its chat socket
        waitFor("the chat socket", () -> {
            // The connectivity broadcast is resent on each check until the server reports Ana
            // connected.
            main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            return SERVER.connected(ana.memberUuid());
        });

        tap(waitForRow(main, "Big news from Ben").findViewById(R.id.forwardLayout));
        ShareToAppActivity share = opened(main, ShareToAppActivity.class);
        click(share, R.id.sendToChats);
        ForwardToActivity forward = opened(share, ForwardToActivity.class);
        // Tab 1, the second tab, holds the contacts list where Ben is picked.
        tapTab(forward.findViewById(R.id.tabs), 1);
        waitFor("Ben among the contacts", () -> child(forward.findViewById(R.id.contactsList), R.id.name, "Ben") != null);
        tap(child(forward.findViewById(R.id.contactsList), R.id.name, "Ben"));
        click(forward, R.id.done);
        // Passes once the server holds a message from Ana to Ben of type 8 whose text contains the
        // post's text.
        waitFor("the post in Ben's chat on the stand-in", () -> SERVER.chats().messages().stream().anyMatch(m ->
                m.sender.equals(ana.memberUuid()) && m.rcpt.equals(ben.memberUuid()) && m.msgtype == 8 && m.msg.contains("Big news from Ben")));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /**
     * A finger dragged slowly from one height to another and lifted (no fling): a pull down on
     * the feed's top, or a scroll further down the list.
     */
    private static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // Moves in steps of 20 pixels toward the target, downward or upward.
        int step = toY > fromY ? 20 : -20;
        int y = fromY;
        // Stops once within 20 pixels of toY; drag(list, 270, 10) moves through 250, 230 and on
        // down to 30, twelve moves, and never reaches 10.
        for (; Math.abs(toY - y) > 20; y += step) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, 100, y + step, 0));
        }
        // A last move held 1000 ms later at the same place leaves no speed at release, so lifting
        // doesn't fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t += 1000, MotionEvent.ACTION_MOVE, 100, y, 0));
        // The finger lifts where the last move ended, which is 30 in the example above.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y, 0));
        // Lets the work queued by the gesture run before the caller checks the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The host ends the spinner's animation. A device's frames end it on the spinner view
     * (View.onAnimationEnd), which starts the refresh; Robolectric draws no frames.
     */
    private static void finishSpinner(ViewGroup refresh) {
        try {
            java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            for (int i = 0; i < refresh.getChildCount(); i++) {
                // Skips the list itself and ends the animation on every other child, the spinner
                // among them.
                if (!(refresh.getChildAt(i) instanceof RecyclerView)) end.invoke(refresh.getChildAt(i));
            }
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible onAnimationEnd fails the test rather than leaving the
            // refresh unstarted.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
