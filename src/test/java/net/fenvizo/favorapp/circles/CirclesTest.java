/*
 * Runs end-to-end checks of the Circles feature. Each test signs a user in, creates other members
 * and contacts through state(), and posts and comments as those members through the base class's
 * API helpers. It then drives the app's screens and asserts both the rows shown and what the
 * backend records. Backend checks often read another member's feed, so an edit, a deletion or a
 * privacy setting is confirmed from the side that would see it. Every wait polls through waitFor,
 * since the app's requests and list updates run asynchronously.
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

import standin.backend.AccountsState;
import standin.backend.State;

/**
 * Circles, the members' posts feed: the Circles tab, posting, likes, comments, editing and
 * deleting an own post. Other members' posts are made through the stand-in's API, as their own
 * devices would.
 */
public class CirclesTest extends CirclesJobTest {

    @Test
    public void feedShowsContactsPostsWithAuthorLikesAndLatestComment() {
        // The third member is not a contact of the signed-in user, so their post must stay off her
        // feed.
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
        // With no likes the label uses R.string.likes; the like test shows that one like uses
        // R.string.like, so the app picks the word by count.
        assertEquals("0 " + main.getString(R.string.likes), text(row, R.id.circleLikes));
        // The row shows the post's latest comment, with the comment count under it.
        assertEquals("First!", text(row, R.id.commentText));
        assertEquals("1 " + main.getString(R.string.comment), text(row, R.id.circleComments));
        // row scrolls through every item before giving null, so this checks the whole list, not
        // just the visible rows.
        assertNull(row(main, "Not for Ana"));
    }

    @Test
    public void postingATextPostShowsItToTheAuthorAContactAndTheMembersOfAnAccount() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        State.Account cai = member("Cai");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        AccountsState accounts = AccountsState.of(state());
        // The signed-in user and a non-contact share one account, while the second account has
        // neither, so only the first should be offered as an audience.
        AccountsState.Account club = accounts.addAccount(AccountsState.Kind.OFFICIAL, "Riverside Club");
        accounts.addMember(club.id(), ana.memberUuid());
        accounts.addMember(club.id(), cai.memberUuid());
        accounts.addAccount(AccountsState.Kind.OFFICIAL, "Hill Club");
        MainActivity main = openCircles();

        click(main, R.id.createEFAB);
        CirclePostActivity post = next(main, CirclePostActivity.class);
        // Done with no text yet only shows a toast; the audience screen is reached after text is
        // typed.
        click(post, R.id.doneText);
        assertEquals("Please create a circle to post.", ShadowToast.getTextOfLatestToast());

