/*
 * Checks plain text chat: opening a chat with its history, showing a mention by name, sending a
 * message through its delivery states and receiving one while the chat is open. openChatWithBob
 * creates both members, has the other one send each given text before the app starts, then opens
 * that chat. The tests read rows from the message list, where row 0 is the newest, and the frames
 * the other member's connection receives. Delivery and read states are driven by updMsgSts
 * requests sent from that connection, as the other member's app would send them.
 */
package net.fenvizo.favorapp.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cornetresearch.crkinetic.production.R;
import com.fasterxml.jackson.databind.JsonNode;

import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;

import org.junit.Test;

import standin.backend.ChatState;
import standin.backend.State;

/** Jobs 2-4: open a chat with its history, send a text message, receive one. */
public class ChatMessagesTest extends ChatTestBase {

    private State.Account me;
    private State.Account bob;
    private Peer bobsApp;

    /** Bob has written to the member, who opens the chat from the Chats tab. */
    private ChatMessagesActivity openChatWithBob(String... bobSays) throws Exception {
        bob = state().createAccount(newPhone(), "Bob", "secret1");
        me = signedIn("Ana");
        bobsApp = peer(bob);
        for (String text : bobSays) bobsApp.sendText(me, text);
        grantContacts();
        MainActivity main = launch(MainActivity.class);
        networkUp(me);
        click(main, R.id.chats);
        RecyclerView chats = main.findViewById(R.id.chatList);
        waitFor("the chat with Bob", () -> chats.getAdapter() != null && chats.getAdapter().getItemCount() == 1);
        tap(row(chats, 0));
        return next(main, ChatMessagesActivity.class);
    }

    private static RecyclerView messages(ChatMessagesActivity chat) {
        return chat.findViewById(R.id.messagesList);
    }

    @Test
    public void openingAChatShowsItsHistoryInOrderAndLastSeen() throws Exception {
        ChatMessagesActivity chat = openChatWithBob("First", "Second");
        RecyclerView list = messages(chat);
        // two messages and the footer
        waitFor("the history", () -> list.getAdapter().getItemCount() == 3);
        layout(chat);
        assertEquals("Second", rowText(list, 0, R.id.textMessage));
        assertEquals("First", rowText(list, 1, R.id.textMessage));
        assertEquals("Bob", ((TextView) chat.findViewById(R.id.title)).getText().toString());
        waitFor("last seen", () -> "online".equals(((TextView) chat.findViewById(R.id.lastOnline)).getText().toString()));
    }

    @Test
    public void aMentionOfAMemberNotInTheContactsShowsTheirName() throws Exception {
        String sam = state().createAccount(newPhone(), "Sam", "secret1").memberUuid();
        // The mention wraps Sam's member id; Sam is never added to the contacts, so the shown name
        // must come from his account.
        ChatMessagesActivity chat = openChatWithBob("Ask #!" + sam + "!# about it");
        RecyclerView list = messages(chat);
        waitFor("the name in the mention", () -> {
            layout(chat);
            return list.getAdapter().getItemCount() == 2 && "Ask Sam about it".equals(rowText(list, 0, R.id.textMessage));
        });
    }

    @Test
    public void aSentMessageReachesTheOtherMemberAndTurnsDeliveredThenRead() throws Exception {
        ChatMessagesActivity chat = openChatWithBob("Hi Ana");
        type(chat, R.id.messageEditText, "Hello Bob");
        click(chat, R.id.send);

        // received finds the frame whose msg field is this text.
        waitFor("Bob's app to get the message", () -> bobsApp.received("msg", "Hello Bob") != null);
        JsonNode frame = bobsApp.received("msg", "Hello Bob");
        assertEquals("new_msg", frame.path("alerttype").asText());
        assertEquals(me.memberUuid(), frame.path("sender").asText());
        // The server's copy, found by the server id in the frame, is addressed to the other
        // member.
        ChatState.Message stored = SERVER.chats().bySvruuid(frame.path("svruuid").asText());
        assertEquals(bob.memberUuid(), stored.rcpt);

        RecyclerView list = messages(chat);
        waitFor("the sent label", () -> "Sent".equals(status(chat, list)));
        // An updMsgSts with the message's server id in dl reports delivery, turning the label to
        // Received.
        bobsApp.send("{\"req\":\"/api/im/updMsgSts\",\"method\":\"POST\",\"tag\":\"\",\"dl\":\"" + stored.svruuid
                + "\",\"rl\":\"\",\"bl\":\"\",\"rcpt\":\"" + bob.memberUuid() + "\"}");
        waitFor("the received label", () -> "Received".equals(status(chat, list)));
        // The same id in rl and tag reports it read; the server then sets a read time, checked
        // below as greater than zero.
        bobsApp.send("{\"req\":\"/api/im/updMsgSts\",\"method\":\"POST\",\"tag\":\"" + stored.svruuid + "\",\"dl\":\"\",\"rl\":\""
                + stored.svruuid + "\",\"bl\":\"\",\"rcpt\":\"" + bob.memberUuid() + "\"}");
        waitFor("the read label", () -> "Read".equals(status(chat, list)));
        assertTrue(stored.read > 0);
    }

    @Test
    public void aMessageFromTheOtherMemberAppearsInTheOpenChat() throws Exception {
        ChatMessagesActivity chat = openChatWithBob("Hi Ana");
        RecyclerView list = messages(chat);
        waitFor("the history", () -> list.getAdapter().getItemCount() == 2);
        bobsApp.sendText(me, "Are you there?");
        waitFor("the new message", () -> {
            layout(chat);
            return "Are you there?".equals(rowText(list, 0, R.id.textMessage));
        });
        // the open chat tells the server it was delivered and read
        waitFor("the read receipt", () -> bobsApp.received("alerttype", "msg_read") != null);
    }

    /** The delivery label of the newest row: Sent, Received or Read. */
    private static String status(ChatMessagesActivity chat, RecyclerView list) {
        // Lays out first so row 0's view holder shows the current label.
        layout(chat);
        return rowText(list, 0, R.id.tvStatus);
    }
}
