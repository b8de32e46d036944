/*
 * Checks the Chats tab against messages that peers have already sent, or send while it is shown:
 * the order of chats by latest message, and each row's title, last text and unread badge. Accounts
 * and messages are set up on the backend state before MainActivity launches. Rows are read only
 * after the adapter reaches the expected count and the views are laid out.
 */
package net.fenvizo.favorapp.chat;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.cornetresearch.crkinetic.production.R;

import net.fenvizo.favorapp.ui.activity.MainActivity;

import org.junit.Test;

import standin.backend.State;

/** Job 1: the chat list from the server, newest first, with last message and unread count. */
public class ChatsTest extends ChatTestBase {

    @Test
    public void chatListShowsTheServersChatsNewestFirst() throws Exception {
        State.Account bob = state().createAccount(newPhone(), "Bob", "secret1");
        State.Account cleo = state().createAccount(newPhone(), "Cleo", "secret1");
        State.Account me = signedIn("Ana");
        peer(bob).sendText(me, "Hi from Bob");
        // The pause gives Cleo's message a later send time than Bob's, so Cleo's chat must come
        // first in the list.
        Thread.sleep(5);
        Peer cleoPeer = peer(cleo);
        cleoPeer.sendText(me, "Cleo here");

        grantContacts();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.chats);
        RecyclerView list = main.findViewById(R.id.chatList);
        waitFor("two chats", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(main);
        assertEquals("Cleo", rowText(list, 0, R.id.chatTitle));
        assertEquals("Cleo here", rowText(list, 0, R.id.chatLastMessage));
        // One message from Cleo and none read yet, so the badge reads 1.
        assertEquals("1", rowText(list, 0, R.id.chatUnreadCount));
        assertEquals("Bob", rowText(list, 1, R.id.chatTitle));
    }

    @Test
    public void aMessageReceivedWhileTheChatIsClosedShowsInTheListWithItsBadge() throws Exception {
        State.Account bob = state().createAccount(newPhone(), "Bob", "secret1");
        State.Account me = signedIn("Ana");
        Peer bobsApp = peer(bob);
        bobsApp.sendText(me, "Hi Ana");
        grantContacts();
        MainActivity main = launch(MainActivity.class);
        networkUp(me);
        click(main, R.id.chats);
        RecyclerView list = main.findViewById(R.id.chatList);
        waitFor("Bob's chat", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        // Sent only once Bob's chat is already listed, so the row must update in place while the
        // list is open.
        bobsApp.sendText(me, "Dinner tonight?");
        waitFor("the new message in the list", () -> {
            layout(main);
            return "Dinner tonight?".equals(rowText(list, 0, R.id.chatLastMessage));
        });
        // Both of Bob's messages are unread, hence 2.
        assertEquals("2", rowText(list, 0, R.id.chatUnreadCount));
    }
}
