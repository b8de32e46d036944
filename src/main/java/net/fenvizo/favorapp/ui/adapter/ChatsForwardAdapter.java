/*
 * Binds each chat row from the shown list, which is filteredData when a filter result is set and
 * data otherwise, so positions handed to the listener index that list. Taps on the row and on the
 * box share one toggle. It checks the contact rule and the limit, hands the change to the
 * listener, then re-reads selectedIds. A missing contact triggers a profile request while the row
 * is bound.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.WebServices;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.ui.model.ForwardChatListData;
import net.fenvizo.favorapp.vm.ContactsViewModel;

/**
 * Chats to forward a message to, each with a check box. A row is checked while its server id is
 * in the caller's selectedIds, which the listener keeps up to date. At most MAX_SELECTED targets
 * can be chosen over all tabs (the activity passes the total to getSelectionCount); a further tap
 * calls onLimitSelectedReached. A one-to-one chat can be chosen only while the other member is a
 * linked contact, else displayError is called. A one-to-one chat whose member is not stored
 * locally has its profile fetched, shown and stored. getFilter narrows the rows by name; the
 * listener always gets the list the rows are shown from.
 */
public class ChatsForwardAdapter extends RecyclerView.Adapter<ChatsForwardAdapter.ItemViewHolder> implements Filterable {

    /**
     * Selection cap. The toggle compares against it with >=, so with 4 selected a fifth pick is
     * allowed and a sixth is refused.
     */
    private static final int MAX_SELECTED = 5;
    private final Context context;
    private final List<ForwardChatListData> data;
    /**
     * Null means no filter is active; publishResults sets it, and sets it to null for an empty
     * query.
     */
    private List<ForwardChatListData> filteredData;
    /**
     * The adapter itself only reads this list, so its contents change only through the caller.
     */
    private final List<String> selectedIds;
    private final ChatClickListener chatClickListener;
    private final ContactsViewModel contactsViewModel;
    private final ContactsDataRepository contactsDataRepository;
    /**
     * Zero until getSelectionCount is first called; the limit check also uses selectedIds.size(),
     * so a stale count does not hide selections made here.
     */
    private int selectionCount;

    public interface ChatClickListener {
        void onChatClicked(int adapterPosition, boolean isChecked, List<ForwardChatListData> dataSet);

        void onLimitSelectedReached();

        void displayError();
    }

    public ChatsForwardAdapter(Context context, List<ForwardChatListData> data, List<String> selectedIds,
                               ChatClickListener chatClickListener, ContactsViewModel contactsViewModel,
                               ContactsDataRepository contactsDataRepository) {
        this.context = context;
        this.data = data;
        this.selectedIds = selectedIds;
        this.chatClickListener = chatClickListener;
        this.contactsViewModel = contactsViewModel;
        this.contactsDataRepository = contactsDataRepository;
    }

    /**
     * The number of targets selected over all tabs of the forward screen.
     */
    public void getSelectionCount(int count) {
        this.selectionCount = count;
    }

    private List<ForwardChatListData> shown() {
        return filteredData != null ? filteredData : data;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.chat_forward_row_layout, parent, false);
        return new ItemViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ForwardChatListData item = shown().get(position);
        holder.title.setText(item.getGroup_title());
        holder.lastMessage.setText(item.getMsg());
        // The box state comes from selectedIds by server id, not from the view, so a recycled view
        // shows the right state for its new item.
        holder.checkBox.setChecked(selectedIds.contains(item.getSvruuid()));
        String picture = item.getGroup_picture();
        // A null or empty picture loads null, leaving the placeholder shown: a people icon for
        // groups (is_group 1) and a person icon otherwise.
        Glide.with(context).load(picture != null && !picture.isEmpty() ? picture : null)
                .placeholder(item.is_group() == 1 ? R.drawable.ic_people_gray_24dp : R.drawable.ic_person_gray_24dp)
                .into(holder.picture);

        // Groups skip the lookup; for a one-to-one chat, a null contact sends a profile request on
        // this bind.
        ContactsEntity contact = item.is_group() == 1 ? null : contactsViewModel.getUserDetails(item.getRecptId());
        if (item.is_group() != 1 && contact == null) {
            fetchProfile(holder, item.getRecptId());
        }

