/*
 * Makes an event agenda entry, with its times held as Long values and an optional list of
 * sub-agenda entries, passable through an Android Parcel. writeToParcel writes seven fields and
 * then the list, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two must change together.
 */
package net.fenvizo.favorapp.ui.model

import android.os.Parcel
import android.os.Parcelable

data class EventAgendaParcelable(
    val agenda_title: String,
    val agenda_description: String,
    val agenda_date: Long,
    val agenda_start_time: Long,
    val agenda_end_time: Long,
    val agenda_created_on: Long,
    val timeZone: Long,
    val event_sub_agenda: List<EventSubAgendaParcelable>? = null
): Parcelable {
    /**
     * Reads fields in the order writeToParcel wrote them, and a null string in the parcel makes
     * its !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        ArrayList<EventSubAgendaParcelable>().apply {
            parcel.readList(this as List<*>, EventSubAgendaParcelable::class.java.classLoader)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(agenda_title)
        parcel.writeString(agenda_description)
        parcel.writeLong(agenda_date)
        parcel.writeLong(agenda_start_time)
        parcel.writeLong(agenda_end_time)
        parcel.writeLong(agenda_created_on)
        parcel.writeLong(timeZone)
        parcel.writeList(event_sub_agenda)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventAgendaParcelable> {
        override fun createFromParcel(parcel: Parcel): EventAgendaParcelable {
            return EventAgendaParcelable(parcel)
        }

        override fun newArray(size: Int): Array<EventAgendaParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
