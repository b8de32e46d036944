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

import androidx.recyclerview.widget.RecyclerView;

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
        private final List<ContentValues> data = new ArrayList<>();
        private long rawContacts;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public synchronized Uri insert(Uri uri, ContentValues values) {
            if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
                return ContentUris.withAppendedId(uri, ++rawContacts);
            }
            data.add(values);
            return ContentUris.withAppendedId(uri, data.size());
        }

        /** Phone.CONTENT_URI: one row per number, joined with its contact's name. */
        @Override
        public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (!uri.equals(Phone.CONTENT_URI)) return null;
            MatrixCursor rows = new MatrixCursor(projection);
            for (ContentValues phone : data) {
                if (!Phone.CONTENT_ITEM_TYPE.equals(phone.getAsString(ContactsContract.Data.MIMETYPE))) continue;
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case Phone.CONTACT_ID: row[i] = phone.get(ContactsContract.Data.RAW_CONTACT_ID); break;
                        case Phone.NUMBER: row[i] = phone.get(Phone.NUMBER); break;
                        case Phone.HAS_PHONE_NUMBER: row[i] = 1; break;
                        case Phone.DISPLAY_NAME: row[i] = nameOf(phone.getAsLong(ContactsContract.Data.RAW_CONTACT_ID)); break;
                        default: break;
                    }
                }
                rows.addRow(row);
            }
            return rows;
        }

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

    /** Adds a contact to the device's phone book as the contacts app writes it. */
    static void inPhoneBook(String name, String number) {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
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
        resolver.insert(ContactsContract.Data.CONTENT_URI, phoneRow);
    }

    @Test
    public void phoneBookMembersBecomeContacts() {
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        signedIn("Ana");
        State.Account bob = state().createAccount(newPhone(), "Bob", "secret1");
        String digits = bob.phone().substring(3);
        inPhoneBook("Bobby Phone", "+60 " + digits.substring(0, 3) + "-" + digits.substring(3));
        inPhoneBook("Plumber", "+60 199 000 000");

        MainActivity main = launch(MainActivity.class);
        speedDial(main, "Individual contact");
        IndividualContactsActivity contacts = next(main, IndividualContactsActivity.class);
        RecyclerView members = contacts.findViewById(net.fenvizo.favorapp.R.id.greenContactList);
        waitFor("the phone-book member listed", () -> members.getAdapter().getItemCount() == 1);
        assertEquals("Bobby Phone", text(row(members, 0), com.cornetresearch.crkinetic.production.R.id.name));
    }
}
