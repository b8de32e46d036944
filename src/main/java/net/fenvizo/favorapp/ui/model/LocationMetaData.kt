package net.fenvizo.favorapp.ui.model

/**
 * A shared location, sent as the message's JSON text: place name, address and a map image.
 */
data class LocationMetaData(
        val name: String,
        val address: String,
        val map_Url: String
)
