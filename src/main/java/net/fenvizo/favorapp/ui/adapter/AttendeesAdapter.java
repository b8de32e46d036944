package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.fenvizo.favorapp.mvp.model.AttendeesData;
import net.fenvizo.favorapp.utils.DateUtils;

/**
 * Attendees of an event: name, and with showDetails also the ticket type and quantity, then the
 * date of the response. The filter keeps the names that contain the typed text; the list the
 * adapter was given stays the full list, so it may be refilled and notified.
 */
public class AttendeesAdapter extends RecyclerView.Adapter<ListRowViewHolder> implements Filterable {

    private final Context context;
    private final List<AttendeesData> data;
    private final boolean showDetails;
    private String query = "";

    public AttendeesAdapter(Context context, List<AttendeesData> data, boolean showDetails) {
        this.context = context;
        this.data = data;
        this.showDetails = showDetails;
    }

    /** The rows: the full list, or with a query the names in it that match, as it is now. */
    private List<AttendeesData> shown() {
        return query.isEmpty() ? data : matching(query);
    }

    private List<AttendeesData> matching(String text) {
        List<AttendeesData> found = new ArrayList<>();
        for (AttendeesData attendee : data) {
            if (attendee.getName().toLowerCase().contains(text.toLowerCase())) {
                found.add(attendee);
            }
        }
        return found;
    }

    @NonNull
    @Override
    public ListRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ListRowViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ListRowViewHolder holder, int position) {
        AttendeesData attendee = shown().get(position);
        StringBuilder details = new StringBuilder();
        if (showDetails && attendee.getType_desc() != null) {
            details.append(attendee.getType_desc());
            if (attendee.getSold_qty() != null) {
                details.append(" x ").append(attendee.getSold_qty());
            }
            details.append("\n");
        }
        if (attendee.getResponded_on() > 0) {
            details.append(DateUtils.makeEventDate(context, 0, attendee.getResponded_on()));
        }
        holder.bind(attendee.getName(), details.toString());
    }

    @Override
    public int getItemCount() {
        return shown().size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String text = constraint == null ? "" : constraint.toString().trim();
                List<AttendeesData> found = matching(text);
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                query = constraint == null ? "" : constraint.toString().trim();
                notifyDataSetChanged();
            }
        };
    }
}
