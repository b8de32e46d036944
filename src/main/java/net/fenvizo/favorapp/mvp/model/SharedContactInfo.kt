/*
 * Describes a shared contact and makes it Parcelable so it can pass between Android components.
 * writeToParcel writes the seven fields in declaration order, and the Parcel constructor, reached
 * through the CREATOR companion, reads them back in that same order.
 */
package net.fenvizo.favorapp.mvp.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The string fields are nullable and default to empty, while contact_type has no default and must
 * always be given.
 */
data class SharedContactInfo(val Name: String? = "",
                             val Number: String? = "",
                             val ServerID: String? = "",
                             val Type: String? = "",
                             val UUID: String? = "",
                             val contact_type: Int,
                             val thumb_url: String? = "") : Parcelable {
    /**
     * Reads must follow writeToParcel's order exactly. Strings may be null when written,
     * and are read back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The writes here must match the Parcel constructor's reads, since swapping any two would
        // shift every later read.
        parcel!!.writeString(Name)
        parcel.writeString(Number)
        parcel.writeString(ServerID)
        parcel.writeString(Type)
        parcel.writeString(UUID)
        parcel.writeInt(contact_type)
        parcel.writeString(thumb_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SharedContactInfo> {
        override fun createFromParcel(parcel: Parcel): SharedContactInfo {
            return SharedContactInfo(parcel)
        }

        override fun newArray(size: Int): Array<SharedContactInfo?> {
            return arrayOfNulls(size)
        }
    }
}
