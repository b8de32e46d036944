/*
 * Reads every phone-number row from the contacts provider, sorted by display name, and builds one
 * ContactsModel per row. Each model gets the name, a one-item number list with spaces removed, and
 * the contact's URI as its photo. A contact with several numbers yields several rows and therefore
 * several models. Rows that fail are logged to Bugfender and skipped. The result is whatever was
 * collected before the scan ended.
 */
package net.fenvizo.favorapp.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import com.bugfender.sdk.Bugfender
import net.fenvizo.favorapp.db.ContactsDataRepository
import net.fenvizo.favorapp.mvp.model.ContactsModel

class PhoneBookUtil {

    private val PROJECTION: Array<out String> = arrayOf(
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
        ContactsContract.Contacts.DISPLAY_NAME,
        ContactsContract.CommonDataKinds.Phone.NUMBER,
        ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER
    )

    /**
     * To get the Phone Book Contact list
     */
    fun getContactList(
        contactsDataRepository: ContactsDataRepository,
        contentResolver: ContentResolver
    ): MutableList<ContactsModel> {

        val filter = null
        val order = "${ContactsContract.Contacts.DISPLAY_NAME} ASC"

        val listContacts: MutableList<ContactsModel> = java.util.ArrayList()

        // Retrieve the cursor for the default database
        val cursor: Cursor? = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            PROJECTION,
            filter,
            null,
            order,
        )

        // use closes the cursor when the block ends, even on an exception. A null cursor from the
        // query skips the block, so an empty list is returned.
        cursor?.use { contactsCursor ->
            try {
                //Index of the display name column
                val displayNameIndex =
                    contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                val contactIdIndex =
                    contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
                val phoneIndex =
                    contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                while (contactsCursor.moveToNext()) {
                    try {
                        // Extract the name.
                        val name = contactsCursor.getString(displayNameIndex)
                        // Extract the phone number.
                        val phoneNumber = contactsCursor.getString(phoneIndex)

                        // Contact uri built from the contact id
                        val uri: Uri = ContentUris.withAppendedId(
                            ContactsContract.Contacts.CONTENT_URI,
                            contactsCursor.getLong(contactIdIndex)
                        )

                        // Only plain spaces are removed, so "+1 555 0100" becomes "+15550100",
                        // while dashes and brackets stay.
                        val modifiedPhoneNumber = phoneNumber.replace(" ", "")

                        val contactList: MutableList<String> = ArrayList()
                        contactList.add(modifiedPhoneNumber)

                        val contact = ContactsModel()
                        // The id is always set to 0 here, so models from the phone book are not
                        // told apart by id.
                        contact.contactID = 0
                        contact.name = name
                        contact.phoneNumber = contactList
                        contact.photo = uri

                        // Duplicate checks rely on ContactsModel equality and scan the list each
                        // time, so the cost grows with the square of the row count.
                        if (!listContacts.contains(contact)) {
                            listContacts.add(contact)
                        }
                    } catch (ex: Exception) {
                        // A row that cannot be read, such as one with a null number, is skipped.
                        Bugfender.e("PhoneBookUtil", ex.localizedMessage)
                    }
                }

            } catch (ex: Exception) {
                // Any other exception stops the scan; contacts read so far are still returned.
                Bugfender.e("PhoneBookUtil", ex.localizedMessage)

            }
        }

        return listContacts
    }
}
