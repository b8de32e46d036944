/*
 * Tests actions on messages in a chat between the signed-in member Ana and her contact Bob, whose
 * app is a Peer that sends texts and records the frames it receives. openChatWithBob creates the
 * accounts and contacts, has Bob send the given texts, opens the chat from the Chats tab and waits
 * for the history. Each test then selects a row by long press and acts on it. Results are checked
 * on both sides: in the rows of the messages list, in frames Bob's or Carl's Peer received, and in
 * messages held by SERVER's chat state.
 */
package net.fenvizo.favorapp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cornetresearch.crkinetic.production.R;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.ForwardToActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.ChatState;
import standin.backend.State;

/** Job 6: reply to, forward, recall and delete a message, and clear a chat. */
public class ChatActionsTest extends ChatTestBase {

    private State.Account me;
    private State.Account bob;
    private Peer bobsApp;
    /** Another contact of the member's, when a test needs one. */
    private State.Account carl;
    private MainActivity main;

    /** Bob, a contact, has written to the member, who opens the chat from the Chats tab. */
    private ChatMessagesActivity openChatWithBob(String... bobSays) throws Exception {
        bob = state().createAccount(newPhone(), "Bob", "secret1");
        me = signedIn("Ana");
        state().addContact(me.memberUuid(), bob.memberUuid());
        // Carl is made a contact only when the test created him before opening the chat; JUnit
        // makes a new instance per test, so the field is otherwise null.
        if (carl != null) state().addContact(me.memberUuid(), carl.memberUuid());
        bobsApp = peer(bob);
        for (String text : bobSays) {
            Thread.sleep(5); // a later sent time than the message before
            bobsApp.sendText(me, text);
        }
        grantContacts();
        main = launch(MainActivity.class);
        networkUp(me);
        click(main, R.id.chats);
        RecyclerView chats = main.findViewById(R.id.chatList);
        waitFor("the chat with Bob", () -> chats.getAdapter() != null && chats.getAdapter().getItemCount() == 1);
        tap(row(chats, 0));
        ChatMessagesActivity chat = next(main, ChatMessagesActivity.class);
        // The wait expects one item more than Bob's texts, so with two texts it waits for three.
        waitFor("the history", () -> messages(chat).getAdapter().getItemCount() == bobSays.length + 1);
        return chat;
    }

    private static RecyclerView messages(ChatMessagesActivity chat) {
        return chat.findViewById(R.id.messagesList);
    }

    /** A long press on the row selects it; the selection toolbar shows. */
    private static void select(ChatMessagesActivity chat, int position) {
        longPress(row(messages(chat), position));
    }

    /** Ana writes to Bob and waits until the stand-in has the message. */
    private ChatState.Message sendMine(ChatMessagesActivity chat, String text) {
        type(chat, R.id.messageEditText, text);
        click(chat, R.id.send);
        waitFor("Bob's app to get " + text, () -> bobsApp.received("msg", text) != null);
        // The server uuid in the frame Bob's app got identifies the stored message, which is
        // returned so callers can check its recalled flag.
        String svruuid = bobsApp.received("msg", text).path("svruuid").asText();
        waitFor("the sent label", () -> {
            layout(chat);
            // Row 0 is the newest message; the layout before each read gives the rows current
            // views to read the status from.
            return "Sent".equals(rowText(messages(chat), 0, R.id.tvStatus));
        });
        return SERVER.chats().bySvruuid(svruuid);
    }

