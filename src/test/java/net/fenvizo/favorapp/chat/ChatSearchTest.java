package net.fenvizo.favorapp.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cornetresearch.crkinetic.production.R;

import java.time.Duration;

import net.fenvizo.favorapp.ui.activity.MainActivity;

import org.junit.Test;

import standin.backend.State;

/** Job 1, the chat list's search field: it filters the chats, and finds messages from two characters on. */
public class ChatSearchTest extends ChatTestBase {

    @Test
    public void searchFiltersChatsAndFindsMessagesFromTwoCharacters() throws Exception {
        State.Account bob = state().createAccount(newPhone(), "Bob", "secret1");
        State.Account cleo = state().createAccount(newPhone(), "Cleo", "secret1");
        State.Account me = signedIn("Ana");
        Peer bobsApp = peer(bob);
        Peer cleosApp = peer(cleo);
        grantContacts();
        MainActivity main = launch(MainActivity.class);
        networkUp(me);
        bobsApp.sendText(me, "Lunch at noon");
        cleosApp.sendText(me, "See you there");
        click(main, R.id.chats);
        RecyclerView chats = main.findViewById(R.id.chatList);
        waitFor("two chats", () -> chats.getAdapter() != null && chats.getAdapter().getItemCount() == 2);

        click(main, R.id.search);
        RecyclerView found = main.findViewById(R.id.messagesListSearchView);
        search(main, "c");
        waitFor("only Cleo's chat", () -> chats.getAdapter().getItemCount() == 1);
        layout(main);
        assertEquals("Cleo", rowText(chats, 0, R.id.chatTitle));
        // one character finds no messages: the results show their header row alone
        assertEquals(1, found.getAdapter().getItemCount());

        search(main, "lunch");
        // the header and Bob's message
        waitFor("Bob's message", () -> found.getVisibility() == View.VISIBLE && found.getAdapter().getItemCount() == 2);
        layout(main);
        assertEquals("Lunch at noon", rowText(found, 1, R.id.lastMessage));
    }

    /** Types into the search field; the search runs half a second after the last key. */
    private static void search(MainActivity main, String text) {
        type(main, R.id.searchField, text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
