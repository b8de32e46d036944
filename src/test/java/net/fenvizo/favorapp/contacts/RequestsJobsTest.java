/*
 * Tests finding a member by favor ID, sending a friend request and answering contact and circle
 * requests through the UI. Each result is checked against the backend through state() and, for
 * accepted contacts, against the app's Room database. requestScreenFor is the shared path from the
 * main screen to the request screen for one ID. rows() gives list sizes without the footer row.
 * prefs() reads the request badge count that the app keeps in its default preferences.
 */
package net.fenvizo.favorapp.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.textfield.TextInputLayout;

import net.fenvizo.favorapp.StandInTest;
import net.fenvizo.favorapp.App;
import net.fenvizo.favorapp.ui.activity.FriendRequestActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;
import net.fenvizo.favorapp.ui.activity.RequestsActivity;
import net.fenvizo.favorapp.ui.activity.SearchByFavorIDActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.backend.State;

/** Jobs 3-5: find a member by favor ID, send a friend request, answer contact and circle requests. */
public class RequestsJobsTest extends StandInTest {

    /** Speed dial → search by ID → type the id, Done → tap the result → the request screen. */
    private FriendRequestActivity requestScreenFor(String favorId) {
        // Each call launches a new MainActivity, so the search starts from a fresh screen.
        MainActivity main = launch(MainActivity.class);
        Screens.speedDial(main, "New chat request");
        SearchByFavorIDActivity search = next(main, SearchByFavorIDActivity.class);
        type(search, R.id.searchField, favorId);
        ((EditText) search.findViewById(R.id.searchField)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView results = search.findViewById(R.id.contactsSearchFavorId);
        // Exactly one result is expected; a wider match would never satisfy this wait.
        waitFor("the search result", () -> results.getAdapter().getItemCount() == 1);
        tap(Screens.row(results, 0));
        return next(search, FriendRequestActivity.class);
    }

    @Test
    public void findByIdAndSendAFriendRequest() {
        // Bob exists only in the backend, while Ana is the one signed in on the device.
        State.Account bob = state().createAccount(newPhone(), "Bob", "secret1");
        State.Account ana = signedIn("Ana");
        FriendRequestActivity request = requestScreenFor(bob.profileId());
        type(request, R.id.greetingsEditText, "Hi Bob");
        click(request, R.id.friendRequestButton);

        // Waits for the first request to Bob, then reads that same first entry to check its sender
        // and message.
        waitFor("the request on the stand-in", () -> !state().contactRequestsTo(bob.memberUuid()).isEmpty());
        State.ContactRequest sent = state().contactRequestsTo(bob.memberUuid()).get(0);
        assertEquals(ana.memberUuid(), sent.fromMbrid());
        assertEquals("Hi Bob", sent.msg());
        // The button turning disabled shows that the screen registered the request as sent.
        waitFor("the button to say sent", () -> !request.findViewById(R.id.friendRequestButton).isEnabled());
    }

    @Test
    public void aShortIdIsRefused() {
        State.Account bob = state().createAccount(newPhone(), "Bob", "secret1");
        // Gives Bob the five-character ID "bob12". Search still finds it, but sending must be
        // refused with an input error and nothing stored.
        state().setProfileId(bob.memberUuid(), "bob12");
        signedIn("Ana");
        FriendRequestActivity request = requestScreenFor("bob12");
        click(request, R.id.friendRequestButton);

        TextInputLayout input = request.findViewById(R.id.favorAppInputLayout);
        assertNotNull(input.getError());
        assertTrue(state().contactRequestsTo(bob.memberUuid()).isEmpty());
    }

    @Test
    public void acceptAndRejectRequests() {
        State.Account bob = state().createAccount(newPhone(), "Bob", "secret1");
        State.Account carl = state().createAccount(newPhone(), "Carl", "secret1");
        State.Account dora = state().createAccount(newPhone(), "Dora", "secret1");
        State.Account ana = signedIn("Ana");
        // Two contact requests and one circle request, all addressed to Ana.
        state().addContactRequest(bob.memberUuid(), ana.memberUuid(), "Hi");
        state().addContactRequest(carl.memberUuid(), ana.memberUuid(), "Hello");
        state().addMomentRequest(dora.memberUuid(), ana.memberUuid(), "See my circles");

        MainActivity main = launch(MainActivity.class);
        click(main, R.id.more);
        // The badge count is 2, so it covers only the two contact requests and not Dora's circle
        // request.
        waitFor("the badge count", () -> prefs().getInt("contact_requests_count", 0) == 2);
        click(main, R.id.requests);
        RequestsActivity requests = next(main, RequestsActivity.class);
        RecyclerView list = requests.findViewById(R.id.requestsList);
        // All three requests share one list. The taps below rely on Bob's row coming first, then
        // Carl's, then Dora's.
        waitFor("three requests", () -> rows(list) == 3);

        tap(Screens.row(list, 0).findViewById(R.id.accept));
        waitFor("Bob a contact", () -> state().areContacts(ana.memberUuid(), bob.memberUuid()) && rows(list) == 2);
        // Accepting also stores Bob in the local contacts table, under his memberUuid.
        assertEquals("Bob", ((App) requests.getApplication()).getRoomModule().provideContactsDao()
                .getUserDetails(bob.memberUuid()).name);

        tap(Screens.row(list, 0).findViewById(R.id.ignore));
        // Ignoring removes Carl's request from the backend without making him a contact.
        waitFor("Carl's request gone", () -> state().contactRequestsTo(ana.memberUuid()).isEmpty() && rows(list) == 1);
        assertTrue(!state().areContacts(ana.memberUuid(), carl.memberUuid()));

        tap(Screens.row(list, 0).findViewById(R.id.accept));
        // Accepting Dora's circle request clears it from the backend and empties the list.
        waitFor("Dora's circle request answered", () -> state().momentRequestsTo(ana.memberUuid()).isEmpty() && rows(list) == 0);

        // Back on the More tab (the screen asks the server for the count on each tab change, as the
        // count it asks for at a tap may be answered before the server has the answer).
        requests.onBackPressed();
        click(main, R.id.chats);
        click(main, R.id.more);
        TextView badge = main.findViewById(R.id.requests_badge);
        // The default of -1 keeps a missing key from passing as zero. The badge must be hidden as
        // well.
        waitFor("the badge to drop to none", () -> prefs().getInt("contact_requests_count", -1) == 0
                && badge.getVisibility() == View.GONE);
    }

    /** Request rows, without the footer row. */
    private static int rows(RecyclerView list) {
        // Takes one away for the footer row, so a list holding only the footer counts as zero.
        return list.getAdapter().getItemCount() - 1;
    }

    private static android.content.SharedPreferences prefs() {
        // The application's default preferences, the same store the app writes the request count
        // to.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