    private static void pressDialogButton(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(which));
    }

    @Test
    public void aReplyQuotesTheMessageForBothMembers() throws Exception {
        ChatMessagesActivity chat = openChatWithBob("Lunch at noon?");
        select(chat, 0);
        click(chat, R.id.replyTo);
        // the quote above the input, not a row's own quote
        View input = chat.findViewById(R.id.postMessageLayout);
        assertEquals("Lunch at noon?", ((TextView) input.findViewById(R.id.replyToDescription)).getText().toString());
        type(chat, R.id.messageEditText, "Sure");
        click(chat, R.id.send);

        waitFor("Bob's app to get the reply", () -> bobsApp.received("msg", "Sure") != null);
        // reply_to comes as a JSON string inside the frame, so it is parsed again to read the
        // quoted text and its sender, Bob.
        JsonNode quote = new ObjectMapper().readTree(bobsApp.received("msg", "Sure").path("reply_to").asText());
        assertEquals("Lunch at noon?", quote.path("msg").asText());
        assertEquals(bob.memberUuid(), quote.path("sender").asText());
        layout(chat);
        assertEquals("Sure", rowText(messages(chat), 0, R.id.textMessage));
        // The sent row carries its own copy of the quote in its replyToDescription view.
        assertEquals("Lunch at noon?", rowText(messages(chat), 0, R.id.replyToDescription));
    }

    @Test
    public void aMessageForwardedToAContactReachesIt() throws Exception {
        carl = state().createAccount(newPhone(), "Carl", "secret1");
        Peer carlsApp = peer(carl);
        ChatMessagesActivity chat = openChatWithBob("The code is 4711");
        select(chat, 0);
        click(chat, R.id.forward);

        ForwardToActivity forward = next(chat, ForwardToActivity.class);
        click(forward, R.id.done);
        // nobody picked yet: the screen stays
        assertFalse(forward.isFinishing());
        tapTab(forward.findViewById(R.id.tabs), 1);
        RecyclerView contacts = forward.findViewById(R.id.contactsList);
        // Two rows on this tab mean both of Ana's contacts, Bob and Carl, are listed.
        waitFor("the contacts to forward to", () -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 2);
        layout(forward);
        // sorted by name: Bob, Carl
        assertEquals("Carl", rowText(contacts, 1, R.id.name));
        tap(row(contacts, 1).findViewById(R.id.row));
        click(forward, R.id.done);

        waitFor("Carl's app to get the message", () -> carlsApp.received("msg", "The code is 4711") != null);
        JsonNode frame = carlsApp.received("msg", "The code is 4711");
        assertEquals(me.memberUuid(), frame.path("sender").asText());
        // Carl's frame names Ana as sender with is_forward 1, so the forward goes out as a new
        // message from her.
        assertEquals(1, frame.path("is_forward").asInt());
        next(forward, ChatMessagesActivity.class);
    }

    @Test
    public void aMessageForwardedToAGroupReachesItsMembers() throws Exception {
        carl = state().createAccount(newPhone(), "Carl", "secret1");
        Peer carlsApp = peer(carl);
        ChatMessagesActivity chat = openChatWithBob("The code is 4711");
        // Carl adds Ana and Bob to a group; his first message there brings the group to Ana's app.
        String groupId = GroupChatTest.newGroup(carl, "Hikers", me, bob);
        GroupChatTest.sendToGroup(carlsApp, groupId, "Welcome");
        RecyclerView chats = main.findViewById(R.id.chatList);
        waitFor("the group in Ana's chat list", () -> chats.getAdapter().getItemCount() == 2);
        select(chat, 0);
        click(chat, R.id.forward);

        ForwardToActivity forward = next(chat, ForwardToActivity.class);
        tapTab(forward.findViewById(R.id.tabs), 2);
        // The groups list comes from the first fragment whose arguments set onlyGroups to true;
        // get() throws if no such fragment exists.
        RecyclerView groups = forward.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().getBoolean("onlyGroups"))
                .findFirst().get().getView().findViewById(R.id.chatList);
        waitFor("the groups to forward to", () -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        layout(forward);
        assertEquals("Hikers", rowText(groups, 0, R.id.chatTitle));
        tap(row(groups, 0).findViewById(R.id.row));
        click(forward, R.id.done);

        waitFor("Carl's app to get the message", () -> carlsApp.received("msg", "The code is 4711") != null);
        JsonNode frame = carlsApp.received("msg", "The code is 4711");
        // For a group the recipient is the group id and group is 1, so Carl gets the forward as a
        // member of the group.
        assertEquals(groupId, frame.path("rcpt").asText());
        assertEquals(1, frame.path("group").asInt());
        assertEquals(1, frame.path("is_forward").asInt());
        // The one group forwarded to opens, as one contact's chat does.
        next(forward, ChatMessagesActivity.class);
    }

    @Test
    public void recallingMyMessageRecallsItForBob() throws Exception {
        ChatMessagesActivity chat = openChatWithBob("Hi Ana");
        ChatState.Message sent = sendMine(chat, "Wrong chat, sorry");
        select(chat, 0);
        click(chat, R.id.delete);
        // The positive button recalls the message for both sides; deleteForMe uses the negative
        // button, which only removes it here.
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        waitFor("the recall push at Bob's app", () -> bobsApp.received("alerttype", "recall_msg") != null);
        assertEquals(sent.svruuid, bobsApp.received("alerttype", "recall_msg").path("svruuid").asText());
        // The stored message returned by sendMine must also be marked recalled, not just pushed to
        // Bob's app.
        assertEquals(1, sent.recalled);
        // a message its sender recalled is hidden
        waitFor("the recalled row hidden", () -> {
            layout(chat);
            return rowText(messages(chat), 0, R.id.textMessage) == null;
        });
        assertEquals("Hi Ana", rowText(messages(chat), 1, R.id.textMessage));
    }

    @Test
    public void aMessageBobRecallsIsShownRecalled() throws Exception {
        ChatMessagesActivity chat = openChatWithBob("Hi Ana", "Ignore this");
        ChatState.Message message = SERVER.chats().messages().stream()
                .filter(m -> m.msg.equals("Ignore this") && m.sender.equals(bob.memberUuid())).findFirst().get();
        // The recall is posted to the backend API as Bob, with stat 0 taken as success, so only
        // the push to Ana's app can hide the row.
        JsonNode reply = GroupChatTest.post("/api/im/recallMsg", "{\"sender\":\"" + bob.memberUuid() + "\",\"svruuid\":\""
                + message.svruuid + "\",\"trail\":0}");
        assertEquals(0, reply.path("stat").asInt());

        waitFor("Bob's message recalled on Ana's screen", () -> {
            layout(chat);
            return rowText(messages(chat), 0, R.id.textMessage) == null;
        });
        assertEquals("Hi Ana", rowText(messages(chat), 1, R.id.textMessage));
    }

    @Test
    public void deleteForMeRemovesTheMessageOnlyHere() throws Exception {
        ChatMessagesActivity chat = openChatWithBob("Keep this", "Delete this");
        select(chat, 0);
        click(chat, R.id.delete);
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);

        waitFor("the row gone", () -> {
            layout(chat);
            return messages(chat).getAdapter().getItemCount() == 2;
        });
        assertEquals("Keep this", rowText(messages(chat), 0, R.id.textMessage));
        // The backend still holds the deleted text with recalled 0, so deleting for oneself left
        // the server copy untouched.
        assertTrue(SERVER.chats().messages().stream().anyMatch(m -> m.msg.equals("Delete this") && m.recalled == 0));
    }

    @Test
    public void clearingTheChatEmptiesIt() throws Exception {
        ChatMessagesActivity chat = openChatWithBob("One", "Two");
        click(chat, R.id.threeDots);
        click(chat, R.id.sheet_clearChat);

        // A count of 1 is the cleared chat: the same extra item the history wait adds on top of
        // Bob's messages.
        waitFor("an empty chat", () -> messages(chat).getAdapter().getItemCount() == 1);
        // chatKey builds the chat's key from the two uuids; the backend must record that chat as
        // cleared for Ana.
        waitFor("the stand-in told", () -> SERVER.chats().cleared(me.memberUuid(), ChatState.chatKey(me.memberUuid(), bob.memberUuid())));
    }
}
