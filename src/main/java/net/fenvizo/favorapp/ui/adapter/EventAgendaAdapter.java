/*
 * Lists an event's agenda in the shared title-and-subtitle row and opens AgendaDetailsActivity
 * with the tapped item's fields.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.fenvizo.favorapp.ui.activity.AgendaDetailsActivity;
import net.fenvizo.favorapp.ui.model.EventAgendaParcelable;
import net.fenvizo.favorapp.utils.DateUtils;

/**
 * One row per agenda item: its title and its start and end time in the event's zone. A tap opens
 * the item's details with its sub-agenda.
 */
public class EventAgendaAdapter extends RecyclerView.Adapter<ListRowViewHolder> {

    private final Activity activity;
    private final ArrayList<EventAgendaParcelable> agenda;

    public EventAgendaAdapter(Activity activity, ArrayList<EventAgendaParcelable> agenda) {
        this.activity = activity;
        this.agenda = agenda;
    }

    @NonNull
    @Override
    public ListRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ListRowViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ListRowViewHolder holder, int position) {
        EventAgendaParcelable item = agenda.get(position);
        // The subtitle reads "start - end", with both times formatted by DateUtils in the item's
        // own time zone.
        holder.bind(item.getAgenda_title(),
                DateUtils.makeEventTimeFormat(activity, item.getTimeZone(), item.getAgenda_start_time())
                        + " - " + DateUtils.makeEventTimeFormat(activity, item.getTimeZone(), item.getAgenda_end_time()));
        // item is the one bound at this position. A null sub-agenda is passed on as an empty list
        // and any other one as a fresh copy, so the details screen always gets a list.
        holder.itemView.setOnClickListener(v -> AgendaDetailsActivity.start(activity, item.getAgenda_title(),
                item.getAgenda_description(), item.getAgenda_start_time(), item.getAgenda_end_time(),
                item.getEvent_sub_agenda() == null ? new ArrayList<>() : new ArrayList<>(item.getEvent_sub_agenda())));
    }

    @Override
    public int getItemCount() {
        // A null agenda shows no rows instead of failing.
        return agenda == null ? 0 : agenda.size();
    }
}
