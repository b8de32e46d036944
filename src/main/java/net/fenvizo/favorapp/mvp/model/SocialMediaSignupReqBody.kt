/*
 * Carries the fields of a social-media sign-up request and lets Android pass it between components
 * as a Parcelable. writeToParcel flattens the twelve fields into a Parcel. The secondary
 * constructor, reached through CREATOR.createFromParcel, reads them back in the same order. Only
 * phone can change after construction.
 */
package net.fenvizo.favorapp.mvp.model

import android.os.Parcel
import android.os.Parcelable

data class SocialMediaSignupReqBody(
        val signature: String,
        val social_unique_id: String,
        val email: String,
        val provider: Int,
        val app_code: String,

        var phone: String,
        val pushtoken: String,

        val profile_id: String,
        val platform: String,
        val name: String,
        val profile_img_url: String,
        val device_uuid: String): Parcelable {


    /**
     * Reads values by position in the exact order writeToParcel wrote them, with provider as the
     * fourth value read through readInt; a null string throws NullPointerException through the !!
     * operator.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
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
     * This write order must stay matched to the constructor's read order, or values land in the
     * wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(signature)
        parcel.writeString(social_unique_id)
        parcel.writeString(email)
        parcel.writeInt(provider)
        parcel.writeString(app_code)
        parcel.writeString(phone)
        parcel.writeString(pushtoken)
        parcel.writeString(profile_id)
        parcel.writeString(platform)
        parcel.writeString(name)
        parcel.writeString(profile_img_url)
        parcel.writeString(device_uuid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SocialMediaSignupReqBody> {
        override fun createFromParcel(parcel: Parcel): SocialMediaSignupReqBody {
            return SocialMediaSignupReqBody(parcel)
        }

        /**
         * Returns an array whose slots stay null until they are filled.
         */
        override fun newArray(size: Int): Array<SocialMediaSignupReqBody?> {
            return arrayOfNulls(size)
        }
    }


}
