/*
 * Carries member, attendance, QR-scan and location values as one JSON object.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

/**
 * Unknown keys are ignored on reading, and since no property is nullable, the null filter leaves
 * every property in the output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class MeetingResponseReqBody(
    val mbr_uuid: String,
    val attendance_flag: Int,
    val from_qr_scan: Int,
    val qr_token: String,
    val lat: Float,
    val lng: Float
)
