/*
 * Binds member_row_layout rows from shown(), which is either the caller's list or the matches from
 * the last non-empty query. Positions handed to the listener index that same list, so the receiver
 * resolves them against the list it is passed, not against data. The filter runs on a worker
 * thread over a copy of data. It publishes its result on the UI thread, after which the whole list
 * is refreshed.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.MembersData;

/**
 * One row per contact (picture, name, favor ID) in member_row_layout. A tap hands the contact's
 * isMyContact and contactLinked values to the listener; a long press on a chat friend
 * (isMyContact -1) asks before deleting the contact. getFilter narrows the rows by name, phone or
 * favor ID; the listener always gets the list the rows are shown from.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ItemViewHolder> implements Filterable {
    private final Context context;
    private final List<MembersData> data;
    /**
     * Set only by publishResults; null before any filtering and after an empty query.
     */
    private List<MembersData> filteredData;
    private final OnContactClickListener onContactClickListener;

    public ContactsAdapter(Context context, List<MembersData> data, OnContactClickListener onContactClickListener) {
        this.context = context;
        this.data = data;
        this.onContactClickListener = onContactClickListener;
    }

    /** The caller's list while no query is set, else the matches of the last query. */
    private List<MembersData> shown() {
        return filteredData != null ? filteredData : data;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.member_row_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindView(shown().get(position));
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
                // The query is lowercased but not trimmed, so a trailing space takes part in the
                // match.
                String query = charSequence.toString().toLowerCase();
                FilterResults results = new FilterResults();
                if (query.isEmpty()) {
                    // An empty query publishes null, which returns the adapter to the caller's
                    // list itself rather than to a copy.
                    results.values = null;
                    return results;
                }
                List<MembersData> filtered = new ArrayList<>();
                // The loop walks a copy of data taken at the start, so additions or removals in
                // the caller's list during filtering do not disturb the iteration.
                for (MembersData item : new ArrayList<>(data)) {
                    // Name and favor ID are compared case-insensitively, while the phone is
                    // compared as typed. For example, "ann" matches any name containing Ann in any
                    // case, and "555" matches any phone containing those digits.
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
                filteredData = (List<MembersData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final CircleImageView image;
        final TextView admin;
        final TextView profileId;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.image);
            admin = itemView.findViewById(R.id.admin);
            profileId = itemView.findViewById(R.id.profileId);
        }

        void bindView(MembersData item) {
            name.setText(item.getName());
            profileId.setText(item.getProfile_id());
            // The layout's admin badge has no role in this list and is hidden on every bind,
            // including for recycled rows.
            admin.setVisibility(View.GONE);
            GlideApp.with(context)
                    .load(item.getProfile_img_thumbnail_url())
                    .error(R.drawable.ic_person_gray_24dp)
                    .fallback(R.drawable.ic_person_gray_24dp)
                    .into(image);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // A row already removed or not yet laid out has NO_POSITION and reports no click.
                if (position != RecyclerView.NO_POSITION) {
                    // isMyContact and contactLinked fill the listener's isFriend and isGroup
                    // parameters.
                    onContactClickListener.onContactClicked(position, shown(), item.isMyContact(), item.getContactLinked());
                }
            });
            itemView.setOnLongClickListener(v -> {
                // Returning false leaves the long press unconsumed for any contact other than a
                // chat friend.
                if (item.isMyContact() != -1) {
                    return false;
                }
                new AlertDialog.Builder(context)
                        .setTitle(item.getName())
                        .setMessage(R.string.are_you_sure)
                        .setPositiveButton(R.string.remove, (dialog, which) -> {
                            // The position is looked up again when the user confirms, because the
                            // shown list may have been filtered or changed while the dialog was
                            // open. indexOf uses equals, and a result of -1 sends nothing.
                            int position = shown().indexOf(item);
                            if (position >= 0) {
                                onContactClickListener.onContactDeleted(position, shown());
                            }
                        })
                        .setNegativeButton(R.string.no, null)
                        .show();
                // Returning true consumes the long press, so it does not also fire the click
                // listener.
                return true;
            });
        }
    }

    public interface OnContactClickListener {
        void onContactClicked(int position, List<MembersData> data, int isFriend, int isGroup);

        void onContactDeleted(int position, List<MembersData> data);
    }
}
