/*
 * Builds a ChatsViewModel for a ViewModelProvider, passing the repository given here to each new
 * instance.
 */
package net.fenvizo.favorapp.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.fenvizo.favorapp.db.MessagesDataRepository

/**
 * Makes ChatsViewModel instances over the given repository.
 */
class ChatsViewModelFactory(private val messagesDataRepository: MessagesDataRepository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself. Any other class
        // throws IllegalArgumentException naming that class.
        if (modelClass.isAssignableFrom(ChatsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ChatsViewModel(messagesDataRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class " + modelClass.name)
    }
}
