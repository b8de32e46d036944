/*
 * Stand-in for RxContacts' Contact (ulrichraab, not served by Maven Central): one device contact
 * as RxContacts reads it, with its phone numbers in the order stored.
 */
package de.ulrichraab.rxcontacts;

import java.util.LinkedHashSet;
import java.util.Set;

public class Contact {
    public final long id;
    public String displayName;
    public int inVisibleGroup;
    public Set<String> phoneNumbers = new LinkedHashSet<>();

    Contact(long id) {
        this.id = id;
    }
}
