/*
 * Each event in the list is bound to a shared ListRowViewHolder row. The event name is the title,
 * and the formatted start date goes below it, with the venue on a second line when there is one. A
 * tap passes the holder's current position back, and the caller uses it as an index into its own
 * list.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.EventListsEvents;
import net.fenvizo.favorapp.utils.DateUtils;

/**
 * Events whose analysis the member may open: name, start date and venue. The listener gets the
 * row's index in the list.
 */
public class AnalysisListAdapter extends RecyclerView.Adapter<ListRowViewHolder> {

    private final Context context;
    private final List<EventListsEvents> events;
    private final ItemClickListener listener;

    public AnalysisListAdapter(Context context, List<EventListsEvents> events, ItemClickListener listener) {
        this.context = context;
        this.events = events;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ListRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ListRowViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ListRowViewHolder holder, int position) {
        EventListsEvents event = events.get(position);
        // With no start date the date text is empty; a missing timezone offset counts as 0.
        String when = event.getEvent_dt_fr() == null ? "" : DateUtils.makeEventDate(context,
                event.getEvent_tz_offset() == null ? 0 : event.getEvent_tz_offset(), event.getEvent_dt_fr());
        String venue = event.getEvent_venue() == null ? "" : event.getEvent_venue();
        // With no venue the detail is just the date; with both, the date comes first and the venue
        // follows on a new line.
        holder.bind(event.getEvent_name(), venue.isEmpty() ? when : when + "\n" + venue);
        // The position is read at tap time, so it stays right if rows have moved since this bind.
        holder.itemView.setOnClickListener(v -> listener.onItemClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never runs on it.
        return events == null ? 0 : events.size();
    }

    public interface ItemClickListener {
        void onItemClicked(int index);
    }
}
