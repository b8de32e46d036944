/*
 * Holds one event from an events list, with each field filled from the JSON key named in its
 * JsonProperty annotation; note that the key disable_comments maps to event_disable_comments. Most
 * fields are nullable and default to null, so an absent key leaves them null. The exceptions are
 * event_rate_average and event_commcount, which have no default and must be supplied. The read,
 * rate, rate-count and rate-average fields are var, and each is exposed again through an
 * underscore-prefixed property that reads and writes the same field.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model class for an event in the events list.
 */
data class EventListsEvents(

        @JsonProperty("event_svr_uuid")
        val event_svr_uuid: String? = null,

        @JsonProperty("event_name")
        val event_name: String? = null,

        @JsonProperty("event_type")
        val event_type: Int? = null,

        @JsonProperty("event_has_rsvp")
        val event_has_rsvp: Int? = null,

        @JsonProperty("event_rate_average")
        var event_rate_average: Float,

        @JsonProperty("event_rate_count")
        var event_rate_count: Int? = null,

        @JsonProperty("rate")
        var rate: Int? = null,

        @JsonProperty("event_category_id")
        val event_category_id: Int? = null,

        @JsonProperty("event_category_name")
        val event_category_name: String? = null,

        @JsonProperty("event_sub_category_id")
        val event_sub_category_id: Int? = null,

        @JsonProperty("event_sub_category_name")
        val event_sub_category_name: String? = null,

        @JsonProperty("event_version")
        val event_version: Int? = null,

        @JsonProperty("event_createdon")
        val event_createdon: Long? = null,

        @JsonProperty("event_status")
        val event_status: Int? = null,

        @JsonProperty("event_venue")
        val event_venue: String? = null,

        @JsonProperty("rsvp_access_flag")
        val rsvp_access_flag: Int? = null,

        @JsonProperty("event_photos")
        val event_photos: List<String>? = null,

        @JsonProperty("last_comment")
        val last_comment: String? = null,

        @JsonProperty("last_comment_info")
        var last_comment_info: LastCommentInfo? = null,

        @JsonProperty("event_commcount")
        var event_commcount: Long,

        @JsonProperty("event_is_public")
        val event_is_public: Int? = null,

        @JsonProperty("event_city")
        val event_city: String? = null,

        @JsonProperty("distance_from_location")
        val distance_from_location: Int? = null,

        @JsonProperty("read")
        var read: Int? = null,

        @JsonProperty("event_member_reply")
        val event_member_reply: Int? = null,

        @JsonProperty("event_tz_offset")
        val event_tz_offset: Int? = null,

        @JsonProperty("event_location_address1")
        val event_location_address1: String? = null,

        @JsonProperty("event_location_address2")
        val event_location_address2: String? = null,

        @JsonProperty("event_location_city")
        val event_location_city: String? = null,

        @JsonProperty("event_location_state")
        val event_location_state: String? = null,

        @JsonProperty("event_location_country")
        val event_location_country: String? = null,

        @JsonProperty("event_location_postcode")
        val event_location_postcode: String? = null,

        @JsonProperty("event_dt_fr")
        val event_dt_fr: Long? = null,

        @JsonProperty("event_dt_to")
        val event_dt_to: Long? = null,

        @JsonProperty("booklet_info")
        val booklet_info: List<BookletInfo>? = null,

        @JsonProperty("offacc_svr_uuid")
        val offacc_svr_uuid: String? = null,

        @JsonProperty("disable_comments")
        val event_disable_comments: Int? = null) {

    // Getter and setter both go straight to read with no extra logic. Because it is declared in
    // the class body, the alias is left out of the data class's equals, hashCode, copy and
    // componentN.
    var _read: Int?
        get() = read
        set(value) {
            // Writing through the alias changes the constructor property read, so equals and
            // hashCode of this instance change too.
            read = value
        }

    // This is the same pass-through pattern as _read, targeting rate.
    var _rate: Int?
        get() = rate
        set(value) {
            // Both rate and _rate always see the value stored here.
            rate = value
        }

    // This is a pass-through alias for event_rate_count and keeps no separate state.
    var _event_rate_count: Int?
        get() = event_rate_count
        set(value) {
            // Updating the count here does not touch event_rate_average.
            event_rate_count = value
        }

    // Unlike the other aliases, this one is a non-null Float, matching event_rate_average.
    var _event_rate_average: Float
        get() = event_rate_average
        set(value) {
            // Only the average is written here, so a caller recording a new rating must update
            // event_rate_count separately.
            event_rate_average = value
        }
}
