/*
 * Groups come from headers, and the rows of each group come from the list in items stored under
 * that header. In check-box mode each bind works out a row's tick from uncheckedIds first, then
 * from allAccounts, the account's own flag, or the ids parsed from fusList. Ticks are written back
 * into the account and into uncheckedIds, so a row keeps its state when its view is recycled. The
 * three public constructors only differ in which listener, mode and fusList they pass to the
 * private one.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.MembersAccountsResponse;

/**
 * Accounts grouped under headers (official, personal, followed): picture and name of each account.
 * A tap reports group and child to the ItemsClickedListener. With showCheckBox the rows carry a
 * check box instead (the circles filter); a change reports the account id to the
 * ItemsCheckedListener. A row starts checked when all accounts are chosen, when the account is
 * marked checked, or when its id is in the comma-separated fusList.
 */
public class AccountsExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Sets the group order and gives the keys into items; a header with no entry in items shows as
     * an empty group.
     */
    private final List<String> headers;
    private final HashMap<String, List<MembersAccountsResponse>> items;
    private final Context context;
    /**
     * Not final, because setAllAccounts changes it after construction.
     */
    private boolean allAccounts;
    private final ItemsClickedListener clickedListener;
    private final ItemsCheckedListener checkedListener;
    private final boolean showCheckBox;
    private final List<String> checkedIds;
    /**
     * Ids the user has unticked here. They beat allAccounts, the account's flag and fusList, so
     * such a row stays unticked after scrolling even with allAccounts on.
     */
    private final Set<String> uncheckedIds = new HashSet<>();

    public AccountsExpandableAdapter(List<String> headers, HashMap<String, List<MembersAccountsResponse>> items,
                                     Context context, boolean isChecked, boolean allAccounts,
                                     ItemsClickedListener clickedListener) {
        // Click mode: no check boxes, and checkedListener stays null.
        this(headers, items, context, isChecked, allAccounts, clickedListener, false);
    }

    public AccountsExpandableAdapter(List<String> headers, HashMap<String, List<MembersAccountsResponse>> items,
                                     Context context, boolean isChecked, boolean allAccounts,
                                     ItemsClickedListener clickedListener, boolean showCheckBox) {
        // The check listener is null here, so in this mode a tick reaches no listener and only
        // updates the account and uncheckedIds.
        this(headers, items, context, isChecked, allAccounts, clickedListener, null, showCheckBox, "");
    }

    public AccountsExpandableAdapter(List<String> headers, HashMap<String, List<MembersAccountsResponse>> items,
                                     Context context, boolean isChecked, boolean allAccounts,
                                     ItemsCheckedListener checkedListener, boolean showCheckBox, String fusList) {
        // clickedListener is null here, so if showCheckBox is false a tap on a row does nothing.
        this(headers, items, context, isChecked, allAccounts, null, checkedListener, showCheckBox, fusList);
    }

    private AccountsExpandableAdapter(List<String> headers, HashMap<String, List<MembersAccountsResponse>> items,
                                      Context context, boolean isChecked, boolean allAccounts,
                                      ItemsClickedListener clickedListener, ItemsCheckedListener checkedListener,
                                      boolean showCheckBox, String fusList) {
        this.headers = headers;
        this.items = items;
        this.context = context;
        this.allAccounts = allAccounts;
        this.clickedListener = clickedListener;
        this.checkedListener = checkedListener;
        this.showCheckBox = showCheckBox;
        // Splits on commas with any spaces around them, so "a1, b2 ,c3" gives [a1, b2, c3]; a null
        // fusList counts as empty. Arrays.asList returns a fixed-size list, and this class only
        // calls contains on it.
        this.checkedIds = Arrays.asList((fusList == null ? "" : fusList).split("\\s*,\\s*"));
    }

    /**
     * All accounts chosen (true) or none (false); the rows follow at the next notify.
     */
    public void setAllAccounts(boolean allAccounts) {
        this.allAccounts = allAccounts;
        // Only turning allAccounts on clears the unticks. Turning it off keeps them, and rows that
        // the account flag or fusList marks stay ticked.
        if (allAccounts) {
            uncheckedIds.clear();
        }
    }

    @Override
    public int getGroupCount() {
        return headers.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Rows are found by header text, so two equal headers would share one list.
        List<MembersAccountsResponse> children = items.get(headers.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headers.get(groupPosition);
    }

    @Override
    public MembersAccountsResponse getChild(int groupPosition, int childPosition) {
        // Has no guard for a header with no list, but getChildrenCount reports zero rows there, so
        // no child position leads here.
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
        // Ids are only positions, which change whenever the lists change, so they are declared
        // unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled group views are reused as they are; only the title text is set again.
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
        MembersAccountsResponse account = getChild(groupPosition, childPosition);
        ImageView image = convertView.findViewById(R.id.accountImage);
        TextView name = convertView.findViewById(R.id.accountName);
        CheckBox check = convertView.findViewById(R.id.accountCheck);
        // A null or empty account name falls back to the plain name.
        String title = account.getAcc_name() != null && !account.getAcc_name().isEmpty() ? account.getAcc_name() : account.getName();
        name.setText(title);
        // fallback covers a null url and error covers a failed load; both show the gray person
        // icon.
        GlideApp.with(context).load(account.getProfile_img_thumbnail_url())
                .fallback(R.drawable.ic_person_gray_24dp).error(R.drawable.ic_person_gray_24dp).into(image);
        // The old listener is removed first. Otherwise setChecked on a recycled row would fire the
        // previous row's listener and record a change the user never made.
        check.setOnCheckedChangeListener(null);
        check.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        if (showCheckBox) {
            // Example: with allAccounts on and the id not in uncheckedIds, the row is ticked. Once
            // the user unticks it, the id enters uncheckedIds and the row binds unticked from then
            // on.
            check.setChecked(!uncheckedIds.contains(account.getOffacc_svr_uuid())
                    && (allAccounts || account.isChecked() || checkedIds.contains(account.getOffacc_svr_uuid())));
            check.setOnCheckedChangeListener((button, checked) -> {
                // The account object stores the tick too, so once the id leaves uncheckedIds,
                // isChecked alone keeps the row ticked at later binds.
                account.setChecked(checked);
                if (checked) {
                    uncheckedIds.remove(account.getOffacc_svr_uuid());
                } else {
                    uncheckedIds.add(account.getOffacc_svr_uuid());
                }
                if (checkedListener != null) {
                    checkedListener.onItemChecked(account.getOffacc_svr_uuid(), checked, groupPosition, childPosition);
                }
            });
            // A tap anywhere on the row flips the box, which runs the listener above just as a tap
            // on the box itself would.
            convertView.setOnClickListener(v -> check.setChecked(!check.isChecked()));
        } else {
            convertView.setOnClickListener(v -> {
                if (clickedListener != null) {
                    clickedListener.onItemClicked(groupPosition, childPosition);
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface ItemsClickedListener {
        void onItemClicked(int groupPosition, int childPosition);
    }

    public interface ItemsCheckedListener {
        /**
         * userId receives the account's id, and the positions are the ones at the time the row was
         * bound.
         */
        void onItemChecked(String userId, boolean isChecked, int groupPosition, int childPosition);
    }
}
