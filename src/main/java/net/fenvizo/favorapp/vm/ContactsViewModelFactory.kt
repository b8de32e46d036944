/*
 * Builds a ContactsViewModel for a ViewModelProvider, passing the repository given here to each
 * new instance.
 */
package net.fenvizo.favorapp.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.fenvizo.favorapp.db.ContactsDataRepository

/**
 * Makes ContactsViewModel instances over the given repository.
 */
class ContactsViewModelFactory(private val contactsDataRepository: ContactsDataRepository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself. Any other class
        // throws IllegalArgumentException naming that class.
        if (modelClass.isAssignableFrom(ContactsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ContactsViewModel(contactsDataRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class " + modelClass.name)
    }
}
