/*
 * Carries a social-media signup request together with a verification code, and implements
 * Parcelable so it can be passed between Android components. writeToParcel writes the twelve
 * fields in declaration order, with provider as an int. The secondary constructor reads them back
 * in that same order, so the two sequences must stay aligned.
 */
package net.fenvizo.favorapp.mvp.model

import android.os.Parcel
import android.os.Parcelable

data class SocialMediaSignupWithVerificationReqBody(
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
    var actcode: String,
    val profile_img_url: String
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. A null string in the parcel
     * throws through !!, which aborts reconstruction.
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
     * Adding or reordering a field here needs the same change in the parcel constructor, or later
     * values land in the wrong properties.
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
        parcel.writeString(actcode)
        parcel.writeString(profile_img_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SocialMediaSignupWithVerificationReqBody> {
        override fun createFromParcel(parcel: Parcel): SocialMediaSignupWithVerificationReqBody {
            return SocialMediaSignupWithVerificationReqBody(parcel)
        }

        override fun newArray(size: Int): Array<SocialMediaSignupWithVerificationReqBody?> {
            return arrayOfNulls(size)
        }
    }
}
