/*
 * Works like the country adapter, but over an ArrayList of StateData. The full list stays as
 * given, each filter result replaces the shown list, and getCount, getItem and getView read
 * whichever list is shown. Each row is the inflated layout cast to TextView and filled with the
 * state description. A click reports the position and the shown list through
 * LocationAdapter.OnItemClickListener, with countries passed as null.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import net.fenvizo.favorapp.mvp.model.StateData;

/**
 * The states of one country in the location picker, one name per row (the row layout is a single
 * TextView). The filter keeps the states whose name or code contains the search word, ignoring
 * case; a tap reports the position within the list shown and that list.
 */
public class LocationStatesAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final int layoutRes;
    private final ArrayList<StateData> allStates;
    private ArrayList<StateData> shown;
    /**
     * The listener type is shared with LocationAdapter; this adapter only ever fills the states
     * argument.
     */
    private final LocationAdapter.OnItemClickListener listener;

    public LocationStatesAdapter(Context context, int layoutRes, ArrayList<StateData> states, LocationAdapter.OnItemClickListener listener) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.allStates = states;
        this.shown = states;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions within the shown list and change when the filter result does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        ((TextView) convertView).setText(shown.get(position).getSt_desc());
        convertView.setOnClickListener(v -> listener.onClicked(position, null, shown));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String word = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                ArrayList<StateData> found = new ArrayList<>();
                for (StateData state : allStates) {
                    // A state matches on either its description or its code, each lower-cased with
                    // Locale.ROOT. For example, the word "ca" keeps a state whose code contains
                    // "CA" even when its description does not contain "ca".
                    if (state.getSt_desc().toLowerCase(Locale.ROOT).contains(word)
                            || state.getSt_code().toLowerCase(Locale.ROOT).contains(word)) {
                        found.add(state);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // performFiltering always stores an ArrayList in values, so this cast holds.
                shown = (ArrayList<StateData>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
