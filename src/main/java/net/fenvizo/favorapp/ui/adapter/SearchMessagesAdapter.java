/*
 * Lists messages that match a search, below a single header row at position 0. The adapter keeps
 * the full list and a current view list. getFilter matches message text case-insensitively against
 * the full list, swaps in the result and stores the query so each row can highlight it. Each
 * message row shows a title, a date, the highlighted text and tick marks for messages the member
 * sent, and loads the recipient's name from ContactsDataRepository on an IO thread. Row taps pass
 * the position and the current result list to MessageClickListener.
 */
package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vanniktech.emoji.EmojiTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.ui.model.SearchMessageListData;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.Helper;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchMessagesAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Rows currently shown; it starts as the same list as fullData and is replaced on each filter
     * publish.
     */
    private List<SearchMessageListData> data = new ArrayList<>();
    /**
     * Last filter result; it is empty after an empty query, and the click handler treats that as
     * no filter.
     */
    private List<SearchMessageListData> filteredData = new ArrayList<>();
    /**
     * Every message the adapter was built with; filtering always searches this list, never the
     * narrowed one.
     */
    private List<SearchMessageListData> fullData;
    /**
     * Query last published by the filter, used to highlight matches; it is null until the first
     * filter run.
     */
    private String charString;
    private MessageClickListener chatClickListener;
    private Context context;
    private String memberId;

    ContactsDataRepository contactsDataRepository;
    /**
     * Only position 0 has HEADER_VIEW; every other position is ITEMS_VIEW.
     */
    private static final int HEADER_VIEW = 2;
    private static final int ITEMS_VIEW = 3;

    public SearchMessagesAdapter(Context context, List<SearchMessageListData> Data,
                                 MessageClickListener chatClickListener,
                                 String memberId,
                                 ContactsDataRepository contactsDataRepository) {
        this.data = Data;
        this.fullData = Data;
        this.context = context;
        this.chatClickListener = chatClickListener;
        this.memberId = memberId;
        this.charString = null;
        this.contactsDataRepository = contactsDataRepository;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == HEADER_VIEW) {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.chats_list_header_layout, parent, false);
            return new HeaderViewHolder(v);
        } else {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.search_message_list_row_layout, parent, false);
            return new ItemViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            if (data != null && data.size() > 0) {
                // Position 0 belongs to the header, so item rows read data at position - 1; for
                // example, adapter position 3 shows data index 2.
                if (position - 1 != -1) {
                    (itemViewHolder).bindView(data.get(position - 1), position - 1);
                }
            }
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).header.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // The count includes one extra row for the header, so a filter with no matches still shows
        // the header alone.
        if (data == null) {
            return 0;
        }
        return data.size() + 1;
    }

    public interface MessageClickListener {
        void onMessageClicked(int position, List<SearchMessageListData> mesgList);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.timeStamp)
        TextView timeStamp;
        @BindView(R.id.checkMark1)
        ImageView checkMark1;
        @BindView(R.id.checkMark2)
        ImageView checkMark2;
        @BindView(R.id.lastMessage)
        EmojiTextView lastMessage;
        Subscription titleSubscription;


        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindView(SearchMessageListData data, int position) {

            final String senderId = data.getSenderId();

            title.setText(data.getGroup_title());

            // getMsg_sent is passed to java.util.Date as epoch milliseconds.
            Date date = new Date(data.getMsg_sent());
            timeStamp.setText(DateUtils.formatDateTodayYesterday(date, context));

            // The same highlighted text fills the message line and, when no contact is found, the
            // title too.
            Spannable spannable = Helper.getFilterSpannable(context,
                    data.getMsg(), charString, false);

            // Dropping the previous subscription stops a late lookup for an earlier row from
            // overwriting the title after this holder is reused.
            if (titleSubscription != null) {
                titleSubscription.unsubscribe();
            }
            // The group title set above shows until the IO-thread lookup returns; its result is
            // applied on the main thread.
            titleSubscription = Observable.fromCallable(() -> contactsDataRepository
                    .getUserDetailsById(data.getRecptId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ContactsEntity -> {
                        if (ContactsEntity == null) {
                            title.setText(spannable);
                        } else {
                            title.setText(Helper.getUserName(ContactsEntity));
                        }
                    });

            lastMessage.setText(spannable);

            // Ticks appear only when there are no unread messages and the member sent the message.
            if (data.getUnreadMessagesCount() > 0) {
                checkMark1.setVisibility(View.GONE);
                checkMark2.setVisibility(View.GONE);
            } else {
                if (senderId.equals(memberId)) {
                    checkMark1.setVisibility(View.VISIBLE);
                    checkMark2.setVisibility(View.VISIBLE);
                    // The state comes from the flags: delivered and read by the group gives 3 (red
                    // double tick), delivered but unread gives 2 (black double tick), and sent but
                    // not delivered gives 1 (single tick). Anything else gives -3, which hides
                    // both ticks. setCheckMarks decides the final visibility of both ticks.
                    int messageState;
                    if (data.getDelivered() == 1 && data.isReadByGroup() != 0) {
                        messageState = 3;
                    } else if (data.getDelivered() == 1 && data.isReadByGroup() == 0) {
                        messageState = 2;
                    } else if (data.getDelivered() == 0 && data.isSent() == 1) {
                        messageState = 1;
                    } else {
                        messageState = -3;
                    }

                    setCheckMarks(checkMark1, checkMark2, messageState);
                } else {
                    checkMark1.setVisibility(View.GONE);
                    checkMark2.setVisibility(View.GONE);
                }
            }

            // This position is the index into the result list, already shifted past the header.
            // The list passed is the filter result when it has entries, otherwise the current view
            // list.
            itemView.setOnClickListener(v -> chatClickListener.onMessageClicked(position,
                    filteredData.size() > 0 ? filteredData : SearchMessagesAdapter.this.data));
        }
    }

    /**
     * Maps a state to a tick icon on checkMark1; every branch hides checkMark2, and unknown states
     * hide both.
     */
    private void setCheckMarks(ImageView checkMark1, ImageView checkMark2, int messageState) {
        switch (messageState) {
            case 2:
                checkMark1.setImageResource(R.drawable.ic_double_tick_black_24dp);
                checkMark1.setVisibility(View.VISIBLE);
                checkMark2.setVisibility(View.GONE);
                break;

            case -2:
            case 1:
                checkMark1.setImageResource(R.drawable.ic_tick_black_24px);
                checkMark1.setVisibility(View.VISIBLE);
                checkMark2.setVisibility(View.GONE);
                break;
            case 3:
            case 4:
                checkMark1.setImageResource(R.drawable.ic_double_tick_red_24dp);
                checkMark1.setVisibility(View.VISIBLE);
                checkMark2.setVisibility(View.GONE);
                break;
            default:
                checkMark1.setVisibility(View.GONE);
                checkMark2.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Runs on the Filter's worker thread. The query and result are stored by
            // publishResults on the main thread.
            @Override
            protected FilterResults performFiltering(final CharSequence charSequence) {
                // A new Filter is made on each getFilter call; performFiltering only reads
                // fullData and builds a new list, leaving the adapter fields alone.
                String query = charSequence.toString();
                List<SearchMessageListData> result;
                // An empty query gives an empty result, and publishResults then restores the full
                // list instead of showing nothing.
                if (query.isEmpty()) {
                    result = new ArrayList<>();
                } else {
                    List<SearchMessageListData> filteredList = new ArrayList<>();
                    for (SearchMessageListData data1 : fullData) {
                        // A row matches when its message contains the query, ignoring case; for
                        // example, the query "Lun" matches "see you at lunch".
                        if (data1.getMsg().toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(data1);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                charString = charSequence.toString();
                // The result is always an ArrayList built in performFiltering, so the cast holds.
                filteredData = (ArrayList<SearchMessageListData>) results.values;
                // A non-empty query shows only the matches, even when there are none; an empty
                // query shows fullData again.
                if (!charString.isEmpty()) {
                    data = filteredData;
                } else {
                    data = fullData;
                }
                // The whole list is redrawn so every row is highlighted again with the new
                // charString.
                notifyDataSetChanged();
            }
        };
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(com.cornetresearch.crkinetic.production.R.id.header)
        TextView header;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The header text is set once, when the holder is created, not on each bind.
            header.setText(context.getString(R.string.messages));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEW;
        } else {
            return ITEMS_VIEW;
        }
    }
}
