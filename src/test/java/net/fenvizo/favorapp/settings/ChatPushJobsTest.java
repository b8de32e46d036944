/*
 * Drives the chat screens under Robolectric: each test changes group or message data on the
 * backend as another device would, then delivers the matching push through PushJobsTest.push and
 * waits until the screen shows the change. The test sets me through signedIn first, because friend
 * links each new account to me. groupDetails builds a group with one contact, opens its details
 * screen and stores the new group's id in groupId for the posts and pushes that follow. adminLabel
 * reads the member rows to tell three cases apart: absent (-1), admin (VISIBLE) and plain member
 * (GONE). post calls the backend's HTTP API directly and fails the test on any status other than
 * 200.
 */
package net.fenvizo.favorapp.settings;

import static net.fenvizo.favorapp.settings.PushJobsTest.push;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cornetresearch.crkinetic.production.R;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import net.fenvizo.favorapp.chat.ChatTestBase;
import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.ContactsSelectionActivity;
import net.fenvizo.favorapp.ui.activity.GroupDetailsActivity;
import net.fenvizo.favorapp.ui.activity.IndividualContactsActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.NewGroupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.backend.ChatState;
import standin.backend.State;

/** Pushes about chats and groups, handed to the app's messaging service as Firebase does. */
public class ChatPushJobsTest extends ChatTestBase {

    /**
     * The signed-in account for the current test; friend reads it, so it must be set before any
     * friend call.
     */
    private State.Account me;
    /**
     * Server id of the group made by groupDetails, taken from the chat intent's groupId extra; the
     * JSON bodies and pushes below name the group by it.
     */
    private String groupId;

    /**
     * Creates an account with a fresh phone number and adds it to me's contacts on the backend, so
     * it appears in the app's contact pickers.
     */
    private State.Account friend(String name) {
        State.Account friend = state().createAccount(newPhone(), name, "secret1");
        state().addContact(me.memberUuid(), friend.memberUuid());
        return friend;
    }

    @Test
    public void groupAdminPushesMarkAndUnmarkAnAdmin() throws Exception {
        me = signedIn("Ana");
        State.Account bob = friend("Bob");
        GroupDetailsActivity details = groupDetails("Hikers");
        RecyclerView members = details.findViewById(R.id.membersList);
        // GONE rather than -1 means Bob's row is already bound and he is not an admin, so the list
        // has loaded before any push arrives.
        waitFor("Bob in the group", () -> adminLabel(members, "Bob") == View.GONE);

        // Ana's other device marks Bob admin, and the server pushes it (the screen may fetch the members meanwhile).
        String change = "{\"admin_uuid\":\"" + me.memberUuid() + "\",\"group_uuid\":\"" + groupId + "\",";
        // The change string is left open after group_uuid, so each call appends its own admin-list
        // key and the closing brace.
        post("/api/im/addGroupAdmin", change + "\"new_admin_uuids\":\"" + bob.memberUuid() + "\"}");
        // The participants array travels as a JSON string, because push data values are strings;
        // the same array, still with is_admin 1, goes with the unmark push below.
        String participants = "[{\"mbrid\":\"" + bob.memberUuid() + "\",\"is_admin\":1}]";
        push("alerttype", "mark_grp_admin", "groupid", groupId, "participants", participants);
        waitFor("Bob shown as admin", () -> adminLabel(members, "Bob") == View.VISIBLE);
        // The admin is removed on the server before the unmark push, so a members fetch landing
        // meanwhile agrees with what the push says.
        post("/api/im/removeGroupAdmin", change + "\"remove_admin_uuids\":\"" + bob.memberUuid() + "\"}");
        push("alerttype", "unmark_grp_admin", "groupid", groupId, "participants", participants);
        waitFor("Bob no longer admin", () -> adminLabel(members, "Bob") == View.GONE);
    }

    @Test
    public void groupChangePushesRefreshTheMembersAndTheTitle() throws Exception {
        me = signedIn("Ana");
        friend("Bob");
        State.Account carl = friend("Carl");
        GroupDetailsActivity details = groupDetails("Hikers");
        RecyclerView members = details.findViewById(R.id.membersList);
        waitFor("the members", () -> adminLabel(members, "Bob") == View.GONE);

        // Another admin device adds Carl and renames the group on the stand-in.
        post("/api/im/addChatGroupParticipants", "{\"sender\":\"" + me.memberUuid() + "\",\"svruuid\":\"" + groupId
                + "\",\"mbrids\":\"" + carl.memberUuid() + "\"}");
        // The refresh_grp push names only the group, so Carl can appear only after the app fetches
        // the participants from the server again.
        push("alerttype", "refresh_grp", "groupid", groupId);
        waitFor("Carl in the members", () -> adminLabel(members, "Carl") == View.GONE);

        // The new title travels in the push's title value.
        push("alerttype", "refresh_grp_title", "groupid", groupId, "title", "Climbers");
        TextView title = details.findViewById(R.id.title);
        waitFor("the new title", () -> "Climbers".contentEquals(title.getText()));
    }

