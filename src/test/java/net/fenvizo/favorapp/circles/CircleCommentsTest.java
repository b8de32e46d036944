/*
 * Tests deleting one's own circle comments in two places: a post's details screen, and the
 * comments screen reached from a member's circles. It also tests replying to a comment on that
 * comments screen. Each step checks both the server's comment list, read through commentsOf and
 * repliesOf, and the rows the screen shows, found by their text. Comments are typed and sent
 * through the screen's edit box, and a row is deleted only after it is listed as sent.
 */
package net.fenvizo.favorapp.circles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cornetresearch.crkinetic.production.R;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import net.fenvizo.favorapp.ui.activity.CircleDetailsActivity;
import net.fenvizo.favorapp.ui.activity.CommentsActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.MemberCirclesActivity;

import org.junit.Test;

import standin.backend.State;

/**
 * Circle comments beyond adding and editing: deleting one's own comment on the post's screen, and
 * the comments screen of a member's circles (replying to a comment, deleting one's own).
 */
public class CircleCommentsTest extends CirclesJobTest {

    @Test
    public void ownCommentIsDeletedOnThePostsScreen() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        String post = postAs(ben, "Dinner at eight");
        MainActivity main = openCircles();

        tap(waitForRow(main, "Dinner at eight").findViewById(R.id.circleCommentLayout));
        // Runs the main looper's queued work, so the details screen has been started by the tap
        // before next looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        CircleDetailsActivity details = next(main, CircleDetailsActivity.class);
        // The user comments once the screen has listed the post's comments (none yet).
        waitFor("the empty comment list", () -> details.findViewById(R.id.emptyView).isShown());
        send(details, "I'll be there");
        waitFor("the first comment on the stand-in", () -> commentsOf(ana, post).contains("I'll be there"));
        send(details, "Can I bring a friend?");
        waitFor("two comments on the stand-in", () -> commentsOf(ana, post).size() == 2);
        waitFor("the second comment listed as sent", () -> sent(commentRow(details, "Can I bring a friend?")));

        tap(commentRow(details, "Can I bring a friend?").findViewById(R.id.more));
        click(details, R.id.delete);
        // The server must keep exactly the first comment, as a one-item list.
        waitFor("the deletion on the stand-in", () -> commentsOf(ana, post).equals(List.of("I'll be there")));
        waitFor("the row gone", () -> commentRow(details, "Can I bring a friend?") == null);
        // The post's counter drops to one comment, built from the app's comment string.
        assertEquals("1 " + details.getString(R.string.comment), text(details.getWindow().getDecorView(), R.id.circleComments));
    }

    @Test
    public void aReplyAndADeletionOnTheCommentsOfAMembersCircles() {
        State.Account ana = signedIn("Ana");
        State.Account ben = member("Ben");
        state().addContact(ana.memberUuid(), ben.memberUuid());
        String post = postAs(ben, "Road trip next week");
        // Ben's comment exists before Ana opens the screen, giving her something to reply to.
        commentAs(ben, post, "Who is coming?");
        MemberCirclesActivity circles = memberCircles(launch(MainActivity.class), "Ben");
        click(circles, R.id.circleRequestButton);

        tap(waitForRow(circles, "Road trip next week").findViewById(R.id.circleCommentLayout));
        CommentsActivity comments = next(circles, CommentsActivity.class);
        waitFor("Ben's comment listed", () -> comment(comments, "Who is coming?") != null);
        tap(comment(comments, "Who is coming?").findViewById(R.id.tvReply));
        type(comments, R.id.commentEditText, "Count me in");
        // Tapping Reply on Ben's comment sets the label that names whom the new text answers.
        assertEquals("Replying to Ben", text(comments.getWindow().getDecorView(), R.id.replyTo));
        click(comments, R.id.sendComment);
        // The reply must be filed on the server among the replies of Ben's comment.
        waitFor("the reply under Ben's comment on the stand-in", () -> repliesOf(ana, post, "Who is coming?").contains("Count me in"));
        waitFor("the reply listed as sent", () -> sent(comment(comments, "Count me in")));

        // This second text is expected as a top-level comment on the post.
        type(comments, R.id.commentEditText, "Wrong post, sorry");
        click(comments, R.id.sendComment);
        waitFor("the comment on the stand-in", () -> commentsOf(ana, post).contains("Wrong post, sorry"));
        waitFor("the comment listed as sent", () -> sent(comment(comments, "Wrong post, sorry")));
        tap(comment(comments, "Wrong post, sorry").findViewById(R.id.more));
        click(comments, R.id.delete);
        waitFor("the deletion on the stand-in", () -> !commentsOf(ana, post).contains("Wrong post, sorry"));
        waitFor("the row gone", () -> comment(comments, "Wrong post, sorry") == null);
        // After the deletion only Ben's comment is listed at the top level; Ana's reply sits under
        // it and is not in this list.
        assertEquals(List.of("Who is coming?"), commentsOf(ana, post));
    }

    // ---- helpers ----------------------------------------------------------------------------

    private void send(CircleDetailsActivity details, String text) {
        type(details, R.id.commentEditText, text);
        click(details, R.id.sendComment);
    }


    /**
     * Finds the row in the comments list whose commentText shows this text; the tests treat a null
     * result as the row being absent.
     */
    private static View comment(CommentsActivity activity, String text) {
        return child(activity.findViewById(R.id.rvCommentsList), R.id.commentText, text);
    }

    private List<String> repliesOf(State.Account who, String post, String comment) {
        List<String> texts = new ArrayList<>();
        // Fetches the post's comments as seen by the given member, each with its replies.
        for (JsonNode c : call("GET", "/apiv2/im/moment/GetMomentComments?moment_id=" + post + "&mbrid=" + who.memberUuid(),
                who, null).get("comments")) {
            // Every comment with matching text adds its replies, so two equal comments would merge
            // their replies into one list.
            if (c.get("msg").asText().equals(comment)) {
                for (JsonNode reply : c.get("replies")) texts.add(reply.get("msg").asText());
            }
        }
        // Empty when no comment matches, or when the matching comments have no replies.
        return texts;
    }
}
