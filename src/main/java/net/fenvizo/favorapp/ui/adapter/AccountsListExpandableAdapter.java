/*
 * Headers become the groups, and for each one the list stored under that header in items supplies
 * the rows. Both use the shared group and child row layouts. Each bind fills in the name and the
 * Glide thumbnail, and it replaces the click listener so a recycled row reports its new position.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.FullAccountsData;

/**
 * Business accounts grouped under headers (official, personal, followed): picture and name. A tap
 * reports group and child to the listener.
 */
public class AccountsListExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Gives both the group order and the keys that getChildrenCount and getChild use to look up
     * items.
     */
    private final List<String> headers;
    private final HashMap<String, List<FullAccountsData>> items;
    private final Context context;
    private final ItemsClickedListener listener;

    public AccountsListExpandableAdapter(List<String> headers, HashMap<String, List<FullAccountsData>> items,
                                         Context context, ItemsClickedListener listener) {
        this.headers = headers;
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header without an entry in items counts as zero rows rather than an error.
        List<FullAccountsData> children = items.get(headers.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public FullAccountsData getChild(int groupPosition, int childPosition) {
        // Has no guard for a missing list, but getChildrenCount reports zero rows for such a
        // header, so no child position reaches here.
        return items.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when the lists change, so they are declared unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_accounts_group_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.groupTitle)).setText(headers.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_accounts_child_row, parent, false);
        }
        FullAccountsData account = getChild(groupPosition, childPosition);
        ImageView image = convertView.findViewById(R.id.accountImage);
        ((TextView) convertView.findViewById(R.id.accountName))
                .setText(account.getAcc_name() != null && !account.getAcc_name().isEmpty() ? account.getAcc_name() : account.getName());
        // A null thumbnail url or a failed load both show the gray person icon.
        GlideApp.with(context).load(account.getMedia_thumb_url())
                .fallback(R.drawable.ic_person_gray_24dp).error(R.drawable.ic_person_gray_24dp).into(image);
        // The listener is called without a null check, so the constructor needs a non-null one.
        convertView.setOnClickListener(v -> listener.onItemClicked(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface ItemsClickedListener {
        void onItemClicked(int groupPosition, int childPosition);
    }
}
