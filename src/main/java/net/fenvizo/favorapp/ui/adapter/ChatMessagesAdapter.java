package net.fenvizo.favorapp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.google.gson.Gson;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.ui.model.HistoricalMessagesData;
import net.fenvizo.favorapp.utils.ChatMessagesTypes;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.RecallMessagesTypes;

public class ChatMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each callback reports the adapter position of the row that was acted on. The list and the
     * callbacks must index the same data.
     */
    public interface ChatClickListener {
        void onAudioPlayClicked(int position, ImageView playButton, AppCompatSeekBar seekBar, TextView durationView, String audioPath);

        void onChatClicked(int position, boolean checked, int messageType);

        void onContactChatClicked(boolean isGroup, String contactId, String contactName, String contactImage);

        void onLinkMsgClicked(int position);

        void onLongClicked(int position);

        void onMediaStopClicked(int position);

        void onMediaUploadClicked(int position);

        void onReplyToClicked(int position);

        void onSaveBCClicked(int position);

        void onSpecialChatClicked(int position, boolean checked, int messageType);
    }

    /**
     * This must differ from every ChatMessagesTypes value, because onCreateViewHolder checks it
     * before any message type.
     */
    private static final int FOOTER_VIEW = 500;
    private ChatClickListener chatClickListener;
    private String memberId;
    private List<HistoricalMessagesData> messagesData;
    private String memberImage;
    private String memberName;
    private Gson gson;
    private Handler handler;
    private boolean isLongClicked;
    private boolean isGroup = false;
    private Calendar previous, current;
    private ContactsDataRepository contactsDataRepository;
    private int loadMoreSize;

    public ChatMessagesAdapter(List<HistoricalMessagesData> messagesData, ChatClickListener chatClickListener, String memberId, String memberImage, String memberName, ContactsDataRepository contactsDataRepository, boolean isGroup) {
        this.messagesData = messagesData;
        this.chatClickListener = chatClickListener;
        this.memberId = memberId;
        this.memberImage = memberImage;
        this.memberName = memberName;
        this.gson = new Gson();
        // Handler() binds to the Looper of the calling thread, so the adapter has to be built on a
        // thread that has one, normally the main thread.
        this.handler = new Handler();
        previous = Calendar.getInstance();
        current = Calendar.getInstance();
        this.contactsDataRepository = contactsDataRepository;
        this.isGroup = isGroup;
    }

    public void setIsLongClicked(boolean isLongClicked) {
        this.isLongClicked = isLongClicked;
    }

    private boolean getIsLongClicked() {
        return isLongClicked;
    }

    private int getLoadMoreSize() {
        return loadMoreSize;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The footer is matched before the message types so a clash with FOOTER_VIEW can't turn a
        // message row into a footer.
        if (viewType == FOOTER_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_layout, parent, false);
            return new FooterViewHolder(view);
        } else if (viewType == ChatMessagesTypes.AUDIO.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_audio_message_row_layout, parent, false);
            return new AudioViewHolder(view);
        } else if (viewType == ChatMessagesTypes.TEXT.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_text_message_row_layout, parent, false);
            return new TextViewHolder(view);
        } else if (viewType == ChatMessagesTypes.LINK.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_link_message_row_layout, parent, false);
            return new LinkViewHolder(view);
        } else if (viewType == ChatMessagesTypes.PICTURE.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_image_message_row_layout, parent, false);
            return new ImageViewHolder(view);
        } else if (viewType == ChatMessagesTypes.VIDEO.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_video_message_row_layout, parent, false);
            return new VideoViewHolder(view);
        } else if (viewType == ChatMessagesTypes.FILE.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_file_message_row_layout, parent, false);
            return new FileViewHolder(view);
        } else if (viewType == ChatMessagesTypes.STATUS.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_status_message_row_layout, parent, false);
            return new StatusViewHolder(view);
        } else if (viewType == ChatMessagesTypes.CIRCLE.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_circle_message_row_layout, parent, false);
            return new CircleViewHolder(view);
        } else if (viewType == ChatMessagesTypes.MAP.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_location_message_row_layout, parent, false);
            return new MapViewHolder(view);
        } else if (viewType == ChatMessagesTypes.BUSINESS_CARD.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_business_card_message_row_layout, parent, false);
            return new BusinessCardViewHolder(view);
        } else if (viewType == ChatMessagesTypes.ACCOUNT.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_account_message_row_layout, parent, false);
            return new AccountViewHolder(view);
        } else if (viewType == ChatMessagesTypes.IMAGE_LINK.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_image_link_message_row_layout, parent, false);
            return new ImageLinkViewHolder(view);
        } else if (viewType == ChatMessagesTypes.HTML.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_webview_message_row_layout, parent, false);
            return new WebViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_text_message_row_layout, parent, false);
            return new TextViewHolder(view);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.footerLoadingLayout)
        ViewGroup footerLoadingLayout;

        FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Context context = holder.itemView.getContext();

        // Holders are never recycled, so every bind runs on a freshly inflated row. The bind code
        // sets some view state in only some branches and depends on this.
        holder.setIsRecyclable(false);

        if (holder instanceof AudioViewHolder) {
            AudioViewHolder viewHolder = (AudioViewHolder) holder;
            // This guard means only the footer row is bound when the list is empty, since no
            // message index exists then.
            if (messagesData.size() > 0) {
                viewHolder.bindView(messagesData.get(position), position, context);
            }

        } else if (holder instanceof TextViewHolder) {
            TextViewHolder viewHolder = (TextViewHolder) holder;
            if (messagesData.size() > 0) {
                viewHolder.bindView(messagesData.get(position), position, context);
            }
        } else if (holder instanceof WebViewHolder) {
            WebViewHolder viewHolder = (WebViewHolder) holder;
            if (messagesData.size() > 0) {
                viewHolder.bindView(messagesData.get(position), position, context);
            }
        } else if (holder instanceof LinkViewHolder) {
            LinkViewHolder viewHolder = (LinkViewHolder) holder;
            if (messagesData.size() > 0) {
                viewHolder.bindView(messagesData.get(position), position, context);
            }
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            if (messagesData.size() > 0) {
                viewHolder.bindView(messagesData.get(position), position, context);
            }
        } else if (holder instanceof VideoViewHolder) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            if (messagesData.size() > 0) {
                viewHolder.bindView(messagesData.get(position), position, context);
            }
        } else if (holder instanceof FileViewHolder) {
            FileViewHolder viewHolder = (FileViewHolder) holder;
            if (messagesData.size() > 0) {
                viewHolder.bindView(messagesData.get(position), position, context);
            }
        } else if (holder instanceof StatusViewHolder) {
            StatusViewHolder viewHolder = (StatusViewHolder) holder;
            if (messagesData.size() > 0) {
                viewHolder.bindView(messagesData.get(position), position, context);
            }
        } else if (holder instanceof CircleViewHolder) {
            CircleViewHolder viewHolder = (CircleViewHolder) holder;
            if (messagesData.size() > 0) {
                viewHolder.bindView(messagesData.get(position), position, context);
            }
        } else if (holder instanceof MapViewHolder) {
            MapViewHolder viewHolder = (MapViewHolder) holder;
            if (messagesData.size() > 0) {
                viewHolder.bindView(messagesData.get(position), position, context);
            }
        } else if (holder instanceof BusinessCardViewHolder) {
            BusinessCardViewHolder viewHolder = (BusinessCardViewHolder) holder;
            if (messagesData.size() > 0) {
                viewHolder.bindView(messagesData.get(position), position, context);
            }
        } else if (holder instanceof AccountViewHolder) {
            AccountViewHolder viewHolder = (AccountViewHolder) holder;
            if (messagesData.size() > 0) {
                viewHolder.bindView(messagesData.get(position), position, context);
            }
        } else if (holder instanceof ImageLinkViewHolder) {
            ImageLinkViewHolder viewHolder = (ImageLinkViewHolder) holder;
            if (messagesData.size() > 0) {
                viewHolder.bindView(messagesData.get(position), position, context);
            }
        } else if (holder instanceof FooterViewHolder) {

            FooterViewHolder viewHolder = (FooterViewHolder) holder;

            // The loading spinner shows only while loadMoreSize is positive. The footer row itself
            // always occupies the last position.
            if (getLoadMoreSize() > 0) {
                viewHolder.footerLoadingLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.footerLoadingLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {

        // A null list shows nothing. An empty list still shows one row, the footer, because
        // position 0 equals size 0 in getItemViewType. Otherwise the footer is the extra row after
        // the last message, e.g. 20 messages give 21 items.
        if (messagesData == null) {
            return 0;
        } else if (messagesData.size() == 0) {
            return 1;
        }

        return messagesData.size() + 1;
    }

    /**
     * Overriding getItemViewType is a must to glue the layout to the viewHolder.
     */
    @Override
    public int getItemViewType(int position) {

        // The footer check must come first. The footer position has no data entry, so
        // messagesData.get(size) would throw.
        if (position == messagesData.size()) {
            return FOOTER_VIEW;
        }

        int type = messagesData.get(position).getMsgtype();

        if (type == 4) {
            return ChatMessagesTypes.AUDIO.getValue();
        } else if (type == 1) {
            return ChatMessagesTypes.TEXT.getValue();
        } else if (type == 11) {
            return ChatMessagesTypes.LINK.getValue();
        } else if (type == 2) {
            return ChatMessagesTypes.PICTURE.getValue();
        } else if (type == 3) {
            return ChatMessagesTypes.VIDEO.getValue();
        } else if (type == 7) {
            return ChatMessagesTypes.FILE.getValue();
        } else if (type == 8) {
            return ChatMessagesTypes.CIRCLE.getValue();
        } else if (type == 5) {
            return ChatMessagesTypes.MAP.getValue();
        } else if (type == 6) {
            return ChatMessagesTypes.BUSINESS_CARD.getValue();
        } else if (type == 12) {
            return ChatMessagesTypes.ACCOUNT.getValue();
        } else if (type == 13) {
            return ChatMessagesTypes.IMAGE_LINK.getValue();
        } else if (type == 9 || type == 14 || type == 15) {
            return ChatMessagesTypes.STATUS.getValue();
        } else if (type == 17) {
            return ChatMessagesTypes.HTML.getValue();
        }

        // Any msgtype not listed falls through to the default view type. onCreateViewHolder
        // inflates the text row for any view type it doesn't recognise.
        return super.getItemViewType(position);
    }

    private int countLines(String str){
        // CRLF is listed first so that it counts as one break, not two. split drops trailing empty
        // strings, so "a\nb\n" gives 2. An empty string gives 1, and null throws.
        String[] lines = str.split("\r\n|\r|\n");
        return lines.length;
    }

    private void setupRow(HistoricalMessagesData data, FrameLayout rowLayout, Context context, ViewGroup replyLayout,
            TextView replyNameView, TextView replyTextView, ImageView replyImageView, boolean hideReply) {
        // Highlight the row while it is selected
        if (data.isChecked()) {
            rowLayout.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorBlue_80)));
        } else {
            rowLayout.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
        }
        // The reply preview shows only when reply_to is neither "{}" nor empty and the caller
        // hasn't asked to hide it. A null reply_to throws here.
        replyLayout.setVisibility(!data.getReply_to().equals("{}") && !data.getReply_to().isEmpty() && !hideReply
                ? View.VISIBLE : View.GONE);
        // The reply views are filled even when hideReply keeps them out of sight.
        if (!data.getReply_to().equals("{}") && !data.getReply_to().isEmpty() && !data.getReply_to().equals("")) {
            handleReplyToView(data.getReply_to(), replyNameView, replyTextView, replyImageView, context);
        }
    }

    private void setDate(HistoricalMessagesData data, HistoricalMessagesData previousData, Context context, TextView dateView) {
        // With no previous message, as for the first row, the date header is always shown.
        if (previousData == null) {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(DateUtils.formatDateTodayYesterday(new Date(data.getSent()), context));
        } else {
            // previous and current are shared fields that are overwritten on every call. Their
            // values only mean something inside this call.
            previous.setTime(new Date(previousData.getSent()));
            current.setTime(new Date(data.getSent()));
            // Show the date header only when the day changes from the previous message
            if (current.get(Calendar.YEAR) == previous.get(Calendar.YEAR)
                    && current.get(Calendar.DAY_OF_YEAR) == previous.get(Calendar.DAY_OF_YEAR)) {
                dateView.setVisibility(View.GONE);
            } else {
                dateView.setVisibility(View.VISIBLE);
                dateView.setText(DateUtils.formatDateTodayYesterday(new Date(data.getSent()), context));
            }
        }
    }

    private void setMessageDetailsAndStyle(HistoricalMessagesData data, Context context, boolean isSecret, boolean isSpecial,
            boolean hideSenderName, RelativeLayout bubbleLayout, ImageView firstCheckMark, ImageView secondCheckMark,
            ImageView notSentView, TextView uploadStatusView, TextView senderNameView, TextView timeView,
            TextView secretTimeView, ImageView specialIcon, FrameLayout rowLayout, boolean showExtraLayout,
            ViewGroup extraLayout, boolean noBubble) {
        // A message counts as outgoing only when its sender equals memberId. Everything else is
        // styled as incoming.
        if (data.getSender().equals(memberId)) {
            // The secret styling wins over noBubble. With noBubble and no secret flag, the
            // background is left untouched.
            if (!isSecret && !noBubble) {
                bubbleLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.outgoing_bubble));
            } else if (isSecret) {
                bubbleLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.yellow_outgoing_bubble));
            }
            if (!noBubble) {
                // The outgoing padding is wider on the right (16 vs 8), and the incoming padding
                // below mirrors it.
                bubbleLayout.setPadding(DisplayUtils.GetDipsFromPixel(context, 8.0F),
                        DisplayUtils.GetDipsFromPixel(context, 4.0F), DisplayUtils.GetDipsFromPixel(context, 16.0F),
                        DisplayUtils.GetDipsFromPixel(context, 4.0F));
            }
            firstCheckMark.setVisibility(View.VISIBLE);
            secondCheckMark.setVisibility(View.VISIBLE);
            uploadStatusView.setVisibility(View.GONE);
            notSentView.setVisibility(View.GONE);
            // Check mark states: 3 means delivered and read by the group, 2 means delivered but
            // unread, 1 means sent but not delivered, and -3 covers every other case.
            int checkMarkState = 3;
            // Pictures, files and videos show their upload status instead of the not-sent icon
            if (data.getMsgtype() != 2 && data.getMsgtype() != 7 && data.getMsgtype() != 3) {
                uploadStatusView.setVisibility(View.GONE);
                if (data.is_sent() == 1) {
                    notSentView.setVisibility(View.GONE);
                } else if (data.getSender().equals(memberId)) {
                    notSentView.setVisibility(View.VISIBLE);
                } else {
                    notSentView.setVisibility(View.GONE);
                }
            } else {
                uploadStatusView.setVisibility(View.VISIBLE);
                // An upload status of -2 or 0 shows "stopped" and 1 shows "sending". Any other
                // value leaves the text as the layout had it.
                if (data.getUploaded_status() != -2 && data.getUploaded_status() != 0) {
                    if (data.getUploaded_status() == 1) {
                        uploadStatusView.setText(context.getString(R.string.sending));
                    }
                } else {
                    uploadStatusView.setText(context.getString(R.string.stopped));
                }
                notSentView.setVisibility(View.GONE);
            }
            // Any delivered or sent state hides both the not-sent icon and the upload status,
            // overriding what was set above. Only the -3 case keeps them.
            if (data.getDelivered() == 1 && data.get_isReadByGroup() != 0) {
                notSentView.setVisibility(View.GONE);
                uploadStatusView.setVisibility(View.GONE);
            } else if (data.getDelivered() == 1 && data.get_isReadByGroup() == 0) {
                notSentView.setVisibility(View.GONE);
                uploadStatusView.setVisibility(View.GONE);
                checkMarkState = 2;
            } else if (data.getDelivered() == 0 && data.is_sent() == 1) {
                notSentView.setVisibility(View.GONE);
                uploadStatusView.setVisibility(View.GONE);
                checkMarkState = 1;
            } else {
                checkMarkState = -3;
            }
            setCheckMarks(firstCheckMark, secondCheckMark, checkMarkState);
        } else {
            uploadStatusView.setVisibility(View.GONE);
            // The special (green) bubble applies only to incoming messages that are neither secret
            // nor bubble-less.
            if (!isSecret && !noBubble) {
                if (!isSpecial && !noBubble) {
                    bubbleLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.incoming_bubble));
                } else if (isSpecial) {
                    bubbleLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.green_incoming_bubble));
                }
            } else if (isSecret) {
                bubbleLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.yellow_incoming_bubble));
            }
            if (!noBubble) {
                bubbleLayout.setPadding(DisplayUtils.GetDipsFromPixel(context, 16.0F),
                        DisplayUtils.GetDipsFromPixel(context, 4.0F), DisplayUtils.GetDipsFromPixel(context, 8.0F),
                        DisplayUtils.GetDipsFromPixel(context, 4.0F));
            }
            firstCheckMark.setVisibility(View.GONE);
            secondCheckMark.setVisibility(View.GONE);
        }
        extraLayout.setVisibility(showExtraLayout ? View.VISIBLE : View.GONE);
        // The sender name shows only for incoming group messages with a non-empty name, and only
        // when the caller doesn't hide it.
        if (!data.getSenderName().isEmpty()) {
            if (!data.getSender().equals(memberId) && data.getGroup() == 1) {
                senderNameView.setText(data.getSenderName());
                senderNameView.setVisibility(!hideSenderName ? View.VISIBLE : View.GONE);
                // An alias for the sender replaces the name received with the message.
                if (Constants.aliasList.containsKey(data.getSender())) {
                    senderNameView.setText(Constants.aliasList.get(data.getSender()));
                }
            } else {
                senderNameView.setVisibility(View.GONE);
            }
        } else {
            senderNameView.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (data.getSender().equals(memberId)) {
            params.gravity = Gravity.END;
            // A 64dp gap on the side facing away from the sender stops a bubble from spanning the
            // full width. Outgoing bubbles sit at the end and incoming ones at the start, with 3dp
            // above and below.
            params.setMargins((int) DisplayUtils.convertDpToPixel(64.0F, context),
                    (int) DisplayUtils.convertDpToPixel(3.0F, context), 0,
                    (int) DisplayUtils.convertDpToPixel(3.0F, context));
        } else {
            params.gravity = Gravity.START;
            params.setMargins(0, (int) DisplayUtils.convertDpToPixel(3.0F, context),
                    (int) DisplayUtils.convertDpToPixel(64.0F, context),
                    (int) DisplayUtils.convertDpToPixel(3.0F, context));
        }
        bubbleLayout.setLayoutParams(params);
        // A message recalled by its user hides the bubble, the whole row and the time, leaving no
        // visible trace of it.
        bubbleLayout.setVisibility(data.getRecalled() == RecallMessagesTypes.USER_RECALL.getValue() ? View.GONE : View.VISIBLE);
        rowLayout.setVisibility(data.getRecalled() == RecallMessagesTypes.USER_RECALL.getValue() ? View.GONE : View.VISIBLE);
        timeView.setVisibility(View.VISIBLE);
        if (isSecret) {
            secretTimeView.setVisibility(View.VISIBLE);
            // The expiry is divided by 1000 with truncation before formatting, e.g. 90500 becomes
            // 90.
            secretTimeView.setText(DateUtils.makeDisplaySecretTime(data.getSecret_expiry() / 1000L));
        } else {
            secretTimeView.setVisibility(View.GONE);
        }
        specialIcon.setVisibility(isSpecial ? View.VISIBLE : View.GONE);
        // This overrides the VISIBLE set earlier in this method, so recalled messages end up with
        // no time shown.
        timeView.setVisibility(data.getRecalled() == RecallMessagesTypes.USER_RECALL.getValue() ? View.GONE : View.VISIBLE);
        timeView.setText(data.getDateChat());
    }
}
