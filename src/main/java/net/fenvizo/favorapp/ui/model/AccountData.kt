package net.fenvizo.favorapp.ui.model

/**
 * An official account shared into a chat, sent as the message's JSON text.
 */
data class AccountData(
        val type: String,
        val account_id: String,
        val description: String,
        val intro_text: String,
        val account_title: String,
        val account_title_other_lang: String,
        val favor_app_id: String,
        val media_url: String,
        val media_thumb_url: String
)
