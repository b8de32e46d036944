/*
 * Holds one record of sixteen values and makes it Parcelable, so Android can pass it between
 * components as an intent extra or saved state. writeToParcel flattens the fields in declaration
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * The get_ and set_ methods read and write the same mutable properties that Kotlin already
 * exposes.
 */
package net.fenvizo.favorapp.mvp.model

import android.os.Parcel
import android.os.Parcelable

data class TicketsDetails(
    val token_svr_uuid: String,
    val ticket_no: String,
    val ticket_price: Double,
    val owner_name: String,
    val owner_id: String,
    var ticket_stat: Int,
    val ticket_created_on: Long,
    val attendance_stat: Int,
    val attendance_updated_on: Long,
    val forwarded_by: String,
    val forwarded_by_on: Long,
    var forwarded_to: String,
    var forwarded_to_on: Long,
    var forwarded_to_name: String,
    var package_name : String,
    var attendee_name : String

) : Parcelable {

    /**
     * Reads each value in exactly the order writeToParcel writes it. A string that reads back as
     * null, such as one from a parcel written elsewhere, throws at its !! assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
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
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * Changes this object in place, so a copy already written to a Parcel keeps the old value.
     */
    fun set_ticket_stat(value: Int) {
        ticket_stat = value
    }

    fun get_ticket_stat(): Int {
        return ticket_stat
    }

    fun set_forwarded_to(value: String) {
        forwarded_to = value
    }

    fun get_forwarded_to(): String {
        return forwarded_to
    }

    fun set_forwarded_to_name(value: String) {
        forwarded_to_name = value
    }

    fun get_forwarded_to_name(): String {
        return forwarded_to_name
    }

    fun set_forwarded_to_on(value: Long) {
        forwarded_to_on = value
    }

    fun get_forwarded_to_on(): Long {
        return forwarded_to_on
    }

    fun set_package_name(value: String) {
        package_name = value
    }

    fun get_package_name(): String {
        return package_name
    }
    /**
     * The order and type of each write must match the Parcel constructor; adding or reordering a
     * field without changing both shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token_svr_uuid)
        parcel.writeString(ticket_no)
        parcel.writeDouble(ticket_price)
        parcel.writeString(owner_name)
        parcel.writeString(owner_id)
        parcel.writeInt(ticket_stat)
        parcel.writeLong(ticket_created_on)
        parcel.writeInt(attendance_stat)
        parcel.writeLong(attendance_updated_on)
        parcel.writeString(forwarded_by)
        parcel.writeLong(forwarded_by_on)
        parcel.writeString(forwarded_to)
        parcel.writeLong(forwarded_to_on)
        parcel.writeString(forwarded_to_name)
        parcel.writeString(package_name)
        parcel.writeString(attendee_name)
    }

    /**
     * Zero declares that no file descriptors are inside the parcelled data.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static CREATOR field by name, so the companion must keep this name.
     */
    companion object CREATOR : Parcelable.Creator<TicketsDetails> {
        override fun createFromParcel(parcel: Parcel): TicketsDetails {
            return TicketsDetails(parcel)
        }

        override fun newArray(size: Int): Array<TicketsDetails?> {
            return arrayOfNulls(size)
        }
    }
}
