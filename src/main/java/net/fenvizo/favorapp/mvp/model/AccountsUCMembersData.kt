/*
 * Holds one member record read from JSON: Jackson maps each snake_case key onto the property of
 * the same name, and every value is kept as a String, including ids and phone numbers.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves that
 * field null, and callers must null-check each value before using it.
 */
data class AccountsUCMembersData (
    @JsonProperty("name") val name : String? = null,
    @JsonProperty("mbrid") val mbrid : String? = null,
    @JsonProperty("photo_user") val photo_user : String? = null,
    @JsonProperty("product_photo_user") val product_photo_user : String? = null,
    @JsonProperty("contact_profile_id") val contact_profile_id : String? = null,
    @JsonProperty("server_code") val server_code : String? = null,
    @JsonProperty("mbr_pgid") val mbr_pgid : String? = null,
    @JsonProperty("contact_mbrid") val contact_mbrid : String? = null,
    @JsonProperty("photo") val photo : String? = null,
    @JsonProperty("company_name") val company_name : String? = null,
    @JsonProperty("company_address") val company_address : String? = null,
    @JsonProperty("phoneno") val phoneno : String? = null,
    @JsonProperty("faxno") val faxno : String? = null,
    @JsonProperty("email") val email : String? = null,
    @JsonProperty("website") val website : String? = null,
    @JsonProperty("business") val business : String? = null,
    @JsonProperty("position") val position : String? = null,
    @JsonProperty("job_title") val job_title : String? = null
)