    @Test
    public void messageReadPushMarksTheSentMessageRead() throws Exception {
        me = signedIn("Ana");
        friend("Bob");
        MainActivity main = launch(MainActivity.class);
        networkUp(me);
        speedDial(main, "Individual contact");
        IndividualContactsActivity contacts = next(main, IndividualContactsActivity.class);
        RecyclerView list = contacts.findViewById(R.id.contactsList);
        // Bob is me's only contact, so a loaded list has exactly one row.
        waitFor("Bob in the contacts", () -> list.getAdapter().getItemCount() == 1);
        tap(row(list, 0));
        // The chat is built from the intent the contacts screen started, so it opens Bob's
        // conversation.
        ChatMessagesActivity chat = Robolectric.buildActivity(ChatMessagesActivity.class,
                started(contacts, ChatMessagesActivity.class)).setup().get();

        type(chat, R.id.messageEditText, "Lunch at one?");
        click(chat, R.id.send);
        RecyclerView messages = chat.findViewById(R.id.messagesList);
        // The send must reach the server before the message can be looked up there by its text.
        waitFor("the sent label", () -> "Sent".equals(status(chat, messages)));
        // The server's copy supplies the client message id that the read push refers to; get()
        // fails the test if no stored message has this text.
        ChatState.Message sent = SERVER.chats().messages().stream()
                .filter(m -> m.msg.equals("Lunch at one?")).findFirst().get();

        push("alerttype", "msg_read", "cltmsgid", sent.cltmsgid, "stat", "0");
        waitFor("the read label", () -> "Read".equals(status(chat, messages)));
    }

    // ---- helpers --------------------------------------------------------------------------

    private static String status(ChatMessagesActivity chat, RecyclerView list) {
        // Lays the chat out first, so row 0 has a bound view whose tvStatus can be read.
        layout(chat);
        return rowText(list, 0, R.id.tvStatus);
    }

    /** The visibility of the admin label on the member's row, or -1 when no row shows the name. */
    private static int adminLabel(RecyclerView members, String name) {
        // With no adapter yet the result is -1, so a wait on GONE or VISIBLE stays false until the
        // list is set up.
        if (members.getAdapter() == null) return -1;
        for (int i = 0; i < members.getAdapter().getItemCount(); i++) {
            View row = row(members, i);
            TextView shown = row.findViewById(R.id.name);
            // Needs the whole shown name to match; rows without a name view are skipped.
            if (shown != null && name.contentEquals(shown.getText())) {
                // Returns the label visibility of the first matching row, which the tests compare
                // with VISIBLE or GONE.
                return row.findViewById(R.id.admin).getVisibility();
            }
        }
        return -1;
    }

    /** Ana makes a group with her first contact, opens its chat and then the group's details. */
    private GroupDetailsActivity groupDetails(String title) {
        MainActivity main = launch(MainActivity.class);
        speedDial(main, "New group");
        NewGroupActivity newGroup = next(main, NewGroupActivity.class);
        type(newGroup, R.id.groupNameEditText, title);
        click(newGroup, R.id.done);
        ContactsSelectionActivity pick = next(newGroup, ContactsSelectionActivity.class);
        RecyclerView list = pick.findViewById(R.id.contactsList);
        waitFor("the contacts", () -> list.getAdapter().getItemCount() > 0);
        // Row 0 of the contact list becomes the group's one other member.
        tap(row(list, 0));
        click(pick, R.id.done);
        Intent chatIntent = started(pick, ChatMessagesActivity.class);
        groupId = chatIntent.getStringExtra("groupId");
        // Answered participant fetches are counted before the chat is built, so the chat's fetch
        // and the details screen's fetch both count toward the +2 below.
        int fetched = SERVER.answered("/api/im/getChatGroupParticipants");
        ChatMessagesActivity chat = Robolectric.buildActivity(ChatMessagesActivity.class, chatIntent).setup().get();
        click(chat, R.id.titleLayout);
        GroupDetailsActivity details = next(chat, GroupDetailsActivity.class);
        // The chat and the details screen fetch the members, and the details screen lists them again
        // from its local store a second later; the group's news comes once the screen has settled
        // (an answer landing after a push would put back what the push changed).
        waitFor("the members fetched", () -> SERVER.answered("/api/im/getChatGroupParticipants") >= fetched + 2);
        // After those fetches, a further 1.5 seconds of wall-clock time passes before the group is
        // returned, covering the re-listing from the local store.
        long settled = System.currentTimeMillis() + 1500;
        waitFor("the screen settled", () -> System.currentTimeMillis() > settled);
        return details;
    }

    /** A call to the stand-in as another device of a member makes it. */
    private static void post(String path, String json) throws Exception {
        // A new HttpClient sends each call as a JSON POST to SERVER.url() followed by the path.
        HttpResponse<String> reply = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(SERVER.url() + path))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json)).build(),
                HttpResponse.BodyHandlers.ofString());
        // The reply body is the assertion message, so a failed call shows the server's reason.
        assertEquals(reply.body(), 200, reply.statusCode());
    }
}
