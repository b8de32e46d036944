/*
 * Bundles an agenda item's title, three Long timestamps and its speaker list into a Parcel so it
 * can pass between Android components. The nested speakers are written and restored through
 * EventSpeakerParcelable.
 */
package net.fenvizo.favorapp.ui.model

import android.os.Parcel
import android.os.Parcelable

data class EventSubAgendaParcelable(
    val sub_agenda_title: String,
    val sub_agenda_start_time: Long,
    val sub_agenda_end_time: Long,
    val sub_agenda_created_on: Long,
    val event_speaker: MutableList<EventSpeakerParcelable>
) :
    Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        mutableListOf<EventSpeakerParcelable>().apply {
            // The speaker list is read last, into a fresh mutable list, with the speaker class's
            // loader so readList can find its CREATOR.
            parcel.readList(
                this,
                EventSpeakerParcelable::class.java.classLoader
            )
        }
    )

    /**
     * Fields are written in the order the Parcel constructor reads them: the string, the three
     * longs, then the list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sub_agenda_title)
        parcel.writeLong(sub_agenda_start_time)
        parcel.writeLong(sub_agenda_end_time)
        parcel.writeLong(sub_agenda_created_on)
        parcel.writeList(event_speaker)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EventSubAgendaParcelable> {
        override fun createFromParcel(parcel: Parcel): EventSubAgendaParcelable {
            return EventSubAgendaParcelable(parcel)
        }

        override fun newArray(size: Int): Array<EventSubAgendaParcelable?> {
            return arrayOfNulls(size)
        }
    }
}
