/*
 * Describes one third-party option with an icon, a title, a status flag and a badge count.
 */
package net.fenvizo.favorapp.ui.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

/**
 * Jackson ignores unknown JSON fields when reading and leaves out null properties when writing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
data class ThirdPartyOptionsData(
    val icon: Int,
    val title: String,
    val status : Boolean,
    val badgeCount : Int,
)
