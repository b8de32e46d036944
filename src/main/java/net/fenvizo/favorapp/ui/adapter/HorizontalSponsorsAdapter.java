/*
 * Feeds a RecyclerView from a list of SponsorsData held by reference, using the shared
 * ListRowViewHolder row with its picture made visible. Each bind loads the logo through Glide into
 * that picture, fills title and subtitle, and sets a click handler that reports the holder's
 * current adapter position to the listener.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.SponsorsData;

/**
 * An event's sponsors and organisers in a row: logo, name and, when showType is set, the kind of
 * organisation. A tap reports the position.
 */
public class HorizontalSponsorsAdapter extends RecyclerView.Adapter<ListRowViewHolder> {

    public interface OnSponsorClickedListener {
        void onSponsorClicked(int position);
    }

    private final Context context;
    private final List<SponsorsData> data;
    private final OnSponsorClickedListener listener;
    /**
     * When false, the subtitle is bound as an empty string, which ListRowViewHolder.bind turns
     * into a hidden subtitle line.
     */
    private final boolean showType;

    public HorizontalSponsorsAdapter(Context context, List<SponsorsData> data, OnSponsorClickedListener listener, boolean showType) {
        this.context = context;
        this.data = data;
        this.listener = listener;
        this.showType = showType;
    }

    @NonNull
    @Override
    public ListRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListRowViewHolder holder = ListRowViewHolder.create(parent);
        // Changes the inflated row's width after creation so each item takes only the width of its
        // content rather than the width the row layout gives it.
        holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ListRowViewHolder holder, int position) {
        SponsorsData sponsor = data.get(position);
        // The picture is made visible explicitly on each bind rather than left to the row layout's
        // default.
        holder.image.setVisibility(View.VISIBLE);
        GlideApp.with(context).load(sponsor.getImageUrl()).placeholder(R.drawable.ic_person_gray_24dp).into(holder.image);
        holder.bind(sponsor.getName(), showType ? sponsor.getType() : "");
        holder.itemView.setOnClickListener(v -> listener.onSponsorClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
