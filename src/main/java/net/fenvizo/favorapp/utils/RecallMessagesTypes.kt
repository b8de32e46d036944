package net.fenvizo.favorapp.utils

/**
 * Who recalled a chat message; the value is stored in the message's recalled column (0: not
 * recalled).
 */
enum class RecallMessagesTypes(val value: Int) {
    USER_RECALL(1), ADMIN_RECALL(2)
}
