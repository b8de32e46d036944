/*
 * Shows contacts with check boxes for picking forward targets, but leaves the selection itself to
 * the listener: a tap asks onContactClicked to change selectedIds, then re-reads that list to set
 * the box. The limit check combines this tab's selectedIds with the count from all tabs, which is
 * pushed in through getSelectionCount. Filtering switches filteredData between null (all rows) and
 * a matching sublist. Row reads, the item count and the list handed to the listener all go through
 * shown(), so every position refers to the rows on screen.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.MembersDataSelection;

/**
 * Contacts with a check box each. A row is checked while its id is in the caller's selectedIds,
 * which the listener keeps up to date; at most MAX_SELECTED rows can be checked, a further tap
 * calls onLimitSelectedReached instead. getFilter narrows the rows by name, phone or favor ID;
 * the listener always gets the list the rows are shown from.
 */
public class ContactsSelectionAdapter extends RecyclerView.Adapter<ContactsSelectionAdapter.ItemViewHolder> implements Filterable {
    /**
     * The limit is compared with the larger of selectionCount and selectedIds.size(), so once 5
     * are chosen a new check is refused while unchecking still works.
     */
    private static final int MAX_SELECTED = 5;
    private final Context context;
    private final List<MembersDataSelection> data;
    /**
     * Null means no filter is active; only publishResults sets it.
     */
    private List<MembersDataSelection> filteredData;
    /**
     * Owned by the caller and only read here; a row shows as checked only after the listener has
     * added its id.
     */
    private final List<String> selectedIds;
    private final OnContactClickListener onContactClickListener;
    /**
     * Stays 0 until getSelectionCount is called, and until then only selectedIds counts toward the
     * limit.
     */
    private int selectionCount;

    public ContactsSelectionAdapter(Context context, List<MembersDataSelection> data, List<String> selectedIds, OnContactClickListener onContactClickListener) {
        this.context = context;
        this.data = data;
        this.selectedIds = selectedIds;
        this.onContactClickListener = onContactClickListener;
    }

    /**
     * The number of targets selected over all tabs of the forward screen.
     */
    public void getSelectionCount(int count) {
        this.selectionCount = count;
    }

    /**
     * Positions and the list given to the listener must match the rows on screen, which may be a
     * filtered sublist.
     */
    private List<MembersDataSelection> shown() {
        return filteredData != null ? filteredData : data;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.contact_selection_row_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        MembersDataSelection item = shown().get(position);
        holder.name.setText(item.getName());
        holder.profileId.setText(item.getProfile_id());
        // Set on every bind because holders are reused; the state comes from selectedIds, not from
        // the view.
        holder.checkBox.setChecked(selectedIds.contains(item.getId()));
        GlideApp.with(context)
                .load(item.getProfile_img_thumbnail_url())
                .error(R.drawable.ic_person_gray_24dp)
                .fallback(R.drawable.ic_person_gray_24dp)
                .into(holder.image);
        // Shared by the row and the box so both taps behave the same; item is fixed at bind, while
        // the position is read again at click time.
        View.OnClickListener toggle = v -> {
            int adapterPosition = holder.getAdapterPosition();
            // The holder has no position while it is being removed or before layout, and the tap
            // is then ignored.
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            boolean select = !selectedIds.contains(item.getId());
            // Only adding is limited. Example: selectionCount 5 and 2 ids here give max 5 >= 5, so
            // the tap is refused; selectionCount 3 with 3 ids gives 3, so it goes through.
            if (select && Math.max(selectionCount, selectedIds.size()) >= MAX_SELECTED) {
                // A tap on the box itself has already toggled it on, so it is turned back off.
                holder.checkBox.setChecked(false);
                onContactClickListener.onLimitSelectedReached();
                return;
            }
            onContactClickListener.onContactClicked(adapterPosition, select, shown());
            // Re-read after the listener so the box shows what the listener actually stored; if
            // selectedIds was left unchanged, the box reverts.
            holder.checkBox.setChecked(selectedIds.contains(item.getId()));
        };
        holder.row.setOnClickListener(toggle);
        holder.checkBox.setOnClickListener(toggle);
    }

    @Override
    public int getItemCount() {
        return shown().size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Lower-cased so that name and favor ID match regardless of case; the phone is
                // compared as typed.
                String query = charSequence.toString().toLowerCase();
                FilterResults results = new FilterResults();
                // An empty query yields null, which publishResults turns into "no filter", so
                // shown() falls back to the full list.
                if (query.isEmpty()) {
                    results.values = null;
                    return results;
                }
                List<MembersDataSelection> filtered = new ArrayList<>();
                // Iterates a copy because performFiltering runs off the main thread while data can
                // be changed there.
                for (MembersDataSelection item : new ArrayList<>(data)) {
                    if (item.getName().toLowerCase().contains(query)
                            || (item.getPhone() != null && item.getPhone().contains(query))
                            || (item.getProfile_id() != null && item.getProfile_id().toLowerCase().contains(query))) {
                        filtered.add(item);
                    }
                }
                results.values = filtered;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread; a null value clears the filter.
                filteredData = (List<MembersDataSelection>) filterResults.values;
                // Every row is rebound because the new list can differ in size and order.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the row's views, looked up once per inflated row.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ViewGroup row;
        final CircleImageView image;
        final TextView name;
        final TextView profileId;
        final CheckBox checkBox;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            row = itemView.findViewById(R.id.row);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            profileId = itemView.findViewById(R.id.profileId);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }

    /**
     * The caller owns selectedIds and must update it in onContactClicked for a row to stay
     * checked.
     */
    public interface OnContactClickListener {
        /**
         * position indexes data, the list currently shown, and isSelected is the requested new
         * state.
         */
        void onContactClicked(int position, boolean isSelected, List<MembersDataSelection> data);

        void onLimitSelectedReached();
    }
}
