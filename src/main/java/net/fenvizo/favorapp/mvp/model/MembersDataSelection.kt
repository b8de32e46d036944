/*
 * Member record whose isSelected flag is mutable, letting selection change in place.
 */
package net.fenvizo.favorapp.mvp.model

data class MembersDataSelection(
    val id: String,
    val phone: String? = null,
    val name: String,
    val profile_id: String? = null,
    val profile_img_thumbnail_url: String,
    val profile_img_url: String,
    val isMyContact: Int,
    var isSelected: Boolean
) {
    /**
     * Alias that reads and writes isSelected directly.
     */
    var _isSelected: Boolean
        get() = isSelected
        set(value) {
            isSelected = value
        }
}
