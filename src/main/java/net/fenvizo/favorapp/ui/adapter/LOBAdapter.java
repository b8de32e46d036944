/*
 * Backs a committee's RecyclerView with a full list and a filtered list of lines of business. The
 * Filter builds the matching sublist, publishResults stores it along with the trimmed query, and
 * shown() picks which list the bind and count methods read. A click passes the bound business's
 * members and the holder's current position to UCClickListener.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.fenvizo.favorapp.mvp.model.AccountsUCMembersData;
import net.fenvizo.favorapp.mvp.model.LOBData;

/**
 * Lines of business of a committee: name and member count. The filter keeps the businesses whose
 * name contains the typed text; a tap hands on that business's members.
 */
public class LOBAdapter extends RecyclerView.Adapter<ListRowViewHolder> implements Filterable {

    private final List<LOBData> data;
    private final UCClickListener listener;
    private List<LOBData> shown;
    /**
     * Last published trimmed query; when it is empty, shown() falls back to the full list even if
     * a filtered list exists.
     */
    private String query = "";

    public LOBAdapter(List<LOBData> data, UCClickListener listener) {
        this.data = data;
        this.listener = listener;
    }

    private List<LOBData> shown() {
        // For example, after filtering by "sales" and then clearing the text, the empty query
        // makes this return data directly.
        return query.isEmpty() || shown == null ? data : shown;
    }

    @NonNull
    @Override
    public ListRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ListRowViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ListRowViewHolder holder, int position) {
        LOBData business = shown().get(position);
        // The subtitle is the count plus a singular or plural word: 1 gives "1 member", while 0 or
        // 3 give "0 members" or "3 members".
        holder.bind(business.getLob_name(), business.getMembers_count() + (business.getMembers_count() == 1 ? " member" : " members"));
        // The business is captured at bind time, so the members handed over are those of the row
        // as bound, while the position is read when the tap happens.
        holder.itemView.setOnClickListener(v -> listener.onLOBClicked(business.getMembers(), holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return shown() == null ? 0 : shown().size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both the constraint and each name are lower-cased with the default locale, and
                // the constraint is trimmed, so matching ignores case and surrounding spaces; an
                // empty text matches every name.
                String text = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                List<LOBData> found = new ArrayList<>();
                for (LOBData business : data) {
                    if (business.getLob_name().toLowerCase().contains(text)) {
                        found.add(business);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                query = constraint == null ? "" : constraint.toString().trim();
                shown = (List<LOBData>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface UCClickListener {
        void onLOBClicked(List<AccountsUCMembersData> members, int position);
    }
}
