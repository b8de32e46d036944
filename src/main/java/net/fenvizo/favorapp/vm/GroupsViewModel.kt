package net.fenvizo.favorapp.vm

import androidx.lifecycle.ViewModel

import net.fenvizo.favorapp.db.GroupDataRepository

/**
 * Mute and star changes of stored chats. Both writes are queued by the repository.
 */
class GroupsViewModel(private val groupDataRepository: GroupDataRepository) : ViewModel() {

    fun updateGroupMuteStatus(groupId: String?, muteStatus: Int) {
        groupDataRepository.updateGroupMuteStatus(groupId, muteStatus)
    }

    fun updateGroupStarStatus(groupId: String?, starStatus: Int) {
        groupDataRepository.updateGroupStarStatus(groupId, starStatus)
    }
}
