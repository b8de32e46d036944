/*
 * Carries an event organization's six strings through an Android Parcel. writeToParcel writes them
 * in declaration order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so adding or moving a field means changing both.
 */
package net.fenvizo.favorapp.ui.model

import android.os.Parcel
import android.os.Parcelable

data class EventOrganizationParcelable(
    val org_name: String,
    val img_url: String,
    val org_type_name: String,
    val sp_profile: String,
    val sp_website: String,
    val profileFileType: String,
): Parcelable {
    /**
     * A null string at any position, as from a parcel written in another layout, makes that !!
     * throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(org_name)
        parcel.writeString(img_url)
        parcel.writeString(org_type_name)
        parcel.writeString(sp_profile)
        parcel.writeString(sp_website)
        parcel.writeString(profileFileType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventOrganizationParcelable> {
        override fun createFromParcel(parcel: Parcel): EventOrganizationParcelable {
            return EventOrganizationParcelable(parcel)
        }

        override fun newArray(size: Int): Array<EventOrganizationParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
