package net.fenvizo.favorapp.mvp.model

// Class that holds bcicon data such as bytes, height, width, type and the Url to the icon.
data class BcIconData(

	val bytes: String? = null,
	val height: String? = null,
	val type: String? = null,
	val url: String? = null,
	val width: String? = null
)
