/*
 * Carries a chat message's text, type, link preview and media details so Android components can
 * pass it as a Parcelable. writeToParcel writes each field in declaration order. The Parcel
 * constructor, reached through CREATOR, reads the fields back in that same order, so the two must
 * change together.
 */
package net.fenvizo.favorapp.ui.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class ChatForwardedData(
    var message: String,
    val messageType: Int,
    val extras: String?,
    val longExtras: Long,
    val isForwarded: Int,
    var linkImage: String,
    var linkDescription: String,
    var linkAuthor: String,
    var linkTitle: String,
    var mediaCaption: String,
    var mediaSize: Long,
    var mediaPath: String,
    var mediaData: ArrayList<Uri>? = null
) : Parcelable {
    /**
     * The reads must match writeToParcel's order exactly. The non-null String fields use !!
     * because they are always written non-null, while extras may come back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        ArrayList<Uri>().apply {
            // A list written as null comes back empty
            parcel.readArrayList(Uri::class.java.classLoader)?.filterIsInstance<Uri>()?.let { addAll(it) }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeInt(messageType)
        parcel.writeString(extras)
        parcel.writeLong(longExtras)
        parcel.writeInt(isForwarded)
        parcel.writeString(linkImage)
        parcel.writeString(linkDescription)
        parcel.writeString(linkAuthor)
        parcel.writeString(linkTitle)
        parcel.writeString(mediaCaption)
        parcel.writeLong(mediaSize)
        parcel.writeString(mediaPath)
        // writeList tags each element with its type, so readArrayList needs the Uri class loader
        // to rebuild the entries.
        parcel.writeList(mediaData)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances, and this named companion
     * object supplies it.
     */
    companion object CREATOR : Parcelable.Creator<ChatForwardedData> {
        override fun createFromParcel(parcel: Parcel): ChatForwardedData {
            return ChatForwardedData(parcel)
        }

        override fun newArray(size: Int): Array<ChatForwardedData?> {
            return arrayOfNulls(size)
        }
    }
}
