/*
 * Turns a list of chat history entries into RecyclerView rows, with one layout per message kind
 * and one extra footer row whose spinner shows while more history loads. getItemViewType maps each
 * entry's msgtype to a view type, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder hands the entry and its index to that holder's bindView. Most bindView methods
 * follow the same order: compare with the entry at the next index for the day label, style the
 * bubble and delivery state through the shared adapter helpers, fill the kind-specific views from
 * the entry or its JSON payload, then attach tap, long-press and reply listeners. Selection state
 * is split between each entry's checked flag and the adapter-wide isLongClicked mode. Actions that
 * need the screen go out through ChatClickListener, while media rows start downloads through
 * MediaDownloader themselves and post progress through the adapter's Handler.
 */
package net.fenvizo.favorapp.ui.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.bugfender.sdk.Bugfender;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.vanniktech.emoji.EmojiTextView;
import de.hdodenhof.circleimageview.CircleImageView;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.WebServices;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.ContactResponse;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.mvp.model.SharedMembersData;
import net.fenvizo.favorapp.mvp.model.User;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.model.AccountData;
import net.fenvizo.favorapp.ui.model.CircleData;
import net.fenvizo.favorapp.ui.model.ContactsData;
import net.fenvizo.favorapp.ui.model.FileData;
import net.fenvizo.favorapp.ui.model.HistoricalMessagesData;
import net.fenvizo.favorapp.ui.model.LocationMetaData;
import net.fenvizo.favorapp.ui.widget.BlurTransformation;
import net.fenvizo.favorapp.utils.ChatMessagesTypes;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.FileUtils;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.RecallMessagesTypes;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adapter for chat history rows. A message counts as outgoing when its sender equals memberId;
 * every other sender is laid out as incoming.
 *
 * RecyclerView adapter for the rows of a chat conversation.
 *
 * Adapter for the chat message list. Rows carry their selection state in each message's checked
 * flag and report clicks through chatClickListener.
 *
 * Adapter for chat history rows. Holders read the shared messagesData list to look at the
 * neighbouring entry and report taps, long presses and reply taps through chatClickListener.
 *
 * Binds HistoricalMessagesData rows to view holders and forwards taps, long presses and upload or
 * download requests to chatClickListener.
 */
