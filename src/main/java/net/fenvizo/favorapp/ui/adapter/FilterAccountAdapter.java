/*
 * Shows FilterAccountsData rows with their check state and keeps that state in the data. On bind,
 * the box is set from the item. On a change, the listener writes the box's new state back to the
 * item and then reports the position and the state.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.mvp.model.FilterAccountsData;

/**
 * A checked list of names (accounts or activity types) for the discovery filter. A tap on a box
 * stores the new state in the row's FilterAccountsData and reports it.
 */
public class FilterAccountAdapter extends RecyclerView.Adapter<FilterAccountAdapter.ItemViewHolder> {

    public interface OnCheckedListener {
        void onChecked(int position, boolean isChecked);
    }

    private final List<FilterAccountsData> data;
    private final OnCheckedListener listener;

    public FilterAccountAdapter(List<FilterAccountsData> data, OnCheckedListener listener) {
        this.data = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_accounts_child_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        FilterAccountsData item = data.get(position);
        holder.name.setText(item.getName());
        // Set on every bind so a reused row always shows its box.
        holder.check.setVisibility(View.VISIBLE);
        // Removed first so that neither the setChecked below nor the recycled holder's earlier
        // listener stores or reports a state for the wrong item.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(item.isChecked());
        holder.check.setOnCheckedChangeListener((button, isChecked) -> {
            // Read at change time rather than captured at bind, so the item updated is the one now
            // at this row.
            int pos = holder.getAdapterPosition();
            data.get(pos).setChecked(isChecked);
            listener.onChecked(pos, isChecked);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final CheckBox check;

        ItemViewHolder(View itemView) {
            super(itemView);
            // The row's image is hidden once per inflated view, so the list shows names only.
            itemView.findViewById(R.id.accountImage).setVisibility(View.GONE);
            name = itemView.findViewById(R.id.accountName);
            check = itemView.findViewById(R.id.accountCheck);
        }
    }
}
