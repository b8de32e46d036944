/*
 * Holds a category's name, id, image URL and a mutable checked flag.
 */
package net.fenvizo.favorapp.mvp.model

data class CategoryHeaderData(
    val name: String,
    val id: Int,
    val imageUrl: String,
    var isChecked : Boolean
)
