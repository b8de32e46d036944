/*
 * Tests how FireBaseMessagingService handles data pushes and new tokens, with the backend state
 * and the Robolectric application as the shared ground. push builds a RemoteMessage from key/value
 * pairs, runs onMessageReceived on its own thread and then blocks until the app's write pool has
 * drained. After a push, the tests look at the outcome in several places: badges on the bottom
 * navigation, notifications held by the shadow NotificationManager, keys in the default shared
 * preferences and rows in the contacts repository. PhoneBook acts as the device's contacts
 * provider, so a push about a new sign-up can be matched to a phone-book entry.
 */
package net.fenvizo.favorapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;

import net.fenvizo.favorapp.App;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.StandInTest;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.gcm.FireBaseMessagingService;
import net.fenvizo.favorapp.ui.activity.FriendRequestActivity;
import net.fenvizo.favorapp.ui.activity.IndividualContactsActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.backend.State;

/** Pushes: the host hands each message to the app's messaging service, as Firebase does. */
public class PushJobsTest extends StandInTest {

    /**
     * The default shared preferences of the test application, where the tests read the flags and
     * counts that pushes store.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Delivers a data message on a worker thread, where Firebase calls onMessageReceived, and lets its writes land. */
    static void push(String... keysAndValues) throws InterruptedException {
        // keysAndValues alternates key and value; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its later
        // value.
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // A new service is built for each push through Robolectric, so its onCreate runs first.
        FireBaseMessagingService service = Robolectric.buildService(FireBaseMessagingService.class).create().get();
        // join() returns only after onMessageReceived has finished, so any write it hands to the
        // pool is already handed off before the latch tasks go in.
        Thread host = new Thread(() -> service.onMessageReceived(new RemoteMessage(data)));
        host.start();
        host.join();
        // The service hands its database writes to the app's pool of two threads and tells the
        // screens at once; a screen reads back after those writes, as it does off a test's load.
        java.util.concurrent.Executor writes = ((App) RuntimeEnvironment.getApplication()).getApplicationComponent().exposeExecutor();
        // Each of the two tasks counts down and then waits for the other, so both can finish only
        // when both pool threads run them at the same time, and that needs both threads free of
        // earlier work; with one thread still on a write, the count stays at 1 until the write
        // ends.
        java.util.concurrent.CountDownLatch bothFree = new java.util.concurrent.CountDownLatch(2);
        for (int i = 0; i < 2; i++) {
            writes.execute(() -> {
                bothFree.countDown();
                try {
                    bothFree.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
        }
        // The test thread goes on only once both tasks have started; an interrupt here propagates
        // as InterruptedException.
        bothFree.await();
    }

    private static boolean badgeShown(MainActivity main, int tab) {
        // getBadge returns null for a tab that never had a badge, and that counts as not shown,
        // the same as a hidden badge.
        BadgeDrawable badge = ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).getBadge(tab);
        return badge != null && badge.isVisible();
    }

    private static Notification notificationTitled(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks through every notification the shadow manager holds for an exact title match and
        // returns null when none matches, so callers can wait on it.
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // String.valueOf turns a missing title into the text "null" instead of throwing.
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
        }
        return null;
    }

    @Test
    public void newEventPostsANotificationAndRefreshesTheBadges() throws Exception {
        State.Account me = signedIn("Ana");
        MainActivity main = launch(MainActivity.class);
        // The counts are set on the backend after launch, so the 2 asserted below comes from a
        // refresh after the push.
        state().setBadges(me.memberUuid(), new State.BadgeCounts(2, 0, 0, 0));
        push("alerttype", "new_event", "event_svr_uuid", "ev1", "event_name", "Gala night",
                "event_summary", "<b>Dinner</b> at eight", "event_photos", "[]", "event_type", "1");
        waitFor("the event notification", () -> notificationTitled("Gala night") != null);
        // The event_summary holds HTML, and the notification text must be the plain text with the
        // <b> tags gone.
        assertEquals("Dinner at eight",
                notificationTitled("Gala night").extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        waitFor("the members-only badge", () -> badgeShown(main, R.id.membersOnly));
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigation);
        assertEquals(2, nav.getBadge(R.id.membersOnly).getNumber());
    }

    @Test
    public void schoolAlertShowsTheHomeBadge() throws Exception {
        signedIn("Ana");
        MainActivity main = launch(MainActivity.class);
        // Leaves the home tab before the push; the alert's badge must still show on home.
        click(main, R.id.chats);
        push("alerttype", "FSchool_notification_alert", "event_svr_uuid", "al1", "event_name", "School closed",
                "event_summary", "Storm");
        waitFor("the home badge", () -> badgeShown(main, R.id.home));
        assertTrue(prefs().getBoolean("unreadFavorSchoolAlerts", false));
        waitFor("the alert notification", () -> notificationTitled("School closed") != null);
    }

    @Test
    public void circlePushesShowTheCirclesBadge() throws Exception {
        signedIn("Ana");
        MainActivity main = launch(MainActivity.class);
        assertFalse(badgeShown(main, R.id.circles));
        // Paused and resumed without being stopped, as under a permission dialog.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        push("alerttype", "new_circle", "event_svr_uuid", "c1", "event_name", "Trip");
        waitFor("the circles badge", () -> badgeShown(main, R.id.circles));
        // circle_like carries the unread count itself, and the count is read back as soon as push
        // returns, with no wait.
        push("alerttype", "circle_like", "unread_count", "3");
        assertEquals(3, prefs().getInt("unread_count", 0));
    }

    @Test
    public void contactPushesRefreshRequestsAndContacts() throws Exception {
        State.Account me = signedIn("Ana");
        State.Account ben = state().createAccount(newPhone(), "Ben", "secret1");
        MainActivity main = launch(MainActivity.class);
        // No contact request exists yet, so the More badge starts hidden.
        assertFalse(badgeShown(main, R.id.more));
        state().addContactRequest(ben.memberUuid(), me.memberUuid(), "Hi Ana");
        push("alerttype", "contact_request");
        waitFor("the more badge", () -> badgeShown(main, R.id.more));

        // The request becomes a contact on the backend before the approval push, which is what the
        // app will find.
        state().removeContactRequest(ben.memberUuid(), me.memberUuid());
        state().addContact(me.memberUuid(), ben.memberUuid());
        push("alerttype", "contact_approved");
        App app = (App) RuntimeEnvironment.getApplication();
        // Runnable::run is passed as the executor, so any work the repository hands off runs
        // inline on the test thread.
        ContactsDataRepository contacts = app.getRoomModule().provideContactsDataRepository(
                app.getRoomModule().provideContactsDao(), Runnable::run);
        waitFor("Ben in the contacts", () -> contacts.getUserDetailsById(ben.memberUuid()) != null);
        assertEquals("Ben", contacts.getUserDetailsById(ben.memberUuid()).name);

        // Ben removes Ana: her synced list keeps him as unlinked, and tapping him offers a new request.
        state().removeContact(ben.memberUuid(), me.memberUuid());
        // friend_uuid names the contact whose link was removed.
        push("alerttype", "contact_unlinked", "friend_uuid", ben.memberUuid());
        // contactUnlinked is an Integer compared through equals, so a null column reads as false
        // instead of throwing.
        waitFor("Ben unlinked", () -> Integer.valueOf(1).equals(contacts.getUserDetailsById(ben.memberUuid()).contactUnlinked));
        speedDial(main, "Individual contact");
        IndividualContactsActivity list = next(main, IndividualContactsActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.contactsList);
        // Ben stays listed after the unlink, as the only row.
        waitFor("Ben listed", () -> rows.getAdapter().getItemCount() == 1);
        tap(row(rows, 0));
        // Tapping the unlinked contact must start FriendRequestActivity with his profile id as
        // favorId.
        assertEquals(ben.profileId(), started(list, FriendRequestActivity.class).getStringExtra("favorId"));
    }

    @Test
    public void circlesRequestPushRefreshesTheRequestsCountOnTheMoreTab() throws Exception {
        State.Account me = signedIn("Ana");
        State.Account ben = state().createAccount(newPhone(), "Ben", "secret1");
        MainActivity main = launch(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.more);
        // Runs the main looper's pending work, so the More tab's views exist before requests_badge
        // is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView requests = main.findViewById(R.id.requests_badge);
        // No requests exist yet, so the count starts hidden.
        assertEquals(android.view.View.GONE, requests.getVisibility());

        // Ben, not yet a contact, asks to connect and to see Ana's circles.
        state().addContactRequest(ben.memberUuid(), me.memberUuid(), "Hi Ana");
        state().addMomentRequest(ben.memberUuid(), me.memberUuid(), "Let me see your circles");
        // requestor names the member who asked; the count expected afterwards is 1, with both
        // requests from Ben on the backend.
        push("alerttype", "moments_request", "requestor", ben.memberUuid());
        waitFor("the requests count", () -> requests.getVisibility() == android.view.View.VISIBLE
                && "1".contentEquals(requests.getText()));
    }

    /** The device's contacts provider with one contact and its number, as RxContacts reads it. */
    public static class PhoneBook extends android.content.ContentProvider {
        /**
         * While name is null every query returns an empty cursor; the test sets name and number
         * after the provider is registered.
         */
        String name;
        String number;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns, so it fits whatever projection the
            // caller asks for.
            android.database.MatrixCursor rows = new android.database.MatrixCursor(projection);
            if (name == null) return rows;
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    // The contact's id and the phone row's contact id are both 1, which ties the
                    // single contact to its single number.
                    case ContactsContract.Contacts._ID: case ContactsContract.CommonDataKinds.Phone.CONTACT_ID: row[i] = 1L; break;
                    case ContactsContract.Contacts.DISPLAY_NAME_PRIMARY: row[i] = name; break;
                    case ContactsContract.Contacts.IN_VISIBLE_GROUP: row[i] = 1; break;
                    case ContactsContract.CommonDataKinds.Phone.NUMBER: row[i] = number; break;
                    // Columns not handled here stay null in the row.
                    default: break;
                }
            }
            // One row is returned for any URI, selection or sort order, since those arguments are
            // not read.
            rows.addRow(row);
            return rows;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Writes change nothing: insert returns null, and delete and update below report zero
            // rows.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void newSignUpOfAPhoneBookContactAddsThemToTheContacts() throws Exception {
        // Registers PhoneBook under the contacts authority, so the app's queries for device
        // contacts reach it.
        PhoneBook book = Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        // Grants READ_CONTACTS, so the app is allowed to read the phone book.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        signedIn("Ana");
        String bobsPhone = newPhone();
        // The phone book calls the number Bobby while the account is named Bob, so the alias check
        // below shows which source the app used.
        book.name = "Bobby";
        book.number = bobsPhone;