        View.OnClickListener toggle = v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            // A tap selects when the id is absent and deselects when it is present; deselecting
            // skips both checks below.
            boolean select = !selectedIds.contains(item.getSvruuid());
            // The contact is looked up again at tap time, so a profile stored after binding is
            // seen; a missing contact, or a contactUnlinked other than 0, refuses the pick.
            if (select && item.is_group() != 1 && !isFriend(contactsViewModel.getUserDetails(item.getRecptId()))) {
                // Tapping a CheckBox toggles it before this listener runs, so a refused pick must
                // be unchecked by hand.
                holder.checkBox.setChecked(false);
                chatClickListener.displayError();
                return;
            }
            // Example: selectionCount 5 from other tabs with 2 ids here gives max 5, so the pick
            // is refused; selectionCount 0 (not yet passed) with 5 ids here is refused too.
            if (select && Math.max(selectionCount, selectedIds.size()) >= MAX_SELECTED) {
                holder.checkBox.setChecked(false);
                chatClickListener.onLimitSelectedReached();
                return;
            }
            chatClickListener.onChatClicked(adapterPosition, select, shown());
            // After the listener has updated selectedIds, the box is set from it, so it shows the
            // outcome whatever the click did to it.
            holder.checkBox.setChecked(selectedIds.contains(item.getSvruuid()));
        };
        holder.row.setOnClickListener(toggle);
        holder.checkBox.setOnClickListener(toggle);
    }

    private static boolean isFriend(ContactsEntity contact) {
        // contactUnlinked is a boxed value, so the null test prevents an unboxing
        // NullPointerException; only 0 counts as linked.
        return contact != null && contact.contactUnlinked != null && contact.contactUnlinked == 0;
    }

    private void fetchProfile(ItemViewHolder holder, String memberUuid) {
        // Credentials come from the default shared preferences; an absent loginToken or memberId
        // is sent as an empty string.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        WebServices.getInstance().fetchProfileV2(new ProfileDetailsReqBody(memberUuid, "0"),
                preferences.getString("loginToken", ""), preferences.getString("memberId", ""),
                new ChatsForwardAdapter$ItemViewHolderProfileCallback(holder));
    }

    /**
     * Stores a fetched profile as a contact that is not linked.
     */
    public void addContact(ProfileDetailsResponse result) {
        ContactsEntity entity = new ContactsEntity();
        entity.memberId = result.getMember_uuid();
        entity.phoneNumber = result.getPhoneno();
        entity.name = result.getName();
        entity.displayName = result.getName();
        entity.profileId = result.getProfile_id();
        entity.imageUrl = result.getProfile_img_url();
        entity.thumbUrl = result.getProfile_img_thumbnail_url();
        // contactUnlinked 1 makes isFriend false, so a chat whose member was stored this way still
        // can't be selected.
        entity.contactUnlinked = 1;
        entity.isMyContact = -1;
        entity.isOfficial = -1;
        entity.isAccount = result.getPhoneno() != null ? 0 : 1;
        contactsDataRepository.insertContacts(entity);
    }

    @Override
    public int getItemCount() {
        return shown().size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString().toLowerCase();
                FilterResults results = new FilterResults();
                // An empty query yields null values, which publishResults stores so that shown()
                // falls back to the full data.
                if (query.isEmpty()) {
                    results.values = null;
                    return results;
                }
                List<ForwardChatListData> filtered = new ArrayList<>();
                // Copies data because performFiltering runs on a worker thread; rows with a null
                // title never match.
                for (ForwardChatListData item : new ArrayList<>(data)) {
                    if (item.getGroup_title() != null && item.getGroup_title().toLowerCase().contains(query)) {
                        filtered.add(item);
                    }
                }
                results.values = filtered;
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread; a null value restores the full list.
                filteredData = (List<ForwardChatListData>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ChatsForwardAdapter adapter;
        final ViewGroup row;
        final ImageView picture;
        final TextView title;
        final TextView lastMessage;
        final CheckBox checkBox;

        ItemViewHolder(@NonNull View itemView, ChatsForwardAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            row = itemView.findViewById(R.id.row);
            picture = itemView.findViewById(R.id.chatPicture);
            title = itemView.findViewById(R.id.chatTitle);
            lastMessage = itemView.findViewById(R.id.chatLastMessage);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }
}
