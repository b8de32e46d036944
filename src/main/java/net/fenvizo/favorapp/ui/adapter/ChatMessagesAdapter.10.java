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

import com.bugfender.sdk.Bugfender;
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

public class ChatMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    private List<HistoricalMessagesData> messagesData;

    private ChatClickListener chatClickListener;
    private Handler handler;


    /**
     * This is the view holder for image messages. Its views are bound by ButterKnife in the
     * constructor.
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

        /**
         * This binds one image message. The listeners capture data and position as they are at
         * bind time.
         */
        void bindView(final HistoricalMessagesData data, final int position, Context context) {

            // The next item is null for the last row. setDate receives it so it can compare dates
            // with the following message.
            HistoricalMessagesData nextItem = null;
            if (messagesData.size() > 0 && (position + 1) < messagesData.size()) {
                nextItem = messagesData.get(position + 1);
            }


            // Recalled values 1 and 2 both count as recalled. A recalled row hides its media,
            // caption and status marks and shows the recall text instead.
            boolean isRowRecalled = data.getRecalled() == 1 || data.getRecalled() == 2;
            setupRow(data, wrapperRow, context, replyToLayout, replyToTitle, replyToDescription, replyToImage, isRowRecalled);
            // A secret expiry of -1 marks a non-secret message.
            boolean isSecret = data.getSecret_expiry() != -1;
            boolean isModified = data.getModified() == 1;

            if (!isRowRecalled) {
                setDate(data, nextItem, context, date);
            }
            row.setVisibility(View.VISIBLE);
            setMessageDetailsAndStyle2(data, context, isSecret, isModified, isRowRecalled, row, checkMark1, checkMark2, clock, sendingMedia, name, timeStamp, secretTimeOut, modified, wrapperRow, data.isForwarded() == 1, forwardedLabel, true, tvStatus, retry);

            // A fully transparent colour is set on every bind, so no background from an earlier
            // bind remains.
            llMessageinfo.setBackgroundColor(Color.parseColor("#00000000"));
            if (!isRowRecalled) {
                recalledMessage.setVisibility(View.GONE);
                chatImageLayout.setVisibility(View.VISIBLE);
                fileSize.setVisibility(View.VISIBLE);
                captionMessage.setText(data.getMsg());

                if (!data.getMsg().isEmpty()) {
                    // A one-element array lets the posted Runnable store a value into a local that
                    // must stay effectively final.
                    final Integer[] linesCount = {0};
                    // Line count is only known once the caption has been laid out
                    captionMessage.post(new Runnable() {
                        @Override
                        public void run() {
                            linesCount[0] = captionMessage.getLineCount();

                            // The caption collapses if either the explicit line count or the
                            // laid-out line count exceeds 5. For example, two newlines that wrap
                            // to seven displayed lines still show the read-more control.
                            int maxLine = 5;

                            int countLines = countLines(data.getMsg().toString());

                            if (countLines > maxLine || linesCount[0] > maxLine) {
                                readMore.setVisibility(View.VISIBLE);
                                captionMessage.setMaxLines(maxLine);
                            } else {
                                readMore.setVisibility(View.GONE);
                                captionMessage.setMaxLines(Integer.MAX_VALUE);
                            }

                        }
                    });


                }


                readMore.setOnClickListener(v -> {
                    // The toggle decides its state by comparing the button's current text with
                    // read_more. The collapsed height of 5 must match maxLine above.
                    if (readMore.getText().equals(context.getString(R.string.read_more))) {
                        readMore.setText("Read Less");
                        captionMessage.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        readMore.setText(context.getString(R.string.read_more));
                        captionMessage.setMaxLines(5);
                    }
                });


                // An empty message hides the caption view entirely.
                if (!data.getMsg().isEmpty()) {
                    captionMessage.setText(data.getMsg());
                    captionMessage.setVisibility(View.VISIBLE);
                } else {
                    captionMessage.setVisibility(View.GONE);
                }

                // An upload status of 0 or -2 means the media has not been sent, so the manual
                // upload button is shown.
                if (data.getUploaded_status() == -2 || data.getUploaded_status() == 0) {
                    uploadMyPicture.setVisibility(View.VISIBLE);
                } else {
                    uploadMyPicture.setVisibility(View.GONE);
                }


                String mediaPath = data.getMedia_path();

                // Only paths under /storage are treated as local files. In that case the image is
                // loaded only when download_status is 100, and any exception falls back to showing
                // the download button.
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
                            // Uploaded status 1 means an upload is in progress, so a determinate
                            // ring is shown. The progress is applied through the handler rather
                            // than directly.
                            if (data.getUploaded_status() == 1) {
                                mediaProgressBar.setIndeterminateMode(false);
                                mediaProgressBar.setVisibility(View.VISIBLE);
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

                // A download starts only when a media URL exists. The row switches to the
                // downloading look as soon as writeToDisk returns, and exceptions leave the
                // current view unchanged.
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


                // The position is the one captured at bind time, so the row must be rebound if its
                // position changes.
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

            itemView.setOnClickListener(v -> {
                try {
                    // Clicks do nothing unless the media is fully downloaded (100) and the message
                    // is not recalled.
                    if (data.getDownload_status() == 100 && data.getRecalled() == 0) {
                        if (getIsLongClicked()) {
                            retry.setVisibility(View.GONE);
                            data.setChecked(!data.isChecked());

                            wrapperRow.setForeground(
                                    new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));

                            // If unchecking this row empties the selection, selection mode ends
                            // and the highlight is cleared regardless of the checked state.
                            if (getSelected().size() == 0) {
                                setIsLongClicked(false);
                                wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
                            }
                            chatClickListener.onChatClicked(position, true, getSelected().size());
                        } else {
                            // For msgtype 2 the click depends on the upload state. At 0 or -2 it
                            // only switches the row to its sending look. At 1 it stops the upload
                            // and offers retry. At 100 it opens the message like any other row.
                            if (data.getMsgtype() == 2) {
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

            itemView.setOnLongClickListener(v -> {
                // A long press starts selection only when both getDownload_status and
                // get_download_status are 100, the row is neither checked nor already in selection
                // mode, it is not recalled, and its msgtype is not 9, 14 or 15. Returning true
                // consumes the press, so the click listener does not also fire.
                if (data.getDownload_status() == 100 && data.get_download_status() == 100) {
                    if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0 && data.getMsgtype() != 9 && data.getMsgtype() != 15 && data.getMsgtype() != 14) {
                        chatClickListener.onLongClicked(position);
                        data.setChecked(!data.isChecked());
                        wrapperRow.setForeground(new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                        // This row is the first selected item, so the selected count passed on is
                        // 1.
                        chatClickListener.onChatClicked(position, true, 1);
                    }
                }
                return true;
            });

            // This repeats the item's long-press handling on wrapperRow, so a press that lands on
            // the wrapper starts selection the same way.
            wrapperRow.setOnLongClickListener(v -> {
                if (data.getDownload_status() == 100 && data.get_download_status() == 100) {
                    if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0 && data.getMsgtype() != 9 && data.getMsgtype() != 15 && data.getMsgtype() != 14) {
                        chatClickListener.onLongClicked(position);
                        data.setChecked(!data.isChecked());
                        wrapperRow.setForeground(new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                        chatClickListener.onChatClicked(position, true, 1);
                    }
                }
                return true;
            });

            // This plays the reply-jump highlight, fading searchChatColor to transparent over 2000
            // ms after a 20 ms delay. The flag is cleared only when the animation runs, so a row
            // that is selected, or bound during selection mode, keeps the flag and animates on a
            // later bind.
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

            // Taps on the reply preview are ignored while the row is checked or selection mode is
            // on.
            replyToLayout.setOnClickListener(view -> {
                if (!data.isChecked() && !getIsLongClicked()) {
                    chatClickListener.onReplyToClicked(position);
                }
            });


        }

    }
}