        type(post, R.id.postTitle, "Our picnic is on Sunday");
        click(post, R.id.doneText);
        CirclesFilterActivity audience = next(post, CirclesFilterActivity.class);
        // The accounts Ana belongs to are offered to post to; she sends it to all of them too.
        waitFor("Ana's account offered", () -> child(audience.findViewById(R.id.accountsList), R.id.accountName, "Riverside Club") != null);
        assertNull(child(audience.findViewById(R.id.accountsList), R.id.accountName, "Hill Club"));
        click(audience, R.id.allAccounts);
        click(audience, R.id.done);
        // The contact seeing the post proves it went out; the account's other member is not a
        // contact, so their seeing it too shows the account audience reached the backend.
        waitFor("the post on the stand-in", () -> feedOf(ben).contains("Our picnic is on Sunday"));
        assertTrue(feedOf(cai).contains("Our picnic is on Sunday"));
        // After Done the audience screen starts the home screen, built here from that intent so
        // the new row can be checked.
        WhiteLabelMainActivity home = opened(audience, WhiteLabelMainActivity.class);
        waitForRow(home, "Our picnic is on Sunday");
    }

    @Test
    public void likeAndUnlikeChangeTheCountAndStayAfterReload() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        postAs(ben, "Like me");
        MainActivity main = openCircles();

        // Tapping the likes label toggles the like for the signed-in user.
        tap(waitForRow(main, "Like me").findViewById(R.id.circleLikes));
        // likesOf reads no_of_likes from the user's own feed on the backend, and gives -1 until
        // the post is found.
        waitFor("the like on the stand-in", () -> likesOf(ana, "Like me") == 1);
        waitFor("1 like on the row", () -> ("1 " + main.getString(R.string.like)).equals(text(row(main, "Like me"), R.id.circleLikes)));

        // A freshly opened activity loads the count again, so the like must have been stored, not
        // just drawn.
        MainActivity reopened = openCircles();
        View row = waitForRow(reopened, "Like me");
        assertEquals("1 " + main.getString(R.string.like), text(row, R.id.circleLikes));
        // A second tap on the reloaded row removes the like, taking the count back to 0 and the
        // label back to the plural word.
        tap(row.findViewById(R.id.circleLikes));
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

        tap(waitForRow(main, "What do you think?").findViewById(R.id.circleCommentLayout));
        // Idles so the tap's activity start is queued before next reads it.
        shadowOf(Looper.getMainLooper()).idle();
        CircleDetailsActivity details = next(main, CircleDetailsActivity.class);
        // The user comments once the screen has listed the post's comments (none yet).
        waitFor("the empty comment list", () -> details.findViewById(R.id.emptyView).isShown());
        type(details, R.id.commentEditText, "Looks great");
        click(details, R.id.sendComment);
        waitFor("the comment on the stand-in", () -> commentsOf(ana, post).contains("Looks great"));
        // Editing needs the comment's menu, which appears only once the reply is in; see sent.
        waitFor("the comment listed as sent", () -> sent(commentRow(details, "Looks great")));

        tap(commentRow(details, "Looks great").findViewById(R.id.more));
        click(details, R.id.edit);
        type(details, R.id.commentEditText, "Looks really great");
        click(details, R.id.sendComment);
        // Comparing against a one-item list shows the edit replaced the comment rather than adding
        // a second one.
        waitFor("the edit on the stand-in", () -> commentsOf(ana, post).equals(List.of("Looks really great")));
        waitFor("the edit listed", () -> commentRow(details, "Looks really great") != null);

        // Robolectric does not pass a result between separately built activities, so the test
        // hands the details screen's result code and intent to the feed itself.
        details.onBackPressed();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The row is checked straight after idling, with no wait, so its update must follow from
        // the returned result.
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

        // The menu of the user's own post offers edit, which opens the post screen filled with the
        // old text.
        tap(waitForRow(main, "Typo in thsi post").findViewById(R.id.more));
        click(main, R.id.edit);
        CirclePostActivity edit = next(main, CirclePostActivity.class);
        assertEquals("Typo in thsi post", ((TextView) edit.findViewById(R.id.postTitle)).getText().toString());
        type(edit, R.id.postTitle, "Typo in this post");
        click(edit, R.id.doneText);
        // The audience screen opens again when an edit is saved; its done is never pressed, yet
        // the edit is expected on the backend.
        next(edit, CirclesFilterActivity.class);
        waitFor("the edit on the stand-in", () -> feedOf(ben).contains("Typo in this post"));
        // The old text must be gone, showing that the edit replaced the post rather than adding
        // one.
        assertFalse(feedOf(ben).contains("Typo in thsi post"));

        tap(waitForRow(main, "Delete me").findViewById(R.id.more));
        click(main, R.id.delete);
        // Deletion goes through a confirmation dialog, and its yes button sends it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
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

        tap(waitForRow(main, "Ben's noisy post").findViewById(R.id.more));
        shadowOf(Looper.getMainLooper()).idle();
        // On another member's post the menu hides delete but offers hiding that member's circles.
        assertEquals(View.GONE, main.findViewById(R.id.delete).getVisibility());
        click(main, R.id.hideCircles);
        // Hiding is checked in the user's own backend feed; the other contact's post stays both in
        // the app's feed and in its author's.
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
        // Ticking a contact's box takes effect with no done step; the backend feed changes while
        // the screen is still open.
        tap(contactRow(hide, "Ben").findViewById(R.id.accountCheck));
        waitFor("Ben hidden on the stand-in", () -> !feedOf(ana).contains("Ben's post"));

        CirclesContactsActivity dontShare = contactsList(main, R.id.doShareWith);
        waitFor("the contacts listed", () -> contactRow(dontShare, "Cai") != null);
        tap(contactRow(dontShare, "Cai").findViewById(R.id.accountCheck));
        // Only the ticked contact loses the user's post; the other contact still sees it.
        waitFor("Ana's posts kept from Cai", () -> !feedOf(cai).contains("Ana's post"));
        assertTrue(feedOf(ben).contains("Ana's post"));

        // After a restart the contacts come again from the stand-in, with both lists as set.
        MainActivity again = openCirclesAfterTheContactSync();
        CirclesContactsActivity hidden = contactsList(again, R.id.hideCircles);
        waitFor("the contacts listed", () -> contactRow(hidden, "Ben") != null && contactRow(hidden, "Cai") != null);
        // After a restart the boxes must match the backend: in each list only the contact set
        // there is ticked.
        assertTrue(ticked(hidden, "Ben"));
        assertFalse(ticked(hidden, "Cai"));
        CirclesContactsActivity notShared = contactsList(again, R.id.doShareWith);
        waitFor("the contacts listed", () -> contactRow(notShared, "Cai") != null && contactRow(notShared, "Ben") != null);
        assertTrue(ticked(notShared, "Cai"));
        assertFalse(ticked(notShared, "Ben"));
    }

    private static boolean ticked(Activity list, String name) {
        // The row must exist, so callers wait for it first; a missing row, or a view that is not a
        // CheckBox, throws.
        return ((android.widget.CheckBox) contactRow(list, name).findViewById(R.id.accountCheck)).isChecked();
    }

    @Test
    public void aMembersCirclesOpenFromTheChatAfterAnAccessRequest() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        State.Account cai = member("Cai");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        postAs(ben, "Ben's own post");
        postAs(cai, "Cai's post");

        // Starts from the launcher without the Circles tab, since a member's circles are reached
        // through the chats.
        MemberCirclesActivity circles = memberCircles(launch(MainActivity.class), "Ben");
        // Before access is granted, the screen shows the request layout instead of posts.
        assertEquals(View.VISIBLE, circles.findViewById(R.id.circleRequestLayout).getVisibility());
        click(circles, R.id.circleRequestButton);
        waitForRow(circles, "Ben's own post");
        assertEquals(View.GONE, circles.findViewById(R.id.circleRequestLayout).getVisibility());
        // Only that member's posts appear, not those of other members.
        assertNull(row(circles, "Cai's post"));
    }

    @Test
    public void anAccessRequestToAMemberNoLongerLinkedIsSentForThemToAnswer() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        MemberCirclesActivity circles = memberCircles(launch(MainActivity.class), "Ben");
        // The contact link is removed after the screen has opened, so the button now files a
        // request for the member to answer.
        state().removeContact(ana.memberUuid(), ben.memberUuid());

        click(circles, R.id.circleRequestButton);
        // Exactly one request waits for the member, and it comes from the signed-in user.
        waitFor("the request on the stand-in", () -> state().momentRequestsTo(ben.memberUuid()).size() == 1);
        waitFor("the request shown as sent", () -> circles.getString(R.string.requestSent)
                .equals(text(circles.getWindow().getDecorView(), R.id.circleRequestButton)));
        assertEquals(ana.memberUuid(), state().momentRequestsTo(ben.memberUuid()).get(0).fromMbrid());

        // Ben accepts it on his device: asking again, Ana sees his circles.
        postAs(ben, "Ben's circle");
        // The member approves with their own token; asking again then opens their circles at once.
        call("POST", "/api/im/approveMomentRequest", ben, Map.of("mbrid", ben.memberUuid(), "requestor", ana.memberUuid()));
        MemberCirclesActivity again = memberCircles(launch(MainActivity.class), "Ben");
        click(again, R.id.circleRequestButton);
        waitForRow(again, "Ben's circle");
        assertEquals(View.GONE, again.findViewById(R.id.circleRequestLayout).getVisibility());
    }

    @Test
    public void turningFriendsOnlyOffInTheFilterAddsOtherMembersPublicPosts() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        State.Account sam = member("Sam");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        postAs(ben, "Ben's post");
        // A 0 for friends_only makes the non-contact's post public.
        postAs(sam, "Sam's public post", 0);
        MainActivity main = openCircles();
        waitForRow(main, "Ben's post");
        assertNull(row(main, "Sam's public post"));

        click(main, R.id.filter);
        CirclesFilterActivity filter = next(main, CirclesFilterActivity.class);
        // This tap turns friends-only off, so the new feed also holds public posts from
        // non-contacts.
        tap(filter.findViewById(R.id.friendsOnlyCheckBox));
        click(filter, R.id.done);

        // Done on the filter starts the home screen with the new setting, and the contact's post
        // stays listed there.
        WhiteLabelMainActivity home = opened(filter, WhiteLabelMainActivity.class);
        waitForRow(home, "Sam's public post");
        assertNotNull(row(home, "Ben's post"));
    }

    @Test
    public void anotherMembersLikeAndCommentShowAsNotificationsThatOpenThePost() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        String post = postAs(ana, "Ana's news");
        // The contact likes the user's post through the API before the app opens.
        call("POST", "/api/im/moment/likeMoment", ben, Map.of("sender", ben.memberUuid(), "moment_id", post, "like", 1));
        commentAs(ben, post, "Nice one");
        MainActivity main = openCircles();

        TextView button = main.findViewById(R.id.fabNewNotification);
        // One like plus one comment give a count of 2 on the new-notifications button.
        waitFor("the notifications button", () -> button.getVisibility() == View.VISIBLE
                && "2 New Notification".contentEquals(button.getText()));
        click(main, R.id.fabNewNotification);
        String line = "Ben and others commented on the post";
        waitFor("Ben's notifications listed", () -> child(main.findViewById(R.id.notificationsList), R.id.commenterName, line) != null);
        View row = child(main.findViewById(R.id.notificationsList), R.id.commenterName, line);
        // Both notifications from the contact are grouped into one row with a count of 2.
        assertEquals("2", text(row, R.id.count));

        tap(row);
        CircleDetailsActivity details = next(main, CircleDetailsActivity.class);
        // Opening the post marks its notifications read, so the backend's circle badge drops to 0.
        waitFor("the notifications read on the stand-in", () -> state().badges(ana.memberUuid()).circleNotifications() == 0);
        waitFor("the post's comment", () -> commentRow(details, "Nice one") != null);

        // Back on the main screen closes the notifications, not the app.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());
        // The list view is removed from the window, not just hidden, so findViewById returns null.
        assertNull(main.findViewById(R.id.notificationsList));
    }
}
