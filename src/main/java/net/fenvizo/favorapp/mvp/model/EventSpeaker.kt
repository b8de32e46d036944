/*
 * Maps one speaker record to and from JSON through Jackson, with each property tied by
 * @JsonProperty to a key spelled the same as its name.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * All eight String fields are non-null and have no default, so every constructor call must pass
 * them. The client id, the Long created-on value and both rating figures are nullable and default
 * to null, so a call may leave them out.
 */
data class EventSpeaker(
        @JsonProperty("speaker_svr_uuid")
        val speaker_svr_uuid: String,

        @JsonProperty("speaker_clt_id")
        val speaker_clt_id: Int? = null,

        @JsonProperty("speaker_name")
        val speaker_name: String,

        @JsonProperty("speaker_position")
        val speaker_position: String,

        @JsonProperty("speaker_organisation")
        val speaker_organisation: String,

        @JsonProperty("speaker_profile")
        val speaker_profile: String,

        @JsonProperty("speaker_web_link")
        val speaker_web_link: String,

        @JsonProperty("img_name")
        val img_name: String,

        @JsonProperty("img_path")
        val img_path: String,

        @JsonProperty("speaker_profile_file_type")
        val speaker_profile_file_type: String,

        @JsonProperty("speaker_created_on")
        val speaker_created_on: Long? = null,

        @JsonProperty("speaker_rate_average")
        val speaker_rate_average: Int? = null,

        @JsonProperty("speaker_rate_count")
        val speaker_rate_count: Int? = null

)
