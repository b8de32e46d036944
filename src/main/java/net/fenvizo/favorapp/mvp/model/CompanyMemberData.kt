/*
 * Holds one company member record bound from JSON, where each Jackson @JsonProperty annotation
 * maps a Kotlin property to its snake_case key, such as companyName to company_name.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Eight properties, name through contact_mbrid, are non-null and have no default, so every
 * construction must supply them. The other ten, companyName and photo through job_title, are
 * nullable and default to null when left out.
 */
data class CompanyMemberData(
    @JsonProperty("company_name")val companyName: String? = null,
    @JsonProperty("name")val name: String,
    @JsonProperty("mbrid")val mbrid: String,
    @JsonProperty("photo_user")val photo_user: String,
    @JsonProperty("product_photo_user")val product_photo_user: String,
    @JsonProperty("contact_profile_id")val contact_profile_id: String,
    @JsonProperty("server_code")val server_code: String,
    @JsonProperty("mbr_pgid")val mbr_pgid: String,
    @JsonProperty("contact_mbrid")val contact_mbrid: String,
    @JsonProperty("photo")val photo: String? = null,
    @JsonProperty("company_address")val company_address: String? = null,
    @JsonProperty("phoneno")val phoneno: String? = null,
    @JsonProperty("faxno")val faxno: String? = null,
    @JsonProperty("email")val email: String? = null,
    @JsonProperty("website")val website: String? = null,
    @JsonProperty("business")val business: String? = null,
    @JsonProperty("position")val position: String? = null,
    @JsonProperty("job_title")val job_title: String? = null
)
