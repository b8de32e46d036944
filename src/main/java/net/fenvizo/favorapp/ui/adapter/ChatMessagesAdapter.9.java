package net.fenvizo.favorapp.ui.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.vanniktech.emoji.EmojiTextView;

import java.io.File;
import java.util.List;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.model.HistoricalMessagesData;
import net.fenvizo.favorapp.ui.widget.BlurTransformation;
import net.fenvizo.favorapp.utils.FileUtils;

/**
 * Binds HistoricalMessagesData rows to view holders and forwards taps, long presses and upload or
 * download requests to chatClickListener.
 */
public class ChatMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HistoricalMessagesData> messagesData;
    private ChatClickListener chatClickListener;
    private Handler handler;

    /**
     * One video message row; every child view is bound by ButterKnife from the row layout.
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

            // Must run before bindView, which reads every bound field.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are recycled, so each branch sets visibility explicitly instead of relying on
         * the previous row's state.
         */
        void bindView(HistoricalMessagesData message, int position, Context context) {
            HistoricalMessagesData nextMessage = null;
            // nextMessage stays null for the last position, and setDate receives that null.
            if (messagesData.size() > 0 && (position + 1) < messagesData.size()) {
                nextMessage = messagesData.get(position + 1);
            }
            // Recalled values 1 and 2 both show the recall view; any other value shows the video.
            boolean recalledMessages = message.getRecalled() == 1 || message.getRecalled() == 2;

            setupRow(message, wrapperRow, context, replyToLayout, replyToTitle,replyToDescription,replyToImage,recalledMessages);

            // -1 means the message has no secret expiry timer.
            boolean secretTime = message.getSecret_expiry() != -1;
            boolean editedMessage = message.getModified() == 1;


            if (!recalledMessages)
                setDate(message, nextMessage, context, date);
            row.setVisibility(View.VISIBLE);
            setMessageDetailsAndStyle2(message,context,secretTime,editedMessage,recalledMessages,row,checkMark1,checkMark2,clock,sendingMedia,name,timeStamp,secretTimeOut,modified,wrapperRow,message.isForwarded()==1,forwardedLabel,true, tvStatus,retry);


            // Alpha 00 makes the info strip fully transparent.
            llMessageinfo.setBackgroundColor(Color.parseColor("#00000000"));
            // Upload status 4 hides the size label and makes the progress bar show the raw
            // progress size, not the computed value.
            boolean isUploaded = message.getUploaded_status() == 4;
            if (!recalledMessages) {
                recalledMessage.setVisibility(View.GONE);
                chatVideoLayout.setVisibility(View.VISIBLE);
                fileSize.setVisibility(isUploaded ? View.GONE : View.VISIBLE);

                if(!message.getMsg().isEmpty()){
                    captionMessage.setVisibility(View.VISIBLE);

                    captionMessage.setText(message.getMsg());
                }else{
                    captionMessage.setVisibility(View.GONE);
                }

                // A one-element array lets the Runnable write a value, since captured locals must
                // be effectively final.
                final Integer[] linesCount = new Integer[]{0};
                // The line count is only known once the caption has been laid out
                captionMessage.post(new Runnable() {
                    @Override
                    public void run() {
                        linesCount[0] = captionMessage.getLineCount();

                        // Either count over 5 collapses the caption, e.g. 3 text lines that wrap
                        // to 7 laid-out lines still collapse to 5.
                        if (countLines(message.getMsg().toString())>5 || linesCount[0] >5) {
                            readMore.setVisibility(View.VISIBLE);
                            captionMessage.setMaxLines(5);
                        }
                        else {
                            readMore.setVisibility(View.GONE);
                            captionMessage.setMaxLines(Integer.MAX_VALUE);
                        }

                    }
                });


                readMore.setOnClickListener(view -> {
                    // The toggle reads its state from the label text, so the expanded label must
                    // differ from R.string.read_more.
                    if (readMore.getText().equals(context.getString(R.string.read_more))) {
                        readMore.setText("Read Less");
                        captionMessage.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        readMore.setText(context.getString(R.string.read_more));
                        captionMessage.setMaxLines(5);
                    }
                });
                // The upload button appears only for upload status -2 or 0.
                uploadMyVideo.setVisibility(message.getUploaded_status() == -2 || message.getUploaded_status() == 0 ? View.VISIBLE : View.GONE);
                String videoPath = message.getMedia_path();
                // A path under "/storage" is treated as a local file; its thumbnail loads only
                // when download status is 100.
                if (!videoPath.isEmpty() && videoPath.startsWith("/storage")) {
                    downloadVideo.setVisibility(View.GONE);
                    try {
                        int status = message.getDownload_status();
                        if (status == 100) {
                            // The disk cache is off, so the local file is decoded on every bind,
                            // scaled to 230x240 and center-cropped.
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
                                            // Returning false keeps Glide's default handling of
                                            // the target; both outcomes only hide the spinner.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            videoProgressBar.setVisibility(View.GONE);
                                            return false;
                                        }
                                    })
                                    .into(videoImage);

                            // Progress is shown only for upload status 1 or 4.
                            if (message.getUploaded_status() == 1 || message.getUploaded_status() == 4) {
                                videoProgressBar.setIndeterminateMode(false);
                                videoProgressBar.setVisibility(View.VISIBLE);
                                float currentProgress = setProgressValue(message.getProgressSize(), message.getMediaSize());
                                // Posted so the progress is applied after bindView returns.
                                handler.post(() -> videoProgressBar.setProgress(isUploaded ? message.getProgressSize() : currentProgress));
                            } else {
                                videoProgressBar.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while loading the local file falls back to offering the
                        // download button.
                        e.printStackTrace();
                        downloadVideo.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Download status 0 offers download with retry, 1 shows determinate progress,
                    // 2 shows a blurred thumbnail with the size.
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
                        // The blurred remote thumbnail stands in until the video is on the device.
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

                // Without media data the size label is hidden.
                if (message.getMedia_data() != null) {
                    fileSize.setText(FileUtils.getReadableFileSize(message.getMedia_data().getBytes()));
                } else {
                    fileSize.setVisibility(View.GONE);
                }
                // Nothing happens without a media URL; otherwise the UI switches to an
                // indeterminate spinner and the downloading label at once, before any progress
                // arrives.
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

                // The position is the one captured when this row was bound.
                uploadMyVideo.setOnClickListener(view -> {
                    retry.setVisibility(View.GONE);
                    chatClickListener.onMediaUploadClicked(position);
                });


            } else {
                // The recall view replaces media, caption and delivery indicators.
                chatVideoLayout.setVisibility(View.GONE);
                fileSize.setVisibility(View.GONE);
                captionMessage.setVisibility(View.GONE);
                clock.setVisibility(View.GONE);
                sendingMedia.setVisibility(View.GONE);
                checkMark1.setVisibility(View.GONE);
                checkMark2.setVisibility(View.GONE);
                setRecallView(message, context, recalledMessage);
            }
            // Long-click capability depends only on whether the message list is empty.
            itemView.setLongClickable(messagesData.size() == 0);
            wrapperRow.setLongClickable(messagesData.size() == 0);
            itemView.setOnClickListener(view -> {
                // Taps act only on fully downloaded (100) messages whose recall value is 0.
                if (message.getDownload_status() == 100&&message.getRecalled() == 0) {
                    // In selection mode a tap toggles this row's highlight; when the last selected
                    // row is unchecked, selection mode ends.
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
                        // For message type 3 a tap toggles the upload: pending (0 or -2) shows
                        // sending, running (1) stops it and shows retry, and 100 opens the
                        // message.
                        if (message.getMsgtype() == 3) {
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
               // A long press starts selection only if both download statuses are 100, the row is
               // unchecked, selection mode is off, the message is not recalled and its type is not
               // 9, 14 or 15.
               if( message.getDownload_status() == 100&&message.get_download_status()==100&&!message.isChecked()&&!getIsLongClicked()&&message.getRecalled() == 0&&message.getMsgtype()!=9&&message.getMsgtype()!=15&&message.getMsgtype()!=14) {
                   chatClickListener.onLongClicked(position);
                   message.setChecked(!message.isChecked());
                   wrapperRow.setForeground(new ColorDrawable(message.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                   chatClickListener.onChatClicked(position, true, 1);
               }
                // Always consumed, so no click is delivered after a long press.
                return true;
            });
            // The same rule applies here because wrapperRow can receive the press instead of
            // itemView.
            wrapperRow.setOnLongClickListener(view -> {
                if( message.getDownload_status() == 100&&message.get_download_status() ==100&&!message.isChecked()&&!getIsLongClicked()&&message.getRecalled() == 0&&message.getMsgtype()!=9&&message.getMsgtype()!=15&&message.getMsgtype()!=14) {
                    chatClickListener.onLongClicked(position);
                    message.setChecked(!message.isChecked());
                    wrapperRow.setForeground(new ColorDrawable(message.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                    chatClickListener.onChatClicked(position, true, 1);
                }
                return true;
            });

            // A row reached through a reply flashes from searchChatColor to transparent over 2000
            // ms after a 20 ms delay. The flag is cleared so a later bind does not flash it again.
            // The flash is skipped while rows are selected.
            if (message.getReplyClicked() && !message.isChecked() && !getIsLongClicked()) {
                ObjectAnimator colorFade = ObjectAnimator.ofObject(wrapperRow, "backgroundColor", new ArgbEvaluator(), context.getResources().getColor(R.color.searchChatColor), context.getResources().getColor(R.color.transparent));
                colorFade.setDuration(2000);
                colorFade.setStartDelay(20);
                colorFade.start();
                message.setReplyClicked(false);
            }
            replyToLayout.setOnClickListener(view -> {
                // Taps on the reply preview are ignored while selecting.
                if (!message.isChecked() && !getIsLongClicked()) {
                    chatClickListener.onReplyToClicked(position);
                }
            });
        }
    }
}
