/*
 * A BaseAdapter that holds the full country list and the list currently shown, which starts as the
 * same list. The Filter matches against the full list, and publishResults swaps in its result and
 * notifies observers; getCount, getItem and getView then read the new list. getView reuses the row
 * view, which is cast to TextView. Its click reports the position and the shown list through
 * OnItemClickListener, with states passed as null.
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
import java.util.List;
import java.util.Locale;

import net.fenvizo.favorapp.mvp.model.CountryData;
import net.fenvizo.favorapp.mvp.model.StateData;

/**
 * The countries of the location picker, one name per row (the row layout is a single TextView).
 * The filter keeps the countries whose name contains the search word, ignoring case; a tap
 * reports the position within the list shown and that list.
 */
public class LocationAdapter extends BaseAdapter implements Filterable {

    public interface OnItemClickListener {
        /**
         * countries is set by the country list and states by the state list; the other is null.
         */
        void onClicked(int position, List<CountryData> countries, ArrayList<StateData> states);
    }

    private final Context context;
    private final int layoutRes;
    private final List<CountryData> allCountries;
    /**
     * Replaced on each published filter result; allCountries is not modified here, so an empty
     * search word brings back every country.
     */
    private List<CountryData> shown;
    private final OnItemClickListener listener;

    public LocationAdapter(Context context, int layoutRes, List<CountryData> countries, OnItemClickListener listener) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.allCountries = countries;
        this.shown = countries;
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
        // Ids are positions in the shown list, so they change whenever the filter result changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        ((TextView) convertView).setText(shown.get(position).getCty_name());
        // The listener receives the shown list itself, so position indexes the filtered list, not
        // the full one.
        convertView.setOnClickListener(v -> listener.onClicked(position, shown, null));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Lower-casing both sides with Locale.ROOT keeps the match independent of the
                // device language. A null or empty word is contained in every name, so it returns
                // all countries; for example "an" keeps every country whose name contains "an" or
                // "AN".
                String word = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                List<CountryData> found = new ArrayList<>();
                for (CountryData country : allCountries) {
                    if (country.getCty_name().toLowerCase(Locale.ROOT).contains(word)) {
                        found.add(country);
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
                shown = (List<CountryData>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
