/*
 * Booklet name, type and path, filled from JSON by Jackson and passed between Android components
 * as a Parcelable; any field may be null.
 */
package net.fenvizo.favorapp.mvp.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class BookletInfo(
	@JsonProperty("name")
	val name: String? = null,

	@JsonProperty("type")
	val type: String? = null,

	@JsonProperty("path")
	val path: String? = null
) : Parcelable {
    /**
     * Reads the strings in writeToParcel's order of name, type, path; reordering either side swaps
     * fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(path)
    }

    /**
     * Zero flags no file descriptors among the written strings.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BookletInfo> {
        override fun createFromParcel(parcel: Parcel): BookletInfo {
            return BookletInfo(parcel)
        }

        override fun newArray(size: Int): Array<BookletInfo?> {
            return arrayOfNulls(size)
        }
    }
}
