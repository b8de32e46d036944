/*
 * Holds one survey record as a Kotlin data class that Jackson builds from JSON, with one
 * JsonProperty key per constructor parameter. SurveyDetailsResponse carries it in its data field.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each JsonProperty string repeats its property name exactly, including survay_summary, so
 * renaming a property in Kotlin must leave its annotation key unchanged. Only fu_account_media_url
 * and survey_tz_abbr are nullable and default to null. The Long fields and the fu_account_info
 * list of ForwardAccountInfo are declared non-null.
 */
data class SurveyDetailsData(
        @JsonProperty("survey_svr_uuid") val survey_svr_uuid :String,
        @JsonProperty("survay_summary") val survay_summary :String,
        @JsonProperty("survey_code") val survey_code :String,
        @JsonProperty("survey_cst_code") val survey_cst_code :String,
        @JsonProperty("survey_name") val survey_name :String,
        @JsonProperty("survey_url_respond") val survey_url_respond :String,
        @JsonProperty("survey_url_reject") val survey_url_reject :String,
        @JsonProperty("survey_server_code") val survey_server_code :String,
        @JsonProperty("survey_dt_fr") val survey_dt_fr :Long,
        @JsonProperty("survey_dt_to") val survey_dt_to :Long,
        @JsonProperty("survey_sent_on") val survey_sent_on :Long,
        @JsonProperty("version") val version :Long,
        @JsonProperty("fu_account_name") val fu_account_name :String,
        @JsonProperty("fu_account_media_url") val fu_account_media_url :String?=null,
        @JsonProperty("survey_tz_offset") val survey_tz_offset :Long,
        @JsonProperty("survey_tz_abbr") val survey_tz_abbr :String? = null,
        @JsonProperty("survey_cat") val survey_cat :Int,
        @JsonProperty("offacc_svr_uuid") val offacc_svr_uuid :String,
        @JsonProperty("display_end_date") val display_end_date :Long,
        @JsonProperty("fu_account_info") val fu_account_info :List<ForwardAccountInfo>

)
