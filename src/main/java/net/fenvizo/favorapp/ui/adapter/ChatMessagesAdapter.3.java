package net.fenvizo.favorapp.ui.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.ui.model.AccountData;
import net.fenvizo.favorapp.ui.model.HistoricalMessagesData;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.DateUtils;

/**
 * RecyclerView adapter for the rows of a chat conversation.
 */
public class ChatMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HistoricalMessagesData> messagesData;
    private Calendar previous, current;
    private Gson gson;
    private ChatClickListener chatClickListener;

    // Text check marks by delivery status: -2 error, 1 sent, 2 delivered, 3/4 read.
    private void setCheckMarks(TextView checkMark1, TextView checkMark2, int status) {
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
     * Office types, PDF and text/plain need an exact match, while video, audio and image match by
     * prefix. Matching is case-sensitive, and a null or unlisted type gives an empty string.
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
        // Casting before dividing keeps the fraction: 512 of 2048 gives 25.0. Float division by
        // zero does not throw; total 0 gives Infinity, or NaN when done is also 0.
        return (float) done / total * 100.0F;
    }

public interface ChatClickListener {
        /**
         * The third argument carries the selected-row count during selection, 1 when a long press
         * starts it, and -1 for a plain tap.
         */
        void onChatClicked(int position, boolean long_click, int activity);

        void onContactChatClicked(boolean is_group, String favor_id, String username, String avatar);

        void onSpecialChatClicked(int position, boolean long_click, int activity);

        void onAudioPlayClicked(int position, ImageView playImage, AppCompatSeekBar audioSeekBar, TextView currentTimer, String path);

        void onMediaStopClicked(int position);

        void onLongClicked(int position);

        void onReplyToClicked(int position);

        void onMediaUploadClicked(int position);

        void onSaveBCClicked(int position);

