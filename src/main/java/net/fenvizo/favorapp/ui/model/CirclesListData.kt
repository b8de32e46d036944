/*
 * Holds one flattened row that combines a moment's own fields with optional comment, media, like
 * and author fields, so a single immutable value with generated equality and copy can describe one
 * list entry.
 */
package net.fenvizo.favorapp.ui.model

/**
 * Comment and media fields mostly default to empty strings, but commentTime, mediaPhotoUrl and
 * mediaThumbUrl default to null. userProfilePicture is nullable yet has no default, so every
 * caller must pass it.
 */
data class CirclesListData (
    val id: Long,
    val serverId : String,
    val userId : String,

    val momentId : String,
    val text : String,
    val place : String,
    val time : Long,
    val fromMe : Int,
    val likeStatus : Int,
    val clientMomentId : String,
    val momentLink : String,

    val commentUserId :String? = "",
    val commentText : String? = "",
    val commentFromMe : String? ="",
    val commentTime : String? = null,

    val mediaPhotoUrl : String? = null,
    val mediaThumbUrl : String? = null,
    val mediaPhotoIntUrl : String? ="",
    val mediaThumbIntUrl : String? ="",
    val mediaDashUrl : String? ="",
    val mediaBinData : String? ="",
    val mediaTransferProgressIndex : String? ="",
    val mediaImageWidth : String? ="",
    val mediaImageHeight : String? ="",

    val momentLikeUserId : String? ="",
    val profilePicture : String? ="",

    val name : String ,
    val title : String ,
    val userProfilePicture : String?,
    val momentTime : String ,
    val momentInfo : String
)
