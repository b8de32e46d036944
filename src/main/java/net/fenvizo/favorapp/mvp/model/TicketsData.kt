/*
 * A ticket record that Jackson builds from JSON by matching each property name, and that Android
 * can pass between components as a Parcel. writeToParcel writes all fifteen fields in constructor
 * order, and the Parcel constructor reads them back in that same order. Both lists must change
 * together whenever a field is added or moved. CREATOR is how the platform rebuilds instances from
 * a parcel.
 */
package net.fenvizo.favorapp.mvp.model

import android.os.Parcel
import android.os.Parcelable

import com.fasterxml.jackson.annotation.JsonProperty

data class TicketsData constructor(
    @JsonProperty("token_svr_uuid") val token_svr_uuid: String,
    @JsonProperty("ticket_no") val ticket_no: String,
    @JsonProperty("ticket_price") val ticket_price: Double,
    @JsonProperty("owner_name") val owner_name: String,
    @JsonProperty("owner_id") val owner_id: String,
    @JsonProperty("remark") val remark: String,
    @JsonProperty("ticket_stat") val ticket_stat: Int,
    @JsonProperty("ticket_created_on") val ticket_created_on: Long,
    @JsonProperty("attendance_stat") val attendance_stat: Int,
    @JsonProperty("attendance_updated_on") val attendance_updated_on: Long,
    @JsonProperty("forwarded_by") val forwarded_by: String,
    @JsonProperty("forwarded_by_on") val forwarded_by_on: Long,
    @JsonProperty("forwarded_to") val forwarded_to: String,
    @JsonProperty("forwarded_to_on") val forwarded_to_on: Long,
    @JsonProperty("attendee_name") val attendee_name: String): Parcelable {

    /**
     * Reads values by position, not by name. A changed order would put values into the wrong
     * fields, and each !! throws if a string slot held null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!
    ) {
    }

    /**
     * The write order must mirror the reading constructor field for field. The flags argument is
     * not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token_svr_uuid)
        parcel.writeString(ticket_no)
        parcel.writeDouble(ticket_price)
        parcel.writeString(owner_name)
        parcel.writeString(owner_id)
        parcel.writeString(remark)
        parcel.writeInt(ticket_stat)
        parcel.writeLong(ticket_created_on)
        parcel.writeInt(attendance_stat)
        parcel.writeLong(attendance_updated_on)
        parcel.writeString(forwarded_by)
        parcel.writeLong(forwarded_by_on)
        parcel.writeString(forwarded_to)
        parcel.writeLong(forwarded_to_on)
        parcel.writeString(attendee_name)
    }

    /**
     * Zero reports that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the platform can find the static field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<TicketsData> {
        override fun createFromParcel(parcel: Parcel): TicketsData {
            return TicketsData(parcel)
        }

        /**
         * Returns a typed array with every slot null, ready for the caller to fill.
         */
        override fun newArray(size: Int): Array<TicketsData?> {
            return arrayOfNulls(size)
        }
    }
}
