/*
 * Pairs a stat Int and an svrid String with one SurveyDetailsData, which Jackson reads from the
 * data key.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SurveyDetailsResponse(
        @JsonProperty("stat") val stat :Int,
        @JsonProperty("svrid") val svrid :String,
        @JsonProperty("data") val data :SurveyDetailsData
)
