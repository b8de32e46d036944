/*
 * Holds one group member row with ids, contact details, profile image URLs, and admin and contact
 * flags.
 */
package net.fenvizo.favorapp.ui.model

data class GroupMembersData(val id: String, val phone : String? = null, val name:String, val profile_id:String,
                            val profile_img_thumbnail_url:String, val profile_img_url:String, var isAdmin:Int, val isMyContact:Int) {
    /**
     * _isAdmin aliases isAdmin, so setting it changes the equality value.
     */
    var _isAdmin: Int
        get() = isAdmin
        set(value) {
            isAdmin = value
        }
}