public class ChatMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks the rows use to hand user actions to the screen that owns the adapter; the adapter
     * itself only flips selection flags and view visibility. Every position passed here is the
     * adapter index captured when the row was last bound, so it goes stale if the list shifts
     * before the next rebind.
     */
    public interface ChatClickListener {
        /**
         * Called from an audio row's play button. It passes the live play button, seek bar and
         * time label so the receiver can drive playback inside the row. The last argument receives
         * the entry's msg text, which is the same text the row shows in its time label.
         */
        void onAudioPlayClicked(int position, ImageView playButton, AppCompatSeekBar seekBar, TextView durationView, String audioPath);

        /**
         * A plain tap reports (position, false, -1). While selection mode is on, a tap reports
         * (position, true, n), where n is the number of checked entries after the toggle. A long
         * press that starts a selection reports (position, true, 1).
         */
        void onChatClicked(int position, boolean checked, int selectedCount);

        /**
         * Fired by the action button of a shared-contact row. The row passes, in this order,
         * whether the contact has a non-empty UUID, then the contact's number, its UUID and its
         * name.
         */
        void onContactChatClicked(boolean isGroup, String contactId, String contactName, String contactImage);

        /**
         * Fired when the link preview box of a link row is tapped. It is not fired while the row
         * is checked or while selection mode is on.
         */
        void onLinkMsgClicked(int position);

        /**
         * Fired first on a long press that starts a selection. The row then marks itself checked
         * and reports onChatClicked with a count of 1.
         */
        void onLongClicked(int position);

        /**
         * Fired when a plain tap hits an audio, picture or video row whose upload status is 1.
         * Before the call, the row switches itself to its stopped look.
         */
        void onMediaStopClicked(int position);

        /**
         * Fired by the upload or retry button of file, audio, picture and video rows. A plain tap
         * on a file row whose upload status is not 100 also fires it.
         */
        void onMediaUploadClicked(int position);

        /**
         * Fired when the quoted reply block inside a row is tapped, unless the row is checked or
         * selection mode is on. setReplyClicked is the adapter call that marks a row so its next
         * bind plays the highlight fade.
         */
        void onReplyToClicked(int position);

        /**
         * Fired by the save button on a business card row. That button is hidden on cards the
         * current member sent.
         */
        void onSaveBCClicked(int position);

        /**
         * Only the image-link row calls this, from its specialRow view, and always with the
         * arguments (position, false, 0).
         */
        void onSpecialChatClicked(int position, boolean checked, int messageType);
    }

    /**
     * View type of the extra row after the last message. onCreateViewHolder tests it before any
     * ChatMessagesTypes value, so it has to stay distinct from all of them or those messages would
     * render as footers.
     */
    private static final int FOOTER_VIEW = 500;
    /**
     * Receiver of every row action. The listeners call it without a null check, so the constructor
     * must be given a non-null listener.
     */
    private ChatClickListener chatClickListener;
    /**
     * Id of the current member. Besides choosing the outgoing layout, it decides which rows get
     * delivery marks, which business cards hide their save button, which avatar audio rows load,
     * and when a quoted sender reads as "you". Senders are compared with equals called on the
     * entry's sender, so entries need a non-null sender.
     */
    private String memberId;
    /**
     * The list shown by the adapter. It is held by reference and never copied here, so the
     * caller's edits appear after a notify call. Holders read index position + 1 from it for the
     * day label, and getSelected scans all of it.
     */
    private List<HistoricalMessagesData> messagesData;
    /**
     * Image source loaded into the avatar of outgoing audio rows. Incoming audio rows load the
     * entry's senderImage instead.
     */
    private String memberImage;
    private String memberName;
    /**
     * One Gson instance shared by all holders. It parses the JSON payloads kept in an entry's msg
     * into account, contact, location, circle and file models.
     */
    private Gson gson;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the adapter.
     * Media rows use it to set progress values after the current bind has returned.
     */
    private Handler handler;
    /**
     * Selection mode flag shared by every row. Within this adapter, only setIsLongClicked turns it
     * on. A tap that unchecks the last selected entry turns it off again.
     */
    private boolean isLongClicked;
    private boolean isGroup = false;
    /**
     * Scratch calendars reused by every day-label check. Each check sets both before reading them,
     * so no value carries over between rows, but the checks must all run on one thread.
     */
    private Calendar previous, current;
    /**
     * Local contact store. Circle rows accept null here and fall back to the payload's name. Text
     * rows with a name token and addContact use it without a null check.
     */
    private ContactsDataRepository contactsDataRepository;
    /**
     * Read only by the footer row: a value above zero shows the spinner, and zero or below hides
     * it.
     */
    private int loadMoreSize;

    /**
     * Keeps the list by reference and builds the helpers the holders share. new Handler() binds to
     * the calling thread's looper, so the adapter must be built on a thread that has one, such as
     * the main thread.
     */
    public ChatMessagesAdapter(List<HistoricalMessagesData> messagesData, ChatClickListener chatClickListener, String memberId, String memberImage, String memberName, ContactsDataRepository contactsDataRepository, boolean isGroup) {
        this.messagesData = messagesData;
        this.chatClickListener = chatClickListener;
        this.memberId = memberId;
        this.memberImage = memberImage;
        this.memberName = memberName;
        this.gson = new Gson();
        this.handler = new Handler();
        previous = Calendar.getInstance();
        current = Calendar.getInstance();
        this.contactsDataRepository = contactsDataRepository;
        this.isGroup = isGroup;
    }

    /**
     * Changing the flag does not rebind anything, so foregrounds that are already drawn stay as
     * they are until their rows bind again.
     */
    public void setIsLongClicked(boolean isLongClicked) {
        this.isLongClicked = isLongClicked;
    }

    private boolean getIsLongClicked() {
        return isLongClicked;
    }

    private int getLoadMoreSize() {
        return loadMoreSize;
    }

    /**
     * A positive size shows the footer spinner while an older page of history loads.
     */
    public void setLoadMoreSize(int loadMoreSize) {
        // No notify call happens here. The footer only reflects the new value when it is bound
        // again.
        this.loadMoreSize = loadMoreSize;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The footer test runs first, so its value wins over any message type. Each other branch
        // inflates its layout without attaching it to the parent, as RecyclerView requires, and
        // wraps it in the holder whose ButterKnife bindings match that layout.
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

    /**
     * Holds only the loading container that the footer shows or hides.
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Context context = holder.itemView.getContext();

        // Marks the holder as not recyclable, so RecyclerView drops it instead of putting it back
        // into its pool once it scrolls away. The listeners and async callbacks attached during
        // this bind are therefore never handed to another entry through the pool.
        holder.setIsRecyclable(false);

        // Dispatches on the holder class created for this position. The size guards can't fail in
        // practice: with an empty list getItemCount yields only the footer, so no message holder
        // is asked to bind.
        if (holder instanceof AudioViewHolder) {
            AudioViewHolder viewHolder = (AudioViewHolder) holder;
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

            // The footer reads loadMoreSize at bind time. For example, after setLoadMoreSize(20)
            // and a rebind of the footer, the spinner shows; after setLoadMoreSize(0) it hides.
            FooterViewHolder viewHolder = (FooterViewHolder) holder;

            if (getLoadMoreSize() > 0) {
                viewHolder.footerLoadingLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.footerLoadingLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {

        // A null list gives no rows at all, not even the footer. An empty list gives one row, the
        // footer. n entries give n + 1 rows, so 20 entries make 21 rows with the footer at index
        // 20.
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

        // The index just past the last entry is the footer; for an empty list that is index 0.
        // Every other index has to lie inside the list, because get is called on it next.
        if (position == messagesData.size()) {
            return FOOTER_VIEW;
        }

        // Translates the stored msgtype into the view type onCreateViewHolder expects. The values
        // 9, 14 and 15 all share the status layout. Every other known value has a layout of its
        // own.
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

        // RecyclerView.Adapter's default view type is 0. onCreateViewHolder turns any value it
        // doesn't list into a text row, so unknown message kinds still render as text.
        return super.getItemViewType(position);
    }

    /**
     * Counts lines by splitting on CRLF, CR or LF. String.split drops trailing empty pieces, so
     * "a\nb\n" gives 2, "a\n\nb" gives 3, and "" gives 1. The read-more checks compare this count
     * with the laid-out line count.
     */
    private int countLines(String str){
        String[] lines = str.split("\r\n|\r|\n");
        return lines.length;
    }

    /**
     * Applies the two parts every styled row shares: the selection foreground and the quoted reply
     * block. hideReply hides the block, and callers pass their recalled flag, but the quote is
     * still parsed and filled whenever reply_to holds more than "{}". reply_to must be non-null,
     * because equals is called on it.
     */
    private void setupRow(HistoricalMessagesData data, FrameLayout rowLayout, Context context, ViewGroup replyLayout,
            TextView replyNameView, TextView replyTextView, ImageView replyImageView, boolean hideReply) {
        // Highlight the row while it is selected
        if (data.isChecked()) {
            rowLayout.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorBlue_80)));
        } else {
            rowLayout.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
        }
        replyLayout.setVisibility(!data.getReply_to().equals("{}") && !data.getReply_to().isEmpty() && !hideReply
                ? View.VISIBLE : View.GONE);
        // Parsing also runs when hideReply keeps the block hidden. The block's views are then
        // filled but not shown. Example: reply_to "{}" skips both showing and parsing.
        if (!data.getReply_to().equals("{}") && !data.getReply_to().isEmpty() && !data.getReply_to().equals("")) {
            handleReplyToView(data.getReply_to(), replyNameView, replyTextView, replyImageView, context);
        }
    }

    /**
     * previousData is the entry at the next list index. Without it, at the last index, the label
     * always shows. Example: this entry at 00:05 on day 121 and the next-index entry at 23:50 on
     * day 120 of the same year differ in DAY_OF_YEAR, so the label shows. Two entries on day 5 of
     * different years differ in YEAR and show it too.
     */
    private void setDate(HistoricalMessagesData data, HistoricalMessagesData previousData, Context context, TextView dateView) {
        if (previousData == null) {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(DateUtils.formatDateTodayYesterday(new Date(data.getSent()), context));
        } else {
            // Both shared calendars are overwritten before they are read. Calendar.getInstance
            // uses the default time zone, so days split at local midnight. getSent is read as
            // epoch milliseconds by new Date.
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

    /**
     * Styles the bubble and its status line, choosing the outgoing or incoming look by sender.
     * isSecret gives yellow bubbles and the countdown. isSpecial gives a green incoming bubble and
     * shows specialIcon. noBubble leaves the background and padding untouched unless isSecret.
     * Outgoing rows get delivery marks through setCheckMarks, while incoming rows hide both marks.
     */
    private void setMessageDetailsAndStyle(HistoricalMessagesData data, Context context, boolean isSecret, boolean isSpecial,
            boolean hideSenderName, RelativeLayout bubbleLayout, ImageView firstCheckMark, ImageView secondCheckMark,
            ImageView notSentView, TextView uploadStatusView, TextView senderNameView, TextView timeView,
            TextView secretTimeView, ImageView specialIcon, FrameLayout rowLayout, boolean showExtraLayout,
            ViewGroup extraLayout, boolean noBubble) {
        if (data.getSender().equals(memberId)) {
            if (!isSecret && !noBubble) {
                bubbleLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.outgoing_bubble));
            } else if (isSecret) {
                bubbleLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.yellow_outgoing_bubble));
            }
            if (!noBubble) {
                // setPadding takes left, top, right, bottom. Outgoing bubbles get 8, 4, 16, 4
                // through DisplayUtils.GetDipsFromPixel. Incoming bubbles mirror this with 16 on
                // the left and 8 on the right.
                bubbleLayout.setPadding(DisplayUtils.GetDipsFromPixel(context, 8.0F),
                        DisplayUtils.GetDipsFromPixel(context, 4.0F), DisplayUtils.GetDipsFromPixel(context, 16.0F),
                        DisplayUtils.GetDipsFromPixel(context, 4.0F));
            }
            firstCheckMark.setVisibility(View.VISIBLE);
            secondCheckMark.setVisibility(View.VISIBLE);
            uploadStatusView.setVisibility(View.GONE);
            notSentView.setVisibility(View.GONE);
            // Starts at 3, the read look, and only the delivery checks below lower it. Trace:
            // delivered 1 with a nonzero read-by-group keeps 3 (red double tick). Delivered 1 with
            // read 0 gives 2 (black double tick). Delivered 0 with sent 1 gives 1 (single tick).
            // Anything else gives -3, which setCheckMarks treats as unknown and uses to hide both
            // marks.
            int checkMarkState = 3;
            // Pictures, files and videos show their upload status instead of the not-sent icon
            if (data.getMsgtype() != Constants.MESSAGE_TYPE_PIC && data.getMsgtype() != Constants.MESSAGE_TYPE_FILE && data.getMsgtype() != Constants.MESSAGE_TYPE_VIDEO) {
                uploadStatusView.setVisibility(View.GONE);
                // For non-media kinds, an outgoing entry shows the not-sent icon while is_sent is
                // anything but 1.
                if (data.is_sent() == 1) {
                    notSentView.setVisibility(View.GONE);
                } else if (data.getSender().equals(memberId)) {
                    notSentView.setVisibility(View.VISIBLE);
                } else {
                    notSentView.setVisibility(View.GONE);
                }
            } else {
                uploadStatusView.setVisibility(View.VISIBLE);
                // Upload status 1 shows "sending", and -2 or 0 show "stopped". Any other value
                // keeps whatever text the view already had, while the view stays visible.
                if (data.getUploaded_status() != -2 && data.getUploaded_status() != 0) {
                    if (data.getUploaded_status() == 1) {
                        uploadStatusView.setText(context.getString(R.string.sending));
                    }
                } else {
                    uploadStatusView.setText(context.getString(R.string.stopped));
                }
                notSentView.setVisibility(View.GONE);
            }
            // Each known delivery state hides the not-sent icon and the upload text. A delivered
            // or sent media row therefore shows its marks instead of its upload status.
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
            // Incoming rows: secret takes priority and gives yellow. Otherwise a row with a bubble
            // is green when isSpecial and plain when not. With noBubble and no secret, the
            // background is left as inflated.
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
        // The extra layout follows showExtraLayout alone, independent of sender or delivery state.
        extraLayout.setVisibility(showExtraLayout ? View.VISIBLE : View.GONE);
        // The sender name shows only for incoming group entries (getGroup() == 1) with a non-empty
        // senderName, and hideSenderName can still hide it. An alias stored in Constants.aliasList
        // under the sender id replaces the name. getSenderName must not return null, because
        // isEmpty is called on it.
        if (!data.getSenderName().isEmpty()) {
            if (!data.getSender().equals(memberId) && data.getGroup() == 1) {
                senderNameView.setText(data.getSenderName());
                senderNameView.setVisibility(!hideSenderName ? View.VISIBLE : View.GONE);
                if (Constants.aliasList.containsKey(data.getSender())) {
                    senderNameView.setText(Constants.aliasList.get(data.getSender()));
                }
            } else {
                senderNameView.setVisibility(View.GONE);
            }
        } else {
            senderNameView.setVisibility(View.GONE);
        }
        // Outgoing bubbles sit at the end with a 64 dp start margin, and incoming ones sit at the
        // start with a 64 dp end margin. Both get 3 dp above and below. These are LinearLayout
        // parameters, so this assumes the bubble's parent is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (data.getSender().equals(memberId)) {
            params.gravity = Gravity.END;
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
        // A USER_RECALL entry hides its bubble, its whole row and its time. ADMIN_RECALL rows stay
        // visible and get their notice from setRecallView instead.
        bubbleLayout.setVisibility(data.getRecalled() == RecallMessagesTypes.USER_RECALL.getValue() ? View.GONE : View.VISIBLE);
        rowLayout.setVisibility(data.getRecalled() == RecallMessagesTypes.USER_RECALL.getValue() ? View.GONE : View.VISIBLE);
        timeView.setVisibility(View.VISIBLE);
        if (isSecret) {
            secretTimeView.setVisibility(View.VISIBLE);
            // The expiry is divided by 1000 with long integer division before formatting, so 90500
            // becomes 90.
            secretTimeView.setText(DateUtils.makeDisplaySecretTime(data.getSecret_expiry() / 1000L));
        } else {
            secretTimeView.setVisibility(View.GONE);
        }
        specialIcon.setVisibility(isSpecial ? View.VISIBLE : View.GONE);
        timeView.setVisibility(data.getRecalled() == RecallMessagesTypes.USER_RECALL.getValue() ? View.GONE : View.VISIBLE);
        timeView.setText(data.getDateChat());
    }

    /**
     * Builds a contact from a fetched profile and inserts it into the local store. The entity is
     * marked unlinked, with -1 for isMyContact and isOfficial. A current alias for the member id
     * is copied over. The adapter's list is neither read nor changed here.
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
        entity.contactUnlinked = 1;
        if (Constants.aliasList.containsKey(result.getMember_uuid()))
            entity.aliasName = Constants.aliasList.get(result.getMember_uuid());
        entity.isMyContact = (-1);
        entity.isOfficial = (-1);
        entity.contactUnlinked = 1;
        // Only null counts as having no number: an empty string still gives isAccount 0, and a
        // null number gives 1.
        if (result.getPhoneno() != null) {
            entity.isAccount = 0;
        } else {
            entity.isAccount = 1;
        }
        contactsDataRepository.insertContacts(entity);
    }

    /**
     * Shows the deletion notice only for ADMIN_RECALL. The text is the notice, a space, then the
     * recalling name in brackets when one exists: name N gives "<notice> (N)", and an empty name
     * gives "<notice> " with a trailing space. Other recall values hide the view.
     * getRecalledByName must be non-null for admin-recalled entries.
     */
    private void setRecallView(HistoricalMessagesData data, Context context, TextView recallview) {
        if (data.getRecalled() == RecallMessagesTypes.ADMIN_RECALL.getValue()) {
            recallview.setVisibility(View.VISIBLE);
            recallview.setText(context.getString(R.string.this_message_has_been_deleted) + " " + (data.getRecalledByName().isEmpty() ? "" : "(" + data.getRecalledByName() + ")"));
        } else {
            recallview.setVisibility(View.GONE);
        }
    }

    /**
     * The overload called by the account, business card, map, file, audio, link and text rows.
     * Those callers pass the modified flag as isGreen, so edited messages get the green incoming
     * bubble and the icon bound as greentarrow. They pass the recalled flag as consecutive, so
     * recalled group rows hide the sender name. isContact is the forwarded flag and shows the
     * forwarded label. Every one of these callers passes isContactLayout false, so padding and
     * bubble background are applied.
     */
    private void setMessageDetailsAndStyle(HistoricalMessagesData model, Context context, boolean isSecret, boolean isGreen, boolean consecutive, RelativeLayout statsInLayout,
                                           ImageView statsInImageView, ImageView statsOutImageView, ImageView statsOutImageView2, TextView statsOutTextView, TextView Sendername, TextView timelayout, TextView secrettimelayout, ImageView greentarrow, FrameLayout timelayoutbg, boolean isContact, ViewGroup viewGroupContactMsgLayout, boolean isContactLayout, TextView statsOutTextView2) {
        if (model.getSender().equals(this.memberId)) {
            if (isSecret || isContactLayout) {
                if (isSecret) {
                    Log.d(ChatMessagesAdapter.class.getName(), "isSecret");
                    statsInLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.yellow_outgoing_bubble));
                }
            } else {
                statsInLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.outgoing_bubble));
            }
            if (!isContactLayout) {
                statsInLayout.setPadding(DisplayUtils.GetDipsFromPixel(context, 8), DisplayUtils.GetDipsFromPixel(context, 4), DisplayUtils.GetDipsFromPixel(context, 16), DisplayUtils.GetDipsFromPixel(context, 4));
            }
            // Callers bind checkMark1 and checkMark2 to the two image slots, the clock to
            // statsOutImageView2, the upload text to statsOutTextView and tvStatus to
            // statsOutTextView2. Both marks are made visible without changing their images,
            // because delivery is shown as a word in tvStatus.
            statsInImageView.setVisibility(View.VISIBLE);
            statsOutImageView.setVisibility(View.VISIBLE);
            statsOutTextView.setVisibility(View.GONE);
            statsOutImageView2.setVisibility(View.GONE);
            // Media entries show "stopped" for upload status -2 or 0 and "sending" for 1. Other
            // values leave the text as it was.
            if (model.getMsgtype() == Constants.MESSAGE_TYPE_PIC || model.getMsgtype() == Constants.MESSAGE_TYPE_FILE || model.getMsgtype() == Constants.MESSAGE_TYPE_VIDEO) {
                statsOutTextView.setVisibility(View.VISIBLE);
                if (model.getUploaded_status() == -2 || model.getUploaded_status() == 0) {
                    statsOutTextView.setText(context.getString(R.string.stopped));
                } else if (model.getUploaded_status() == 1) {
                    statsOutTextView.setText(context.getString(R.string.sending));
                }
                statsOutImageView2.setVisibility(View.GONE);
            } else {
                statsOutTextView.setVisibility(View.GONE);
            }
            // The status word: "Read" in pink when delivered with a nonzero read-by-group value.
            // "Received" in dark gray when delivered but unread. "Sent" in dark gray when not
            // delivered but sent. Each of these cases hides the upload text and the clock.
            if (model.getDelivered() == 1 && model.get_isReadByGroup() != 0) {
                statsOutImageView2.setVisibility(View.GONE);
                statsOutTextView.setVisibility(View.GONE);

                statsOutTextView2.setText("Read");
                statsOutTextView2.setTextColor(Color.rgb(237, 9, 144));
                statsOutTextView2.setVisibility(View.VISIBLE);
            } else if (model.getDelivered() == 1 && model.get_isReadByGroup() == 0) {
                statsOutImageView2.setVisibility(View.GONE);
                statsOutTextView.setVisibility(View.GONE);
                statsOutTextView2.setTextColor(Color.DKGRAY);
                statsOutTextView2.setText("Received");
                statsOutTextView2.setVisibility(View.VISIBLE);
            } else if (model.getDelivered() == 0 && model.is_sent() == 1) {
                statsOutImageView2.setVisibility(View.GONE);
                statsOutTextView.setVisibility(View.GONE);

                statsOutTextView2.setText("Sent");
                statsOutTextView2.setTextColor(Color.DKGRAY);
                statsOutTextView2.setVisibility(View.VISIBLE);

            }

            // This test runs last and decides the word's visibility. An uploading (status 1)
            // video, picture or audio entry hides it. Every other entry shows it, with the text
            // set above or, when no delivery case matched, the text the view already held.
            if (model.getUploaded_status() == 1 && (model.getMsgtype() == Constants.MESSAGE_TYPE_VIDEO || model.getMsgtype() == Constants.MESSAGE_TYPE_PIC || model.getMsgtype() == Constants.MESSAGE_TYPE_AUDIO)) {
                statsOutTextView2.setVisibility(View.GONE);
            } else {
                statsOutTextView2.setVisibility(View.VISIBLE);

            }

        } else {
            // Incoming rows carry no upload text or status word.
            statsOutTextView.setVisibility(View.GONE);
            statsOutTextView2.setVisibility(View.GONE);
            // Incoming background: secret gives yellow, otherwise the green flag gives green,
            // otherwise the plain incoming bubble is used.
            if (isSecret || isContactLayout) {
                if (isSecret) {
                    statsInLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.yellow_incoming_bubble));
                }
            } else if (isGreen || isContactLayout) {
                if (isGreen) {
                    statsInLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.green_incoming_bubble));
                }
            } else {
                statsInLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.incoming_bubble));
            }
            if (!isContactLayout) {
                statsInLayout.setPadding(DisplayUtils.GetDipsFromPixel(context, 16), DisplayUtils.GetDipsFromPixel(context, 4), DisplayUtils.GetDipsFromPixel(context, 8), DisplayUtils.GetDipsFromPixel(context, 4));
            }
            statsInImageView.setVisibility(View.GONE);
            statsOutImageView.setVisibility(View.GONE);
        }
        viewGroupContactMsgLayout.setVisibility(!isContact ? GONE : VISIBLE);
        // The name follows the rules of the other overload, except that it is always drawn in one
        // fixed blue and a true consecutive flag hides it. The alias lookup runs after setText, so
        // an alias wins.
        if (model.getSenderName().isEmpty()) {
            Sendername.setVisibility(View.GONE);
        } else if (model.getSender().equals(this.memberId) || model.getGroup() != 1) {
            Sendername.setVisibility(View.GONE);
        } else {
            Sendername.setText(model.getSenderName());
            Sendername.setTextColor(Color.parseColor("#0D43E1"));
            Sendername.setVisibility(consecutive ? GONE : VISIBLE);

            if (Constants.aliasList.containsKey(model.getSender())) {
                Sendername.setText(Constants.aliasList.get(model.getSender()));
            }
        }
        // Mirrors the other overload: outgoing bubbles get a 64 dp start margin, incoming bubbles
        // a 64 dp end margin, and both 3 dp vertically.
        LinearLayout.LayoutParams statsInLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        if (model.getSender().equals(this.memberId)) {
            statsInLayoutParams.gravity = 8388613;
            statsInLayoutParams.setMargins((int) DisplayUtils.convertDpToPixel(64.0f, context), (int) DisplayUtils.convertDpToPixel(3.0f, context), 0, (int) DisplayUtils.convertDpToPixel(3.0f, context));
        } else {
            statsInLayoutParams.gravity = 8388611;
            statsInLayoutParams.setMargins(0, (int) DisplayUtils.convertDpToPixel(3.0f, context), (int) DisplayUtils.convertDpToPixel(64.0f, context), (int) DisplayUtils.convertDpToPixel(3.0f, context));
        }
        statsInLayout.setLayoutParams(statsInLayoutParams);
        // USER_RECALL hides the bubble, the wrapper frame and the time, so nothing of the message
        // remains visible.
        statsInLayout.setVisibility(model.getRecalled() == RecallMessagesTypes.USER_RECALL.getValue() ? View.GONE : View.VISIBLE);
        timelayoutbg.setVisibility(model.getRecalled() == RecallMessagesTypes.USER_RECALL.getValue() ? View.GONE : View.VISIBLE);
        timelayout.setVisibility(View.VISIBLE);
        if (isSecret) {
            secrettimelayout.setVisibility(View.VISIBLE);
            secrettimelayout.setText(DateUtils.makeDisplaySecretTime(model.getSecret_expiry() / 1000L));
        } else {
            secrettimelayout.setVisibility(View.GONE);
        }
        greentarrow.setVisibility(isGreen ? View.VISIBLE : View.GONE);

        timelayout.setVisibility(model.getRecalled() == RecallMessagesTypes.USER_RECALL.getValue() ? View.GONE : View.VISIBLE);
        timelayout.setText(model.getDateChat());
    }

    /**
     * The variant used by circle, video and image rows, all of which pass isContactLayout true, so
     * no padding is applied. It differs from the overload above in three ways. A circle message
     * gets a transparent background. The upload text stays hidden for media entries. A stopped
     * upload (status -2 or 0) shows the layout argument. Video and image rows pass their retry
     * frame as layout. Circle rows pass null, and layout is only touched in the picture, file and
     * video branch.
     */
    private void setMessageDetailsAndStyle2(HistoricalMessagesData model, Context context, boolean isSecret, boolean isGreen, boolean consecutive, RelativeLayout statsInLayout,
                                            ImageView statsInImageView, ImageView statsOutImageView, ImageView statsOutImageView2, TextView statsOutTextView, TextView Sendername, TextView timelayout, TextView secrettimelayout, ImageView greentarrow, FrameLayout timelayoutbg, boolean isContact, ViewGroup viewGroupContactMsgLayout, boolean isContactLayout, TextView statsOutTextView2, FrameLayout layout) {
        if (model.getSender().equals(this.memberId)) {
            // With isContactLayout true, a non-secret outgoing row keeps the background from its
            // layout file, unless it is a circle message, which becomes transparent.
            if (isSecret || isContactLayout) {
                if (isSecret) {
                    statsInLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.yellow_outgoing_bubble));
                } else if (model.getMsgtype() == Constants.MESSAGE_TYPE_CIRCLES) {
                    statsInLayout.setBackground(ContextCompat.getDrawable(context, R.color.transparent));
                }
            } else {
                statsInLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.outgoing_bubble));
            }
            if (!isContactLayout) {
                statsInLayout.setPadding(DisplayUtils.GetDipsFromPixel(context, 8), DisplayUtils.GetDipsFromPixel(context, 4), DisplayUtils.GetDipsFromPixel(context, 16), DisplayUtils.GetDipsFromPixel(context, 4));
            }
            statsInImageView.setVisibility(View.VISIBLE);
            statsOutImageView.setVisibility(View.VISIBLE);
            statsOutTextView.setVisibility(View.GONE);
            statsOutImageView2.setVisibility(View.GONE);
            // Unlike the other overload, the upload text is kept hidden even while sending. A
            // stopped upload instead reveals the layout argument, for example the retry frame of a
            // picture row.
            if (model.getMsgtype() == Constants.MESSAGE_TYPE_PIC || model.getMsgtype() == Constants.MESSAGE_TYPE_FILE || model.getMsgtype() == Constants.MESSAGE_TYPE_VIDEO) {
                statsOutTextView.setVisibility(View.GONE);

                if (model.getUploaded_status() == -2 || model.getUploaded_status() == 0) {
                    statsOutTextView.setText(context.getString(R.string.stopped));
                    layout.setVisibility(View.VISIBLE);
                } else if (model.getUploaded_status() == 1) {
                    statsOutTextView.setText(context.getString(R.string.sending));

                }
                statsOutImageView2.setVisibility(View.GONE);
            } else {
                statsOutTextView.setVisibility(View.GONE);
            }
            if (model.getDelivered() == 1 && model.get_isReadByGroup() != 0) {
                statsOutImageView2.setVisibility(View.GONE);
                statsOutTextView.setVisibility(View.GONE);
                statsOutTextView2.setText("Read");
                statsOutTextView2.setTextColor(Color.rgb(237, 9, 144));
                statsOutTextView2.setVisibility(View.VISIBLE);
            } else if (model.getDelivered() == 1 && model.get_isReadByGroup() == 0) {
                statsOutImageView2.setVisibility(View.GONE);
                statsOutTextView.setVisibility(View.GONE);
                statsOutTextView2.setTextColor(Color.DKGRAY);
                statsOutTextView2.setText("Received");
                statsOutTextView2.setVisibility(View.VISIBLE);
            } else if (model.getDelivered() == 0 && model.is_sent() == 1) {
                statsOutImageView2.setVisibility(View.GONE);
                statsOutTextView.setVisibility(View.GONE);
                statsOutTextView2.setText("Sent");
                statsOutTextView2.setTextColor(Color.DKGRAY);
                statsOutTextView2.setVisibility(View.VISIBLE);
            }

            if (model.getUploaded_status() == 1 && (model.getMsgtype() == Constants.MESSAGE_TYPE_VIDEO || model.getMsgtype() == Constants.MESSAGE_TYPE_PIC || model.getMsgtype() == Constants.MESSAGE_TYPE_AUDIO)) {
                statsOutTextView2.setVisibility(View.GONE);
            } else {
                statsOutTextView2.setVisibility(View.VISIBLE);
            }
        } else {
            statsOutTextView.setVisibility(View.GONE);
            statsOutTextView2.setVisibility(View.GONE);
            // Incoming rows with isContactLayout true: secret gives yellow, a circle message
            // becomes transparent, and everything else keeps its layout background.
            if (isSecret || isContactLayout) {
                if (isSecret) {
                    statsInLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.yellow_incoming_bubble));
                } else if (model.getMsgtype() == Constants.MESSAGE_TYPE_CIRCLES) {
                    statsInLayout.setBackground(ContextCompat.getDrawable(context, R.color.transparent));
                }
            } else if (isGreen || isContactLayout) {
                if (isGreen) {
                    statsInLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.green_incoming_bubble));
                }
            } else {
                statsInLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.incoming_bubble));
            }
            if (!isContactLayout) {
                statsInLayout.setPadding(DisplayUtils.GetDipsFromPixel(context, 16), DisplayUtils.GetDipsFromPixel(context, 4), DisplayUtils.GetDipsFromPixel(context, 8), DisplayUtils.GetDipsFromPixel(context, 4));
            }
            statsInImageView.setVisibility(View.GONE);
            statsOutImageView.setVisibility(View.GONE);
        }
        viewGroupContactMsgLayout.setVisibility(!isContact ? GONE : VISIBLE);
        if (model.getSenderName().isEmpty()) {
            Sendername.setVisibility(View.GONE);
        } else if (model.getSender().equals(this.memberId) || model.getGroup() != 1) {
            Sendername.setVisibility(View.GONE);
        } else {
            Sendername.setText(model.getSenderName());
            Sendername.setTextColor(Color.parseColor("#0D43E1"));
            Sendername.setVisibility(consecutive ? GONE : VISIBLE);

            if (Constants.aliasList.containsKey(model.getSender())) {
                Sendername.setText(Constants.aliasList.get(model.getSender()));
            }
        }
        LinearLayout.LayoutParams statsInLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        if (model.getSender().equals(this.memberId)) {
            statsInLayoutParams.gravity = 8388613;
            statsInLayoutParams.setMargins((int) DisplayUtils.convertDpToPixel(64.0f, context), (int) DisplayUtils.convertDpToPixel(3.0f, context), 0, (int) DisplayUtils.convertDpToPixel(3.0f, context));
        } else {
            statsInLayoutParams.gravity = 8388611;
            statsInLayoutParams.setMargins(0, (int) DisplayUtils.convertDpToPixel(3.0f, context), (int) DisplayUtils.convertDpToPixel(64.0f, context), (int) DisplayUtils.convertDpToPixel(3.0f, context));
        }
        statsInLayout.setLayoutParams(statsInLayoutParams);
        statsInLayout.setVisibility(model.getRecalled() == RecallMessagesTypes.USER_RECALL.getValue() ? View.GONE : View.VISIBLE);
        timelayoutbg.setVisibility(model.getRecalled() == RecallMessagesTypes.USER_RECALL.getValue() ? View.GONE : View.VISIBLE);
        timelayout.setVisibility(View.VISIBLE);
        if (isSecret) {
            secrettimelayout.setVisibility(View.VISIBLE);
            secrettimelayout.setText(DateUtils.makeDisplaySecretTime(model.getSecret_expiry() / 1000L));
        } else {
            secrettimelayout.setVisibility(View.GONE);
        }
        greentarrow.setVisibility(isGreen ? View.VISIBLE : View.GONE);

        timelayout.setVisibility(model.getRecalled() == RecallMessagesTypes.USER_RECALL.getValue() ? View.GONE : View.VISIBLE);
        timelayout.setText(model.getDateChat());
    }

    /**
     * Marks the entry at scrollto so that its next bind plays the highlight fade, clears its
     * search-highlight flag, and requests that rebind. Index 0 and out-of-range values are
     * ignored: with 10 entries, 9 is marked and 0 or 10 do nothing.
     */
    public void setReplyClicked(int scrollto) {
        if (scrollto > 0 && scrollto < this.messagesData.size()) {
            this.messagesData.get(scrollto).setReplyClicked(true);
            this.messagesData.get(scrollto).setSearchedWord(false);
            notifyItemChanged(scrollto);
        }
    }

    /**
     * Builds a new list of the checked entries by scanning the whole history on every call, so the
     * cost grows with list length. Row listeners call it once or twice per tap in selection mode.
     */
    public ArrayList<HistoricalMessagesData> getSelected() {
        ArrayList<HistoricalMessagesData> selected = new ArrayList();
        for (int i = 0; i < this.messagesData.size(); i++) {
            if (this.messagesData.get(i).isChecked()) {
                selected.add(this.messagesData.get(i));
            }
        }
        return selected;
    }

    /**
     * Unchecks every checked entry and calls notifyDataSetChanged as it goes, so all rows redraw
     * without the blue foreground. With an empty list nothing is notified. Selection mode itself
     * is unchanged; setIsLongClicked(false) has to be called to leave it.
     */
    public void clearSelection() {
        for (int i = 0; i < this.messagesData.size(); i++) {
            if (this.messagesData.get(i).isChecked()) {
                this.messagesData.get(i).setChecked(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Fills the quoted reply block from reply_to JSON. The sender line reads "you" when the quoted
     * sender is the current member and hides when no name is known. The body text and leading icon
     * depend on msgtype, and a Base64 media_thumb, if present, becomes a thumbnail. Missing keys
     * fall back to empty text or type 0. An outer JSON error stops the method where it occurs,
     * leaving views set before it filled and later ones untouched.
     */
    private void handleReplyToView(String message, TextView messageReplytolayoutSender, TextView messageReplytolayoutMsg, ImageView thumbnail, Context context) {
        try {
            JSONObject messageJson = new JSONObject(message);
            String senderId = messageJson.has("sender") ? messageJson.getString("sender") : "";
            String senderName = messageJson.has("senderName") ? messageJson.getString("senderName") : "";
            if (this.memberId.equals(senderId)) {
                senderName = context.getString(R.string.you);
            }
            messageReplytolayoutSender.setVisibility(senderName.isEmpty() ? GONE : VISIBLE);
            messageReplytolayoutSender.setText(senderName);
            String msg = messageJson.has("msg") ? messageJson.getString("msg") : "";
            int msgType = messageJson.has("msgtype") ? messageJson.getInt("msgtype") : 0;
            // A msgtype without a case, including the fallback 0, leaves the body text and its
            // icon as the view already had them.
            switch (msgType) {
                case Constants.MESSAGE_TYPE_TXT:
                    messageReplytolayoutMsg.setText(msg);
                    messageReplytolayoutMsg.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    thumbnail.setVisibility(GONE);
                    break;
                case Constants.MESSAGE_TYPE_PIC:
                    messageReplytolayoutMsg.setText(msg.isEmpty() ? context.getString(R.string.message_picture) : msg);
                    messageReplytolayoutMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_camera_blue_24dp, 0, 0, 0);
                    break;
                case Constants.MESSAGE_TYPE_VIDEO:
                    messageReplytolayoutMsg.setText(msg.isEmpty() ? context.getString(R.string.message_video) : msg);
                    messageReplytolayoutMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_videocam_blue_24dp, 0, 0, 0);
                    break;
                case Constants.MESSAGE_TYPE_AUDIO:
                    // Audio quotes show the audio label with the msg in brackets, so msg M gives
                    // "<audio label> (M)".
                    messageReplytolayoutMsg.setText(context.getString(R.string.message_audio) + " (" + msg + ")");
                    messageReplytolayoutMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mic_blue_24dp, 0, 0, 0);
                    break;
                case Constants.MESSAGE_TYPE_LOCATION:
                    messageReplytolayoutMsg.setText(context.getString(R.string.message_location));
                    messageReplytolayoutMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_location_blue_24dp, 0, 0, 0);
                    break;
                // The quoted msg is itself JSON. Name and Number give the name, a newline, then
                // the number, or only the number when the name is empty. An inner parse error is
                // printed and keeps the previous text, but the person icon is still set.
                case Constants.MESSAGE_TYPE_CONTACT:
                    try {
                        JSONObject contactJsonObject = new JSONObject(msg);
                        String name = contactJsonObject.has("Name") ? contactJsonObject.getString("Name") : "";
                        String number = "";
                        if (contactJsonObject.has("Number")) {
                            number = contactJsonObject.getString("Number");
                        }
                        messageReplytolayoutMsg.setText(!name.isEmpty() ? name + "\n" + number : number);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    messageReplytolayoutMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_person_blue_24dp, 0, 0, 0);
                    break;
                // The filename and mimetype are joined by a newline, and a missing key gives an
                // empty part. For example, only filename "a.pdf" gives "a.pdf" followed by an
                // empty second line.
                case Constants.MESSAGE_TYPE_FILE:
                    try {
                        JSONObject fileJsonObject = new JSONObject(msg);
                        String fileName = fileJsonObject.has("filename") ? fileJsonObject.getString("filename") : "";
                        String mimeType = fileJsonObject.has("mimetype") ? fileJsonObject.getString("mimetype") : "";
                        messageReplytolayoutMsg.setText(fileName + "\n" + mimeType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    messageReplytolayoutMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_attach_file_blue_24dp, 0, 0, 0);
                    break;
                // Circle quotes show only the username from the inner JSON, or an empty text when
                // it is missing.
                case Constants.MESSAGE_TYPE_CIRCLES:
                    try {
                        JSONObject gifJsonObject = new JSONObject(msg);
                        messageReplytolayoutMsg.setText(gifJsonObject.has("username") ? gifJsonObject.getString("username") : "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    messageReplytolayoutMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circles_dark_24dp, 0, 0, 0);
                    break;
                case Constants.MESSAGE_TYPE_LINK:
                    messageReplytolayoutMsg.setText(msg);
                    messageReplytolayoutMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_link_blue_24dp, 0, 0, 0);
                    break;
            }
            //thumbnail
            thumbnail.setVisibility(GONE);
            messageReplytolayoutMsg.setCompoundDrawablePadding(8);
            if (messageJson.has("media_thumb")) {
                String thumb = messageJson.getString("media_thumb");
                if (thumb != null && !thumb.isEmpty()) {
                    // The string is decoded on the calling thread before Glide sees the bitmap,
                    // and disk caching is off for this in-memory source. A malformed Base64 string
                    // makes Base64.decode throw IllegalArgumentException, which the JSONException
                    // handler below does not catch. Returning false from both listener methods
                    // lets Glide carry on with its own placeholder and target handling.
                    byte[] decodedString = Base64.decode(thumb, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    GlideApp.with(context)
                            .load(decodedByte)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(50, 50)
                            .centerCrop()
                            .placeholder(R.drawable.ic_photo_24dp)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(thumbnail);
                    thumbnail.setVisibility(VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Text check marks by delivery status: -2 error, 1 sent, 2 delivered, 3/4 read.
    private void setCheckMarks(TextView checkMark1, TextView checkMark2, int status) {
        // Only the unknown-status branch changes checkMark1's visibility. The other branches set
        // text and color on views that are assumed to be visible already. Marks are dark gray for
        // 1 and 2 and pink for 3 or 4, and -2 shows the error text with the second mark hidden.
        if (status == -2) {
            checkMark1.setText(Constants.ERROR);
            checkMark1.setTextColor(Color.DKGRAY);
            checkMark2.setVisibility(View.GONE);
        } else if (status == 1) {
            checkMark1.setText(Constants.CHECK_MARK);
            checkMark1.setTextColor(Color.DKGRAY);
            checkMark2.setVisibility(View.GONE);
        } else if (status == 2) {
            checkMark1.setText(Constants.CHECK_MARK);
            checkMark1.setTextColor(Color.DKGRAY);
            checkMark2.setText(Constants.CHECK_MARK);
            checkMark2.setTextColor(Color.DKGRAY);
        } else if (status == 3 || status == 4) {
            checkMark1.setText(Constants.CHECK_MARK);
            checkMark1.setTextColor(Color.rgb(237, 9, 144));
            checkMark2.setText(Constants.CHECK_MARK);
            checkMark2.setTextColor(Color.rgb(237, 9, 144));
        } else {
            checkMark1.setVisibility(View.GONE);
            checkMark2.setVisibility(View.GONE);
        }
    }

    // Image check marks by delivery status: -2/1 single tick, 2 double tick, 3/4 read double tick.
    private void setCheckMarks(ImageView checkMark1, ImageView checkMark2, int status) {
        // Only checkMark1 ever carries an image: every branch hides checkMark2, so each double
        // tick is a single drawable. The -3 that the styling helper passes for an unknown state
        // lands in the last branch and hides both.
        if (status == -2 || status == 1) {
            checkMark1.setImageResource(R.drawable.ic_tick_black_24px);
            checkMark1.setVisibility(View.VISIBLE);
            checkMark2.setVisibility(View.GONE);
        } else if (status == 2) {
            checkMark1.setImageResource(R.drawable.ic_double_tick_black_24dp);
            checkMark1.setVisibility(View.VISIBLE);
            checkMark2.setVisibility(View.GONE);
        } else if (status == 3 || status == 4) {
            checkMark1.setImageResource(R.drawable.ic_double_tick_red_24dp);
            checkMark1.setVisibility(View.VISIBLE);
            checkMark2.setVisibility(View.GONE);
        } else {
            checkMark1.setVisibility(View.GONE);
            checkMark2.setVisibility(View.GONE);
        }
    }

    /**
     * Exact matches cover the Word, Excel, PowerPoint, PDF and plain text types, and prefix
     * matches cover video/, audio/ and image/. The order of the checks decides the label:
     * "image/png" gives the image label, while "application/zip" and null give an empty string.
     */
    private String getDisplayFileType(Context context, String mimeType) {
        if (mimeType != null) {
            if (mimeType.equals("application/msword")
                    || mimeType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                return context.getString(R.string.microsoftWord);
            }
            if (mimeType.equals("application/vnd.ms-excel")
                    || mimeType.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                return context.getString(R.string.microsoftExcel);
            }
            if (mimeType.equals("application/vnd.ms-powerpoint")
                    || mimeType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
                return context.getString(R.string.microsoftPP);
            }
            if (mimeType.equals("application/pdf")) {
                return context.getString(R.string.adopePdf);
            }
            if (mimeType.startsWith("video/")) {
                return context.getString(R.string.videoFile);
            }
            if (mimeType.startsWith("audio/")) {
                return context.getString(R.string.audioFile);
            }
            if (mimeType.startsWith("image/")) {
                return context.getString(R.string.imageFile);
            }
            if (mimeType.equals("text/plain")) {
                return context.getString(R.string.textFile);
            }
        }
        return "";
    }

    // Percentage of done out of total.
    private float setProgressValue(long done, long total) {
        // Float division, so done 512 of total 2048 gives 25.0. A total of 0 throws nothing: it
        // yields NaN when done is 0 and Infinity otherwise.
        return (float) done / total * 100.0F;
    }

    /**
     * Row for image-link entries. It has only a day label, a selection foreground and an image
     * loaded from media_url, with no bubble styling, delivery marks, reply block or recall notice.
     * The image area reports through onSpecialChatClicked instead of the regular tap path.
     */
    class ImageLinkViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.special_image1)
        ImageView specialImage1;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.specialRow)
        ViewGroup specialRow;
        @BindView(R.id.wrapperRow)
        FrameLayout wrapperRow;

        ImageLinkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindView(HistoricalMessagesData chat, final int position, final Context context) {

            // The entry at the next index serves as the earlier neighbour for the day label. At
            // the last index there is none, and the label shows.
            HistoricalMessagesData oldrow = null;
            if (messagesData.size() > 0 && (position + 1) < messagesData.size()) {
                oldrow = messagesData.get(position + 1);
            }
            // The selection foreground and day label are set inline here with the same rules as
            // setupRow and setDate, including the use of the shared calendars.
            if (chat.isChecked()) {
                wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorBlue_80)));
            } else {
                wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
            }
            if (oldrow == null) {
                date.setVisibility(View.VISIBLE);
                date.setText(DateUtils.formatDateTodayYesterday(new Date(chat.getSent()), context));
            } else {
                previous.setTime(new Date(oldrow.getSent()));
                current.setTime(new Date(chat.getSent()));
                if (current.get(Calendar.YEAR) == previous.get(Calendar.YEAR) && (current.get(Calendar.DAY_OF_YEAR) == previous.get(Calendar.DAY_OF_YEAR))) {
                    date.setVisibility(View.GONE);
                } else {
                    date.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.formatDateTodayYesterday(new Date(chat.getSent()), context));
                }
            }


            // specialRow is shown on every bind. Recall state is not checked here, so a recalled
            // entry still shows its image; only the item tap below checks it.
            specialRow.setVisibility(View.VISIBLE);


                // An empty media_url skips the load, and the ImageView keeps whatever it held. The
                // URL must be non-null, because isEmpty is called on it.
                if(!chat.getMedia_url().isEmpty()) {
                    GlideApp.with(context).load(chat.getMedia_url()).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().placeholder(R.drawable.ic_photo_24dp).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(specialImage1);

                }

            // With any entries present this passes false. The long-click listeners registered
            // below switch long-clickable back on, because setOnLongClickListener does that for a
            // View.
            itemView.setLongClickable(messagesData.size() == 0);
            wrapperRow.setLongClickable(messagesData.size() == 0);

            // Taps on recalled entries are ignored. In selection mode a tap toggles the checked
            // flag and the blue foreground. If no entry is left checked, selection mode ends and
            // the foreground is cleared, then the listener gets the new count: with 3 checked,
            // unchecking one reports (position, true, 2). Outside selection mode the tap reports
            // (position, false, -1).
            itemView.setOnClickListener(v -> {
                if(chat.getRecalled() == 0) {
                    if (getIsLongClicked()) {
                        chat.setChecked(!chat.isChecked());
                        wrapperRow.setForeground(new ColorDrawable(chat.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                        if (getSelected().size() == 0) {
                            setIsLongClicked(false);
                            wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
                        }
                        chatClickListener.onChatClicked(position, true, getSelected().size());
                    } else {
                        chatClickListener.onChatClicked(position, false, -1);
                    }
                }
            });

            // Starts a selection only when this entry is unchecked, selection mode is off, the
            // entry isn't recalled, and its msgtype is none of 9, 15 and 14, the values routed to
            // the status layout. The handler returns true in every case, so the press is consumed
            // even when nothing happens.
            itemView.setOnLongClickListener(v -> {
                if (!chat.isChecked() && !getIsLongClicked() && chat.getRecalled() == 0 && !(chat.getMsgtype() == 0x09) && !(chat.getMsgtype() == 0x0f) && !(chat.getMsgtype() == 0x0e)) {
                    chatClickListener.onLongClicked(position);
                    chat.setChecked(!chat.isChecked());
                    wrapperRow.setForeground(new ColorDrawable(chat.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                    chatClickListener.onChatClicked(position, true, 1);
                }
                return true;
            });

            // The same handler on wrapperRow, so a press on the wrapper frame behaves like one on
            // the item view itself.
            wrapperRow.setOnLongClickListener(v -> {
                if (!chat.isChecked() && !getIsLongClicked() && chat.getRecalled() == 0 && !(chat.getMsgtype() == 0x09) && !(chat.getMsgtype() == 0x0f) && !(chat.getMsgtype() == 0x0e)) {
                    chatClickListener.onLongClicked(position);
                    chat.setChecked(!chat.isChecked());
                    wrapperRow.setForeground(new ColorDrawable(chat.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                    chatClickListener.onChatClicked(position, true, 1);
                }
                return true;
            });
            // This area reports through onSpecialChatClicked in any selection state and does not
            // toggle the checked flag.
            specialRow.setOnClickListener(v -> chatClickListener.onSpecialChatClicked(position, false, 0));
        }
    }

    /**
     * Row for shared account cards. The msg payload is parsed as AccountData and shown as an
     * image, title, id and intro text inside a styled bubble, with a reply block and recall
     * handling.
     */
    class AccountViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.accountImage)
        CircleImageView accountImage;
        @BindView(R.id.checkMark1)
        ImageView checkMark1;
        @BindView(R.id.checkMark2)
        ImageView checkMark2;
        @BindView(R.id.clock)
        ImageView clock;
        @BindView(R.id.modified)
        ImageView modified;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.timeStamp)
        TextView timeStamp;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.accountName)
        TextView accountName;
        @BindView(R.id.accountFavorId)
        TextView accountFavorId;
        @BindView(R.id.accountAction)
        TextView accountAction;
        @BindView(R.id.sendingMedia)
        TextView sendingMedia;
        @BindView(R.id.fileSize)
        TextView fileSize;
        @BindView(R.id.recalledMessage)
        TextView recalledMessage;
        @BindView(R.id.replyToImage)
        protected ImageView replyToImage;
        @BindView(R.id.replyToTitle)
        protected TextView replyToTitle;
        @BindView(R.id.replyToDescription)
        protected TextView replyToDescription;
        @BindView(R.id.replyToLayout)
        protected ViewGroup replyToLayout;
        @BindView(R.id.secretTimeOut)
        TextView secretTimeOut;
        @BindView(R.id.row)
        RelativeLayout row;
        @BindView(R.id.forwardedLabel)
        ViewGroup forwardedLabel;
        @BindView(R.id.accountLayout)
        ViewGroup accountLayout;
        @BindView(R.id.tvStatus)
        protected TextView tvStatus;
        @BindView(R.id.wrapperRow)
        FrameLayout wrapperRow;

        AccountViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindView(HistoricalMessagesData chat, final int position, final Context context) {

            boolean isSecret = false, isModified = false, isRecalled = false;
            HistoricalMessagesData oldrow = null;
            if (messagesData.size() > 0 && (position + 1) < messagesData.size()) {
                oldrow = messagesData.get(position + 1);
            }
            // Recall values 1 and 2 both count as recalled. Any other value, 0 included, renders
            // the card.
            if (chat.getRecalled() == 1 || chat.getRecalled() == 2) {
                isRecalled = true;
            }

            // The recalled flag doubles as hideReply, so the quote is hidden on recalled rows but
            // still parsed.
            setupRow(chat, wrapperRow, context, replyToLayout, replyToTitle, replyToDescription, replyToImage, isRecalled);

            if (chat.getSecret_expiry() != -1) {
                isSecret = true;
            }
            if (chat.getModified() == 1) {
                isModified = true;
            }

            // Recalled rows skip the day label, so it keeps whatever visibility the layout gave
            // it.
            if (!isRecalled)
                setDate(chat, oldrow, context, date);

            row.setVisibility(View.VISIBLE);
            // Flag order in this call: secret, then the modified flag in the green slot and the
            // recalled flag in the sender-name slot. The modified ImageView is the icon the green
            // flag shows.
            setMessageDetailsAndStyle(chat, context, isSecret, isModified, isRecalled, row, checkMark1, checkMark2, clock, sendingMedia, name, timeStamp, secretTimeOut, modified, wrapperRow, chat.isForwarded() == 1, forwardedLabel, false, tvStatus);

            if (!isRecalled) {
                recalledMessage.setVisibility(View.GONE);
                accountLayout.setVisibility(View.VISIBLE);
                fileSize.setVisibility(View.GONE);
                sendingMedia.setVisibility(View.GONE);
                // Gson returns null for a null or empty msg, and the getters below would then
                // fail, so a non-recalled account entry needs a JSON payload.
                AccountData accountData = gson.fromJson(chat.getMsg(), AccountData.class);


                    // The image loads at 50 by 50, center-cropped. A null URL shows the fallback,
                    // and a failed load shows the error drawable.
                    GlideApp.with(context).load(accountData.getMedia_url()).diskCacheStrategy(DiskCacheStrategy.NONE).override(50, 50).centerCrop().fallback(R.drawable.ic_photo_24dp).error(R.drawable.ic_photo_24dp).placeholder(R.drawable.ic_photo_24dp).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(accountImage);

                accountName.setText(accountData.getAccount_title());
                accountFavorId.setText(accountData.getFavor_app_id());
                accountAction.setText(accountData.getIntro_text());
            } else {
                // Recalled rows hide the card, the size text, the clock, the upload text and both
                // marks, leaving only the recall notice, if any.
                accountLayout.setVisibility(View.GONE);
                fileSize.setVisibility(View.GONE);
                clock.setVisibility(View.GONE);
                sendingMedia.setVisibility(View.GONE);
                checkMark1.setVisibility(View.GONE);
                checkMark2.setVisibility(View.GONE);
                setRecallView(chat, context, recalledMessage);
            }
            itemView.setLongClickable(messagesData.size() == 0);
            wrapperRow.setLongClickable(messagesData.size() == 0);

            // Tap, long-press and wrapper long-press follow the same rules as every other row:
            // taps on recalled entries do nothing, and only non-status, unrecalled, unchecked
            // entries start a selection.
            itemView.setOnClickListener(v -> {
                if(chat.getRecalled() == 0) {
                    if (getIsLongClicked()) {
                        chat.setChecked(!chat.isChecked());
                        wrapperRow.setForeground(new ColorDrawable(chat.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                        if (getSelected().size() == 0) {
                            setIsLongClicked(false);
                            wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
                        }
                        chatClickListener.onChatClicked(position, true, getSelected().size());
                    } else {
                        chatClickListener.onChatClicked(position, false, -1);
                    }
                }
            });

            itemView.setOnLongClickListener(v -> {
                if (!chat.isChecked() && !getIsLongClicked() && chat.getRecalled() == 0 && !(chat.getMsgtype() == 0x09) && !(chat.getMsgtype() == 0x0f) && !(chat.getMsgtype() == 0x0e)) {
                    chatClickListener.onLongClicked(position);
                    chat.setChecked(!chat.isChecked());
                    wrapperRow.setForeground(new ColorDrawable(chat.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                    chatClickListener.onChatClicked(position, true, 1);
                }
                return true;
            });

            wrapperRow.setOnLongClickListener(v -> {
                if (!chat.isChecked() && !getIsLongClicked() && chat.getRecalled() == 0 && !(chat.getMsgtype() == 0x09) && !(chat.getMsgtype() == 0x0f) && !(chat.getMsgtype() == 0x0e)) {
                    chatClickListener.onLongClicked(position);
                    chat.setChecked(!chat.isChecked());
                    wrapperRow.setForeground(new ColorDrawable(chat.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                    chatClickListener.onChatClicked(position, true, 1);
                }
                return true;
            });

            // A pending reply highlight fades the wrapper background from the search color to
            // transparent over 2000 ms, after a 20 ms delay. The flag is then cleared so that
            // later binds don't replay it. While the row is checked or selection mode is on, the
            // fade is skipped and the flag stays set for a later bind.
            if (chat.getReplyClicked() && !chat.isChecked() && !getIsLongClicked()) {
                ObjectAnimator colorFade = ObjectAnimator.ofObject(
                        wrapperRow, "backgroundColor", new ArgbEvaluator(),
                        context.getResources().getColor(R.color.searchChatColor),
                        context.getResources().getColor(R.color.transparent));
                colorFade.setDuration(2000L);
                colorFade.setStartDelay(20L);
                colorFade.start();
                chat.setReplyClicked(false);
            }

            // The quote opens its target only outside selection, so a tap on it while selecting
            // does nothing.
            replyToLayout.setOnClickListener(v -> {
                if (!chat.isChecked() && !getIsLongClicked()) {
                    chatClickListener.onReplyToClicked(position);
                }
            });
        }
    }

  /**
   * Row for shared contacts and business cards, both read from the JSON in msg. A business card
   * lists company, person, title, address, email, phone and id, with a save button and direct dial
   * and email actions. A plain contact shows picture, name and number with a message or invite
   * action.
   */
  class BusinessCardViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.row)
    RelativeLayout row;

    @BindView(R.id.saveContact)
    TextView saveContact;

    /* Delivery Status References */
    @BindView(R.id.clock)
    ImageView clock;

    @BindView(R.id.checkMark1)
    ImageView checkMark1;

    @BindView(R.id.checkMark2)
    ImageView checkMark2;

    /* Contact References Start */
    @BindView(R.id.contactLayout)
    ViewGroup contactLayout;

    @BindView(R.id.contactPicture)
    CircleImageView contactPicture;

    @BindView(R.id.contactAction)
    TextView contactAction;

    @BindView(R.id.contactMobile)
    TextView contactMobile;

    @BindView(R.id.contactName)
    TextView contactName;
    /* Contact References End */

    /* Business Card References Start */
    @BindView(R.id.businessCardLayout)
    ViewGroup businessCardLayout;

    @BindView(R.id.businessCardPicture)
    CircleImageView businessCardPicture;

    @BindView(R.id.bc_companyName)
    TextView bc_companyName;

    @BindView(R.id.bc_personName)
    TextView bc_personName;

    @BindView(R.id.bc_personPosition)
    TextView bc_personPosition;

    @BindView(R.id.bc_personAddress)
    TextView bc_personAddress;

    @BindView(R.id.bc_personEmail)
    TextView bc_personEmail;

    @BindView(R.id.bc_personMobile)
    TextView bc_personMobile;

    @BindView(R.id.bc_favorAPPId)
    TextView bc_favorAPPId;
    /* Business Card References End */

    @BindView(R.id.date)
    TextView date;

    @BindView(R.id.recalledMessage)
    TextView recalledMessage;

    @BindView(R.id.sendingMedia)
    TextView sendingMedia;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.timeStamp)
    TextView timeStamp;

    @BindView(R.id.modified)
    ImageView modified;

    @BindView(R.id.secretTimeOut)
    TextView secretTimeOut;

    @BindView(R.id.fileSize)
    TextView fileSize;

    @BindView(R.id.wrapperRow)
    FrameLayout wrapperRow;

    /* Forwarded Message References Start */
    @BindView(R.id.forwardedLabel)
    ViewGroup forwardedLabel;
    /* Forwarded Message References End */

    @BindView(R.id.tvStatus)
    protected TextView tvStatus;

    /* Reply To References Start */
    @BindView(R.id.replyToTitle)
    protected TextView replyToTitle;

    @BindView(R.id.replyToLayout)
    protected ViewGroup replyToLayout;

    @BindView(R.id.replyToDescription)
    protected TextView replyToDescription;

    @BindView(R.id.replyToImage)
    protected ImageView replyToImage;
    /* Reply To References End */

    BusinessCardViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    void bindView(final HistoricalMessagesData message, final int position, final Context context) {
      // The entry at the next index is passed to setDate as the earlier neighbour, or null at the
      // last index.
      HistoricalMessagesData messageNext = null;

      if (messagesData.size() > 0 && position + 1 < messagesData.size()) {
        messageNext = messagesData.get(position + 1);
      }

      // recalled values 1 and 2 both mark a recalled message
      boolean isRecalled = message.getRecalled() == 1
          || message.getRecalled() == 2;

      setupRow(message, wrapperRow, context, replyToLayout, replyToTitle, replyToDescription,
          replyToImage, isRecalled);

      boolean secret = message.getSecret_expiry() != -1L;
      boolean isModified = message.getModified() == 1;

      if (!isRecalled) {
        setDate(message, messageNext, context, date);
      }

      row.setVisibility(View.VISIBLE);

      // The explicit outer-class qualifier only makes it clear that the adapter's helper is meant.
      // The call is the same one the other rows make.
      ChatMessagesAdapter.this.setMessageDetailsAndStyle(message, context, secret, isModified,
          isRecalled, row, checkMark1, checkMark2, clock, sendingMedia, name, timeStamp, secretTimeOut,
          modified, wrapperRow, message.isForwarded() == 1, forwardedLabel, false, tvStatus);

      // A null msg takes the else branch below, as a recalled entry does: both card layouts hide
      // and setRecallView decides the notice.
      if (!isRecalled && message.getMsg() != null) {
        recalledMessage.setVisibility(View.GONE);
        fileSize.setVisibility(View.GONE);
        sendingMedia.setVisibility(View.GONE);

        // An empty msg makes Gson return null, and then neither layout is touched and both keep
        // their inflated visibility.
        ContactsData contactsData = gson.fromJson((message.getMsg()), ContactsData.class);

        if (contactsData != null) {
          // contact type 2 is a business card, anything else a shared contact
          if (contactsData.getContact_type() == 2) {
            businessCardLayout.setVisibility(View.VISIBLE);
            contactLayout.setVisibility(View.GONE);

            // The card icon is loaded at 50 by 50 with the photo drawable as placeholder, error
            // and fallback, so a null URL still shows an image.
            GlideApp.with(context)
                .load(contactsData.getBc_icon_url())
                .diskCacheStrategy(DiskCacheStrategy.NONE).override(50, 50)
                .centerCrop()
                .error(R.drawable.ic_photo_24dp)
                .fallback(R.drawable.ic_photo_24dp)
                .placeholder(R.drawable.ic_photo_24dp)
                .listener(new RequestListener<Drawable>() {
                  @Override
                  public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                      boolean isFirstResource) {
                    return false;
                  }

                  @Override
                  public boolean onResourceReady(Drawable resource, Object model,
                      Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                  }
                })
                .into(businessCardPicture);

            bc_companyName.setText(contactsData.getBc_comp_name());

            // The id line is the label, ": " and the favor id, so id 123 gives "<label>: 123".
            String favorAppId = context.getString(R.string.favorapp_id) + ": " + contactsData.getFavor_id();
            bc_favorAPPId.setText(favorAppId);

            bc_personName.setText(contactsData.getUser_name());

            // Each optional line hides when its value is empty. The getters must not return null,
            // because isEmpty is called on them.
            if (!contactsData.getBc_title().isEmpty()) {
              bc_personPosition.setText(contactsData.getBc_title());
              bc_personPosition.setVisibility(View.VISIBLE);
            } else {
              bc_personPosition.setVisibility(View.GONE);
            }

            if (!contactsData.getBc_address().isEmpty()) {
              bc_personAddress.setText(contactsData.getBc_address());
              bc_personAddress.setVisibility(View.VISIBLE);
            } else {
              bc_personAddress.setVisibility(View.GONE);
            }

            if (!contactsData.getBc_email().isEmpty()) {
              bc_personEmail.setText(contactsData.getBc_email());
              bc_personEmail.setVisibility(View.VISIBLE);
            } else {
              bc_personEmail.setVisibility(View.GONE);
            }

            if (!contactsData.getBc_phoneno().isEmpty()) {
              bc_personMobile.setText(contactsData.getBc_phoneno());
              bc_personMobile.setVisibility(View.VISIBLE);
            } else {
              bc_personMobile.setVisibility(View.GONE);
            }

            // Cards the current member sent hide the save button. The click handler reports only
            // the position, so the receiver looks the card up itself.
            saveContact.setVisibility(message.getSender().equals(memberId) ? View.GONE : View.VISIBLE);
            saveContact.setOnClickListener(view -> chatClickListener.onSaveBCClicked(position));
          } else {
            businessCardLayout.setVisibility(View.GONE);
            contactLayout.setVisibility(View.VISIBLE);

            // The same msg is parsed a second time, as SharedMembersData, for plain contacts.
            SharedMembersData sharedMembersData = gson.fromJson(message.getMsg(), SharedMembersData.class);

            GlideApp.with(context)
                .load(sharedMembersData.getThumb_url())
                .diskCacheStrategy(DiskCacheStrategy.NONE).override(50, 50)
                .centerCrop()
                .error(R.drawable.ic_person_gray_24dp)
                .fallback(R.drawable.ic_person_gray_24dp)
                .placeholder(R.drawable.ic_photo_24dp)
                .listener(new RequestListener<Drawable>() {
                  @Override
                  public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                      boolean isFirstResource) {
                    return false;
                  }

                  @Override
                  public boolean onResourceReady(Drawable resource, Object model,
                      Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                  }
                })
                .into(contactPicture);

            contactName.setText(sharedMembersData.getName());
            contactMobile.setText(sharedMembersData.getNumber());

            // A contact with a UUID gets a "message" action, hidden when the UUID is the current
            // member's own. Without a UUID the action reads "invite" and stays visible as
            // inflated.
            if (sharedMembersData.getUUID() != null && !sharedMembersData.getUUID().isEmpty()) {
              contactAction.setText(context.getString(R.string.message));
              contactAction.setVisibility(sharedMembersData.getUUID()
                  .equals(memberId) ? View.GONE : View.VISIBLE);
            } else {
              contactAction.setText(context.getString(R.string.invite));
            }

            // The argument order matters to the receiver: whether a UUID exists, then number, UUID
            // and name. For a contact without a UUID this reports (false, number, UUID, name).
            contactAction.setOnClickListener(view -> chatClickListener.onContactChatClicked((sharedMembersData.getUUID() != null
                    && !sharedMembersData.getUUID().isEmpty()), sharedMembersData.getNumber(),
                sharedMembersData.getUUID(), sharedMembersData.getName()));
          }
        }
      } else {
        businessCardLayout.setVisibility(View.GONE);
        contactLayout.setVisibility(View.GONE);

        fileSize.setVisibility(View.GONE);
        clock.setVisibility(View.GONE);
        sendingMedia.setVisibility(View.GONE);
        checkMark1.setVisibility(View.GONE);
        checkMark2.setVisibility(View.GONE);

        setRecallView(message, context, recalledMessage);
      }

      // Opens the dialer with the shown number after the prefix "tel: ". Any failure to start it,
      // such as no matching activity, is swallowed. The listener is set even when the card layout
      // is hidden.
      bc_personMobile.setOnClickListener(view -> {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel: " + bc_personMobile.getText().toString()));

        try {
          context.startActivity(intent);
        } catch (Exception ignored) {
        }
      });

      // Offers a chooser of apps that handle a mailto link to the shown address. As with the
      // dialer, a failure to start it is ignored.
      bc_personEmail.setOnClickListener(view -> {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + bc_personEmail.getText().toString()));

        try {
          context.startActivity(Intent.createChooser(intent, "Send email"));
        } catch (Exception ignored) {
        }
      });

      itemView.setLongClickable(messagesData.size() == 0);
      wrapperRow.setLongClickable(messagesData.size() == 0);

      itemView.setOnClickListener(view -> {
        if (message.getRecalled() == 0) {
          if (getIsLongClicked()) {
            message.setChecked(!message.isChecked());
            wrapperRow.setForeground(new ColorDrawable(message.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80)
                : ContextCompat.getColor(context, R.color.transparent)));

            if (getSelected().size() == 0) {
              setIsLongClicked(false);
              wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context,
                  R.color.transparent)));
            }

            chatClickListener.onChatClicked(position, true, getSelected().size());
          } else {
            chatClickListener.onChatClicked(position, false, -1);
          }
        }
      });

      // The nested tests amount to the same long-press rule as the other rows: unchecked, not
      // selecting, not recalled, and not one of the status or missed-call types.
      itemView.setOnLongClickListener(view -> {
        if (!message.isChecked()) {
          if (!getIsLongClicked()) {
            if (message.getRecalled() == 0
                && message.getMsgtype() != Constants.MESSAGE_TYPE_STATUS
                && message.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL
                && message.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VOICE_CALL) {
              chatClickListener.onLongClicked(position);

              message.setChecked(!message.isChecked());
              wrapperRow.setForeground(new ColorDrawable(message.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80)
                  : ContextCompat.getColor(context, R.color.transparent)));

              chatClickListener.onChatClicked(position, true, 1);
            }
          }
        }

        return true;
      });

      wrapperRow.setOnLongClickListener(view -> {
        if (!message.isChecked()) {
          if (!getIsLongClicked()) {
            if (message.getRecalled() == 0
                && message.getMsgtype() != Constants.MESSAGE_TYPE_STATUS
                && message.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL
                && message.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VOICE_CALL) {
              chatClickListener.onLongClicked(position);

              message.setChecked(!message.isChecked());
              wrapperRow.setForeground(new ColorDrawable(message.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80)
                  : ContextCompat.getColor(context, R.color.transparent)));

              chatClickListener.onChatClicked(position, true, 1);
            }
          }
        }

        return true;
      });

      if (message.getReplyClicked() && !message.isChecked() && !getIsLongClicked()) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(wrapperRow, "backgroundColor",
            new ArgbEvaluator(),
            context.getResources().getColor(R.color.searchChatColor),
            context.getResources().getColor(R.color.transparent));
        objectAnimator.setDuration(2000);
        objectAnimator.setStartDelay(20);
        objectAnimator.start();
        message.setReplyClicked(false);
      }

      /* Reply To Click */
      replyToLayout.setOnClickListener(view -> {
        if (!message.isChecked() && !getIsLongClicked()) {
          chatClickListener.onReplyToClicked(position);
        }
      });
    }
  }

    /**
     * Row for shared locations. The msg payload is parsed as LocationMetaData and shown as a map
     * preview image with the place name and address, inside a styled bubble with reply and recall
     * handling.
     */
    class MapViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.row) RelativeLayout row;
        @BindView(R.id.locationName) TextView locationName;
        @BindView(R.id.locationAddress) TextView locationAddress;
        @BindView(R.id.mapPreview) ImageView mapPreviewImage;
        @BindView(R.id.mapView) ViewGroup mapView;

        @BindView(R.id.secretTimeOut) TextView secretTimeOut;
        @BindView(R.id.wrapperRow) FrameLayout wrapperRow;
        @BindView(R.id.clock) ImageView clock;
        @BindView(R.id.checkMark1) ImageView checkMark1;
        @BindView(R.id.checkMark2) ImageView checkMark2;
        @BindView(R.id.date) TextView date;
        @BindView(R.id.timeStamp) TextView timeStamp;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.fileSize) TextView fileSize;
        @BindView(R.id.sendingMedia) TextView sendingMedia;
        @BindView(R.id.recalledMessage) TextView recalledMessage;
        @BindView(R.id.modified) ImageView modified;
        @BindView(R.id.tvStatus) protected TextView tvStatus;

        @BindView(R.id.forwardedLabel) ViewGroup forwardedLabel;

        @BindView(R.id.replyToImage) protected ImageView replyToImage;
        @BindView(R.id.replyToLayout) protected ViewGroup replyToLayout;
        @BindView(R.id.replyToTitle) protected TextView replyToTitle;
        @BindView(R.id.replyToDescription) protected TextView replyToDescription;

        MapViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bindView(HistoricalMessagesData data, int position, Context context) {

            // The entry at the next index is passed to setDate as the earlier neighbour, or null
            // at the last index.
            HistoricalMessagesData previousChat = null;
            if(messagesData.size() > 0 && (position + 1) < messagesData.size()){
                previousChat = messagesData.get(position + 1);
            }
            boolean isRecalled = data.getRecalled() == 1 || data.getRecalled() == 2;

            setupRow(data, wrapperRow, context, replyToLayout, replyToTitle, replyToDescription, replyToImage, isRecalled);

            boolean secret = data.getSecret_expiry() != -1L;
            boolean modifiedMsg = data.getModified() == 1;

            if (!isRecalled) {
                setDate(data, previousChat, context, date);
            }

            row.setVisibility(View.VISIBLE);

            setMessageDetailsAndStyle(data, context, secret, modifiedMsg, isRecalled, row, checkMark1,
                    checkMark2, clock, sendingMedia, name, timeStamp, secretTimeOut, modified,
                    wrapperRow, data.isForwarded()==1, forwardedLabel, false, tvStatus);


            if(!isRecalled) {

                recalledMessage.setVisibility(View.GONE);
                mapView.setVisibility(View.VISIBLE);
                fileSize.setVisibility(View.GONE);
                sendingMedia.setVisibility(View.GONE);

                // Gson returns null for an empty msg, and getMap_Url, getName and getAddress must
                // be non-null because isEmpty is called on them.
                LocationMetaData locationMetaData = gson.fromJson(data.getMsg(), LocationMetaData.class);

                // The preview loads at 200 by 200, center-cropped. An empty map URL hides the
                // preview instead of showing a placeholder.
                if(!locationMetaData.getMap_Url().isEmpty()) {
                    mapPreviewImage.setVisibility(View.VISIBLE);
                    GlideApp.with(context).load(locationMetaData.getMap_Url())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(200, 200)
                            .centerCrop()
                            .placeholder(R.drawable.ic_photo_24dp)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(mapPreviewImage);
                } else {
                    mapPreviewImage.setVisibility(View.GONE);
                }

                // Name and address each hide when empty, so a location with only an address shows
                // the preview and one text line.
                if(!locationMetaData.getName().isEmpty()) {
                    locationName.setText(locationMetaData.getName());
                    locationName.setVisibility(View.VISIBLE);
                } else {
                    locationName.setVisibility(View.GONE);
                }

                if(!locationMetaData.getAddress().isEmpty()) {
                    locationAddress.setText(locationMetaData.getAddress());
                    locationAddress.setVisibility(View.VISIBLE);
                } else {
                    locationAddress.setVisibility(View.GONE);
                }
            } else {
                // Recalled rows hide the map and status views and leave only the recall notice, if
                // any.
                mapView.setVisibility(View.GONE);
                fileSize.setVisibility(View.GONE);
                clock.setVisibility(View.GONE);
                sendingMedia.setVisibility(View.GONE);
                checkMark1.setVisibility(View.GONE);
                checkMark2.setVisibility(View.GONE);

                setRecallView(data, context, recalledMessage);
            }

            // Long click listener
            itemView.setLongClickable(messagesData.size() == 0);
            wrapperRow.setLongClickable(messagesData.size() == 0);

            //Here I handle when this item in the recyclerview is selected or unselected
            itemView.setOnClickListener(v -> {
                // Taps follow the shared rule: recalled entries ignore them, selection mode
                // toggles the checked flag and reports the new count, and otherwise a plain tap is
                // reported.
                if (data.getRecalled() == 0) {
                    if (getIsLongClicked()) {

                        data.setChecked(!data.isChecked());

                        wrapperRow.setForeground(new ColorDrawable(data.isChecked() ?
                                ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));

                        if (getSelected().size() == 0) {
                            setIsLongClicked(false);
                            wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
                        }

                        chatClickListener.onChatClicked(position, true, getSelected().size());

                    } else {
                        chatClickListener.onChatClicked(position, false, -1);
                    }
                }
            });

            //Here I handle when the message item on the chat screen is long clicked
            itemView.setOnLongClickListener(v -> {
                // A long press starts a selection only for an unchecked, unrecalled, non-status
                // entry while selection mode is off. The handler returns true in every case.
                if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0
                        && data.getMsgtype() != Constants.MESSAGE_TYPE_STATUS && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VOICE_CALL ) {

                    chatClickListener.onLongClicked(position);

                    data.setChecked(!data.isChecked());

                    //This is to set a color foreground on a selected item
                    wrapperRow.setForeground(new ColorDrawable(data.isChecked() ?
                            ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));

                    chatClickListener.onChatClicked(position, true, 1);

                }
                return true;
            });

            wrapperRow.setOnLongClickListener(v -> {
                if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0
                        && data.getMsgtype() != Constants.MESSAGE_TYPE_STATUS && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VOICE_CALL) {

                    chatClickListener.onLongClicked(position);

                    data.setChecked(!data.isChecked());

                    //This is to set a color foreground on a selected item
                    wrapperRow.setForeground(new ColorDrawable(data.isChecked() ?
                            ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));

                    chatClickListener.onChatClicked(position, true, 1);

                }
                return true;
            });

            // A reply highlight plays once, as in the other rows, and is left pending while
            // selecting.
            if(data.getReplyClicked() && !data.isChecked() && !getIsLongClicked()) {
                ObjectAnimator objectAnimator = ObjectAnimator.ofObject(wrapperRow,
                        "backgroundColor",
                        new ArgbEvaluator(),
                        context.getResources().getColor(R.color.searchChatColor),
                        context.getResources().getColor(R.color.transparent));
                objectAnimator.setDuration(2000);
                objectAnimator.setStartDelay(20);
                objectAnimator.start();

                data.setReplyClicked(false);
            }

            replyToLayout.setOnClickListener(v -> {

                if (!data.isChecked() && !getIsLongClicked()) {
                    chatClickListener.onReplyToClicked(position);
                }
            });
        }

    }

    //CIRCLE VIEW HOLDER
    class CircleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.row)
        RelativeLayout row;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.timeStamp)
        TextView timeStamp;
        @BindView(R.id.checkMark1)
        ImageView checkMark1;
        @BindView(R.id.checkMark2)
        ImageView checkMark2;
        @BindView(R.id.clock)
        ImageView clock;
        @BindView(R.id.sendingMedia)
        TextView sendingMedia;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.secretTimeOut)
        TextView secretTimeOut;
        @BindView(R.id.fileSize)
        TextView fileSize;
        @BindView(R.id.wrapperRow)
        FrameLayout wrapperRow;
        @BindView(R.id.llMessageinfo)
        LinearLayout llMessageinfo;
        @BindView(R.id.modified)
        ImageView modified;
        @BindView(R.id.recalledMessage)
        TextView recalledMessage;
        @BindView(R.id.forwardedLabel)
        ViewGroup forwardedLabel;
        @BindView(R.id.tvStatus)
        protected TextView tvStatus;

        @BindView(R.id.replyToLayout)
        protected ViewGroup replyToLayout;
        @BindView(R.id.replyToTitle)
        protected TextView replyToTitle;
        @BindView(R.id.replyToDescription)
        protected TextView replyToDescription;
        @BindView(R.id.replyToImage)
        protected ImageView replyToImage;


        //Circle
        @BindView(R.id.circle_imageView)
        ImageView circleImageView;

        @BindView(R.id.circle_profilePicture)
        CircleImageView circleProfilePicture;

        @BindView(R.id.circleTitle)
        TextView circleTitle;

        @BindView(R.id.circle_userName)
        TextView circleUserName;

        @BindView(R.id.circle_date)
        TextView circleDate;

        @BindView(R.id.circleLayout)
        ViewGroup circleLayout;

        @BindView(R.id.circleMedia)
        ViewGroup circleMedia;

        @BindView(R.id.circle_linkView)
        ViewGroup circle_linkView;

        @BindView(R.id.circle_linkImage)
        ImageView circle_linkImage;

        @BindView(R.id.circle_linkTitle)
        TextView circle_linkTitle;

        @BindView(R.id.circle_linkDescription)
        TextView circle_linkDescription;

        @BindView(R.id.circle_linkAuthor)
        TextView circle_linkAuthor;

        @BindView(R.id.circle_playIcon)
        ImageView circlePlayIcon;


        CircleViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Binds a shared circle post. The payload is parsed as CircleData for the title, link
         * preview and first media item, and styled with the second helper variant so there is no
         * padding and circles get a transparent bubble.
         */
        void bindView(final HistoricalMessagesData data, final int position, final Context context) {
            HistoricalMessagesData dataPlusone = null;

            // The entry at the next index is passed to setDate as the earlier neighbour, or null
            // at the last index.
            if (messagesData.size() > 0 && position + 1 < messagesData.size()) {
                dataPlusone = messagesData.get(position + 1);
            }
            // recalled states 1 and 2 mean the message was deleted
            boolean isUIdeleted = data.getRecalled() == 1 || data.getRecalled() == 2;

            setupRow(data, wrapperRow, context, replyToLayout, replyToTitle, replyToDescription, replyToImage, isUIdeleted);
            boolean isSecret = data.getSecret_expiry() != -1L;
            boolean isModified = data.getModified() == 1;

            if (!isUIdeleted) {
                setDate(data, dataPlusone, context, date);
            }
            row.setVisibility(View.VISIBLE);

            // The circle row passes true for isContactLayout and null for the extra layout. The
            // null is never touched, because a circle's msgtype doesn't enter the media branch.
            setMessageDetailsAndStyle2(data, context, isSecret, isModified, isUIdeleted, row, checkMark1, checkMark2, clock, sendingMedia, name, timeStamp, secretTimeOut, modified, wrapperRow, data.isForwarded() == 1, forwardedLabel , true, tvStatus, null);
            // The message-info strip is set fully transparent so that the post's content shows
            // behind it.
            llMessageinfo.setBackgroundColor(Color.parseColor("#00000000"));

            /*SET UP CIRCLE HERE (BIND DATA)*/
            if (!isUIdeleted) {
                recalledMessage.setVisibility(View.GONE);

                circleLayout.setVisibility(View.VISIBLE); //SHOW CIRCLE ROW
                fileSize.setVisibility(View.GONE); //HIDE STORAGE SIZE TEXT
                sendingMedia.setVisibility(View.GONE);

                // Gson returns null for an empty msg. getLast_update is used as epoch milliseconds
                // by new Date and formatted as an event time.
                final CircleData circleData = gson.fromJson(data.getMsg(), CircleData.class);
                circleDate.setText(DateUtils.makeEventTime(context, new Date(circleData.getLast_update())));

                if (contactsDataRepository!= null) {
                    // The contact lookup runs on the io scheduler and sets the name on the main
                    // thread. When no contact is stored, the sender name carried in the circle
                    // payload is used instead. A row bound again meanwhile keeps its own name.
                    circleUserName.setTag(data);
                    Observable.fromCallable(() -> contactsDataRepository.getUserDetailsById(circleData.getSender()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(contactsEntity -> {
                            if (circleUserName.getTag() != data) {
                                return;
                            }
                            if (contactsEntity == null) {
                                circleUserName.setText(circleData.getUsername());
                            } else {
                                circleUserName.setText(Helper.getUserName(contactsEntity));
                            }
                        }, throwable -> {
                            if (circleUserName.getTag() == data) {
                                circleUserName.setText(circleData.getUsername());
                            }
                        });
                } else {
                    circleUserName.setText(circleData.getUsername());
                }

                // The poster's picture is loaded at 40 by 40 with the gray person placeholder.
                GlideApp.with(context).load(circleData.getProfile_img_thumbnail_url()).diskCacheStrategy(DiskCacheStrategy.NONE).override(40, 40).centerCrop().placeholder(R.drawable.ic_person_gray_24dp).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(circleProfilePicture);

                // A missing title with a place becomes the location label, a space and the place,
                // so place P gives "<location> P". Only the parsed copy changes, not the entry's
                // msg.
                if ((circleData.getTitle() == null || circleData.getTitle().isEmpty()) && (circleData.getPlace() != null && !circleData.getPlace().isEmpty())) {
                    circleData.setTitle(context.getString(R.string.location) + ' ' + circleData.getPlace());
                }

                if (circleData.getTitle() != null && !circleData.getTitle().isEmpty()) {

                    circleTitle.setVisibility(View.VISIBLE);

                    // A title that is a web URL is kept to one line and ellipsized at the end.
                    // Other titles keep the layout's line settings.
                    if(Patterns.WEB_URL.matcher(circleData.getTitle()).matches()) {
                        circleTitle.setSingleLine(true);
                        circleTitle.setEllipsize(TextUtils.TruncateAt.END);
                    }

                    circleTitle.setText(circleData.getTitle());
                    // The link box needs meta_info_json with a non-empty meta_title. Without one
                    // it is hidden, even if other meta fields exist.
                    if (circleData.getMeta_info_json() != null) {
                        circle_linkView.setVisibility(View.VISIBLE);
                        circleTitle.setText(circleData.getTitle());
                        if (circleData.getMeta_info_json() != null && circleData.getMeta_info_json().getMeta_title() != null && !circleData.getMeta_info_json().getMeta_title().isEmpty()) {
                            circle_linkView.setVisibility(View.VISIBLE);
                            circle_linkTitle.setText(circleData.getMeta_info_json().getMeta_title());
                            circle_linkDescription.setText(circleData.getMeta_info_json().getMeta_desc());
                            circle_linkAuthor.setText(circleData.getMeta_info_json().getMeta_author());
                            GlideApp.with(context).load(circleData.getMeta_info_json().getMeta_image()).diskCacheStrategy(DiskCacheStrategy.NONE).override(60, 60).centerCrop().placeholder(R.drawable.ic_photo_24dp).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(circle_linkImage);
                        } else {
                            circle_linkView.setVisibility(View.GONE);
                        }
                    } else {
                        circle_linkView.setVisibility(View.GONE);
                    }
                } else {
                    circleTitle.setVisibility(View.GONE);
                }


                // Only the first media item is shown. media_type 1 loads at 230 by 230 without a
                // play icon, and any other type loads at 230 by 240 with the play icon. Both loads
                // use DiskCacheStrategy.ALL, unlike the uncached loads elsewhere in this row.
                if (circleData.getMoment_photos_json() != null && circleData.getMoment_photos_json().size() > 0) {
                    circleMedia.setVisibility(View.VISIBLE);

                    if (circleData.getMoment_photos_json().get(0).getMedia_type() == 1) {
                        GlideApp.with(context).load(circleData.getMoment_photos_json().get(0).getMedia_url()).diskCacheStrategy(DiskCacheStrategy.ALL).override(230, 230).centerCrop().placeholder(R.drawable.ic_photo_24dp).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(circleImageView);

                        circlePlayIcon.setVisibility(View.GONE);
                    } else {
                        GlideApp.with(context).load(circleData.getMoment_photos_json().get(0).getMedia_url()).diskCacheStrategy(DiskCacheStrategy.ALL).override(230, 240).centerCrop().placeholder(R.drawable.ic_photo_24dp).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(circleImageView);

                        circlePlayIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    circleMedia.setVisibility(View.GONE);
                }
                // The date, user name and picture filled above are hidden in both branches, so the
                // card shows title, link and media only. The async name lookup still writes into
                // the hidden view.
                circleDate.setVisibility(View.GONE);
                circleUserName.setVisibility(View.GONE);
                circleProfilePicture.setVisibility(View.GONE);
            } else {
                circleDate.setVisibility(View.GONE);
                circleUserName.setVisibility(View.GONE);
                circleProfilePicture.setVisibility(View.GONE);

                circleLayout.setVisibility(View.GONE);
                fileSize.setVisibility(View.GONE);
                clock.setVisibility(View.GONE);
                sendingMedia.setVisibility(View.GONE);
                checkMark1.setVisibility(View.GONE);
                checkMark2.setVisibility(View.GONE);
                setRecallView(data, context, recalledMessage);
            }

            // The long-click listeners below switch long-clickable back on.
            itemView.setLongClickable(messagesData.size() == 0);
            wrapperRow.setLongClickable(messagesData.size() == 0);

            // Tap and long-press rules match the other styled rows.
            itemView.setOnClickListener((View view) -> {
                if (data.getRecalled() == 0) {
                    if (getIsLongClicked()) {
                        data.setChecked(!data.isChecked());

                        wrapperRow.setForeground(new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));

                        if (getSelected().size() == 0) {
                            setIsLongClicked(false);
                            wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
                        }
                        chatClickListener.onChatClicked(position, true, getSelected().size());
                    } else {
                        chatClickListener.onChatClicked(position, false, -1);
                    }
                }
            });

            itemView.setOnLongClickListener((View view) -> {
                if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0 && data.getMsgtype() != Constants.MESSAGE_TYPE_STATUS && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VOICE_CALL) {
                    chatClickListener.onLongClicked(position);
                    data.setChecked(!data.isChecked());

                    wrapperRow.setForeground(new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));

                    chatClickListener.onChatClicked(position, true, 1);
                }
                return true;
            });

            wrapperRow.setOnLongClickListener((View view) -> {
                if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0 && data.getMsgtype() != Constants.MESSAGE_TYPE_STATUS && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VOICE_CALL) {
                    chatClickListener.onLongClicked(position);
                    data.setChecked(!data.isChecked());

                    wrapperRow.setForeground(new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));

                    chatClickListener.onChatClicked(position, true, 1);
                }
                return true;
            });

            // A pending reply highlight plays once and is cleared. It stays pending while the row
            // is checked or selection mode is on.
            if (data.getReplyClicked() && !data.isChecked() && !getIsLongClicked()) {

                ObjectAnimator colorFade = ObjectAnimator.ofObject(wrapperRow, "backgroundColor", new ArgbEvaluator(), context.getResources().getColor(R.color.searchChatColor), context.getResources().getColor(R.color.transparent));
                colorFade.setDuration(2000);
                colorFade.setStartDelay(20);
                colorFade.start();
                data.setReplyClicked(false);
            }

            replyToLayout.setOnClickListener((View view) -> {

                if (!data.isChecked() && !getIsLongClicked()) {
                    chatClickListener.onReplyToClicked(position);
                }
            });
        }
    }

     //STATUS VIEW HOLDER
     class StatusViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.statusRow)
        ViewGroup statusRow;
        @BindView(R.id.statusText)
        TextView statusText;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.wrapperRow)
        FrameLayout wrapperRow;

        StatusViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        /**
         * Binds a status or missed-call line: a single centered text with a day label and
         * selection foreground, with no bubble, reply block or recall notice.
         */
        void bindView(final HistoricalMessagesData data, final int position, final Context context) {

            HistoricalMessagesData dataPlusone = null;

            if (messagesData.size() > 0 && position + 1 < messagesData.size()) {
                dataPlusone = messagesData.get(position + 1);
            }

            // The foreground and day label are set inline with the same rules as setupRow and
            // setDate.
            if (data.isChecked()) {
                wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorBlue_80)));
            } else {
                wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
            }

            if (dataPlusone == null) {
                date.setVisibility(View.VISIBLE);
                date.setText(DateUtils.formatDateTodayYesterday(new Date(data.getSent()), context));
            } else {
                previous.setTime(new Date(dataPlusone.getSent()));
                current.setTime(new Date(data.getSent()));


                if (current.get(Calendar.YEAR) == previous.get(Calendar.YEAR) &&
                        current.get(Calendar.DAY_OF_YEAR) == previous.get(Calendar.DAY_OF_YEAR)) {

                    date.setVisibility(View.GONE);
                } else {
                    date.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.formatDateTodayYesterday(new Date(data.getSent()), context));
                }
            }

            // status message types: 9 without icon, 14 and 15 with the missed call icon
            if (data.getMsgtype() == Constants.MESSAGE_TYPE_STATUS || data.getMsgtype() == Constants.MESSAGE_TYPE_MISSED_VOICE_CALL || data.getMsgtype() == Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL) {
                statusRow.setVisibility(View.VISIBLE);
                // The text is the msg, " at " and the chat time, so msg "Call ended" with time
                // "10:15" reads "Call ended at 10:15". Other msgtypes routed here keep the
                // layout's default text.
                String statusText2 = data.getMsg() + " at " + data.getDateChat();
                statusText.setText(statusText2);
                if (data.getMsgtype() == Constants.MESSAGE_TYPE_STATUS) {
                    statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_missed_call_14dp, 0, 0, 0);
                }
            }

            itemView.setOnClickListener((View view) -> {
                if (data.getRecalled() == 0) {
                    if (getIsLongClicked()) {
                        data.setChecked(!data.isChecked());

                        wrapperRow.setForeground(new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));

                        if (getSelected().size() == 0) {
                            setIsLongClicked(false);
                            wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
                        }
                        chatClickListener.onChatClicked(position, true, getSelected().size());
                    } else {
                        chatClickListener.onChatClicked(position, false, -1);
                    }
                }
            });

            // Unlike the other rows, a status line starts a selection on long press without
            // checking its recall state or message type. The handler returns true in every case.
            itemView.setOnLongClickListener((View view) -> {
                if (!data.isChecked() && !getIsLongClicked()) {
                    chatClickListener.onLongClicked(position);
                    data.setChecked(!data.isChecked());

                    wrapperRow.setForeground(new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));

                    chatClickListener.onChatClicked(position, true, 1);
                }
                return true;
            });

            wrapperRow.setOnLongClickListener((View view) -> {
                if (!data.isChecked() && !getIsLongClicked()) {
                    chatClickListener.onLongClicked(position);
                    data.setChecked(!data.isChecked());

                    wrapperRow.setForeground(new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));

                    chatClickListener.onChatClicked(position, true, 1);
                }
                return true;
            });
        }
    }

    /**
     * Row for shared documents. The msg payload is parsed as FileData for name, MIME label and
     * icon. media_path decides whether the file is on the device, which gives an upload progress
     * or stopped state, or remote, which gives download states. Taps are gated on both transfers
     * having reached 100.
     */
    class FileViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row)
        RelativeLayout row;
        @BindView(R.id.checkMark1)
        ImageView checkMark1;
        @BindView(R.id.checkMark2)
        ImageView checkMark2;
        @BindView(R.id.clock)
        ImageView clock;
        @BindView(R.id.sendingMedia)
        TextView sendingMedia;
        @BindView(com.cornetresearch.crkinetic.production.R.id.fileImage)
        ImageView fileImage;
        @BindView(com.cornetresearch.crkinetic.production.R.id.fileName)
        TextView fileName;
        @BindView(com.cornetresearch.crkinetic.production.R.id.fileType)
        TextView fileType;
        @BindView(R.id.fileSize)
        TextView fileSize;
        @BindView(R.id.recalledMessage)
        TextView recalledMessage;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.timeStamp)
        TextView timeStamp;
        @BindView(R.id.secretTimeOut)
        TextView secretTimeOut;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.filesLayout)
        ViewGroup filesLayout;
        @BindView(R.id.wrapperRow)
        FrameLayout wrapperRow;
        @BindView(R.id.forwardedLabel)
        ViewGroup forwardedLabel;
        @BindView(R.id.modified)
        ImageView modified;
        @BindView(R.id.replyToLayout)
        protected ViewGroup replyToLayout;
        @BindView(R.id.replyToTitle)
        protected TextView replyToTitle;
        @BindView(R.id.replyToDescription)
        protected TextView replyToDescription;
        @BindView(R.id.replyToImage)
        protected ImageView replyToImage;
        @BindView(com.cornetresearch.crkinetic.production.R.id.downloadFile)
        ViewGroup downloadFile;
        @BindView(R.id.uploadMyFile)
        ViewGroup uploadMyFile;
        @BindView(R.id.downloadSize)
        TextView downloadSize;
        @BindView(R.id.filesProgressbar)
        CircularProgressBar filesProgressbar;
        @BindView(R.id.tvStatus)
        protected TextView tvStatus;

        FileViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The parameter named messagesData is the single entry and hides the adapter's list. The
         * list is reached through ChatMessagesAdapter.this.messagesData throughout this method.
         */
        void bindView(HistoricalMessagesData messagesData, int position, Context context) {
            // isPinned is filled from secret_expiry and passed as the secret flag. The local
            // modified flag hides the ImageView field of the same name, which is therefore passed
            // as this.modified.
            boolean isRecalled = false, isPinned, modified = false;
            HistoricalMessagesData nextMessageData;
            if (ChatMessagesAdapter.this.messagesData.size() > 0 && (position + 1) < ChatMessagesAdapter.this.messagesData.size()) {
                nextMessageData = ChatMessagesAdapter.this.messagesData.get(position + 1);
            } else {
                nextMessageData = null;
            }
            if (messagesData.getRecalled() == 1 || messagesData.getRecalled() == 2) isRecalled = true;

            setupRow(messagesData, wrapperRow, context, replyToLayout, replyToTitle, replyToDescription, replyToImage, isRecalled);

            isPinned = messagesData.getSecret_expiry() != -1L;
            if (messagesData.getModified() == 1) modified = true;

            if (!isRecalled) {
                setDate(messagesData, nextMessageData, context, date);
            }

            row.setVisibility(View.VISIBLE);
            // Same flag order as the other rows: secret, modified in the green slot, recalled in
            // the sender-name slot.
            setMessageDetailsAndStyle(messagesData, context, isPinned, modified, isRecalled, row, checkMark1, checkMark2, clock, sendingMedia, name, timeStamp, secretTimeOut, this.modified, wrapperRow, messagesData.isForwarded() == 1, forwardedLabel, false, tvStatus);

            if (!isRecalled) {
                recalledMessage.setVisibility(View.GONE);
                filesLayout.setVisibility(View.VISIBLE);
                fileSize.setVisibility(View.VISIBLE);
                // The upload button shows for upload status -2 or 0. The non-short-circuit | gives
                // the same result here, because both sides are plain comparisons.
                uploadMyFile.setVisibility(messagesData.getUploaded_status() == -2 | messagesData.getUploaded_status() == 0 ? View.VISIBLE : View.GONE);
                FileData fileData = gson.fromJson(messagesData.getMsg(), FileData.class);

                if (fileData.getFilename() != null)
                    fileName.setText(fileData.getFilename());
                if (fileData.getMimetype() != null) {
                    fileType.setText(getDisplayFileType(context, fileData.getMimetype()));
                }

                // The icon follows the MIME type: PDF, Word, PowerPoint and Excel each have one
                // icon, and every other non-null type gets the unknown-file icon. A null type
                // leaves the layout's image.
                String mime = fileData.getMimetype();
                if (mime != null) {
                    if (mime.equals("application/pdf")) {
                        fileImage.setImageResource(R.drawable.ic_pdf);

                    } else if (mime.equals("application/msword") || mime.equals("application/doc") || mime.equals("application/docx") || mime.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                        fileImage.setImageResource(R.drawable.ic_doc);

                    } else if (mime.equals("application/ppt") || mime.equals("application/pptx") || mime.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
                        fileImage.setImageResource(R.drawable.ic_ppt);

                    } else if (mime.equals("application/xls") || mime.equals("application/xlsx") || mime.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                        fileImage.setImageResource(R.drawable.ic_xls);

                    } else fileImage.setImageResource(R.drawable.icon_file_unknown);
                }
                // The size text comes from media_data's byte count, in the readable form from
                // FileUtils. Without media_data it is hidden.
                if (messagesData.getMedia_data() != null) {
                    fileSize.setText(FileUtils.getReadableFileSize(messagesData.getMedia_data().getBytes()));
                } else fileSize.setVisibility(View.GONE);

                // A media_path that is empty or doesn't start with "/storage" counts as remote.
                // Download status 0 shows the download button, 1 shows an indeterminate spinner,
                // and 2 shows the button with the size. media_path must be non-null.
                String downloadUrl = messagesData.getMedia_path();
                if (downloadUrl.isEmpty() || !downloadUrl.startsWith("/storage")) {
                    if (messagesData.getDownload_status() == 0) {
                        filesProgressbar.setVisibility(View.GONE);
                        downloadFile.setVisibility(View.VISIBLE);
                    } else if (messagesData.getDownload_status() == 1) {
                        filesProgressbar.setIndeterminateMode(true);
                        filesProgressbar.setVisibility(View.VISIBLE);
                        downloadFile.setVisibility(View.GONE);
                    } else if (messagesData.getDownload_status() == 2) {
                        filesProgressbar.setVisibility(View.GONE);
                        downloadFile.setVisibility(View.VISIBLE);
                        downloadSize.setText(FileUtils.getReadableFileSize(messagesData.getMedia_data().getBytes()));
                    }
                } else {
                    // Local file: show upload progress instead of the download button
                    downloadFile.setVisibility(View.GONE);
                    filesProgressbar.setVisibility(View.GONE);
                    if (messagesData.getUploaded_status() == 1) {
                        filesProgressbar.setIndeterminateMode(false);
                        filesProgressbar.setVisibility(View.VISIBLE);
                        // Upload progress is the percentage of progressSize over mediaSize: 300 of
                        // 1200 gives 25.0. The value is posted through the handler, so the bar
                        // updates just after this bind.
                        float size = setProgressValue(messagesData.getProgressSize(), messagesData.getMediaSize());
                        handler.post(() -> filesProgressbar.setProgress(size));
                    }
                }
                // A tap builds a target name from media_path and its extension, then starts the
                // download only when media_url is non-empty. The row shows a downloading state
                // locally but doesn't change the entry, so a rebind shows whatever download status
                // the entry holds.
                downloadFile.setOnClickListener(v -> {
                    String path = MediaDownloader.generateFileName("Media/KINETIC Documents/", messagesData.getMedia_path(), 0, FileUtils.getExtension(messagesData.getMedia_path()));
                    if (!messagesData.getMedia_url().isEmpty()) {
                        MediaDownloader.writeToDisk(context, messagesData.getMedia_url(), "Media/KINETIC Documents/", path);
                        filesProgressbar.setIndeterminateMode(true);
                        filesProgressbar.setVisibility(View.VISIBLE);
                        downloadFile.setVisibility(View.GONE);
                        sendingMedia.setVisibility(View.VISIBLE);
                        sendingMedia.setText(context.getString(R.string.downloading));
                        checkMark1.setVisibility(View.GONE);
                        checkMark2.setVisibility(View.GONE);
                    }
                });
                uploadMyFile.setOnClickListener(v -> chatClickListener.onMediaUploadClicked(position));
            } else {
                filesLayout.setVisibility(View.GONE);
                fileSize.setVisibility(View.GONE);
                clock.setVisibility(View.GONE);
                sendingMedia.setVisibility(View.GONE);
                checkMark1.setVisibility(View.GONE);
                checkMark2.setVisibility(View.GONE);

                setRecallView(messagesData, context, recalledMessage);
            }

            itemView.setLongClickable(ChatMessagesAdapter.this.messagesData.size() == 0);
            wrapperRow.setLongClickable(ChatMessagesAdapter.this.messagesData.size() == 0);

            // Selection and plain taps work only once download and upload status both read 100.
            // Otherwise, an upload status other than 100 asks for an upload through
            // onMediaUploadClicked, and an uploaded but not yet downloaded file ignores the tap.
            itemView.setOnClickListener(v -> {
                if (messagesData.getDownload_status() == 100 && messagesData.getUploaded_status() == 100) {
                    if (messagesData.getRecalled() == 0) {
                        if (getIsLongClicked()) {
                            messagesData.setChecked(!messagesData.isChecked());
                            wrapperRow.setForeground(new ColorDrawable(messagesData.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                            if (getSelected().size() == 0) {
                                setIsLongClicked(false);
                                wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
                            }
                            chatClickListener.onChatClicked(position, true, getSelected().size());
                        } else
                            chatClickListener.onChatClicked(position, false, -1);
                    }
                } else if (messagesData.getUploaded_status() != 100) {
                    chatClickListener.onMediaUploadClicked(position);
                }
            });

            // A long press starts a selection only for fully transferred files, under the same
            // unchecked, unrecalled and non-status conditions as the other rows.
            itemView.setOnLongClickListener(v -> {
                if (messagesData.getDownload_status() == 100 && messagesData.getUploaded_status() == 100 && !messagesData.isChecked() && !getIsLongClicked() && messagesData.getRecalled() == 0 && messagesData.getMsgtype() != Constants.MESSAGE_TYPE_STATUS && messagesData.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL && messagesData.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VOICE_CALL) {
                    {
                        chatClickListener.onLongClicked(position);
                        messagesData.setChecked(!messagesData.isChecked());
                        wrapperRow.setForeground(new ColorDrawable(messagesData.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                        chatClickListener.onChatClicked(position, true, 1);
                    }
                }
                return true;
            });

            wrapperRow.setOnLongClickListener(v -> {
                if (messagesData.getDownload_status() == 100 && messagesData.getUploaded_status() == 100 && !messagesData.isChecked() && !getIsLongClicked() && messagesData.getRecalled() == 0 && messagesData.getMsgtype() != Constants.MESSAGE_TYPE_STATUS && messagesData.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL && messagesData.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VOICE_CALL) {
                    {
                        chatClickListener.onLongClicked(position);
                        messagesData.setChecked(!messagesData.isChecked());
                        wrapperRow.setForeground(new ColorDrawable(messagesData.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                        chatClickListener.onChatClicked(position, true, 1);
                    }
                }
                return true;
            });

            // A pending reply highlight fades and clears, as in the other rows. While selecting,
            // it is left pending.
            if (messagesData.getReplyClicked() && !messagesData.isChecked())
                if (!getIsLongClicked()) {
                    ObjectAnimator colorAnim = ObjectAnimator.ofObject(wrapperRow,
                            "backgroundColor",
                            new ArgbEvaluator(),
                            context.getResources().getColor(R.color.searchChatColor),
                            context.getResources().getColor(R.color.transparent));

                    colorAnim.setDuration(2_000);
                    colorAnim.setStartDelay(20);
                    colorAnim.start();
                    messagesData.setReplyClicked(false);
                }

            replyToLayout.setOnClickListener(v -> {
                if (!messagesData.isChecked() && !getIsLongClicked())
                    chatClickListener.onReplyToClicked(position);
            });
        }
    }

     /**
      * Row for voice messages. Files on the device show an avatar, play button and upload state.
      * Remote files show download states. The play button hands its views to onAudioPlayClicked,
      * so playback itself happens outside the adapter.
      */
     class AudioViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.date) TextView date;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.row) RelativeLayout row;
        @BindView(R.id.wrapperRow) FrameLayout wrapperRow;
        @BindView(R.id.checkMark1) ImageView checkMark1;
        @BindView(R.id.checkMark2) ImageView checkMark2;
        @BindView(R.id.clock) ImageView clock;
        @BindView(R.id.tvStatus) TextView tvStatus;
        @BindView(R.id.recalledMessage) TextView recalledMessage;
        @BindView(R.id.modified) ImageView modified;
        @BindView(R.id.timeStamp) TextView timeStamp;
        @BindView(R.id.forwardedLabel) ViewGroup forwardedLabel;
        @BindView(R.id.sendingMedia) TextView sendingMedia;
        @BindView(R.id.secretTimeOut) TextView secretTimeOut;
        @BindView(R.id.replyToLayout) protected ViewGroup replyToLayout;
        @BindView(R.id.replyToImage) protected ImageView replyToImage;
        @BindView(R.id.replyToTitle) protected TextView replyToTitle;
        @BindView(R.id.replyToDescription) protected TextView replyToDescription;
        @BindView(R.id.audioLayout) ViewGroup audioLayout;
        @BindView(R.id.audioPlaybackPlay) ImageView audioPlaybackPlay;
        @BindView(R.id.audioPlaybackSeek) AppCompatSeekBar audioPlaybackSeek;
        @BindView(R.id.audioTime) TextView audioTime;
        @BindView(R.id.audioProgressbar) CircularProgressBar audioProgressbar;
        @BindView(R.id.downloadAudio) ViewGroup downloadAudio;
        @BindView(R.id.downloadSize) TextView downloadSize;
        @BindView(R.id.fileSize) TextView fileSize;
        @BindView(R.id.uploadMyAudio) ViewGroup uploadMyAudio;
        @BindView(R.id.audioProfilePick1) CircleImageView audioProfilePick1;
        @BindView(R.id.audioProfilePick2) CircleImageView audioProfilePick2;



        AudioViewHolder(View itemView ) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindView(HistoricalMessagesData data , int position, Context context){
            // The entry at the next index is passed to setDate as the earlier neighbour, or null
            // at the last index.
            HistoricalMessagesData nextData = null;
            if(messagesData.size() >0) {
                if ((position + 1) < messagesData.size()) {
                    nextData = messagesData.get(position + 1);
                }
            }

            boolean isRecalled =  data.getRecalled() == 1 || data.getRecalled() == 2 ;

            setupRow(data, wrapperRow,context, replyToLayout, replyToTitle, replyToDescription, replyToImage, isRecalled);

            boolean isSecret =  data.getSecret_expiry() != -1;
            boolean isModified =  data.getModified() == 1;

            if(!isRecalled)
                setDate(data, nextData, context, date);

            row.setVisibility(View.VISIBLE);
            // Same flag order as the other rows: secret, modified in the green slot, recalled in
            // the sender-name slot.
            setMessageDetailsAndStyle( data,   context,  isSecret,  isModified,  isRecalled,   row,
                    checkMark1,  checkMark2,  clock,  sendingMedia,  name, timeStamp,
                    secretTimeOut,  modified,   wrapperRow, data.isForwarded() == 1, forwardedLabel, false, tvStatus);

            if(!isRecalled) {
                recalledMessage.setVisibility(View.GONE);
                audioLayout.setVisibility(View.VISIBLE);
                fileSize.setVisibility(View.GONE);

                // A path under "/storage" is treated as playable locally, so the download button
                // and spinner hide and play shows. media_path must be non-null.
                String mediaPath = data.getMedia_path();
                if (!mediaPath.isEmpty() && mediaPath.startsWith("/storage")) {
                    downloadAudio.setVisibility(View.GONE);
                    audioProgressbar.setVisibility(View.GONE);
                    audioPlaybackPlay.setVisibility(View.VISIBLE);
                    RequestListener<Drawable> l = new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    };
                    // set the right profile image
                    if (!data.getSender().equals(memberId)) {
                        audioProfilePick1.setVisibility(View.GONE);
                        audioProfilePick2.setVisibility(View.VISIBLE);
                        GlideApp.with(context).load(data.getSenderImage())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .override(45, 45)
                                .centerCrop()
                                .fallback(R.drawable.ic_person_gray_24dp)
                                .error(R.drawable.ic_person_gray_24dp)
                                .placeholder(R.drawable.ic_photo_24dp).listener(l)
                                .into(audioProfilePick2);
                    } else {
                        audioProfilePick1.setVisibility(View.VISIBLE);
                        audioProfilePick2.setVisibility(View.GONE);
                        GlideApp.with(context).load(memberImage)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .override(45, 45)
                                .centerCrop()
                                .fallback(R.drawable.ic_person_gray_24dp)
                                .error(R.drawable.ic_person_gray_24dp)
                                .placeholder(R.drawable.ic_photo_24dp).listener(l)
                                .into(audioProfilePick1);
                    }
                    audioPlaybackPlay.setEnabled(true);
                    audioPlaybackSeek.setEnabled(true);

                    // A stopped upload (status -2 or 0) swaps the play button for the upload
                    // button, so a local file that never finished uploading can't be played from
                    // here.
                    if (data.getUploaded_status() == -2 || data.getUploaded_status() == 0) {
                        uploadMyAudio.setVisibility(View.VISIBLE);
                        audioPlaybackPlay.setVisibility(View.GONE);
                    } else {
                        uploadMyAudio.setVisibility(View.GONE);
                        audioPlaybackPlay.setVisibility(View.VISIBLE);
                    }

                    // Status 1 hides play and shows a determinate bar. 300 of 1200 bytes gives
                    // 25.0, which is set once the handler runs.
                    if (data.getUploaded_status() == 1) {
                        audioProgressbar.setIndeterminateMode(false);
                        audioProgressbar.setVisibility(View.VISIBLE);
                        audioPlaybackPlay.setVisibility(View.GONE);
                        float prog = setProgressValue(data.getProgressSize(), data.getMediaSize());

                        handler.post(() -> {
                            audioProgressbar.setProgress(prog);
                        });

                    }
                } else {
                    // Remote audio: status 0 shows the download button, 1 an indeterminate
                    // spinner, and 2 the button with the size plus the avatar. The play button is
                    // hidden in every remote case.
                    if (data.getDownload_status() == 0) {
                        downloadAudio.setVisibility(View.VISIBLE);
                        audioProgressbar.setVisibility(View.GONE);
                    } else if (data.getDownload_status() == 1) {
                        downloadAudio.setVisibility(View.GONE);
                        audioProgressbar.setIndeterminateMode(true);
                        audioProgressbar.setVisibility(View.VISIBLE);
                    } else if (data.getDownload_status() == 2) {
                        audioProgressbar.setVisibility(View.GONE);
                        downloadAudio.setVisibility(View.VISIBLE);
                        downloadSize.setText(FileUtils.getReadableFileSize(data.getMedia_data().getBytes()));
                        if (!data.getSender().equals(memberId)) {
                            audioProfilePick1.setVisibility(View.GONE);
                            audioProfilePick2.setVisibility(View.VISIBLE);
                            GlideApp.with(context).load(data.getSenderImage())
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .override(45, 45)
                                    .centerCrop()
                                    .fallback(R.drawable.ic_person_gray_24dp)
                                    .error(R.drawable.ic_person_gray_24dp)
                                    .placeholder(R.drawable.ic_photo_24dp)
                                    .into(audioProfilePick2);
                        } else {
                            audioProfilePick1.setVisibility(View.VISIBLE);
                            audioProfilePick2.setVisibility(View.GONE);
                            GlideApp.with(context).load(memberImage)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .override(45, 45)
                                    .centerCrop()
                                    .fallback(R.drawable.ic_person_gray_24dp)
                                    .error(R.drawable.ic_person_gray_24dp)
                                    .placeholder(R.drawable.ic_photo_24dp)
                                    .into(audioProfilePick1);
                        }
                    }
                    audioPlaybackPlay.setVisibility(View.GONE);
                }
                // The icon reflects isAudioPlaying at bind time: pause while it is playing, play
                // otherwise. Later changes come from the receiver, which gets the button itself.
                audioPlaybackPlay.setImageResource(data.isAudioPlaying() ? R.drawable.ic_pause_orange_24dp : R.drawable.ic_play_orange_24dp);
                audioPlaybackPlay.setOnClickListener((view) -> {
                    chatClickListener.onAudioPlayClicked(position,audioPlaybackPlay, audioPlaybackSeek,audioTime, data.getMsg() );
                });

                // The msg text is shown as the time label and is also what the play handler passes
                // along.
                audioTime.setText(data.getMsg());

                // The download starts only with a non-empty media_url, into a name built from
                // media_path. The spinner and "downloading" text are shown locally without
                // changing the entry.
                downloadAudio.setOnClickListener((view) -> {
                    String fileName = MediaDownloader.generateFileName("Media/KINETIC Audio/", data.getMedia_path(), 0, FileUtils.getExtension(data.getMedia_path()));
                    if (!data.getMedia_url().isEmpty()) {
                        MediaDownloader.writeToDisk(context, data.getMedia_url(), "Media/KINETIC Audio/", fileName);
                        audioProgressbar.setIndeterminateMode(true);
                        audioProgressbar.setVisibility(View.VISIBLE);
                        downloadAudio.setVisibility(View.GONE);
                        sendingMedia.setVisibility(View.VISIBLE);
                        sendingMedia.setText(context.getString(R.string.downloading));
                        checkMark1.setVisibility(View.GONE);
                        checkMark2.setVisibility(View.GONE);
                    }
                });

                uploadMyAudio.setOnClickListener((view) -> {
                    chatClickListener.onMediaUploadClicked(position);
                });
            }else{
                audioLayout.setVisibility(View.GONE);
                fileSize.setVisibility(View.GONE);
                clock.setVisibility(View.GONE);
                sendingMedia.setVisibility(View.GONE);
                checkMark1.setVisibility(View.GONE);
                checkMark2.setVisibility(View.GONE);
                setRecallView(data,  context, recalledMessage);
            }

            itemView.setLongClickable(messagesData.size() ==0);
            wrapperRow.setLongClickable(messagesData.size() ==0);

            // Taps act only when the download status is 100 and the entry isn't recalled. Outside
            // selection, upload status 0 or -2 hides the upload button and shows "sending" without
            // calling the listener. Status 1 shows the upload button, hides progress, shows
            // "stopped" and calls onMediaStopClicked. Status 100 is a plain tap.
            itemView.setOnClickListener((view)->{
                if (data.getDownload_status() == 100 && data.getRecalled() == 0) {
                    if (getIsLongClicked()) {
                        data.setChecked(!data.isChecked());

                        wrapperRow.setForeground(new ColorDrawable((data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent))));
                        if (getSelected().size() == 0) {
                            setIsLongClicked(false);
                            wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
                        }
                        chatClickListener.onChatClicked( position, true, getSelected().size());
                    } else {
                       if(data.getMsgtype() == Constants.MESSAGE_TYPE_AUDIO) {
                           if (data.getUploaded_status() == 0 || data.getUploaded_status() == -2) {
                               uploadMyAudio.setVisibility(View.GONE);
                               sendingMedia.setText(context.getString(R.string.sending));
                           }else if (data.getUploaded_status() == 1) {
                               uploadMyAudio.setVisibility(View.VISIBLE);
                               audioProgressbar.setVisibility(View.GONE);
                               sendingMedia.setText(context.getString(R.string.stopped));
                               chatClickListener.onMediaStopClicked(position);
                           }
                           if (data.getUploaded_status() == 100) {
                               chatClickListener.onChatClicked(position, false, -1);
                           }
                       }else{
                           chatClickListener.onChatClicked(position, false, -1);
                       }
                    }
                }
            });

            // A long press also requires download status 100, in addition to the usual unchecked,
            // unselecting, unrecalled and non-status checks.
            itemView.setOnLongClickListener((view)->{
                if (data.getDownload_status() == 100 && !data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0) {
                    if(data.getMsgtype() != Constants.MESSAGE_TYPE_STATUS && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VOICE_CALL ) {
                        chatClickListener.onLongClicked(position);
                        data.setChecked(!data.isChecked());
                        wrapperRow.setForeground(new ColorDrawable((data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent))));
                        chatClickListener.onChatClicked(position, true, 1);
                    }
                }
                return true;
            });

            wrapperRow.setOnLongClickListener((view)->{
                if (data.getDownload_status() == 100 && !data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0) {
                    if(data.getMsgtype() != Constants.MESSAGE_TYPE_STATUS && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VOICE_CALL ) {
                        chatClickListener.onLongClicked(position);
                        data.setChecked(!data.isChecked());
                        wrapperRow.setForeground(new ColorDrawable((data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent))));
                        chatClickListener.onChatClicked(position, true, 1);
                    }
                }
                return true;
            });

            /*
             * If the row was reached through a reply, it is highlighted for a while
             */
            if (data.getReplyClicked() && !data.isChecked() && !getIsLongClicked()) {
                ObjectAnimator colorFade = ObjectAnimator.ofObject(wrapperRow, "backgroundColor", new ArgbEvaluator(), context.getResources().getColor(R.color.searchChatColor), context.getResources().getColor(R.color.transparent));
                colorFade.setDuration(2000);
                colorFade.setStartDelay(20);
                colorFade.start();
                data.setReplyClicked(false);
            }

            replyToLayout.setOnClickListener((view)->{
                if (!data.isChecked() && !getIsLongClicked()) {
                    chatClickListener.onReplyToClicked(position);
                }
            });
        }

    }

    /**
     * Row for video messages. It shows a thumbnail with an optional caption and read-more toggle,
     * upload progress or a retry frame for local files, and download states with a blurred
     * thumbnail for remote ones.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.videoImage)
        ImageView videoImage;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.timeStamp)
        TextView timeStamp;
        @BindView(R.id.fileSize)
        TextView fileSize;
        @BindView(R.id.row)
        RelativeLayout row;
        @BindView(R.id.checkMark1)
        ImageView checkMark1;
        @BindView(R.id.checkMark2)
        ImageView checkMark2;
        @BindView(R.id.secretTimeOut)
        TextView secretTimeOut;
        @BindView(R.id.modified)
        ImageView modified;
        @BindView(R.id.videoProgressBar)
        CircularProgressBar videoProgressBar;
        @BindView(R.id.uploadMyVideo)
        ViewGroup uploadMyVideo;
        @BindView(R.id.captionMessage)
        EmojiTextView captionMessage;
        @BindView(R.id.llMessageinfo)
        LinearLayout llMessageinfo;
        @BindView(R.id.readMore)
        protected TextView readMore;
        @BindView(R.id.chatVideoLayout)
        ViewGroup chatVideoLayout;
        @BindView(R.id.downloadVideo)
        ViewGroup downloadVideo;
        @BindView(R.id.sendingMedia)
        TextView sendingMedia;
        @BindView(R.id.recalledMessage)
        TextView recalledMessage;
        @BindView(R.id.wrapperRow)
        FrameLayout wrapperRow;
        @BindView(R.id.forwardedLabel)
        ViewGroup forwardedLabel;
        @BindView(R.id.clock)
        ImageView clock;
        @BindView(R.id.downloadSize)
        TextView downloadSize;
        @BindView(R.id.replyToLayout)
        protected ViewGroup replyToLayout;
        @BindView(R.id.replyToTitle)
        protected TextView replyToTitle;
        @BindView(R.id.replyToDescription)
        protected TextView replyToDescription;
        @BindView(R.id.replyToImage)
        protected ImageView replyToImage;
        @BindView(R.id.tvStatus)
        protected TextView tvStatus;

        @BindView(R.id.retry)
        protected FrameLayout retry;


        VideoViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        void bindView(HistoricalMessagesData message, int position, Context context) {
            // The entry at the next index is passed to setDate as the earlier neighbour, or null
            // at the last index.
            HistoricalMessagesData nextMessage = null;
            if (messagesData.size() > 0 && (position + 1) < messagesData.size()) {
                nextMessage = messagesData.get(position + 1);
            }
            boolean recalledMessages = message.getRecalled() == 1 || message.getRecalled() == 2;

            setupRow(message, wrapperRow, context, replyToLayout, replyToTitle,replyToDescription,replyToImage,recalledMessages);

            boolean secretTime = message.getSecret_expiry() != -1;
            boolean editedMessage = message.getModified() == 1;


            if (!recalledMessages)
                setDate(message, nextMessage, context, date);
            row.setVisibility(View.VISIBLE);
            // The second helper variant is called with the retry frame as its extra layout, so a
            // stopped upload (status -2 or 0) shows retry.
            setMessageDetailsAndStyle2(message,context,secretTime,editedMessage,recalledMessages,row,checkMark1,checkMark2,clock,sendingMedia,name,timeStamp,secretTimeOut,modified,wrapperRow,message.isForwarded()==1,forwardedLabel,true, tvStatus,retry);


            llMessageinfo.setBackgroundColor(Color.parseColor("#00000000"));
            // isUploaded is true for upload status 4 only. It hides the size text and makes the
            // progress bar take progressSize as is.
            boolean isUploaded = message.getUploaded_status() == 4;
            if (!recalledMessages) {
                recalledMessage.setVisibility(View.GONE);
                chatVideoLayout.setVisibility(View.VISIBLE);
                fileSize.setVisibility(isUploaded ? View.GONE : View.VISIBLE);

                // An empty msg hides the caption. msg must be non-null, since the read-more check
                // also calls toString on it.
                if(!message.getMsg().isEmpty()){
                    captionMessage.setVisibility(View.VISIBLE);

                    captionMessage.setText(message.getMsg());
                }else{
                    captionMessage.setVisibility(View.GONE);
                }

                // After layout, a caption with more than 5 source lines or more than 5 laid-out
                // lines is clamped to 5 with "read more" shown: 7 short lines, or one paragraph
                // wrapped to 8, both clamp. Otherwise every line shows and the toggle hides.
                final Integer[] linesCount = new Integer[]{0};
                // The line count is only known once the caption has been laid out
                captionMessage.post(new Runnable() {
                    @Override
                    public void run() {
                        linesCount[0] = captionMessage.getLineCount();

                        if (countLines(message.getMsg().toString())>5 || linesCount[0] >5) {
                            readMore.setVisibility(View.VISIBLE);
                            readMore.setText(context.getString(R.string.read_more));
                            captionMessage.setMaxLines(5);
                        }
                        else {
                            readMore.setVisibility(View.GONE);
                            captionMessage.setMaxLines(Integer.MAX_VALUE);
                        }

                    }
                });


                // The toggle compares its own text with the read_more string. Any other text, such
                // as the fixed "Read Less", collapses the caption back to 5 lines.
                readMore.setOnClickListener(view -> {
                    if (readMore.getText().equals(context.getString(R.string.read_more))) {
                        readMore.setText("Read Less");
                        captionMessage.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        readMore.setText(context.getString(R.string.read_more));
                        captionMessage.setMaxLines(5);
                    }
                });
                // The upload button shows for upload status -2 or 0, whether or not the file is
                // local.
                uploadMyVideo.setVisibility(message.getUploaded_status() == -2 || message.getUploaded_status() == 0 ? View.VISIBLE : View.GONE);
                String videoPath = message.getMedia_path();
                // A local file only gets its thumbnail once download status is 100; other statuses
                // leave the image as it was. A failure here, such as a malformed path, shows the
                // download button instead.
                if (!videoPath.isEmpty() && videoPath.startsWith("/storage")) {
                    downloadVideo.setVisibility(View.GONE);
                    try {
                        int status = message.getDownload_status();
                        if (status == 100) {
                            GlideApp.with(context)
                                    .load(Uri.fromFile(new File(videoPath)))
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .override(230, 240)
                                    .centerCrop()
                                    .placeholder(R.drawable.ic_photo_24dp)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            videoProgressBar.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            videoProgressBar.setVisibility(View.GONE);
                                            return false;
                                        }
                                    })
                                    .into(videoImage);

                            if (message.getUploaded_status() == 1 || message.getUploaded_status() == 4) {
                                videoProgressBar.setIndeterminateMode(false);
                                videoProgressBar.setVisibility(View.VISIBLE);
                                float currentProgress = setProgressValue(message.getProgressSize(), message.getMediaSize());
                                // Status 4 sets the bar to progressSize as is. Status 1 sets it to
                                // the percentage: 3000 of 12000 gives 25.0.
                                handler.post(() -> videoProgressBar.setProgress(isUploaded ? message.getProgressSize() : currentProgress));
                            } else {
                                videoProgressBar.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        downloadVideo.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Remote video: status 0 shows the download button and retry. Status 1 shows a
                    // determinate bar set from progressSize as is, not as a share of mediaSize.
                    // Status 2 shows the button with the size over a blurred thumbnail.
                    if(message.getDownload_status()==0){
                        videoProgressBar.setVisibility(View.GONE);
                        downloadVideo.setVisibility(View.VISIBLE);
                        retry.setVisibility(View.VISIBLE);
                    }else if (message.getDownload_status() == 1) {
                        videoProgressBar.setIndeterminateMode(false);
                        videoProgressBar.setVisibility(View.VISIBLE);
                        videoProgressBar.setProgress(message.getProgressSize());
                        downloadVideo.setVisibility(View.GONE);
                        retry.setVisibility(View.GONE);
                        setProgressValue(message.getProgressSize(), message.getMediaSize());
                        handler.post(() -> videoProgressBar.setProgress(message.getProgressSize()));
                    } else if (message.getDownload_status() == 2) {
                        videoProgressBar.setVisibility(View.GONE);
                        downloadVideo.setVisibility(View.VISIBLE);
                        retry.setVisibility(View.GONE);
                        downloadSize.setText(FileUtils.getReadableFileSize(message.getMedia_data().getBytes()));
                        // The thumbnail URL is loaded through a BlurTransformation with the
                        // parameters 22 and 2, so an undownloaded video shows only a blurred
                        // preview.
                        GlideApp.with(context)
                                .load(message.getMedia_thumbnail_url())
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(22, 2)))
                                .into(videoImage);
                    } else if (message.getDownload_status() == 0) {
                        downloadVideo.setVisibility(View.GONE);
                        downloadVideo.setBackgroundColor(Color.RED);
                        downloadVideo.setVisibility(View.VISIBLE);
                        retry.setVisibility(View.VISIBLE);
                    }
                }

                // The size text comes from media_data. Without media_data it is hidden, overriding
                // the isUploaded choice made earlier.
                if (message.getMedia_data() != null) {
                    fileSize.setText(FileUtils.getReadableFileSize(message.getMedia_data().getBytes()));
                } else {
                    fileSize.setVisibility(View.GONE);
                }
                // The download goes through writeToDisk2, which also gets the entry's local
                // message id, and it uses media_path as the file name rather than a generated one.
                downloadVideo.setOnClickListener(view -> {
                    String videoPath1 = message.getMedia_path();
                    retry.setVisibility(View.GONE);
                    if (!message.getMedia_url().isEmpty()) {
                        MediaDownloader.writeToDisk2(context, message.getMedia_url(), "Media/KINETIC Videos/", videoPath1, message.getLocalMessageId());
                        videoProgressBar.setIndeterminateMode(true);
                        videoProgressBar.setVisibility(View.VISIBLE);
                        downloadVideo.setVisibility(View.GONE);
                        sendingMedia.setVisibility(View.VISIBLE);
                        sendingMedia.setText(context.getString(R.string.downloading));
                        checkMark1.setVisibility(View.GONE);
                        checkMark2.setVisibility(View.GONE);

                    }
                });

                uploadMyVideo.setOnClickListener(view -> {
                    retry.setVisibility(View.GONE);
                    chatClickListener.onMediaUploadClicked(position);
                });


            } else {
                chatVideoLayout.setVisibility(View.GONE);
                fileSize.setVisibility(View.GONE);
                captionMessage.setVisibility(View.GONE);
                clock.setVisibility(View.GONE);
                sendingMedia.setVisibility(View.GONE);
                checkMark1.setVisibility(View.GONE);
                checkMark2.setVisibility(View.GONE);
                setRecallView(message, context, recalledMessage);
            }
            itemView.setLongClickable(messagesData.size() == 0);
            wrapperRow.setLongClickable(messagesData.size() == 0);
            // Taps act only when download status is 100 and the entry isn't recalled. Upload
            // status 0 or -2 hides the upload button and shows "sending". Status 1 shows upload
            // and retry, blanks the status text and calls onMediaStopClicked. Status 100 is a
            // plain tap.
            itemView.setOnClickListener(view -> {
                if (message.getDownload_status() == 100&&message.getRecalled() == 0) {
                    if (getIsLongClicked()) {
                        retry.setVisibility(View.GONE);
                        message.setChecked(!message.isChecked());
                        wrapperRow.setForeground(new ColorDrawable(message.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));

                        if (getSelected().size() == 0) {
                            setIsLongClicked(false);
                            wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
                        }

                        chatClickListener.onChatClicked(position, true, getSelected().size());

                    } else {
                        if (message.getMsgtype() == Constants.MESSAGE_TYPE_VIDEO) {
                            if (message.getUploaded_status() == 0 || message.getUploaded_status() == -2) {
                                uploadMyVideo.setVisibility(View.GONE);
                                sendingMedia.setText(context.getString(R.string.sending));
                                retry.setVisibility(View.GONE);
                            } else if (message.getUploaded_status() == 1) {
                                uploadMyVideo.setVisibility(View.VISIBLE);
                                videoProgressBar.setVisibility(View.GONE);
                                sendingMedia.setText("");
                                chatClickListener.onMediaStopClicked(position);
                                retry.setVisibility(View.VISIBLE);
                            }

                            if (message.getUploaded_status() == 100) {
                                retry.setVisibility(View.GONE);
                                chatClickListener.onChatClicked(position, false, -1);
                            }
                        } else {
                            chatClickListener.onChatClicked(position, false, -1);
                        }
                    }
                }

            });
            itemView.setOnLongClickListener(view -> {
               // A long press needs both getDownload_status() and get_download_status() to read
               // 100, plus the usual unchecked, unselecting, unrecalled and non-status conditions.
               if( message.getDownload_status() == 100&&message.get_download_status()==100&&!message.isChecked()&&!getIsLongClicked()&&message.getRecalled() == 0&&message.getMsgtype()!=Constants.MESSAGE_TYPE_STATUS&&message.getMsgtype()!=Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL&&message.getMsgtype()!=Constants.MESSAGE_TYPE_MISSED_VOICE_CALL) {
                   chatClickListener.onLongClicked(position);
                   message.setChecked(!message.isChecked());
                   wrapperRow.setForeground(new ColorDrawable(message.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                   chatClickListener.onChatClicked(position, true, 1);
               }
                return true;
            });
            wrapperRow.setOnLongClickListener(view -> {
                if( message.getDownload_status() == 100&&message.get_download_status() ==100&&!message.isChecked()&&!getIsLongClicked()&&message.getRecalled() == 0&&message.getMsgtype()!=Constants.MESSAGE_TYPE_STATUS&&message.getMsgtype()!=Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL&&message.getMsgtype()!=Constants.MESSAGE_TYPE_MISSED_VOICE_CALL) {
                    chatClickListener.onLongClicked(position);
                    message.setChecked(!message.isChecked());
                    wrapperRow.setForeground(new ColorDrawable(message.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                    chatClickListener.onChatClicked(position, true, 1);
                }
                return true;
            });

            // A pending reply highlight fades and clears once. It is kept pending while selecting.
            if (message.getReplyClicked() && !message.isChecked() && !getIsLongClicked()) {
                ObjectAnimator colorFade = ObjectAnimator.ofObject(wrapperRow, "backgroundColor", new ArgbEvaluator(), context.getResources().getColor(R.color.searchChatColor), context.getResources().getColor(R.color.transparent));
                colorFade.setDuration(2000);
                colorFade.setStartDelay(20);
                colorFade.start();
                message.setReplyClicked(false);
            }
            replyToLayout.setOnClickListener(view -> {
                if (!message.isChecked() && !getIsLongClicked()) {
                    chatClickListener.onReplyToClicked(position);
                }
            });
        }
    }

    /**
     * Row for picture messages. It shows a cropped image with an optional caption and read-more
     * toggle, upload progress or retry for local files, and download states with a blurred
     * thumbnail for remote ones.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row)
        RelativeLayout row;
        @BindView(R.id.chatImage)
        ImageView chatImage;
        @BindView(R.id.chatImageLayout)
        ViewGroup chatImageLayout;
        @BindView(R.id.captionMessage)
        EmojiTextView captionMessage;
        @BindView(R.id.readMore)
        protected TextView readMore;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.checkMark1)
        ImageView checkMark1;
        @BindView(R.id.checkMark2)
        ImageView checkMark2;
        @BindView(R.id.clock)
        ImageView clock;
        @BindView(R.id.uploadMyPicture)
        ViewGroup uploadMyPicture;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.timeStamp)
        TextView timeStamp;
        @BindView(R.id.sendingMedia)
        TextView sendingMedia;
        @BindView(R.id.downloadSize)
        TextView downloadSize;
        @BindView(R.id.downloadPicture)
        ViewGroup downloadPicture;
        @BindView(R.id.secretTimeOut)
        TextView secretTimeOut;
        @BindView(R.id.modified)
        ImageView modified;
        @BindView(R.id.fileSize)
        TextView fileSize;
        @BindView(R.id.mediaProgressBar)
        CircularProgressBar mediaProgressBar;
        @BindView(R.id.tvStatus)
        protected TextView tvStatus;
        @BindView(R.id.retry)
        protected FrameLayout retry;
        @BindView(R.id.forwardedLabel)
        ViewGroup forwardedLabel;
        @BindView(R.id.wrapperRow)
        FrameLayout wrapperRow;
        @BindView(R.id.recalledMessage)
        TextView recalledMessage;

        @BindView(R.id.replyToLayout)
        protected ViewGroup replyToLayout;
        @BindView(R.id.replyToTitle)
        protected TextView replyToTitle;
        @BindView(R.id.replyToDescription)
        protected TextView replyToDescription;
        @BindView(R.id.replyToImage)
        protected ImageView replyToImage;

        @BindView(R.id.llMessageinfo)
        LinearLayout llMessageinfo;

        ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        void bindView(final HistoricalMessagesData data, final int position, Context context) {

            // The entry at the next index is passed to setDate as the earlier neighbour, or null
            // at the last index.
            HistoricalMessagesData nextItem = null;
            if (messagesData.size() > 0 && (position + 1) < messagesData.size()) {
                nextItem = messagesData.get(position + 1);
            }


            boolean isRowRecalled = data.getRecalled() == 1 || data.getRecalled() == 2;
            setupRow(data, wrapperRow, context, replyToLayout, replyToTitle, replyToDescription, replyToImage, isRowRecalled);
            boolean isSecret = data.getSecret_expiry() != -1;
            boolean isModified = data.getModified() == 1;

            if (!isRowRecalled) {
                setDate(data, nextItem, context, date);
            }
            row.setVisibility(View.VISIBLE);
            // The second helper variant is called with the retry frame as its extra layout, so a
            // stopped upload shows retry.
            setMessageDetailsAndStyle2(data, context, isSecret, isModified, isRowRecalled, row, checkMark1, checkMark2, clock, sendingMedia, name, timeStamp, secretTimeOut, modified, wrapperRow, data.isForwarded() == 1, forwardedLabel, true, tvStatus, retry);

            // The message-info strip is made fully transparent so that the picture shows behind
            // it.
            llMessageinfo.setBackgroundColor(Color.parseColor("#00000000"));
            if (!isRowRecalled) {
                recalledMessage.setVisibility(View.GONE);
                chatImageLayout.setVisibility(View.VISIBLE);
                fileSize.setVisibility(View.VISIBLE);
                // The caption text is set before the line count is measured. The visibility is
                // decided further down.
                captionMessage.setText(data.getMsg());

                // Clamping is only measured for non-empty captions. An empty one keeps the
                // layout's line limit, and the read-more view keeps its inflated visibility.
                if (!data.getMsg().isEmpty()) {
                    final Integer[] linesCount = {0};
                    // Line count is only known once the caption has been laid out
                    captionMessage.post(new Runnable() {
                        @Override
                        public void run() {
                            linesCount[0] = captionMessage.getLineCount();

                            int maxLine = 5;

                            // A caption with 7 short lines, or one paragraph wrapped to 8 laid-out
                            // lines, is clamped to 5 with the toggle shown.
                            int countLines = countLines(data.getMsg().toString());

                            if (countLines > maxLine || linesCount[0] > maxLine) {
                                readMore.setVisibility(View.VISIBLE);
                                readMore.setText(context.getString(R.string.read_more));
                                captionMessage.setMaxLines(maxLine);
                            } else {
                                readMore.setVisibility(View.GONE);
                                captionMessage.setMaxLines(Integer.MAX_VALUE);
                            }

                        }
                    });


                }


                readMore.setOnClickListener(v -> {
                    if (readMore.getText().equals(context.getString(R.string.read_more))) {
                        readMore.setText("Read Less");
                        captionMessage.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        readMore.setText(context.getString(R.string.read_more));
                        captionMessage.setMaxLines(5);
                    }
                });


                if (!data.getMsg().isEmpty()) {
                    captionMessage.setText(data.getMsg());
                    captionMessage.setVisibility(View.VISIBLE);
                } else {
                    captionMessage.setVisibility(View.GONE);
                }

                // The upload button shows for upload status -2 or 0 and hides otherwise.
                if (data.getUploaded_status() == -2 || data.getUploaded_status() == 0) {
                    uploadMyPicture.setVisibility(View.VISIBLE);
                } else {
                    uploadMyPicture.setVisibility(View.GONE);
                }


                String mediaPath = data.getMedia_path();

                // A local file loads from disk at 300 by 300 once download status is 100, and the
                // spinner hides when the load succeeds or fails. Other statuses leave the image
                // untouched. A failure in this block shows the download button.
                if (!mediaPath.isEmpty() && mediaPath.startsWith("/storage")) {
                    downloadPicture.setVisibility(View.GONE);
                    try {
                        if (data.getDownload_status() == 100) {
                            String filePath = data.getMedia_path();
                            GlideApp
                                    .with(context)
                                    .load(Uri.fromFile(new File(filePath)))
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .override(300, 300)
                                    .centerCrop()
                                    .placeholder(R.drawable.ic_photo_24dp)
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            mediaProgressBar.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            mediaProgressBar.setVisibility(View.GONE);
                                            return false;
                                        }
                                    }).into(chatImage);
                            if (data.getUploaded_status() == 1) {
                                mediaProgressBar.setIndeterminateMode(false);
                                mediaProgressBar.setVisibility(View.VISIBLE);
                                // The upload percentage is progressSize over mediaSize, so 300 of
                                // 1200 gives 25.0. It is posted to the bar after this bind
                                // returns.
                                final float progress = setProgressValue(data.getProgressSize(), data.getMediaSize());
                                handler.post(() -> mediaProgressBar.setProgress(progress));
                            } else {
                                mediaProgressBar.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        downloadPicture.setVisibility(View.VISIBLE);
                    }
                } else if (data.getDownload_status() == 0) {
                    mediaProgressBar.setVisibility(View.GONE);
                    downloadPicture.setVisibility(View.VISIBLE);
                } else if (data.getDownload_status() == 1) {
                    mediaProgressBar.setIndeterminateMode(true);
                    mediaProgressBar.setVisibility(View.VISIBLE);
                    downloadPicture.setVisibility(View.GONE);
                    if (data.getProgressSize() == 100L) {
                        mediaProgressBar.setVisibility(View.GONE);
                        downloadPicture.setVisibility(View.VISIBLE);
                        downloadSize.setText(FileUtils.getReadableFileSize(data.getMedia_data().getBytes()));
                        GlideApp.with(context).load(data.getMedia_thumbnail_url()).apply(RequestOptions.bitmapTransform(new BlurTransformation(22, 2))).into(chatImage);

                    }
                } else if (data.getDownload_status() == 2) {
                    mediaProgressBar.setVisibility(View.GONE);
                    downloadPicture.setVisibility(View.VISIBLE);
                    downloadSize.setText(FileUtils.getReadableFileSize(data.getMedia_data().getBytes()));
                    GlideApp.with(context).load(data.getMedia_thumbnail_url()).apply(RequestOptions.bitmapTransform(new BlurTransformation(22, 2))).into(chatImage);
                }

                // A tap with a non-empty media_url sends an issue report through Bugfender, then
                // starts the download into media_path and shows the downloading state. Any
                // exception is printed and the view stays as it was.
                downloadPicture.setOnClickListener(v -> {
                    try {
                        String downloadPath = data.getMedia_path();

                        if (!data.getMedia_url().isEmpty()) {
                            Bugfender.sendIssue("Logssss", "writeToDisk");

                            MediaDownloader.writeToDisk(context, data.getMedia_url(), "Media/KINETIC Pictures/", downloadPath);
                            mediaProgressBar.setIndeterminateMode(true);
                            mediaProgressBar.setVisibility(View.VISIBLE);
                            downloadPicture.setVisibility(View.GONE);
                            sendingMedia.setVisibility(View.VISIBLE);
                            sendingMedia.setText(context.getString(R.string.downloading));
                            checkMark1.setVisibility(View.GONE);
                            checkMark2.setVisibility(View.GONE);
                            retry.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });


                uploadMyPicture.setOnClickListener(v -> {
                    retry.setVisibility(View.GONE);
                    chatClickListener.onMediaUploadClicked(position);
                });
            } else {
                chatImageLayout.setVisibility(View.GONE);
                fileSize.setVisibility(View.GONE);
                captionMessage.setVisibility(View.GONE);
                clock.setVisibility(View.GONE);
                sendingMedia.setVisibility(View.GONE);
                checkMark1.setVisibility(View.GONE);
                checkMark2.setVisibility(View.GONE);
                setRecallView(data, context, recalledMessage);
            }

            itemView.setLongClickable(messagesData.size() == 0);
            wrapperRow.setLongClickable(messagesData.size() == 0);

            // Taps act only when download status is 100 and the entry isn't recalled. A picture
            // tap switches upload state as in the video row: 0 or -2 shows "sending", and 1 shows
            // upload and retry and calls onMediaStopClicked. Status 100 or a non-picture type is a
            // plain tap.
            itemView.setOnClickListener(v -> {
                try {
                    if (data.getDownload_status() == 100 && data.getRecalled() == 0) {
                        if (getIsLongClicked()) {
                            retry.setVisibility(View.GONE);
                            data.setChecked(!data.isChecked());

                            wrapperRow.setForeground(
                                    new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));

                            if (getSelected().size() == 0) {
                                setIsLongClicked(false);
                                wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
                            }
                            chatClickListener.onChatClicked(position, true, getSelected().size());
                        } else {
                            if (data.getMsgtype() == Constants.MESSAGE_TYPE_PIC) {
                                if (data.getUploaded_status() == 0 || data.getUploaded_status() == -2) {
                                    uploadMyPicture.setVisibility(View.GONE);
                                    sendingMedia.setText(context.getString(R.string.sending));
                                    retry.setVisibility(View.GONE);
                                } else if (data.getUploaded_status() == 1) {
                                    uploadMyPicture.setVisibility(View.VISIBLE);
                                    mediaProgressBar.setVisibility(View.GONE);
                                    sendingMedia.setText("");
                                    retry.setVisibility(View.VISIBLE);
                                    chatClickListener.onMediaStopClicked(position);
                                }

                                if (data.getUploaded_status() == 100) {
                                    retry.setVisibility(View.GONE);
                                    chatClickListener.onChatClicked(position, false, -1);
                                }

                            } else {
                                retry.setVisibility(View.GONE);
                                chatClickListener.onChatClicked(position, false, -1);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // A long press needs both download getters to read 100 before the usual selection
            // conditions are checked.
            itemView.setOnLongClickListener(v -> {
                if (data.getDownload_status() == 100 && data.get_download_status() == 100) {
                    if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0 && data.getMsgtype() != Constants.MESSAGE_TYPE_STATUS && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VOICE_CALL) {
                        chatClickListener.onLongClicked(position);
                        data.setChecked(!data.isChecked());
                        wrapperRow.setForeground(new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                        chatClickListener.onChatClicked(position, true, 1);
                    }
                }
                return true;
            });

            wrapperRow.setOnLongClickListener(v -> {
                if (data.getDownload_status() == 100 && data.get_download_status() == 100) {
                    if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0 && data.getMsgtype() != Constants.MESSAGE_TYPE_STATUS && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VOICE_CALL) {
                        chatClickListener.onLongClicked(position);
                        data.setChecked(!data.isChecked());
                        wrapperRow.setForeground(new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                        chatClickListener.onChatClicked(position, true, 1);
                    }
                }
                return true;
            });

            // A pending reply highlight fades and clears once. It is kept pending while selecting.
            if (data.getReplyClicked()) {
                if (!data.isChecked() && !getIsLongClicked()) {
                    ObjectAnimator colorAnim = ObjectAnimator.ofObject(wrapperRow, "backgroundColor",
                            new ArgbEvaluator(),
                            context.getResources().getColor(R.color.searchChatColor),
                            context.getResources().getColor(R.color.transparent));
                    colorAnim.setDuration(2000);
                    colorAnim.setStartDelay(20);
                    colorAnim.start();
                    data.setReplyClicked(false);
                }
            }

            replyToLayout.setOnClickListener(view -> {
                if (!data.isChecked() && !getIsLongClicked()) {
                    chatClickListener.onReplyToClicked(position);
                }
            });


        }

    }

    /**
     * Row for link messages. It shows the text with a read-more toggle and, when metaInfo exists,
     * a preview box with image, title, description and author that reports through
     * onLinkMsgClicked.
     */
    class LinkViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.checkMark1)
      ImageView checkMark1;
      @BindView(R.id.checkMark2)
      ImageView checkMark2;
      @BindView(R.id.clock)
      ImageView clock;
      @BindView(R.id.date)
      TextView date;
      @BindView(R.id.fileSize)
      TextView fileSize;
      @BindView(R.id.forwardedLabel)
      ViewGroup forwardedLabel;
      @BindView(R.id.linkAuthor)
      TextView linkAuthor;
      @BindView(R.id.linkDescription)
      TextView linkDescription;
      @BindView(R.id.linkImage)
      ImageView linkImage;
      @BindView(R.id.linkTitle)
      TextView linkTitle;
      @BindView(R.id.linkView)
      ViewGroup linkView;
      @BindView(R.id.name)
      TextView name;
      @BindView(R.id.recalledMessage)
      TextView recalledMessage;
      @BindView(R.id.secretTimeOut)
      TextView secretTimeOut;
      @BindView(R.id.sendingMedia)
      TextView sendingMedia;
      @BindView(R.id.textMessage)
      EmojiTextView textMessage;
      @BindView(R.id.timeStamp)
      TextView timeStamp;
      @BindView(R.id.readMore)
      TextView readMore;
      @BindView(R.id.modified)
      ImageView modified;
      @BindView(R.id.row)
      RelativeLayout row;
      @BindView(R.id.wrapperRow)
      FrameLayout wrapperRow;
      // Reply to section
      @BindView(R.id.replyToLayout)
      protected ViewGroup replyToLayout;
      @BindView(R.id.replyToTitle)
      protected TextView replyToTitle;
      @BindView(R.id.replyToDescription)
      protected TextView replyToDescription;
      @BindView(R.id.replyToImage)
      protected ImageView replyToImage;
      @BindView(R.id.tvStatus)
      protected TextView tvStatus;

      LinkViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
      }

      void bindView(HistoricalMessagesData data, int position, Context context) {
        HistoricalMessagesData prev = null;
        // For a non-empty list the neighbour is the next index, and the last index has none. For
        // an empty list, pos 0 fails the size test and prev stays null.
        int pos = messagesData.size() > 0 ? position + 1 : 0;
        if (pos < messagesData.size() && messagesData.size() > 0) prev = messagesData.get(pos);

        boolean isMsgRecalled = false;
        if (data.getRecalled() == 1 || data.getRecalled() == 2) {
          isMsgRecalled = true;
        }
        setupRow(data, wrapperRow, context, replyToLayout, replyToTitle, replyToDescription, replyToImage, isMsgRecalled);

        boolean secretExpiry  = false;
        boolean isModified = false;
        if (data.getSecret_expiry() != -1) {
          secretExpiry = true;
        }
        if (data.getModified() == 1) {
          isModified = true;
        }

        if (!isMsgRecalled) {
          setDate(data, prev, context, date);
        }
        row.setVisibility(View.VISIBLE);

        // Same flag order as the other rows: secret, modified in the green slot, recalled in the
        // sender-name slot.
        setMessageDetailsAndStyle(data, context, secretExpiry, isModified, isMsgRecalled, row, checkMark1, checkMark2, clock, sendingMedia, name, timeStamp, secretTimeOut, modified, wrapperRow, data.isForwarded() == 1, forwardedLabel, false, tvStatus);

        if (!isMsgRecalled) {
          recalledMessage.setVisibility(View.GONE);
          textMessage.setVisibility(View.VISIBLE);
          fileSize.setVisibility(View.GONE);
          sendingMedia.setVisibility(View.GONE);
          if (!data.getMsg().isEmpty()) {
            textMessage.setText(data.getMsg());
          } else {
            textMessage.setVisibility(View.GONE);
          }

          // Without metaInfo the preview box keeps its inflated visibility. With it, the box shows
          // and each part hides when missing.
          if (data.getMetaInfo() != null) {
            linkView.setVisibility(View.VISIBLE);
            // The preview image loads at 60 by 60 when getImage is non-null. A null image hides
            // the image view while the text parts stay.
            if (data.getMetaInfo().getImage() != null) {
              linkImage.setVisibility(View.VISIBLE);
              GlideApp.with(context)
                  .load(data.getMetaInfo().getImage())
                  .diskCacheStrategy(DiskCacheStrategy.NONE)
                  .override(60, 60)
                  .centerCrop()
                  .placeholder(R.drawable.ic_photo_24dp)
                  .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                      return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                      return false;
                    }
                  })
                  .into(linkImage);
            } else {
              linkImage.setVisibility(View.GONE);
            }

            if (data.getMetaInfo().getTitle() != null && !data.getMetaInfo().getTitle().isEmpty()) {
              linkTitle.setVisibility(View.VISIBLE);
              linkTitle.setText(data.getMetaInfo().getTitle());
            } else {
              linkTitle.setVisibility(View.GONE);
            }

            // getDescription must be non-null here, because isEmpty is called on it, and the same
            // holds for the hide test below.
            if (!data.getMetaInfo().getDescription().isEmpty()) {
              linkDescription.setVisibility(View.VISIBLE);
              linkDescription.setText(data.getMetaInfo().getDescription());
            } else {
              linkDescription.setVisibility(View.GONE);
            }

            // The whole box hides when the title is present but empty and the description is
            // empty. A null title doesn't trigger this, so that case keeps the box.
            if (data.getMetaInfo().getTitle() != null && data.getMetaInfo().getTitle().isEmpty() && data.getMetaInfo().getDescription().isEmpty()) {
              linkView.setVisibility(View.GONE);
            }
            // The author is set even when the box was just hidden, so its text is ready if
            // visibility changes.
            linkAuthor.setText(data.getMetaInfo().getAuthor());

          }

        } else {
          linkView.setVisibility(View.GONE);
          fileSize.setVisibility(View.GONE);
          textMessage.setVisibility(View.GONE);
          clock.setVisibility(View.GONE);
          sendingMedia.setVisibility(View.GONE);
          checkMark1.setVisibility(View.GONE);
          checkMark2.setVisibility(View.GONE);
          setRecallView(data, context, recalledMessage);
        }

        // The read-more check also runs on recalled rows, whose text is hidden. msg must be
        // non-null for toString.
        final Integer[] textLines = {0};
        textMessage.post(new Runnable() {
          @Override
          public void run() {
            // showing 5 lines only and string contains more than 5 lines.
            textLines[0] = textMessage.getLineCount();
            if (countLines(data.getMsg().toString()) > 5 || textLines[0] > 5) {
              readMore.setVisibility(View.VISIBLE);
              readMore.setText(context.getString(R.string.read_more));
              textMessage.setMaxLines(5);
            } else {
              readMore.setVisibility(View.GONE);
              textMessage.setMaxLines(Integer.MAX_VALUE);
            }
          }
        });

        readMore.setOnClickListener(v -> {
          if (readMore.getText().equals(context.getString(R.string.read_more))) {
            readMore.setText("Read Less");
            textMessage.setMaxLines(Integer.MAX_VALUE);
          } else {
            readMore.setText(context.getString(R.string.read_more));
            textMessage.setMaxLines(5);
          }
        });

        itemView.setLongClickable(messagesData.size() == 0);
        wrapperRow.setLongClickable(messagesData.size() == 0);

        // Handle on click - In case LongClick is activated
        itemView.setOnClickListener(v -> {
          if (data.getRecalled() == 0) {
            if (getIsLongClicked()) {
              data.setChecked(!data.isChecked());
              wrapperRow.setForeground(data.isChecked() ? new ColorDrawable(ContextCompat.getColor(context, R.color.colorBlue_80))
                  : new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
              if (getSelected().size() == 0) {
                setIsLongClicked(false);
                wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
              }
              chatClickListener.onChatClicked(position, true, getSelected().size());
            } else {
              chatClickListener.onChatClicked(position, false, -1);
            }
          }
        });

        // Handle on Long click
        itemView.setOnLongClickListener(v -> {

          if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0 && data.getMsgtype() != Constants.MESSAGE_TYPE_STATUS
              && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VOICE_CALL) {
            chatClickListener.onLongClicked(position);
            data.setChecked(!data.isChecked());
            wrapperRow.setForeground(data.isChecked() ? new ColorDrawable(ContextCompat.getColor(context, R.color.colorBlue_80)) : new ColorDrawable(ContextCompat.getColor(context,
                R.color.transparent)));
            chatClickListener.onChatClicked(position, true, 1);
          }
          return true;
        });

        wrapperRow.setOnLongClickListener(v -> {
          if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0 && data.getMsgtype() != Constants.MESSAGE_TYPE_STATUS
              && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VOICE_CALL) {
            chatClickListener.onLongClicked(position);
            data.setChecked(!data.isChecked());
            wrapperRow.setForeground(data.isChecked() ? new ColorDrawable(ContextCompat.getColor(context, R.color.colorBlue_80)) : new ColorDrawable(ContextCompat.getColor(context,
                R.color.transparent)));
            chatClickListener.onChatClicked(position, true, 1);
          }
          return true;
        });

        // The preview box opens the link only outside selection. While selecting, the tap does
        // nothing here.
        linkView.setOnClickListener(v -> {
          if (!data.isChecked() && !getIsLongClicked()) chatClickListener.onLinkMsgClicked(position);
        });

        // ReplyClicked check if message applied is true
        if (data.getReplyClicked()) {
          if (!data.isChecked() && !getIsLongClicked()) {
            ObjectAnimator anim = ObjectAnimator.ofObject(wrapperRow,
                "backgroundColor",
                new ArgbEvaluator(),
                context.getResources().getColor(R.color.searchChatColor),
                context.getResources().getColor(R.color.transparent));
            anim.setDuration(2000);
            anim.setStartDelay(20);
            anim.start();
            data.setReplyClicked(false);
          }
        }

        replyToLayout.setOnClickListener(v -> {
          if (!data.isChecked() && !getIsLongClicked()) {
            chatClickListener.onReplyToClicked(position);
          }
        });

      }

    }

    /**
     * Row for HTML messages. It shows a day label and a WebView loaded with the raw HTML, with no
     * bubble styling, reply block or recall notice.
     */
    class WebViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.date)
      TextView date;
      @BindView(R.id.row)
      RelativeLayout row;
      @BindView(R.id.webview)
      WebView webview;
      @BindView(R.id.wrapperRow)
      FrameLayout wrapperRow;

          WebViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
      }

      void bindView(HistoricalMessagesData data, int position, Context context) {
        HistoricalMessagesData prev = null;
        // For a non-empty list the neighbour is the next index, and for an empty list prev stays
        // null.
        int pos = messagesData.size() > 0 ? position + 1 : 0;
        if (pos < messagesData.size() && messagesData.size() > 0) prev = messagesData.get(pos);

        int isMsgRecalled = data.getRecalled() == 1 || data.getRecalled() == 2 ? 1 : 0;
        int secretExpiry = data.getSecret_expiry() < -1 ? -1 : data.getSecret_expiry() == -1 ? 0 : 1;
        data.getModified();

        // setDate runs here for unrecalled entries, then the inline block below sets the label
        // again for every entry, recalled ones included.
        if (isMsgRecalled == 0) {
          setDate(data, prev, context, date);
        }
        row.setVisibility(View.VISIBLE);

        // This repeats setDate's rule on the shared calendars, so the label's final state doesn't
        // depend on recall.
        if (prev == null) {
          date.setVisibility(View.VISIBLE);
          date.setText(DateUtils.formatDateTodayYesterday(new Date(data.getSent() ) , context));
        } else {
          previous.setTime(new Date(prev.getSent()));
          current.setTime(new Date(data.getSent() ));
          if (current.get(Calendar.YEAR) == previous.get(Calendar.YEAR) &&
              current.get(Calendar.DAY_OF_YEAR) == previous.get(Calendar.DAY_OF_YEAR)) {
            date.setVisibility(View.GONE);
          } else {
            date.setVisibility(View.VISIBLE);
            date.setText(DateUtils.formatDateTodayYesterday(new Date(data.getSent() ) , context));
          }
        }

        // The view asks for focus on every bind, with JavaScript and geolocation turned off before
        // the content loads.
        webview.requestFocus();
        webview.getSettings().setLightTouchEnabled(true);
        webview.getSettings().setJavaScriptEnabled(false);
        webview.getSettings().setGeolocationEnabled(false);
        webview.setSoundEffectsEnabled(true );
        // get_msg(), not the getMsg used by the other rows, supplies the HTML, which loadData
        // reads as text/html in UTF-8.
        webview.loadData(data.get_msg(), "text/html", "UTF-8");

        itemView.setLongClickable(messagesData.size() == 0);
        wrapperRow.setLongClickable(messagesData.size() == 0);

        // Handle on click - In case LongClick is activated
        itemView.setOnClickListener(v -> {
          // Unlike the other rows, recall value 2 still allows selection taps and long presses
          // here. Only value 1 blocks them.
          if (data.getRecalled() == 0 || data.getRecalled() == 2) {
            if (getIsLongClicked()) {
              data.setChecked(!data.isChecked());
              wrapperRow.setForeground(data.isChecked() ? new ColorDrawable(ContextCompat.getColor(context, R.color.colorBlue_80))
                  : new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
              if (getSelected().size() == 0) {
                setIsLongClicked(false);
                wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
              }
              chatClickListener.onChatClicked(position, true, getSelected().size());
            } else {
              chatClickListener.onChatClicked(position, false, -1);
            }
          }
        });

        // Handle on Long click
        itemView.setOnLongClickListener(v -> {

          if (!data.isChecked() && !getIsLongClicked() && (data.getRecalled() == 0 || data.getRecalled() == 2)
              && data.getMsgtype() != Constants.MESSAGE_TYPE_STATUS && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VOICE_CALL) {
            chatClickListener.onLongClicked(position);
            data.setChecked(!data.isChecked());
            wrapperRow.setForeground(data.isChecked() ? new ColorDrawable(ContextCompat.getColor(context, R.color.colorBlue_80)) : new ColorDrawable(ContextCompat.getColor(context,
                R.color.transparent)));
            chatClickListener.onChatClicked(position, true, 1);
          }
          return true;
        });

        wrapperRow.setOnLongClickListener(v -> {
          if (!data.isChecked() && !getIsLongClicked() && (data.getRecalled() == 0 || data.getRecalled() == 2)
              && data.getMsgtype() != Constants.MESSAGE_TYPE_STATUS && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VOICE_CALL) {
            chatClickListener.onLongClicked(position);
            data.setChecked(!data.isChecked());
            wrapperRow.setForeground(data.isChecked() ? new ColorDrawable(ContextCompat.getColor(context, R.color.colorBlue_80)) : new ColorDrawable(ContextCompat.getColor(context,
                R.color.transparent)));
            chatClickListener.onChatClicked(position, true, 1);
          }
          return true;
        });

        // ReplyClicked check if message applied is true
        if (data.getReplyClicked()) {
          if (!data.isChecked() && !getIsLongClicked()) {
            ObjectAnimator anim = ObjectAnimator.ofObject(wrapperRow,
                "backgroundColor",
                new ArgbEvaluator(),
                context.getResources().getColor(R.color.searchChatColor),
                context.getResources().getColor(R.color.transparent));
            anim.setDuration(2000);
            anim.setStartDelay(20);
            anim.start();
            data.setReplyClicked(false);
          }
        }

      }
    }

    /**
     * Row for plain text. It renders HTML for doctype messages, resolves a member name token
     * through the local store or the profile service, clamps long text to 5 lines, and applies the
     * shared styling, selection and reply handling.
     */
    class TextViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row)
        RelativeLayout row;
        @BindView(R.id.clock)
        ImageView clock;
        @BindView(R.id.checkMark1)
        ImageView checkMark1;
        @BindView(R.id.checkMark2)
        ImageView checkMark2;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.textMessage)
        EmojiTextView textMessage;
        @BindView(R.id.timeStamp)
        TextView timeStamp;
        @BindView(R.id.modified)
        ImageView modified;
        @BindView(R.id.recalledMessage)
        TextView recalledMessage;
        @BindView(R.id.wrapperRow)
        FrameLayout wrapperRow;
        @BindView(R.id.readMore)
        TextView readMore;
        @BindView(R.id.sendingMedia)
        TextView sendingMedia;
        @BindView(R.id.fileSize)
        TextView fileSize;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.secretTimeOut)
        TextView secretTimeOut;
        @BindView(R.id.forwardedLabel)
        ViewGroup forwardedLabel;
        @BindView(R.id.replyToLayout)
        protected ViewGroup replyToLayout;
        @BindView(R.id.replyToTitle)
        protected TextView replyToTitle;
        @BindView(R.id.replyToDescription)
        protected TextView replyToDescription;
        @BindView(R.id.replyToImage)
        protected ImageView replyToImage;
        @BindView(R.id.tvStatus)
        protected TextView tvStatus;
        final ChatMessagesAdapter adapter = ChatMessagesAdapter.this;

        TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindView(final HistoricalMessagesData data, final int position, final Context context) {

            // The entry at the next index is passed to setDate as the earlier neighbour, or null
            // at the last index.
            HistoricalMessagesData previousData = null;
            if (messagesData.size() > 0 && position + 1 < messagesData.size()) {
                previousData = messagesData.get(position + 1);
            }
            boolean isDeleted = data.getRecalled() == 1 || data.getRecalled() == 2;

            setupRow(data, wrapperRow, context, replyToLayout, replyToTitle, replyToDescription, replyToImage, isDeleted);

            boolean isSecretMessage = data.getSecret_expiry() != -1;
            boolean isModified = (data.getModified() == 1);

            if (!isDeleted)
                setDate(data, previousData, context, date);

            row.setVisibility(View.VISIBLE);
            // Same flag order as the other rows: secret, modified in the green slot, recalled in
            // the sender-name slot.
            setMessageDetailsAndStyle(data, context, isSecretMessage, isModified, isDeleted, row,
                    checkMark1, checkMark2, clock, sendingMedia, name, timeStamp, secretTimeOut, modified, wrapperRow, data.isForwarded() == 1,
                    forwardedLabel,false, tvStatus);

            // Entries flagged by a search get the search color behind the text. setReplyClicked
            // clears this flag on the entry it marks.
            if (data.isSearchedWord()) {
                textMessage.setBackgroundColor(ContextCompat.getColor(context, R.color.searchChatColor));
            }
            if (!isDeleted) {

                recalledMessage.setVisibility(View.GONE);
                textMessage.setVisibility(View.VISIBLE);
                fileSize.setVisibility(View.GONE);
                sendingMedia.setVisibility(View.GONE);

                if (!data.getMsg().isEmpty()) {
                    // A case-insensitive "<!doctype" anywhere marks the message as HTML.
                    // Auto-linking is switched off so that the HTML's own links are kept.
                    if (data.getMsg().toLowerCase().contains("<!doctype")) {
                        textMessage.setAutoLinkMask(0);
                        // API 24 and up parse with FROM_HTML_MODE_COMPACT. Older versions first
                        // strip every "!#" and "#!" marker, then use the one-argument fromHtml.
                        if (Build.VERSION.SDK_INT >= 24) {
                            textMessage.setText(Html.fromHtml(data.getMsg(), Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            String textMsg = data.getMsg();
                            textMsg = textMsg.replace("!#", "");
                            textMsg = textMsg.replace("#!", "");
                            textMessage.setText(Html.fromHtml(textMsg));
                        }
                    } else {
                        // Plain text gets an auto-link mask, and the first aliasPattern match is
                        // searched for. When one is found, the text view gets no text until the
                        // lookup below returns, and only that first id is replaced, at every spot
                        // its "#!id!#" token appears.
                        Matcher m = Constants.aliasPattern.matcher(data.getMsg());
                        textMessage.setAutoLinkMask(15);
                        if (m.find()) {
                            final String finalSearchedUserName = m.group(1);
                            // The local lookup runs on the io scheduler and the result is handled
                            // on the main thread. contactsDataRepository must be non-null for rows
                            // that contain a token.
                            Observable.fromCallable(() -> contactsDataRepository.getUserDetailsById(finalSearchedUserName)).
                                    subscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread()).
                                    subscribe(db -> {
                                        if (db == null) {
                                            // With no local contact, the profile is fetched with
                                            // the id and "0". A successful response with a user
                                            // saves it through Helper.saveUserDetailToDatabase
                                            // before the text is set. Any exception in the
                                            // handler, a null body included, is reported to
                                            // FirebaseCrash and the text stays unset.
                                            ProfileDetailsReqBody profileDetailsReqBody = new ProfileDetailsReqBody(finalSearchedUserName, "0");
                                            WebServices.getInstance().fetchProfile(profileDetailsReqBody, new Callback<ContactResponse>() {
                                                @Override
                                                public void onResponse(Call<ContactResponse> call, final Response<ContactResponse> response) {
                                                    try {
                                                        if (response.isSuccessful()) {
                                                            User user = response.body().getUser();
                                                            if (response.body().getUser() != null) {
                                                                Helper.saveUserDetailToDatabase(user);
                                                                if (Build.VERSION.SDK_INT >= 24) {
                                                                    // Example: msg "hi #!u7!#" with user name N becomes
                                                                    // "hi N". Both version branches perform the same
                                                                    // replacement.
                                                                    String textMsg = data.getMsg().replace("#!" + finalSearchedUserName + "!#", user.getName());
                                                                    textMessage.setText(textMsg);
                                                                } else {
                                                                    String textMsg = data.getMsg().replace("#!" + finalSearchedUserName + "!#", user.getName());
                                                                    textMessage.setText(textMsg);
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        FirebaseCrash.report(e);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ContactResponse> call, Throwable t) {
                                                    // A failed request is logged and reported, and the
                                                    // text view stays without text.
                                                    Helper.printLog("onFailure ======> ", t.toString());
                                                    FirebaseCrash.report(t);
                                                }
                                            });
                                        } else {
                                            if (Build.VERSION.SDK_INT >= 24) {
                                                // A stored contact's display name comes from
                                                // Helper.getUserName, not from the raw profile name
                                                // used by the service path.
                                                String textMsg = data.getMsg().replace("#!" + finalSearchedUserName + "!#", Helper.getUserName(db));
                                                textMessage.setText(textMsg);
                                            } else {
                                                String textMsg = data.getMsg().replace("#!" + finalSearchedUserName + "!#", Helper.getUserName(db));
                                                textMessage.setText(textMsg);
                                            }
                                        }
                                    });
                        } else {
                            textMessage.setText(data.getMsg());
                        }
                    }
                } else {
                    textMessage.setVisibility(View.GONE);
                }
            } else {
                fileSize.setVisibility(View.GONE);
                textMessage.setVisibility(View.GONE);
                clock.setVisibility(View.GONE);
                sendingMedia.setVisibility(View.GONE);
                checkMark1.setVisibility(View.GONE);
                checkMark2.setVisibility(View.GONE);

                setRecallView(data, context, recalledMessage);
            }

            // After layout, more than 5 source lines or more than 5 laid-out lines clamp the text
            // to 5 and show the toggle. This also runs for deleted rows, and msg must be non-null
            // for toString.
            final Integer[] lineCount = {0};
            textMessage.post(() -> {
                lineCount[0] = textMessage.getLineCount();
                if(countLines(data.getMsg().toString()) > 5 || lineCount[0] > 5 ){
                    readMore.setVisibility(View.VISIBLE);
                    readMore.setText(context.getString(R.string.read_more));
                    textMessage.setMaxLines(5);
                }else{
                    readMore.setVisibility(View.GONE);
                    textMessage.setMaxLines(Integer.MAX_VALUE);
                }
            });

            // The toggle compares its text with the read_more string. Any other text, including
            // the fixed "Read Less", collapses back to 5 lines.
            readMore.setOnClickListener(view -> {
                if (readMore.getText().equals(context.getString(R.string.read_more))) {
                    readMore.setText("Read Less");
                    textMessage.setMaxLines(Integer.MAX_VALUE);
                } else {
                    readMore.setText(context.getString(R.string.read_more));
                    textMessage.setMaxLines(5);
                }
            });

            itemView.setLongClickable(messagesData.size() == 0);
            wrapperRow.setLongClickable(messagesData.size() == 0);

            // Tap and long-press rules match the other styled rows: recalled entries ignore taps,
            // and only unchecked, unrecalled, non-status entries start a selection.
            itemView.setOnClickListener(view -> {
                if (data.getRecalled() == 0) {
                    if (getIsLongClicked()) {
                        data.setChecked(!data.isChecked());
                        wrapperRow.setForeground(new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                        if (getSelected().size() == 0) {
                            setIsLongClicked(false);
                            wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
                        }
                        chatClickListener.onChatClicked(position, true, getSelected().size());
                    } else {
                        chatClickListener.onChatClicked(position, false, -1);
                    }
                }
            });

            itemView.setOnLongClickListener(view -> {
                if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0 && data.getMsgtype() != Constants.MESSAGE_TYPE_STATUS && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VOICE_CALL){
                    chatClickListener.onLongClicked(position);
                    data.setChecked(!data.isChecked());
                    wrapperRow.setForeground(new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                    chatClickListener.onChatClicked(position, true, 1);
                }return true;
            });
            wrapperRow.setOnLongClickListener(view -> {
                if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0 && data.getMsgtype() != Constants.MESSAGE_TYPE_STATUS && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VIDEO_CALL && data.getMsgtype() != Constants.MESSAGE_TYPE_MISSED_VOICE_CALL) {
                    chatClickListener.onLongClicked(position);
                    data.setChecked(!data.isChecked());
                    wrapperRow.setForeground(new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                    chatClickListener.onChatClicked(position, true, 1);
                }return true;
            });

            // A pending reply highlight fades from the search color to transparent over 2000 ms
            // and is then cleared. It is kept pending while selecting.
            if (data.getReplyClicked() && !data.isChecked() && !getIsLongClicked()) {
                ObjectAnimator colorFade = ObjectAnimator.ofObject(wrapperRow, "backgroundColor", new ArgbEvaluator(), context.getResources().getColor(R.color.searchChatColor), context.getResources().getColor(R.color.transparent));
                colorFade.setDuration(2000);
                colorFade.setStartDelay(20);
                colorFade.start();
                data.setReplyClicked(false);
            }

            // The quote opens its target only outside selection.
            replyToLayout.setOnClickListener(view -> {
                if (!data.isChecked() && !getIsLongClicked()) chatClickListener.onReplyToClicked(position);
            });

        }
    }
}
