package net.fenvizo.favorapp.ui.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An attachment of an event or booking (name, file type, path) passed between screens.
 */
data class BookletInfoParcelable(
    val name: String,
    val type: String,
    val path: String
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookletInfoParcelable> {
        override fun createFromParcel(parcel: Parcel): BookletInfoParcelable {
            return BookletInfoParcelable(parcel)
        }

        override fun newArray(size: Int): Array<BookletInfoParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
