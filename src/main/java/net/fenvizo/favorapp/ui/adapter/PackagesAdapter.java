/*
 * Binds each SummaryPackage into the shared ListRowViewHolder. The title is the package name, and
 * the subtitle is one line joining price, sold, remaining and amount with middle dots.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.SummaryPackage;

/**
 * The sales summary of an event, one row per package: name, price, tickets sold and left, and
 * the amount taken.
 */
public class PackagesAdapter extends RecyclerView.Adapter<ListRowViewHolder> {

    private final Context context;
    private final List<SummaryPackage> packages;

    public PackagesAdapter(Context context, List<SummaryPackage> packages) {
        this.context = context;
        this.packages = packages;
    }

    @NonNull
    @Override
    public ListRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ListRowViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ListRowViewHolder holder, int position) {
        SummaryPackage item = packages.get(position);
        // Each value is joined by plain string conversion, with no number formatting.
        holder.bind(item.getName(), "Price " + item.getPrice() + " · sold " + item.getSold()
                + " · remaining " + item.getRemaining() + " · amount " + item.getAmt());
    }

    @Override
    public int getItemCount() {
        // A null package list shows no rows.
        return packages == null ? 0 : packages.size();
    }
}
