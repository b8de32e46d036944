package net.fenvizo.favorapp.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fenvizo.favorapp.mvp.model.TicketsData;

/**
 * One row per booked event: the event name and how many tickets the member holds for it. The
 * position handed to the listener is the event's place in the map's order.
 */
public class EventTicketsAdapter extends RecyclerView.Adapter<ListRowViewHolder> {

    private final Map<String, List<TicketsData>> data;
    private final TicketClickListener listener;

    public EventTicketsAdapter(Map<String, List<TicketsData>> data, TicketClickListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ListRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ListRowViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ListRowViewHolder holder, int position) {
        String eventName = new ArrayList<>(data.keySet()).get(position);
        List<TicketsData> tickets = data.get(eventName);
        int count = tickets == null ? 0 : tickets.size();
        holder.bind(eventName, count + (count == 1 ? " ticket" : " tickets"));
        holder.itemView.setOnClickListener(v -> listener.onClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public interface TicketClickListener {
        void onClicked(int position);
    }
}
