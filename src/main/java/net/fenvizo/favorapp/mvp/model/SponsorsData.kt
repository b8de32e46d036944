/*
 * Holds one sponsor entry as six plain strings; unlike the neighbouring models, it has no Jackson
 * property annotations.
 */
package net.fenvizo.favorapp.mvp.model

data class SponsorsData(val name: String,
                        val imageUrl: String,
                        val type:String,
                        val profile:String,
                        val website:String,
                        val fileType:String)
