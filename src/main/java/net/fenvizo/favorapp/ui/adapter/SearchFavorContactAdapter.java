/*
 * A RecyclerView adapter over a list of SearchFavorContactData held by reference, inflating
 * member_row_layout with the adapter's own context. ItemViewHolder looks up the row's views once.
 * onBindViewHolder sets the name and favor ID, hides the admin label, loads the profile image
 * through Glide into a CircleImageView and wires the row click.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.SearchFavorContactData;

/**
 * Shows the member found by a favor ID search (picture, name, favor ID) in member_row_layout; a
 * tap hands the row's favor ID to the listener.
 */
public class SearchFavorContactAdapter extends RecyclerView.Adapter<SearchFavorContactAdapter.ItemViewHolder> {
    private final Context context;
    private final List<SearchFavorContactData> data;
    private final OnContactClickListener onContactClickListener;

    public SearchFavorContactAdapter(Context context, List<SearchFavorContactData> data, OnContactClickListener onContactClickListener) {
        this.context = context;
        this.data = data;
        this.onContactClickListener = onContactClickListener;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.member_row_layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        SearchFavorContactData item = data.get(position);
        holder.name.setText(item.getName());
        holder.profileId.setText(item.getProfile_id());
        // The member row has an admin label, which this adapter hides on every bind.
        holder.admin.setVisibility(View.GONE);
        // error is shown when the load fails and fallback when the URL is null; both use the grey
        // person icon.
        GlideApp.with(context)
                .load(item.getProfile_img_url())
                .error(R.drawable.ic_person_gray_24dp)
                .fallback(R.drawable.ic_person_gray_24dp)
                .into(holder.image);
        // The favor ID comes from the item captured at bind time, while the position is read from
        // the holder when the row is tapped.
        holder.itemView.setOnClickListener(v -> onContactClickListener.onContactClicked(holder.getAdapterPosition(), item.getProfile_id()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final CircleImageView image;
        final TextView admin;
        /**
         * Filled once per holder from member_row_layout and reused on every later bind of that
         * holder.
         */
        final TextView profileId;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.image);
            admin = itemView.findViewById(R.id.admin);
            profileId = itemView.findViewById(R.id.profileId);
        }
    }

    public interface OnContactClickListener {
        void onContactClicked(int position, String favorId);
    }
}