        void onLinkMsgClicked(int position);
    }
    /**
     * Row holder for an image-link message. It binds the date header, the image preview and the
     * tap target for the special row.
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

            HistoricalMessagesData oldrow = null;
            // The entry at position + 1 is the neighbour this row's date is compared with. The
            // final entry has no neighbour, so it always shows its date header.
            if (messagesData.size() > 0 && (position + 1) < messagesData.size()) {
                oldrow = messagesData.get(position + 1);
            }
            // The foreground tint is set on every bind because holders are recycled; without the
            // unchecked branch a previous row's highlight would remain.
            if (chat.isChecked()) {
                wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorBlue_80)));
            } else {
                wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
            }
            if (oldrow == null) {
                date.setVisibility(View.VISIBLE);
                date.setText(DateUtils.formatDateTodayYesterday(new Date(chat.getSent()), context));
            } else {
                // previous and current are shared by every holder and must exist before the first
                // bind. Both are set here before being read, so no value from another row is used.
                previous.setTime(new Date(oldrow.getSent()));
                current.setTime(new Date(chat.getSent()));
                // Year and day-of-year must both match to hide the header. So 23:59 and 00:01 on
                // the next day show a new date, as does the same day-of-year in different years.
                // The Calendars' own time zone decides where a day starts.
                if (current.get(Calendar.YEAR) == previous.get(Calendar.YEAR) && (current.get(Calendar.DAY_OF_YEAR) == previous.get(Calendar.DAY_OF_YEAR))) {
                    date.setVisibility(View.GONE);
                } else {
                    date.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.formatDateTodayYesterday(new Date(chat.getSent()), context));
                }
            }


            specialRow.setVisibility(View.VISIBLE);


                // A null media URL throws here; an empty one skips loading.
                if(!chat.getMedia_url().isEmpty()) {
                    // NONE keeps fetched images out of Glide's disk cache, so a later bind may
                    // fetch again. Both listener methods return false, which leaves Glide to put
                    // the image or placeholder on the target itself.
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

            itemView.setLongClickable(messagesData.size() == 0);
            wrapperRow.setLongClickable(messagesData.size() == 0);

            itemView.setOnClickListener(v -> {
                if(chat.getRecalled() == 0) {
                    // In selection mode a tap toggles this row. If that leaves nothing selected,
                    // selection mode ends and the tint is cleared. Recalled rows ignore taps
                    // entirely.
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
                // This starts selection mode with this row. It does nothing when selection is
                // already active, the row is checked or recalled, or msgtype is 0x09, 0x0e or
                // 0x0f. Returning true always consumes the press, so no tap follows it, even when
                // the guard blocks.
                if (!chat.isChecked() && !getIsLongClicked() && chat.getRecalled() == 0 && !(chat.getMsgtype() == 0x09) && !(chat.getMsgtype() == 0x0f) && !(chat.getMsgtype() == 0x0e)) {
                    chatClickListener.onLongClicked(position);
                    chat.setChecked(!chat.isChecked());
                    wrapperRow.setForeground(new ColorDrawable(chat.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                    // The count is 1 because the guard ensures no selection was active before this
                    // press.
                    chatClickListener.onChatClicked(position, true, 1);
                }
                return true;
            });

            // The wrapper gets the same handler as itemView, so a long press on either starts
            // selection the same way.
            wrapperRow.setOnLongClickListener(v -> {
                if (!chat.isChecked() && !getIsLongClicked() && chat.getRecalled() == 0 && !(chat.getMsgtype() == 0x09) && !(chat.getMsgtype() == 0x0f) && !(chat.getMsgtype() == 0x0e)) {
                    chatClickListener.onLongClicked(position);
                    chat.setChecked(!chat.isChecked());
                    wrapperRow.setForeground(new ColorDrawable(chat.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                    chatClickListener.onChatClicked(position, true, 1);
                }
                return true;
            });
            // Special-row taps are forwarded even in selection mode or for recalled rows, always
            // with false and 0.
            specialRow.setOnClickListener(v -> chatClickListener.onSpecialChatClicked(position, false, 0));
        }
    }
    /**
     * Row holder for a shared account card. Unless the message is recalled, its msg field is
     * parsed as JSON into AccountData.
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
            // The entry at position + 1 is the neighbour for the date comparison; the final entry
            // always shows its date.
            if (messagesData.size() > 0 && (position + 1) < messagesData.size()) {
                oldrow = messagesData.get(position + 1);
            }
            // Recall states 1 and 2 both render as recalled. The click handlers ignore any nonzero
            // recall value.
            if (chat.getRecalled() == 1 || chat.getRecalled() == 2) {
                isRecalled = true;
            }

            setupRow(chat, wrapperRow, context, replyToLayout, replyToTitle, replyToDescription, replyToImage, isRecalled);

            // Any value other than -1, including 0, marks the message secret.
            if (chat.getSecret_expiry() != -1) {
                isSecret = true;
            }
            if (chat.getModified() == 1) {
                isModified = true;
            }

            // Recalled rows do not go through setDate.
            if (!isRecalled)
                setDate(chat, oldrow, context, date);

            row.setVisibility(View.VISIBLE);
            setMessageDetailsAndStyle(chat, context, isSecret, isModified, isRecalled, row, checkMark1, checkMark2, clock, sendingMedia, name, timeStamp, secretTimeOut, modified, wrapperRow, chat.isForwarded() == 1, forwardedLabel, false, tvStatus);

            if (!isRecalled) {
                recalledMessage.setVisibility(View.GONE);
                accountLayout.setVisibility(View.VISIBLE);
                fileSize.setVisibility(View.GONE);
                sendingMedia.setVisibility(View.GONE);
                // msg must hold a JSON object for AccountData. Gson returns null for a null
                // string, and that would fail on the next use.
                AccountData accountData = gson.fromJson(chat.getMsg(), AccountData.class);


                    // The image is decoded at 50 by 50 pixels. The fallback covers a null URL, and
                    // the error drawable covers a failed load.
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
                // Recalled rows hide the account card, file size, clock and check marks, and show
                // only the recall text.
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

            // The reply highlight animates the background, not the foreground, so it leaves the
            // selection tint alone. It fades over 2 s after a 20 ms delay. Clearing replyClicked
            // makes it play once rather than on every rebind. It is skipped while the row is
            // checked or selection is active.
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

            replyToLayout.setOnClickListener(v -> {
                if (!chat.isChecked() && !getIsLongClicked()) {
                    chatClickListener.onReplyToClicked(position);
                }
            });
        }
    }

}
