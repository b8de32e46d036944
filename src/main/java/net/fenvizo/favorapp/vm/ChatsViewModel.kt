package net.fenvizo.favorapp.vm

import androidx.lifecycle.ViewModel

import net.fenvizo.favorapp.db.MessagesDataRepository
import net.fenvizo.favorapp.db.entity.MessageEntity

/**
 * Reads of stored chat messages for the chat lists. Both calls query on the caller's thread.
 */
class ChatsViewModel(private val messagesDataRepository: MessagesDataRepository) : ViewModel() {

    /**
     * The newest message of the chat, or null when it has none.
     */
    fun getLastMessage(groupId: String?): MessageEntity? {
        return messagesDataRepository.getLastChatByGroupId(groupId)
    }

    /**
     * The number of the chat's messages from others that memberId has not read.
     */
    fun getUnreadMessagesCount(groupId: String?, memberId: String?): Int {
        return messagesDataRepository.getUnreadMessages(groupId, memberId)
    }
}
