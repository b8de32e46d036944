/*
 * Carries a survey_svr_uuid and a member_uuid as plain properties, with no JsonProperty
 * annotations.
 */
package net.fenvizo.favorapp.mvp.model

data class SurveyDetailsReqBody (
        val survey_svr_uuid :String,
        val member_uuid :String
)
