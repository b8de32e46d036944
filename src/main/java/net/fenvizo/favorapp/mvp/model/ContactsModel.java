/*
 * Holds one phone-book contact in public, mutable fields and gives it value equality over id,
 * name, number list and photo, so duplicates collapse in hash-based collections.
 */
package net.fenvizo.favorapp.mvp.model;

import android.net.Uri;

import java.util.List;
import java.util.Objects;

/**
 * A contact read from the phone book: its name, numbers and photo. Equal when all fields are.
 */
public class ContactsModel {

    public int contactID;
    public String name;
    public List<String> phoneNumber;
    public Uri photo;

    public List<String> getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ContactsModel that = (ContactsModel) o;
        // Number lists compare element by element and in order, so the same numbers in a different
        // order make two contacts unequal; changing a field after insertion into a HashSet changes
        // its hash.
        return contactID == that.contactID
                && Objects.equals(name, that.name)
                && Objects.equals(phoneNumber, that.phoneNumber)
                && Objects.equals(photo, that.photo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contactID, name, phoneNumber, photo);
    }
}
