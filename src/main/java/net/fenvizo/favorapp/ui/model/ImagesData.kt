/*
 * Holds a picked image as an optional Bitmap, its path and its caption, and implements Parcelable
 * so it can be passed through a Parcel. writeToParcel writes bitmap, path and caption in that
 * order, and the Parcel constructor reads them back in that same order, so both must change
 * together.
 */
package net.fenvizo.favorapp.ui.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class ImagesData(var imageBitmap: Bitmap?, var imagePath: String, var imageCaption: String) : Parcelable {
    var _imageBitmap: Bitmap?
        get() = imageBitmap
        set(value) {
            imageBitmap = value
        }
    var _imagePath: String
        get() = imagePath
        set(value) {
            imagePath = value
        }
    /**
     * The !! calls throw if the Parcel holds a null string at either position.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(Bitmap::class.java.classLoader),
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(imageBitmap, flags)
        parcel.writeString(imagePath)
        parcel.writeString(imageCaption)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImagesData> {
        override fun createFromParcel(parcel: Parcel): ImagesData {
            return ImagesData(parcel)
        }

        override fun newArray(size: Int): Array<ImagesData?> {
            return arrayOfNulls(size)
        }
    }


}
