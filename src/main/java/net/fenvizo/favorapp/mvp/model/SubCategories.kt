/*
 * Jackson maps each subcategory JSON object onto this id, name and ref_category_id record.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

data class SubCategories(

    @JsonProperty("id")
    val id: Int,

    @JsonProperty("name")
    val name: String,

    @JsonProperty("ref_category_id")
    val ref_category_id: String
)
