/*
 * Plain model with no JSON mapping, where only isChecked can change after construction.
 */
package net.fenvizo.favorapp.mvp.model

data class SubCategoryData(val name: String,
                           val id:Int,
                           var isChecked:Boolean,
                           val isLabel:Boolean)
