/*
 * Drives the contacts screen under Robolectric. Each test signs a user in, seeds accounts and
 * contact links in the backend State, opens the screen from MainActivity's speed dial, and then
 * checks both the views and what the backend holds. contactsOf is the shared setup: it adds the
 * friends to the given account before the screen first loads them.
 */
package net.fenvizo.favorapp.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cornetresearch.crkinetic.production.R;

import net.fenvizo.favorapp.StandInTest;
import net.fenvizo.favorapp.ui.activity.ChatMessagesActivity;
import net.fenvizo.favorapp.ui.activity.IndividualContactsActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.State;

/** Job 1: the contacts screen (list, search, open a chat, delete a contact, invite). */
public class ContactsJobsTest extends StandInTest {

    /**
     * Reads the name view's text from the list row at this position; the assertions below use it.
     */
    static String name(RecyclerView list, int position) {
        return Screens.text(Screens.row(list, position), R.id.name);
    }

    private IndividualContactsActivity contactsOf(State.Account me, String... friends) {
        for (String friend : friends) {
            // Each friend gets a new account with a fresh phone number and is linked as a contact
            // of me before the app starts, so the first load already sees every friend.
            state().addContact(me.memberUuid(), state().createAccount(newPhone(), friend, "secret1").memberUuid());
        }
        MainActivity main = launch(MainActivity.class);
        Screens.speedDial(main, "Individual contact");
        IndividualContactsActivity contacts = next(main, IndividualContactsActivity.class);
        RecyclerView list = contacts.findViewById(R.id.contactsList);
        // Returns only once the adapter holds exactly one row per friend; with no friends, a count
        // of 0 matches at once.
        waitFor("the friends from the stand-in", () -> list.getAdapter().getItemCount() == friends.length);
        return contacts;
    }

    @Test
    public void searchAndOpenAFriendsChat() {
        State.Account ana = signedIn("Ana");
        IndividualContactsActivity contacts = contactsOf(ana, "Bob", "Carl");
        RecyclerView list = contacts.findViewById(R.id.contactsList);
        // Bob, added first, is expected at the top before any search.
        assertEquals("Bob", name(list, 0));

        click(contacts, R.id.search);
        type(contacts, R.id.searchField, "car");
        // The filter "car" must leave one row out of Bob and Carl, so matching must ignore case
        // against "Carl".
        waitFor("the search", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Carl", name(list, 0));

        tap(Screens.row(list, 0));
        Intent chat = Screens.started(contacts, ChatMessagesActivity.class);
        // Carl was the second friend added, so index 1 of Ana's backend contacts is taken as his
        // entry; the chat must be started with his member id as rcptId.
        String carl = state().contactsOf(ana.memberUuid()).get(1).memberUuid();
        assertEquals(carl, chat.getStringExtra("rcptId"));
    }

    @Test
    public void deleteAContact() {
        State.Account ana = signedIn("Ana");
        IndividualContactsActivity contacts = contactsOf(ana, "Bob");
        RecyclerView list = contacts.findViewById(R.id.contactsList);
        String bob = state().contactsOf(ana.memberUuid()).get(0).memberUuid();

        Screens.longPress(Screens.row(list, 0));
        // The long press opens a confirmation dialog, and its positive button performs the delete.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Both the backend link and the list row must go, and each is polled on its own.
        waitFor("the contact deleted on the stand-in", () -> !state().areContacts(ana.memberUuid(), bob));
        waitFor("the row gone", () -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void inviteByShare() {
        signedIn("Ana");
        MainActivity main = launch(MainActivity.class);
        Screens.speedDial(main, "Individual contact");
        IndividualContactsActivity contacts = next(main, IndividualContactsActivity.class);
        click(contacts, net.fenvizo.favorapp.R.id.invite);
        // The invite button starts a chooser, and the share intent it wraps is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(contacts).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://"));
    }
}
