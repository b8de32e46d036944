/*
 * Tests the app's phone-book sync against an in-memory contacts provider registered under the real
 * ContactsContract authority. inPhoneBook writes a raw contact with a name row and a phone row
 * through the content resolver, and PhoneBook answers phone queries by joining each phone row to
 * its name. Each test adds backend accounts and phone-book entries, opens Individual contact, and
 * checks which names the sync lists. pullDown drives swipe-to-refresh with touch events to run the
 * sync again.
 */
package net.fenvizo.favorapp.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

import net.fenvizo.favorapp.ui.activity.IndividualContactsActivity;
import net.fenvizo.favorapp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.backend.State;

/** Job 2: the phone-book sync finds the members among the device's contacts. */
public class PhoneBookSyncTest extends Screens {

    /** The device's contacts provider: raw contacts and their name and phone data rows. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Holds every inserted data row, name or phone, in insertion order, and a row's id is its
         * index plus one; insert and query are synchronized so calls from different threads see
         * this list and the counter consistently.
         */
        private final List<ContentValues> data = new ArrayList<>();
        /**
         * Counts the raw contacts inserted and is used only to hand out their ids, starting at 1.
         */
        private long rawContacts;

        @Override
        public boolean onCreate() {
            // There is nothing to set up, and true reports the provider as loaded.
            return true;
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            // Raw contacts are only counted, not stored; their id links the data rows written
            // next.
            if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
                return ContentUris.withAppendedId(uri, ++rawContacts);
            }
            // Any other uri is stored as a data row and gets the list size as its id, so the first
            // data row is 1.
            data.add(values);
            return ContentUris.withAppendedId(uri, data.size());
        }

        /** Phone.CONTENT_URI: one row per number, joined with its contact's name. */
        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone.CONTENT_URI/<id>: the one number a contact picker handed back.
            boolean one = uri.getPath().startsWith(Phone.CONTENT_URI.getPath() + "/");
            // Only the phone uris are served, and any other query gets null.
            if (!uri.equals(Phone.CONTENT_URI) && !one) return null;
            // With no projection given, these four columns are returned.
            if (projection == null) projection = new String[]{Phone.CONTACT_ID, Phone.NUMBER, Phone.DISPLAY_NAME, Phone.TYPE};
            MatrixCursor rows = new MatrixCursor(projection);
            for (int n = 0; n < data.size(); n++) {
                ContentValues phone = data.get(n);
                // For the single-number uri, only the row whose index plus one equals the uri's id
                // passes. Ids count all data rows, so they agree with what insert returned.
                if (one && ContentUris.parseId(uri) != n + 1) continue;
                // Name rows are skipped here and only looked up for DISPLAY_NAME.
                if (!Phone.CONTENT_ITEM_TYPE.equals(phone.getAsString(ContactsContract.Data.MIMETYPE))) continue;
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        // Each raw contact is served as its own contact, so CONTACT_ID is the raw
                        // contact id.
                        case Phone.CONTACT_ID: row[i] = phone.get(ContactsContract.Data.RAW_CONTACT_ID); break;
                        case Phone.NUMBER: row[i] = phone.get(Phone.NUMBER); break;
                        // Every row served has a number, so HAS_PHONE_NUMBER is always 1.
                        case Phone.HAS_PHONE_NUMBER: row[i] = 1; break;
                        case Phone.TYPE: row[i] = phone.get(Phone.TYPE); break;
                        case Phone.DISPLAY_NAME: row[i] = nameOf(phone.getAsLong(ContactsContract.Data.RAW_CONTACT_ID)); break;
                        // Columns not handled here stay null in the row.
                        default: break;
                    }
                }
                rows.addRow(row);
            }
            return rows;
        }

        /**
         * Finds the first name row for this raw contact; if there is none, the display name is
         * null.
         */
        private String nameOf(long rawContact) {
            for (ContentValues name : data) {
                if (StructuredName.CONTENT_ITEM_TYPE.equals(name.getAsString(ContactsContract.Data.MIMETYPE))
                        && name.getAsLong(ContactsContract.Data.RAW_CONTACT_ID) == rawContact) {
                    return name.getAsString(StructuredName.DISPLAY_NAME);
                }
            }
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // These tests use no type, delete or update, so these answer null or 0 and change
            // nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A new process starts with no sync running (an earlier test's app may have stopped mid-sync),
     * and the app may read the device's empty phone book.
     */
    @org.junit.Before
    public void noSyncRunningAndAnEmptyPhoneBook() {
        net.fenvizo.favorapp.services.ContactSyncService.isContactsSyncing = false;
        // Registers PhoneBook under the ContactsContract authority, so the app's content resolver
        // reaches it for contacts queries.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /** Adds a contact to the device's phone book as the contacts app writes it; the uri of its number. */
    public static Uri inPhoneBook(String name, String number) {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The raw contact's id links the name and phone rows written next.
        long raw = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues nameRow = new ContentValues();
        nameRow.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        nameRow.put(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        nameRow.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(ContactsContract.Data.CONTENT_URI, nameRow);
        ContentValues phoneRow = new ContentValues();
        phoneRow.put(ContactsContract.Data.RAW_CONTACT_ID, raw);
        phoneRow.put(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        phoneRow.put(Phone.NUMBER, number);
        phoneRow.put(Phone.TYPE, Phone.TYPE_MOBILE);
        // Returns Phone.CONTENT_URI with the phone row's id. The first call makes raw contact 1,
        // name row 1 and phone row 2, so its uri ends in /2, which query's single-number branch
        // resolves to that phone row.
        return ContentUris.withAppendedId(Phone.CONTENT_URI, ContentUris.parseId(resolver.insert(ContactsContract.Data.CONTENT_URI, phoneRow)));
    }

    /** The user pulls the list down from its top and lets go. */
    static void pullDown(SwipeRefreshLayout swipe) {
        // Measures and lays out the view at 1080 by 1600, so it has a size to receive the touches.
        swipe.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        swipe.layout(0, 0, 1080, 1600);
        long start = SystemClock.uptimeMillis();
        // Sends a down at y 50, then 23 moves from y 100 to 1200 in steps of 50, each y/10 ms
        // after the start, then an up at y 1200 after 150 ms: a drag of 1150 pixels.
        swipe.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 500, 50, 0));
        for (int y = 100; y <= 1200; y += 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(start, start + y / 10, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(start, start + 150, MotionEvent.ACTION_UP, 500, 1200, 0));
        // The system runs the spinner's move into place as frames are drawn, and its end starts
        // the refresh; Robolectric draws no frames, so the test ends that animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Calls the hidden View.onAnimationEnd by reflection on each child whose class is named
        // CircleImageView; a missing method becomes a test failure.
        try {
            java.lang.reflect.Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
            animationEnd.setAccessible(true);
            for (int child = 0; child < swipe.getChildCount(); child++) {
                if (swipe.getChildAt(child).getClass().getSimpleName().equals("CircleImageView")) {
                    animationEnd.invoke(swipe.getChildAt(child));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Runs the work that the refresh posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullToRefreshSyncsThePhoneBookAgain() {
        signedIn("Ana");
        State.Account bob = state().createAccount(newPhone(), "Bob", "secret1");
        // Bob is both a backend account and a phone-book entry under his own number, so the first
        // sync must list him.
        inPhoneBook("Bob", bob.phone());
        MainActivity main = launch(MainActivity.class);
        speedDial(main, "Individual contact");
        IndividualContactsActivity contacts = next(main, IndividualContactsActivity.class);
        RecyclerView members = contacts.findViewById(net.fenvizo.favorapp.R.id.greenContactList);
        SwipeRefreshLayout swipe = contacts.findViewById(net.fenvizo.favorapp.R.id.swipe_refresh_layout);
        // The first sync must have listed Bob and stopped its spinner.
        waitFor("the first sync", () -> members.getAdapter().getItemCount() == 1 && !swipe.isRefreshing());
        // The sync's last broadcast comes a second later; the list reloads then.
        long settled = System.currentTimeMillis() + 2500;
        // Waits 2.5 s of wall-clock time, with no sync flagged and no spinner, so the pull below
        // is not taken while the first sync is still running.
        waitFor("the first sync to end", () -> System.currentTimeMillis() > settled
                && !net.fenvizo.favorapp.services.ContactSyncService.isContactsSyncing && !swipe.isRefreshing());

        State.Account carl = state().createAccount(newPhone(), "Carl", "secret1");
        // Carl is added to the phone book only after the first sync, so only a new sync can list
        // him.
        inPhoneBook("Carl", carl.phone());
        pullDown(swipe);
        waitFor("the new phone-book member listed", () -> members.getAdapter().getItemCount() == 2);
        // Carl is expected in the second row, after Bob.
        assertEquals("Carl", text(row(members, 1), com.cornetresearch.crkinetic.production.R.id.name));
    }

    @Test
    public void phoneBookMembersBecomeContacts() {
        signedIn("Ana");
        State.Account bob = state().createAccount(newPhone(), "Bob", "secret1");
        // The phone book holds Bob's number with its first three characters replaced by "+60 " and
        // a hyphen after the next three digits. The sync must still match it to Bob, listed under
        // the phone-book name.
        String digits = bob.phone().substring(3);
        inPhoneBook("Bobby Phone", "+60 " + digits.substring(0, 3) + "-" + digits.substring(3));
        // A number with no account behind it must not be listed.
        inPhoneBook("Plumber", "+60 199 000 000");
        onlyContactAfterTheSync("Bobby Phone");
    }

    @Test
    public void phoneBookEndingInASkippedNumberStillSyncs() {
        signedIn("Ana");
        State.Account eli = state().createAccount(newPhone(), "Eli", "secret1");
        inPhoneBook("Eli B", eli.phone());
        // The last entry holds *100#, which the test treats as skipped; Eli, who comes before it,
        // must still be listed.
        inPhoneBook("Voicemail", "*100#");
        onlyContactAfterTheSync("Eli B");
    }

    @Test
    public void skippedNumbersMidwayDoNotCutOffTheLastMembers() {
        signedIn("Ana");
        inPhoneBook("Ada", state().createAccount(newPhone(), "Ada", "secret1").phone());
        // Two skipped entries sit between members, and all three members must still be listed in
        // phone-book order.
        inPhoneBook("Box one", "*100#");
        inPhoneBook("Box two", "*101#");
        inPhoneBook("Dan", state().createAccount(newPhone(), "Dan", "secret1").phone());
        inPhoneBook("Eve", state().createAccount(newPhone(), "Eve", "secret1").phone());
        onlyContactAfterTheSync("Ada", "Dan", "Eve");
    }

    /** Opens Individual contact as the user does; the sync lists these phone-book names alone. */
    private void onlyContactAfterTheSync(String... names) {
        MainActivity main = launch(MainActivity.class);
        speedDial(main, "Individual contact");
        IndividualContactsActivity contacts = next(main, IndividualContactsActivity.class);
        RecyclerView members = contacts.findViewById(net.fenvizo.favorapp.R.id.greenContactList);
        // Waits for exactly as many rows as names, then checks each row against the names in the
        // given order.
        waitFor("the phone-book members listed", () -> members.getAdapter().getItemCount() == names.length);
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(members, i), com.cornetresearch.crkinetic.production.R.id.name));
        }
    }
}
