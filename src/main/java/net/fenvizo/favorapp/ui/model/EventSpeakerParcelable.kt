/*
 * Carries one speaker's eight text fields between Android components. It flattens them into a
 * Parcel in a fixed order and rebuilds them through the CREATOR companion.
 */
package net.fenvizo.favorapp.ui.model

import android.os.Parcel
import android.os.Parcelable

data class EventSpeakerParcelable(
    val speaker_name: String,
    val speaker_position: String,
    val speaker_organisation: String,
    val speaker_profile: String,
    val speaker_web_link: String,
    val img_name: String,
    val img_path: String,
    val profileFileType: String
) :
    Parcelable {
    /**
     * Reads the eight strings back in the exact order writeToParcel wrote them. A null read throws
     * through the !! operator.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * The write order here must match the constructor's read order, or values would land in the
     * wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(speaker_name)
        parcel.writeString(speaker_position)
        parcel.writeString(speaker_organisation)
        parcel.writeString(speaker_profile)
        parcel.writeString(speaker_web_link)
        parcel.writeString(img_name)
        parcel.writeString(img_path)
        parcel.writeString(profileFileType)
    }

    /**
     * Returning 0 declares that the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventSpeakerParcelable> {
        override fun createFromParcel(parcel: Parcel): EventSpeakerParcelable {
            return EventSpeakerParcelable(parcel)
        }

        override fun newArray(size: Int): Array<EventSpeakerParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
