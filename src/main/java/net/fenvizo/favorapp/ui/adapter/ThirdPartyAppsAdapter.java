/*
 * Turns a caller-owned list of ThirdPartyOptionsData into RecyclerView tiles. onCreateViewHolder
 * inflates item_third_party_app, and the ViewHolder looks up the icon, title and badge views once.
 * onBindViewHolder then fills those views from the entry at the bound position and routes the tap
 * to the listener. The list is kept by reference, so after changing it the caller must notify the
 * adapter.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.ui.model.ThirdPartyOptionsData;

/**
 * Tiles of the more tab: icon, title and, when the count is above 0, an unread badge. A tap
 * reports the tile's position and title.
 */
public class ThirdPartyAppsAdapter extends RecyclerView.Adapter<ThirdPartyAppsAdapter.ViewHolder> {
    private final Activity activity;
    private final List<ThirdPartyOptionsData> data;
    private final OnOptionClickListener onOptionClickListener;

    public ThirdPartyAppsAdapter(Activity activity, List<ThirdPartyOptionsData> data, OnOptionClickListener onOptionClickListener) {
        this.activity = activity;
        this.data = data;
        this.onOptionClickListener = onOptionClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent so the row gets layout params, but attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_third_party_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ThirdPartyOptionsData item = data.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getTitle());
        // A status of false disables the tile, and Android does not deliver clicks to a disabled
        // view even though a listener is set below.
        holder.itemView.setEnabled(item.getStatus());
        // The badge shows only for counts of 1 or more. A count of 0 or less hides it with GONE so
        // it takes no space, and that branch also resets a recycled row that earlier showed a
        // badge.
        if (item.getBadgeCount() > 0) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText(String.valueOf(item.getBadgeCount()));
        } else {
            holder.badge.setVisibility(View.GONE);
        }
        // getAdapterPosition is read at tap time instead of capturing position, so the reported
        // index follows later inserts and moves. The title comes from the item captured at bind.
        holder.itemView.setOnClickListener(v -> onOptionClickListener.onOptionItemClicked(holder.getAdapterPosition(), item.getTitle()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView badge;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            badge = itemView.findViewById(R.id.badge);
        }
    }

    public interface OnOptionClickListener {
        void onOptionItemClicked(int position, String optionTitle);
    }
}
