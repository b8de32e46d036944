/*
 * An expandable-list adapter whose groups are the header strings in list order and whose children
 * are the map's list for each header. getGroupView writes the header into a group row.
 * getChildView reuses the ListRowViewHolder kept in the row's tag and binds the event name and a
 * date-and-venue line. Both child handlers pass the child position, event type and header to
 * DiscoveryAdapter.DiscoveryClickListener, so the event is identified by its header and its
 * position within that group.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.mvp.model.EventListsEvents;
import net.fenvizo.favorapp.utils.DateUtils;

/**
 * The discovery feed in short form: one group per header key, one line per event (name, start
 * date and venue). A tap opens the event and a long press opens the more menu, both with the
 * position within its group. Map and headers are kept by reference.
 */
public class MinimumDetailsDiscoveryAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final LinkedHashMap<String, List<EventListsEvents>> data;
    /**
     * Sets the group order; getChild and getChildView expect every header to be a key in data with
     * a list.
     */
    private final List<String> headers;
    private final DiscoveryAdapter.DiscoveryClickListener listener;

    public MinimumDetailsDiscoveryAdapter(Context context, LinkedHashMap<String, List<EventListsEvents>> data,
                                          List<String> headers, DiscoveryAdapter.DiscoveryClickListener listener) {
        this.context = context;
        this.data = data;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<EventListsEvents> events = data.get(headers.get(groupPosition));
        // A header with no list in the map counts as an empty group.
        return events == null ? 0 : events.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(headers.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups and hasStableIds is false, so the ids do not identify
        // rows across data changes.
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
        ((TextView) convertView.findViewById(R.id.groupTitle)).setText(headers.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ListRowViewHolder holder;
        if (convertView == null) {
            holder = ListRowViewHolder.create(parent);
            convertView = holder.itemView;
            // The holder is kept in the tag so a recycled convertView skips the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ListRowViewHolder) convertView.getTag();
        }
        String header = headers.get(groupPosition);
        EventListsEvents event = data.get(header).get(childPosition);
        // With no start date the date part is empty; a missing time-zone offset is taken as 0
        // before formatting.
        String date = event.getEvent_dt_fr() == null ? "" : DateUtils.makeEventDate(context,
                event.getEvent_tz_offset() == null ? 0 : event.getEvent_tz_offset(), event.getEvent_dt_fr());
        // The venue is added after a middle dot only when present. For example, date "Mon 5" with
        // venue "Hall" gives "Mon 5 · Hall", and a row with neither gets an empty subtitle, which
        // hides that line.
        String venue = event.getEvent_venue() == null || event.getEvent_venue().isEmpty() ? "" : " · " + event.getEvent_venue();
        holder.bind(event.getEvent_name(), date + venue);
        // A null event type is passed on as 0.
        int type = event.getEvent_type() == null ? 0 : event.getEvent_type();
        convertView.setOnClickListener(v -> listener.onCardClicked(childPosition, type, header));
        convertView.setOnLongClickListener(v -> {
            listener.onMoreClicked(childPosition, type, header);
            // Returning true consumes the long press, so it is not followed by a click.
            return true;
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
