/*
 * Carries one member's contact and company details as eighteen non-null strings that Android can
 * pass between components through a Parcel. writeToParcel writes the fields in declaration order,
 * and the Parcel constructor reads them back in that same order, so the two must stay in step.
 * CREATOR is what Android uses to rebuild instances. A nested MeetingResponse maps a JSON reply by
 * Jackson property names.
 */
package net.fenvizo.favorapp.mvp.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class AccountsUCMembersDataParcelable(
    val name: String,
    val mbrid: String,
    val photo_user: String,
    val product_photo_user : String,
    val contact_profile_id : String,
    val server_code : String,
    val mbr_pgid : String,
    val contact_mbrid : String,
    val photo : String,
    val company_name : String,
    val company_address : String,
    val phoneno : String,
    val faxno : String,
    val email : String,
    val website : String,
    val business : String,
    val position : String,
    val jobTitle : String) : Parcelable {


    data class MeetingResponse(
        @JsonProperty("stat") val stat: Int,
        @JsonProperty("errmsg") val errmsg: String? = null,
        @JsonProperty("allow_access") val allow_access: Int,
        @JsonProperty("attendance_marking_url") val attendance_marking_url: String,
        @JsonProperty("attendance_analysis_url") val attendance_analysis_url: String,
    )


    /**
     * Each readString is forced non-null with !!, so a null string in the parcel throws here
     * instead of building the object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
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
     * Adding a field means writing it here and reading it in the Parcel constructor at the same
     * position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(mbrid)
        parcel.writeString(photo_user)
        parcel.writeString(product_photo_user)

        parcel.writeString(contact_profile_id)
        parcel.writeString(server_code)
        parcel.writeString(mbr_pgid)

        parcel.writeString(contact_mbrid)
        parcel.writeString(photo)
        parcel.writeString(company_name)

        parcel.writeString(company_address)
        parcel.writeString(phoneno)
        parcel.writeString(faxno)

        parcel.writeString(email)
        parcel.writeString(website)
        parcel.writeString(business)

        parcel.writeString(position)
        parcel.writeString(jobTitle)
    }

    /**
     * Returning 0 declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this through the static CREATOR field; newArray returns an array of nulls of
     * the requested size.
     */
    companion object CREATOR : Parcelable.Creator<AccountsUCMembersDataParcelable> {
        override fun createFromParcel(parcel: Parcel): AccountsUCMembersDataParcelable {
            return AccountsUCMembersDataParcelable(parcel)
        }

        override fun newArray(size: Int): Array<AccountsUCMembersDataParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
