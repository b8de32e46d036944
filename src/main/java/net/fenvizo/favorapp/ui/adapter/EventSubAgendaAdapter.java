/*
 * Lists the sub-agenda in the shared title-and-subtitle row, with a subtitle built from the times
 * and speaker names.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.fenvizo.favorapp.ui.model.EventSpeakerParcelable;
import net.fenvizo.favorapp.ui.model.EventSubAgendaParcelable;
import net.fenvizo.favorapp.utils.DateUtils;

/**
 * The sub-agenda of an agenda item: title, time and the names of its speakers.
 */
public class EventSubAgendaAdapter extends RecyclerView.Adapter<ListRowViewHolder> {

    private final Context context;
    private final ArrayList<EventSubAgendaParcelable> subAgenda;

    public EventSubAgendaAdapter(Context context, ArrayList<EventSubAgendaParcelable> subAgenda) {
        this.context = context;
        this.subAgenda = subAgenda;
    }

    @NonNull
    @Override
    public ListRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ListRowViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ListRowViewHolder holder, int position) {
        EventSubAgendaParcelable item = subAgenda.get(position);
        // The subtitle starts with "start - end"; each time goes through DateUtils with 0 as the
        // zone argument.
        StringBuilder text = new StringBuilder(DateUtils.makeEventTimeFormat(context, 0, item.getSub_agenda_start_time()))
                .append(" - ").append(DateUtils.makeEventTimeFormat(context, 0, item.getSub_agenda_end_time()));
        // Each speaker adds a line of its own; for example, two speakers give the time line
        // followed by two name lines.
        for (EventSpeakerParcelable speaker : item.getEvent_speaker()) {
            text.append("\n").append(speaker.getSpeaker_name());
        }
        holder.bind(item.getSub_agenda_title(), text.toString());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return subAgenda == null ? 0 : subAgenda.size();
    }
}
