/*
 * Lists every PhotoFilter constant, in the enum's declaration order, as one text row each, and
 * passes the tapped constant to the FilterListener given at construction. onCreateViewHolder
 * inflates the row layout and finds its name label once per holder. onBindViewHolder writes a
 * readable name and sets the row's click handler.
 */
package net.fenvizo.favorapp.utils.imageEditingUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ja.burhanrashid52.photoeditor.PhotoFilter;

import net.fenvizo.favorapp.R;

/**
 * The row of photo filters under a picture being edited; a tap hands the filter to the listener.
 */
public class FilterViewAdapter extends RecyclerView.Adapter<FilterViewAdapter.ViewHolder> {

    private final FilterListener mFilterListener;
    /**
     * Position i shows constant i of the enum; getItemCount and both bind steps index this one
     * array, so rows and filters always line up.
     */
    private final PhotoFilter[] mFilters = PhotoFilter.values();

    public interface FilterListener {
        void onFilterSelected(PhotoFilter photoFilter);
    }

    public FilterViewAdapter(FilterListener filterListener) {
        mFilterListener = filterListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTxtFilterName.setText(displayName(mFilters[position]));
        // The position is read when the tap happens, not when the row was bound, so the filter
        // handed over matches the row's current place in the list.
        holder.itemView.setOnClickListener(v -> mFilterListener.onFilterSelected(mFilters[holder.getAdapterPosition()]));
    }

    /** e.g. GRAY_SCALE → "Gray scale". */
    private static String displayName(PhotoFilter filter) {
        String name = filter.name().replace('_', ' ').toLowerCase();
        // Only the first letter is raised and later words stay lower case; an enum name is never
        // empty, so charAt(0) always has a character.
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    @Override
    public int getItemCount() {
        return mFilters.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTxtFilterName;

        ViewHolder(View itemView) {
            super(itemView);
            mTxtFilterName = itemView.findViewById(R.id.filterName);
        }
    }
}
