/*
 * Binds each Package into the shared ListRowViewHolder. The title is the package name, and the
 * subtitle lists the names from its Who list, one per line.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.Package;
import net.fenvizo.favorapp.mvp.model.Who;

/**
 * The buyers of an event's packages, one row per package: its name and the names of the members
 * who bought it.
 */
public class PackagesMembersAdapter extends RecyclerView.Adapter<ListRowViewHolder> {

    private final Context context;
    private final List<Package> packages;

    public PackagesMembersAdapter(Context context, List<Package> packages) {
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
        Package item = packages.get(position);
        StringBuilder names = new StringBuilder();
        for (Who who : item.getWho()) {
            // A newline goes before every name except the first, so buyers A, B and C give three
            // lines with no trailing break; a package with no buyers gets an empty subtitle, which
            // hides that line.
            if (names.length() > 0) {
                names.append("\n");
            }
            names.append(who.getName());
        }
        holder.bind(item.getName(), names.toString());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return packages == null ? 0 : packages.size();
    }
}
