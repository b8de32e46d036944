package net.fenvizo.favorapp.ui.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.google.gson.Gson;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import java.util.List;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.model.FileData;
import net.fenvizo.favorapp.ui.model.HistoricalMessagesData;
import net.fenvizo.favorapp.utils.FileUtils;

public class ChatMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HistoricalMessagesData> messagesData;
    private ChatClickListener chatClickListener;
    private Gson gson;
    private Handler handler;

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

        void bindView(HistoricalMessagesData messagesData, int position, Context context) {
            boolean isRecalled = false, isPinned, modified = false;
            HistoricalMessagesData nextMessageData;
            // The last row has no following message, so setDate receives null.
            if (ChatMessagesAdapter.this.messagesData.size() > 0 && (position + 1) < ChatMessagesAdapter.this.messagesData.size()) {
                nextMessageData = ChatMessagesAdapter.this.messagesData.get(position + 1);
            } else {
                nextMessageData = null;
            }
            // Recalled values 1 and 2 both count as recalled. Click handling below acts only when
            // the value is 0.
            if (messagesData.getRecalled() == 1 || messagesData.getRecalled() == 2) isRecalled = true;

            setupRow(messagesData, wrapperRow, context, replyToLayout, replyToTitle, replyToDescription, replyToImage, isRecalled);

            // Any expiry other than -1 marks the message as pinned.
            isPinned = messagesData.getSecret_expiry() != -1L;
            if (messagesData.getModified() == 1) modified = true;

            if (!isRecalled) {
                setDate(messagesData, nextMessageData, context, date);
            }

            // Rows are recycled, so visibility is reset on every bind.
            row.setVisibility(View.VISIBLE);
            setMessageDetailsAndStyle(messagesData, context, isPinned, modified, isRecalled, row, checkMark1, checkMark2, clock, sendingMedia, name, timeStamp, secretTimeOut, this.modified, wrapperRow, messagesData.isForwarded() == 1, forwardedLabel, false, tvStatus);

            if (!isRecalled) {
                recalledMessage.setVisibility(View.GONE);
                filesLayout.setVisibility(View.VISIBLE);
                fileSize.setVisibility(View.VISIBLE);
                // The upload button appears only for uploaded_status -2 or 0.
                uploadMyFile.setVisibility(messagesData.getUploaded_status() == -2 | messagesData.getUploaded_status() == 0 ? View.VISIBLE : View.GONE);
                // The message body is JSON and is parsed into FileData on every bind.
                FileData fileData = gson.fromJson(messagesData.getMsg(), FileData.class);

                if (fileData.getFilename() != null)
                    fileName.setText(fileData.getFilename());
                if (fileData.getMimetype() != null) {
                    fileType.setText(getDisplayFileType(context, fileData.getMimetype()));
                }

                // Matches are exact and case-sensitive. A non-null type not listed gets the
                // unknown icon. A null type leaves whatever icon the recycled holder last showed.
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
                if (messagesData.getMedia_data() != null) {
                    fileSize.setText(FileUtils.getReadableFileSize(messagesData.getMedia_data().getBytes()));
                } else fileSize.setVisibility(View.GONE);

                String downloadUrl = messagesData.getMedia_path();
                // Paths starting with "/storage" count as local files and show upload progress.
                // Any other path, including an empty one, follows download_status: 0 and 2 show
                // the download button, 1 shows a spinner, and other values leave both views as
                // last bound.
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
                        float size = setProgressValue(messagesData.getProgressSize(), messagesData.getMediaSize());
                        // The progress value is computed now but applied later on the handler,
                        // after the bar has been made visible.
                        handler.post(() -> filesProgressbar.setProgress(size));
                    }
                }
                downloadFile.setOnClickListener(v -> {
                    // The local name comes from media_path but the bytes come from media_url. An
                    // empty media_url makes the tap do nothing.
                    String path = MediaDownloader.generateFileName("Media/KINETIC Documents/", messagesData.getMedia_path(), 0, FileUtils.getExtension(messagesData.getMedia_path()));
                    if (!messagesData.getMedia_url().isEmpty()) {
                        MediaDownloader.writeToDisk(context, messagesData.getMedia_url(), "Media/KINETIC Documents/", path);
                        // The row switches to its downloading state right away, without waiting
                        // for writeToDisk to report progress.
                        filesProgressbar.setIndeterminateMode(true);
                        filesProgressbar.setVisibility(View.VISIBLE);
                        downloadFile.setVisibility(View.GONE);
                        sendingMedia.setVisibility(View.VISIBLE);
                        sendingMedia.setText(context.getString(R.string.downloading));
                        checkMark1.setVisibility(View.GONE);
                        checkMark2.setVisibility(View.GONE);
                    }
                });
                // The position is captured at bind time and is passed as is to the listener.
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

            itemView.setOnClickListener(v -> {
                // Taps act only when both statuses are 100. If the upload is not finished, the tap
                // retries the upload instead. A fully uploaded message still downloading ignores
                // the tap.
                if (messagesData.getDownload_status() == 100 && messagesData.getUploaded_status() == 100) {
                    if (messagesData.getRecalled() == 0) {
                        if (getIsLongClicked()) {
                            messagesData.setChecked(!messagesData.isChecked());
                            wrapperRow.setForeground(new ColorDrawable(messagesData.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                            // Unchecking the last selected message leaves selection mode and
                            // clears the highlight.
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

            // Long press starts selection only for a message that is fully downloaded and uploaded
            // (both 100), not recalled, not already checked, not in selection mode, and whose
            // msgtype is not 9, 14 or 15. It always returns true, so the press is consumed even
            // when nothing happens.
            itemView.setOnLongClickListener(v -> {
                if (messagesData.getDownload_status() == 100 && messagesData.getUploaded_status() == 100 && !messagesData.isChecked() && !getIsLongClicked() && messagesData.getRecalled() == 0 && messagesData.getMsgtype() != 9 && messagesData.getMsgtype() != 15 && messagesData.getMsgtype() != 14) {
                    {
                        chatClickListener.onLongClicked(position);
                        messagesData.setChecked(!messagesData.isChecked());
                        wrapperRow.setForeground(new ColorDrawable(messagesData.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                        chatClickListener.onChatClicked(position, true, 1);
                    }
                }
                return true;
            });

            // Same rules and steps as the itemView long-press handler; change both together or the
            // two areas of the row will behave differently.
            wrapperRow.setOnLongClickListener(v -> {
                if (messagesData.getDownload_status() == 100 && messagesData.getUploaded_status() == 100 && !messagesData.isChecked() && !getIsLongClicked() && messagesData.getRecalled() == 0 && messagesData.getMsgtype() != 9 && messagesData.getMsgtype() != 15 && messagesData.getMsgtype() != 14) {
                    {
                        chatClickListener.onLongClicked(position);
                        messagesData.setChecked(!messagesData.isChecked());
                        wrapperRow.setForeground(new ColorDrawable(messagesData.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                        chatClickListener.onChatClicked(position, true, 1);
                    }
                }
                return true;
            });

            // The reply-jump highlight plays once: the flag is cleared after the animation starts,
            // so a later rebind does not replay it. While selecting, the flag is kept and the
            // highlight waits.
            if (messagesData.getReplyClicked() && !messagesData.isChecked())
                if (!getIsLongClicked()) {
                    ObjectAnimator colorAnim = ObjectAnimator.ofObject(wrapperRow,
                            "backgroundColor",
                            new ArgbEvaluator(),
                            context.getResources().getColor(R.color.searchChatColor),
                            context.getResources().getColor(R.color.transparent));

                    // Fades from the search colour to transparent over two seconds, after a 20 ms
                    // delay.
                    colorAnim.setDuration(2_000);
                    colorAnim.setStartDelay(20);
                    colorAnim.start();
                    messagesData.setReplyClicked(false);
                }

            replyToLayout.setOnClickListener(v -> {
                // Reply taps are ignored while a selection is in progress.
                if (!messagesData.isChecked() && !getIsLongClicked())
                    chatClickListener.onReplyToClicked(position);
            });
        }
    }
}
