package net.fenvizo.favorapp.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import net.fenvizo.favorapp.db.ContactsDataRepository
import net.fenvizo.favorapp.db.entity.ContactsEntity

/**
 * Stored contacts for the contact pickers.
 */
class ContactsViewModel(private val contactsDataRepository: ContactsDataRepository) : ViewModel() {

    /**
     * The listed contacts, ordered by name; the list is delivered again whenever contacts change.
     */
    fun getContacts(): LiveData<List<ContactsEntity>> {
        return contactsDataRepository.getContacts()
    }

    /**
     * The stored contact with this member id, or null. Queries on the caller's thread.
     */
    fun getUserDetails(memberId: String?): ContactsEntity? {
        return contactsDataRepository.getUserDetailsById(memberId)
    }
}
