/*
 * Builds a GroupsViewModel for a ViewModelProvider, passing the repository given here to each new
 * instance.
 */
package net.fenvizo.favorapp.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.fenvizo.favorapp.db.GroupDataRepository

/**
 * Makes GroupsViewModel instances over the given repository.
 */
class GroupViewModelFactory(private val groupDataRepository: GroupDataRepository) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself. Any other class
        // throws IllegalArgumentException naming that class.
        if (modelClass.isAssignableFrom(GroupsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return GroupsViewModel(groupDataRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class " + modelClass.name)
    }
}
