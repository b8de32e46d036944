package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.EventPackages;

/**
 * An event's price packages: the package name over its currency and amount, e.g. "USD 20".
 * The context is not needed: rows inflate from their parent.
 */
public class EventPricingAdapter extends RecyclerView.Adapter<ListRowViewHolder> {

    private final List<EventPackages> data;

    public EventPricingAdapter(Context context, List<EventPackages> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ListRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ListRowViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull ListRowViewHolder holder, int position) {
        EventPackages pkg = data.get(position);
        holder.bind(pkg.getName(), pkg.getCurrency() + " " + pkg.getAmount());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
