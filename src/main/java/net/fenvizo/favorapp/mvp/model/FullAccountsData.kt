/*
 * Holds an account's full details; following is the only mutable field, and _following reads and
 * writes that same value.
 */
package net.fenvizo.favorapp.mvp.model

data class FullAccountsData(
        val offacc_svr_uuid: String,
        val cst_code: String,
        val cst_ctrl_code: String,
        val name: String,
        val acc_name: String,
        val acc_other_lang_name: String,
        val media_url: String,
        val media_thumb_url: String,
        val is_official: Int? = null,
        val intro: String,
        val description: String,
        val website_link: String,
        val profile_id: String,
        var following: Int
) {
    // Alias of following
    var _following: Int
        get() = following
        set(value) {
            // Writes straight to following, so the data class equals and hashCode reflect the
            // change.
            following = value
        }
}
