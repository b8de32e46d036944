/*
 * Shows a group's members in a RecyclerView list with one extra footer row after them, and lets
 * the user search, tap and long-press members. The constructor keeps the given list as both the
 * shown list (data) and the full list (fullData). The filter builds a matching sublist, and
 * publishResults swaps data between that sublist and fullData before redrawing. Each member row
 * compares its id with memberId to mark the user's own row, and the amIAdmin flag decides which
 * popup-menu actions appear. Every tap or menu choice goes to OnMemberClickListener with the row
 * position and the list that position indexes into.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.ui.model.GroupMembersData;

public class GroupMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * View type for the trailing footer row. Member rows use the default type from
     * super.getItemViewType, which is 0, so the two types never clash.
     */
    private static final int FOOTER_VIEW = 1;
    private String charString;
    private boolean amIAdmin;
    private Context context;
    private List<GroupMembersData> data;
    /**
     * Result of the last filter run. It is empty until a filter runs and after an empty query.
     * Click handlers pass it instead of data whenever it is non-empty.
     */
    private List<GroupMembersData> filteredData = new ArrayList<>();

    /**
     * The unfiltered member list. Every search runs over it, and an empty query makes it the shown
     * list again.
     */
    private List<GroupMembersData> fullData;
    private OnMemberClickListener onContactClickListener;
    private String memberId;
    private ContactsDataRepository contactsDataRepository;

    /**
     * data and fullData start as the same list object, so the caller's later changes to that list
     * show in both until a filter run replaces data.
     */
    public GroupMembersAdapter(Context context, List<GroupMembersData> data, OnMemberClickListener onContactClickListener,String memberId, boolean amIAdmin, ContactsDataRepository contactsDataRepository) {
        this.data = data;
        this.fullData = data;
        this.context = context;
        this.onContactClickListener = onContactClickListener;
        this.memberId = memberId;
        this.amIAdmin = amIAdmin;
        this.contactsDataRepository = contactsDataRepository;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // getItemViewType marks position data.size() as the footer, so this inflates the footer
        // layout there and a member row everywhere else.
        if (i == FOOTER_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.footer_layout, viewGroup, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.member_row_layout, viewGroup, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // A member row binds the member at the same position, while the footer row only hides its
        // loading layout.
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            if (data.size() > 0) {
                holder.bindView(data.get(i), i);
            }
        } else if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder holder = (FooterViewHolder) viewHolder;
            holder.footerLoadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts one footer row past the members. For example, 3 members give 4 rows, an empty
        // list gives 1 row (the footer only), and a null list gives none.
        if (data == null)
            return 0;
        else if (data.size() == 0)
            return 1;
        else
            return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits right after the last member, at index data.size(). With an empty list
        // that is position 0.
        if (position == data.size()) {
            return FOOTER_VIEW;
        }

        return super.getItemViewType(position);
    }

    /**
     * Long presses read this field when they build their menu, so rows that are already bound pick
     * up the new value without a redraw.
     */
    public void setIsAdmin(boolean amIAdmin){
        this.amIAdmin = amIAdmin;
    }
    /**
     * Holds one member row's views, which ButterKnife binds from member_row_layout.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.image)
        CircleImageView image;

        @BindView(R.id.row)
        ViewGroup row;

        @BindView(R.id.admin)
        TextView admin;

        @BindView(R.id.profileId)
        TextView profileId;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills the row from one member and sets its tap and long-press handlers. The position is
         * captured here and later passed to the listener together with the list it indexes.
         */
        void bindView(GroupMembersData data, final int position) {

            // An isAdmin() value of 1 shows the admin label, and any other value hides it.
            admin.setVisibility(data.isAdmin() == 1 ? View.VISIBLE : View.GONE);
            GlideApp.with(context).load(data.getProfile_img_thumbnail_url()).placeholder(R.drawable.ic_person_gray_24dp).into(image);
            String nm = "";
            // The user's own row shows the "you" string instead of a name and hides the id line.
            // If get_isAdmin() is 1 there, the listener gets updateAdminStatus(true) each time
            // this row binds.
            if(data.getId().equals(memberId)){
                nm = context.getString(R.string.you);
                profileId.setVisibility(View.GONE);
                if(data.get_isAdmin() == 1){
                    onContactClickListener.updateAdminStatus(true);
                }
            }else {
                nm = data.getName();
                profileId.setVisibility(View.VISIBLE);
            }
            name.setText(nm);
            // Any isMyContact value other than -1 gives the row a green tint, and -1 gives it
            // white.
            if(data.isMyContact()!=-1){
                row.setBackgroundColor(Color.parseColor("#aaccaa"));
            }else {
                row.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            // The phone number shows only when isMyContact is 1. For 0, -1 or any other value the
            // profile id shows instead.
            profileId.setText(data.isMyContact() == 1 ? data.getPhone() : data.getProfile_id());
            itemView.setOnClickListener(v -> {
                // A tap on the user's own row does nothing. For other members, the listener gets
                // the filtered list when a search has produced matches, and otherwise the shown
                // list.
                if(!data.getId().equals(memberId)){
                    onContactClickListener.onMemberClicked(position, filteredData.size() > 0 ? filteredData : GroupMembersAdapter.this.data,data.isMyContact()!=-1);
                }
            });
            // The menu opens only for other members, and the long press is consumed when it does.
            itemView.setOnLongClickListener(v -> {
                if(!data.getId().equals(memberId)){
                    // The menu is rebuilt on each long press, so it reflects the current amIAdmin
                    // value and this member's admin flag.
                    PopupMenu popup = new PopupMenu(context,itemView);

                    popup.setOnMenuItemClickListener(menuItem -> {
                        switch(menuItem.getItemId()){
                            case R.id.view:
                                onContactClickListener.onViewClicked(position,filteredData.size() > 0 ? filteredData : GroupMembersAdapter.this.data);
                                return true;
                            case R.id.message:
                                onContactClickListener.onMessageClicked(position,filteredData.size() > 0 ? filteredData : GroupMembersAdapter.this.data,data.isMyContact()==0);
                                return true;
                            case R.id.makeAdmin:
                                // The same menu item toggles the state. A member with isAdmin() 0
                                // is promoted, and any other value removes admin status.
                                if(data.isAdmin()==0){
                                    onContactClickListener.onMakeAdminClicked(position,filteredData.size() > 0 ? filteredData : GroupMembersAdapter.this.data);
                                }else {
                                    onContactClickListener.onRemoveAdminStatus(position,filteredData.size() > 0 ? filteredData : GroupMembersAdapter.this.data);
                                }
                                return true;
                            case R.id.remove:
                                onContactClickListener.onRemoveUserClicked(position,filteredData.size() > 0 ? filteredData : GroupMembersAdapter.this.data);
                                return true;
                            default:
                                return false;
                        }
                    });
                    // Inflating must come before the findItem calls below, because the menu items
                    // exist only after this call.
                    popup.inflate(R.menu.menu_member_item);
                    popup.setGravity(Gravity.END);

                    Menu menu = popup.getMenu();
                    menu.findItem(R.id.view).setTitle(context.getString(R.string.view)+" "+data.getName());
                    menu.findItem(R.id.message).setTitle(context.getString(R.string.message)+" "+data.getName());
                    MenuItem makeAdmin = menu.findItem(R.id.makeAdmin);
                    // Only admins see the admin item. It keeps its inflated title for non-admin
                    // members and is retitled to the remove-admin string for admins, which matches
                    // the toggle in the click handler.
                    if(amIAdmin && data.isAdmin()==0){
                        makeAdmin.setVisible(true);
                    }else if(amIAdmin && data.isAdmin()==1){
                        makeAdmin.setTitle(context.getString(R.string.removeAdmin));
                        makeAdmin.setVisible(true);
                    }else {
                        makeAdmin.setVisible(false);
                    }
                    MenuItem remove = menu.findItem(R.id.remove);
                    remove.setTitle(context.getString(R.string.remove)+" "+data.getName());
                    // Only admins see the remove-member item.
                    remove.setVisible(amIAdmin);

                    popup.show();
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Row shown after the last member. Its loading layout is hidden on every bind.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.footerLoadingLayout)
        ViewGroup footerLoadingLayout;
        FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter. Android's Filter runs performFiltering on a worker
        // thread and publishResults on the main thread, so data is only swapped on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // publishResults reads the same query to tell an empty search from a non-empty one.
                String charString = charSequence.toString();
                List<GroupMembersData> results;
                // An empty query gives an empty result list, not the full list.
                if (charString.isEmpty()) {
                    results = new ArrayList<>();
                } else {
                    ArrayList<GroupMembersData> filtered = new ArrayList<>();
                    for (GroupMembersData item : fullData) {
                        // A member matches when its name or profile id contains the query
                        // regardless of case, or when its phone contains the query exactly as
                        // typed. For example, the query "an" matches the name "Dana". A null phone
                        // is skipped.
                        if (item.getName().toLowerCase().contains(charString.toLowerCase()) ||
                                (item.getPhone()!=null && item.getPhone().contains(charString)) || item.getProfile_id().toLowerCase().contains(charString.toLowerCase())) {
                            filtered.add(item);
                        }
                    }
                    results = filtered;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // filteredData is replaced on every publish. After an empty query it is empty, so
                // click handlers fall back to data.
                filteredData = (ArrayList<GroupMembersData>) filterResults.values;
                // A non-empty query makes the filtered list the shown list. An empty query makes
                // fullData the shown list again.
                if (charSequence != null && charSequence.length() > 0) {
                    data = filteredData;
                } else {
                    data = fullData;
                }
                // Redraws everything, because the shown list may change size and content
                // completely.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Callbacks for row actions. Each method that takes a position also receives the list that
     * position indexes into, which is the filtered list during a search that has matches.
     */
    public interface OnMemberClickListener {
        void onMemberClicked(int position,List<GroupMembersData> data, boolean isMyContact);
        void onViewClicked(int position, List<GroupMembersData> data);
        void onMessageClicked(int position, List<GroupMembersData> data, boolean isMyContact);
        void onMakeAdminClicked(int position, List<GroupMembersData> data);
        void onRemoveAdminStatus(int position, List<GroupMembersData> data);
        void onRemoveUserClicked(int position, List<GroupMembersData> data);
        /**
         * Called during binding when the user's own row marks them as admin.
         */
        void updateAdminStatus(boolean isAdmin);
    }
}
