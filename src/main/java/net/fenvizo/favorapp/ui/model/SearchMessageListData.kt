/*
 * Carries one message search result with its chat context, delivery and read states, send time and
 * unread count.
 */
package net.fenvizo.favorapp.ui.model

data class SearchMessageListData(
     val localMessageId: String,
     val groupId: String,
     val senderId: String,// sender
     val recptId: String,
     val group_title: String,
     val is_group: Int,
     val msg: String,
     val isSent: Int,
     val recalled: Int,
     val delivered: Int,
     val iRead: Long,
     val isReadByGroup: Int,
     val msg_sent: Long,
     val unreadMessagesCount: Int
)
