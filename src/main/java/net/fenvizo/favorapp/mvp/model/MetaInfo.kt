/*
 * Carries author, title, image and description; only title may be null.
 */
package net.fenvizo.favorapp.mvp.model

data class MetaInfo(val author: String, val title: String? = null, val image: String, val description: String)
