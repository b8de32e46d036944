package net.fenvizo.favorapp.ui.model

import android.os.Parcel
import android.os.Parcelable

/**
 * This model class is used to keep track of message which contains media which needs to be uploaded to our server
 */


data class ChatWithMediaToUploadData(
    val localMessageId: String,         // Local Msg Id of the sent message
    val is_group: Int,                  // to identify if this is a group message or not
    val filename: String                // filename to keep track of the image to be uploaded
) : Parcelable {
    /**
     * Fields are read in the order writeToParcel writes them: string, int, string. A null string
     * in the parcel throws a NullPointerException here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    /**
     * The write order must match the read order in the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localMessageId)
        parcel.writeInt(is_group)
        parcel.writeString(filename)
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatWithMediaToUploadData) return false

        if (localMessageId != other.localMessageId) return false
        if (is_group != other.is_group) return false
        if (filename != other.filename) return false

        return true
    }

    override fun hashCode(): Int {
        var result = localMessageId.hashCode()
        // is_group is its own hash, so with is_group = 1 this step gives 31 * h + 1.
        result = 31 * result + is_group
        result = 31 * result + filename.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatWithMediaToUploadData(localMessageId=$localMessageId, is_group=$is_group, filename=$filename)"
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field Android uses to rebuild
     * instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ChatWithMediaToUploadData> {
        override fun createFromParcel(parcel: Parcel): ChatWithMediaToUploadData {
            return ChatWithMediaToUploadData(parcel)
        }

        override fun newArray(size: Int): Array<ChatWithMediaToUploadData?> {
            return arrayOfNulls(size)
        }
    }
}
