/*
 * Stand-in for RxContacts (ulrichraab, not served by Maven Central): reads the device's contacts
 * through the ContentResolver (ContactsContract: each contact's id, display name and visible-group
 * flag, then the phone numbers of each) and emits them, in contact-id order, as an RxJava 1
 * Observable when subscribed. Without a contacts provider (or permission) it emits nothing, or the
 * error the resolver throws.
 */
package de.ulrichraab.rxcontacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;

public final class RxContacts {

    private RxContacts() {
    }

    public static Observable<Contact> fetch(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return Observable.defer(() -> Observable.from(read(app.getContentResolver())));
    }

    private static ArrayList<Contact> read(ContentResolver resolver) {
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
                        ContactsContract.Contacts.IN_VISIBLE_GROUP},
                null, null, ContactsContract.Contacts._ID)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Contact contact = new Contact(cursor.getLong(0));
                    contact.displayName = cursor.getString(1);
                    contact.inVisibleGroup = cursor.isNull(2) ? 0 : cursor.getInt(2);
                    contacts.put(contact.id, contact);
                }
            }
        }
        if (!contacts.isEmpty()) {
            try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null)) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        Contact contact = contacts.get(cursor.getLong(0));
                        String number = cursor.getString(1);
                        if (contact != null && number != null) {
                            contact.phoneNumbers.add(number);
                        }
                    }
                }
            }
        }
        return new ArrayList<>(contacts.values());
    }
}
