/*
 * Shows chat rows from either the owner's list or a filtered copy, and rows() chooses between
 * them. Binding, counting, selection lookups and every callback all go through rows(), so
 * positions refer to what is on screen. Titles come from titleOf, and the filter matches queries
 * against those same titles. Three flags steer input: isLongClicked for selection mode, isClicked
 * as a one-shot latch on opening a chat, and isFiltered for which list is live.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.ui.model.ChatListData;
import net.fenvizo.favorapp.ui.model.ProfileInfo;
import net.fenvizo.favorapp.utils.Helper;

/**
 * Rows of the chat list: picture, title, last message, its time and the unread count. A long
 * press starts selection, in which taps toggle rows; a plain tap opens the chat once until
 * setIsClicked() re-arms it. While a filter is applied the callbacks index the filtered list.
 * The selection is kept as row positions, toggled as the listener's own list of positions is, so
 * it outlasts a reload of the rows and ends when the listener ends selection.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> implements Filterable {

    /**
     * Both methods are called from the row listeners with a position in rows(). On a fresh long
     * press, onLongClicked runs first and then onChatClicked follows with a count of 1.
     */
    public interface ChatClickListener {
        /**
         * isClicked is true in selection mode, with the number of selected chats; a plain tap gives
         * false. filterList is the list shown, the filtered one while a filter is applied.
         */
        void onChatClicked(int position, boolean isClicked, int dataCount, List<ChatListData> filterList);

        void onLongClicked(int position);
    }

    private final Context context;
    /**
     * The owner's list, replaced by setData. The filter always searches this list and never
     * filtered.
     */
    private List<ChatListData> data;
    private final List<ChatListData> filtered = new ArrayList<>();
    private final ChatClickListener listener;
    /**
     * Compared with the recipient id in titleOf to tell which side of a one-to-one chat is the
     * other member.
     */
    private final String memberId;
    private final boolean groupsOnly;
    private final ContactsDataRepository contactsDataRepository;
    /**
     * Only setIsLongClicked can turn this on; the adapter itself only turns it off. Until the
     * owner turns it on, plain taps keep opening chats and further long presses keep adding rows.
     */
    private boolean isLongClicked;
    /**
     * Set by the first plain tap and cleared only by setIsClicked, so later plain taps do nothing
     * until then.
     */
    private boolean isClicked;
    private boolean isFiltered;
    /**
     * Holds boxed positions in rows(). The contains checks before each add keep the positions
     * unique.
     */
    private final List<Integer> selected = new ArrayList<>();

    public ChatListAdapter(Context context, List<ChatListData> data, ChatClickListener listener, String memberId,
                           boolean groupsOnly, ContactsDataRepository contactsDataRepository) {
        this.context = context;
        this.data = data;
        this.listener = listener;
        this.memberId = memberId;
        this.groupsOnly = groupsOnly;
        this.contactsDataRepository = contactsDataRepository;
    }

    /**
     * Neither the filter nor the selection is reset here. While isFiltered is set, rows() still
     * returns the earlier filtered entries until the filter runs again.
     */
    public void setData(List<ChatListData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setIsLongClicked(boolean isLongClicked) {
        this.isLongClicked = isLongClicked;
        if (!isLongClicked) {
            selected.clear();
        }
    }

    /**
     * Lets the next plain tap open a chat again.
     */
    public void setIsClicked() {
        isClicked = false;
    }

    /**
     * Returns chats in row order, not tap order, and skips positions past the end of rows(). For
     * example, with selected [3, 1] it yields row 1 and then row 3.
     */
    public List<ChatListData> getSelected() {
        List<ChatListData> chats = new ArrayList<>();
        for (int i = 0; i < rows().size(); i++) {
            if (selected.contains(i)) {
                chats.add(rows().get(i));
            }
        }
        return chats;
    }

    public void clearSelection() {
        selected.clear();
        isLongClicked = false;
        notifyDataSetChanged();
    }

    /**
     * Makes no notify call, so the view sees data again only at its next bind or count.
     */
    public void clearFiltered() {
        isFiltered = false;
        filtered.clear();
    }

    private List<ChatListData> rows() {
        return isFiltered ? filtered : data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_list_row_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatListData chat = rows().get(position);
        holder.title.setText(titleOf(chat));
        holder.lastMessage.setText(chat.getMsg());
        holder.timeStamp.setText(chat.getTimeStampValue());
        int unread = chat.get_unreadMessagesCount();
        holder.unreadCount.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.unreadCount.setText(String.valueOf(unread));
        holder.muted.setVisibility(chat.getMuted() == 1 ? View.VISIBLE : View.GONE);
        holder.starred.setVisibility(chat.getStarred() == 1 ? View.VISIBLE : View.GONE);
        // Set on each bind so that a recycled row loses any highlight left over from the position
        // it showed before.
        holder.itemView.setForeground(new ColorDrawable(ContextCompat.getColor(context,
                selected.contains(position) ? R.color.colorBlue_80 : R.color.transparent)));
        String picture = chat.getGroup_picture();
        // A null or empty picture becomes null so Glide shows the placeholder instead. The
        // placeholder is a group icon when is_group is 1 and a person icon otherwise.
        Glide.with(context).load(picture != null && !picture.isEmpty() ? picture : null)
                .placeholder(chat.is_group() == 1 ? R.drawable.ic_people_gray_24dp : R.drawable.ic_person_gray_24dp)
                .into(holder.picture);

        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // A value of -1 means the holder has no current adapter position, and such taps are
            // ignored.
            if (pos < 0) {
                return;
            }
            if (isLongClicked) {
                // The Integer cast makes remove work by value, whereas remove(int) would drop the
                // entry at that index. Tapping row 5 with selected [5] removes it; tapping it with
                // 5 absent adds it.
                if (!selected.remove((Integer) pos)) {
                    selected.add(pos);
                }
                int count = getSelected().size();
                if (count == 0) {
                    // Unselecting the last row leaves selection mode here. The listener still gets
                    // the call, with a count of 0.
                    isLongClicked = false;
                }
                notifyItemChanged(pos);
                listener.onChatClicked(pos, true, count, rows());
            } else if (!isClicked) {
                isClicked = true;
                listener.onChatClicked(pos, false, 0, rows());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // A long press during selection mode is consumed without effect. Returning true also
            // keeps the click listener from firing for the same press.
            if (pos < 0 || isLongClicked) {
                return true;
            }
            listener.onLongClicked(pos);
            if (!selected.contains(pos)) {
                selected.add(pos);
            }
            notifyItemChanged(pos);
            listener.onChatClicked(pos, true, 1, rows());
            return true;
        });
    }

    /**
     * Groups show their title, one-to-one chats the local name of the other member when known.
     */
    private String titleOf(ChatListData chat) {
        if (chat.is_group() != 1) {
            // If the current member is the recipient, the other side is the sender. getRecptId
            // must not be null, since equals is called on it.
            ProfileInfo other = chat.getRecptId().equals(memberId) ? chat.getSender_profile_info() : chat.getRcpt_profile_info();
            String otherId = other != null ? other.getMbrid() : chat.getRecptId();
            ContactsEntity contact = contactsDataRepository.getUserDetailsById(otherId);
            if (contact != null) {
                return Helper.getUserName(contact);
            }
        }
        // Groups, and one-to-one chats with no local contact, fall back to the group title, or to
        // an empty string when that is null.
        return chat.getGroup_title() != null ? chat.getGroup_title() : "";
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter. Its performFiltering runs on a worker thread, so titleOf
        // and the contacts repository are also queried there.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String query = constraint != null ? constraint.toString().trim().toLowerCase() : "";
                List<ChatListData> result = new ArrayList<>();
                // Always searches data rather than filtered, so each query starts from the full
                // list.
                for (ChatListData chat : data) {
                    if (groupsOnly && chat.is_group() != 1) {
                        continue;
                    }
                    if (titleOf(chat).toLowerCase().contains(query)) {
                        result.add(chat);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                // A count of -1 marks a blank query: "  " trims to "", so publishResults clears
                // the filter and rows() goes back to data. A query with no matches gives 0, which
                // still counts as filtered and shows an empty list.
                results.count = query.isEmpty() ? -1 : result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filtered.clear();
                isFiltered = results.count >= 0;
                if (isFiltered) {
                    filtered.addAll((List<ChatListData>) results.values);
                }
                notifyDataSetChanged();
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView picture;
        final TextView title;
        final TextView lastMessage;
        final TextView timeStamp;
        final TextView unreadCount;
        final ImageView muted;
        final ImageView starred;

        ViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.chatPicture);
            title = itemView.findViewById(R.id.chatTitle);
            lastMessage = itemView.findViewById(R.id.chatLastMessage);
            timeStamp = itemView.findViewById(R.id.chatTime);
            unreadCount = itemView.findViewById(R.id.chatUnreadCount);
            muted = itemView.findViewById(R.id.chatMuted);
            starred = itemView.findViewById(R.id.chatStarred);
        }
    }
}
