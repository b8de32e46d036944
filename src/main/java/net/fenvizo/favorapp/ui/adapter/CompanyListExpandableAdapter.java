/*
 * Serves a two-level list from a caller-owned list of companies, each with a member list. Every
 * getter reads through shown(), which picks the caller's list or the last filter result, so
 * groups, children and views always come from the same list. The filter builds that result on a
 * worker thread. publishResults then stores it, together with the query, on the UI thread before
 * refreshing.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.CompanyListMemberData;
import net.fenvizo.favorapp.mvp.model.CompanyMemberData;

/**
 * Companies of a committee with their members beneath. The filter keeps the companies whose name
 * contains the typed text, and in the others the members whose name does. A tap on a member
 * reports it to the listener.
 */
public class CompanyListExpandableAdapter extends BaseExpandableListAdapter implements Filterable {

    private final List<CompanyListMemberData> data;
    private final Context context;
    private final ItemsClickedListener listener;
    /**
     * The last filter result; null until a filter has published.
     */
    private List<CompanyListMemberData> shown;
    /**
     * The trimmed text of the last published query; only whether it is empty is used.
     */
    private String query = "";

    public CompanyListExpandableAdapter(List<CompanyListMemberData> data, Context context, ItemsClickedListener listener) {
        this.data = data;
        this.context = context;
        this.listener = listener;
    }

    private List<CompanyListMemberData> shown() {
        // An empty query shows the caller's list itself, so clearing the search returns to live
        // data rather than to the last filtered copy.
        return query.isEmpty() || shown == null ? data : shown;
    }

    @Override
    public int getGroupCount() {
        return shown().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getMembers must not return null for any shown company.
        return shown().get(groupPosition).getMembers().size();
    }

    @Override
    public CompanyListMemberData getGroup(int groupPosition) {
        return shown().get(groupPosition);
    }

    @Override
    public CompanyMemberData getChild(int groupPosition, int childPosition) {
        return shown().get(groupPosition).getMembers().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds is false, because filtering renumbers groups
        // and children.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_accounts_group_row, parent, false);
        }
        CompanyListMemberData company = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.groupTitle)).setText(company.getCompanyName()
                + " (" + company.getMembers_count() + ")");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_accounts_child_row, parent, false);
        }
        CompanyMemberData member = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.accountName)).setText(member.getName());
        ImageView image = convertView.findViewById(R.id.accountImage);
        // An empty photo_user falls back to photo, so getPhoto_user must be non-null. fallback
        // covers a null model and error covers a failed load, both with the person icon.
        GlideApp.with(context).load(member.getPhoto_user().isEmpty() ? member.getPhoto() : member.getPhoto_user())
                .fallback(R.drawable.ic_person_gray_24dp).error(R.drawable.ic_person_gray_24dp).into(image);
        // The click listener is reset on every bind so a recycled row reports the member now shown
        // in it.
        convertView.setOnClickListener(v -> listener.onItemClicked(member));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is case-insensitive and ignores surrounding spaces; an empty text
                // matches every company name, so every company is kept whole.
                String text = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                List<CompanyListMemberData> found = new ArrayList<>();
                for (CompanyListMemberData company : data) {
                    if (company.getCompanyName().toLowerCase().contains(text)) {
                        found.add(company);
                        // A company whose name matches keeps all its members; its member names are
                        // not checked.
                        continue;
                    }
                    List<CompanyMemberData> members = new ArrayList<>();
                    for (CompanyMemberData member : company.getMembers()) {
                        if (member.getName().toLowerCase().contains(text)) {
                            members.add(member);
                        }
                    }
                    if (!members.isEmpty()) {
                        // A new group holds only the matching members and their count, and the
                        // caller's company object is left unchanged. Companies with no matching
                        // member are dropped.
                        found.add(new CompanyListMemberData(company.getCompanyName(), members.size(), members));
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                query = constraint == null ? "" : constraint.toString().trim();
                shown = (List<CompanyListMemberData>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface ItemsClickedListener {
        void onItemClicked(CompanyMemberData data);
    }
}