        State.Account bob = state().createAccount(bobsPhone, "Bob", "secret1");
        push("alerttype", "new_signup", "mbrid", bob.memberUuid(), "name", "Bob", "phoneno", bobsPhone);
        App app = (App) RuntimeEnvironment.getApplication();
        ContactsDataRepository contacts = app.getRoomModule().provideContactsDataRepository(
                app.getRoomModule().provideContactsDao(), Runnable::run);
        waitFor("Bob in the contacts", () -> contacts.getUserDetailsById(bob.memberUuid()) != null);
        // The alias must come from the phone-book entry matched by number, not from the push's
        // name value.
        assertEquals("Bobby", contacts.getUserDetailsById(bob.memberUuid()).aliasName);
        assertEquals(1, contacts.getUserDetailsById(bob.memberUuid()).isMyContact.intValue());
    }

    @Test
    public void newTokenIsRegistered() {
        State.Account me = signedIn("Ana");
        // No push is involved here; onNewToken is called directly on the test thread.
        FireBaseMessagingService service = Robolectric.buildService(FireBaseMessagingService.class).create().get();
        service.onNewToken("token-42");
        // The fcmTokenSynced flag turns true once the token has been sent, and only then is the
        // server's copy compared.
        waitFor("the token synced", () -> prefs().getBoolean("fcmTokenSynced", false));
        assertEquals("token-42", state().account(me.memberUuid()).pushToken());
        // Only the presence of the stored pushToken is checked, not its value.
        assertNotNull(prefs().getString("pushToken", null));
    }
}
