/*
 * Turns a list of CategoryHeaderData owned by the caller into check box rows and loads each
 * picture with Glide. The adapter keeps a reference to that list, not its own copy, so the owner
 * and the adapter share each entry's checked flag. A toggle writes the new state into the list
 * first and only then calls the listener, so the listener can read the new state from the list.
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

import de.hdodenhof.circleimageview.CircleImageView;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.CategoryHeaderData;

/**
 * The event categories of the discovery filter, one row each (picture, name, check box). A tap
 * on the box stores the new state in the row's CategoryHeaderData and reports it.
 */
public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ItemViewHolder> {

    /**
     * Called from a row's check box listener after the matching list entry has already been
     * updated.
     */
    public interface FilterCateogryClickListener {
        /**
         * childPosition is -1: the rows are categories, not sub-categories.
         */
        void onClick(int position, boolean isChecked, int childPosition);
    }

    /**
     * Read at every bind, so the owner may replace it and call notifyDataSetChanged.
     */
    public List<CategoryHeaderData> data;
    /**
     * Called on every toggle with no null check, so it must not be null.
     */
    private final FilterCateogryClickListener listener;

    public CategoriesAdapter(List<CategoryHeaderData> data, FilterCateogryClickListener listener) {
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
        CategoryHeaderData category = data.get(position);
        GlideApp.with(holder.itemView.getContext()).load(category.getImageUrl()).into(holder.image);
        holder.name.setText(category.getName());
        holder.check.setVisibility(View.VISIBLE);
        // On recycled rows the old listener must be removed first. Otherwise setChecked would run
        // the listener from the previous bind and report a change the user never made.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(category.isChecked());
        holder.check.setOnCheckedChangeListener((button, isChecked) -> {
            // The position is read at tap time because the position given at bind time can be
            // stale once the list shifts.
            int pos = holder.getAdapterPosition();
            data.get(pos).setChecked(isChecked);
            listener.onClick(pos, isChecked, -1);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView image;
        final TextView name;
        final CheckBox check;

        ItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.accountImage);
            name = itemView.findViewById(R.id.accountName);
            check = itemView.findViewById(R.id.accountCheck);
        }
    }
}
