/*
 * Jackson-bound record of four optional meta fields, each read from its matching JSON key.
 */
package net.fenvizo.favorapp.mvp.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field is nullable and defaults to null.
 */
data class MetaInfoJson(@JsonProperty("meta_title")val meta_title:String? = null,
                        @JsonProperty("meta_image")val meta_image:String? = null,
                        @JsonProperty("meta_author")val meta_author:String? = null,
                        @JsonProperty("meta_desc")val meta_desc:String? = null){

}
