/*
 * Request payload holding only the rcpt string for fetching recalled messages.
 */
package net.fenvizo.favorapp.mvp.model

data class GetRecallMsgs(
        val rcpt: String
)
