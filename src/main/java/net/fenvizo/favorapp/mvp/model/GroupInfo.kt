/*
 * Mutable record for one group as read from JSON: its id, title, image URLs and image type, plus a
 * cltmsgid. Every field also has an alias property whose name starts with an underscore.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Serializable lets instances go through Java object serialization, and all six constructor
 * properties are non-null Strings.
 */
data class GroupInfo(
        @JsonProperty("groupid") var groupid:String,
        @JsonProperty("title") var title:String,
        @JsonProperty("group_img_url") var group_img_url:String,
        @JsonProperty("group_img_thumbnail_url") var group_img_thumbnail_url:String,
        @JsonProperty("group_img_type") var group_img_type:String,
        @JsonProperty("cltmsgid") var cltmsgid:String
                ) : Serializable {
    // Underscore-prefixed accessors mirror the plain properties.
    var _groupid:String
        get() = groupid
        set(value) {
            // The alias has no backing field of its own, so a write through either name changes
            // the same value, and the data-class equals, hashCode and copy see it.
            groupid = value
        }

    var _title:String
        get() = title
        set(value) {
            title = value
        }

    var _group_img_url:String
        get() = group_img_url
        set(value) {
            group_img_url = value
        }

    var _group_img_thumbnail_url:String
        get() = group_img_thumbnail_url
        set(value) {
            group_img_thumbnail_url = value
        }

    var _group_img_type:String
        get() = group_img_type
        set(value) {
            group_img_type = value
        }

    var _cltmsgid:String
        get() = cltmsgid
        set(value) {
            cltmsgid = value
        }
}
