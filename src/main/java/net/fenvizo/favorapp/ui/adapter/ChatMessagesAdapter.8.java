package net.fenvizo.favorapp.ui.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.List;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.model.HistoricalMessagesData;
import net.fenvizo.favorapp.utils.FileUtils;

public class ChatMessagesAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HistoricalMessagesData> messagesData;
    private ChatClickListener chatClickListener;
    private String memberImage;
    private String memberId;
    private Handler handler;

     /**
      * Row for audio messages; its look depends on recall state, whether the file is on the
      * device, and the upload and download status.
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

        /**
         * Binds one message and sets its click handlers; nextData is the message after position,
         * or null when there is none.
         */
        void bindView(HistoricalMessagesData data , int position, Context context){
            HistoricalMessagesData nextData = null;
            // nextData stays null for the last row, so setDate gets no following message there.
            if(messagesData.size() >0) {
                if ((position + 1) < messagesData.size()) {
                    nextData = messagesData.get(position + 1);
                }
            }

            // Recalled values 1 and 2 both count as recalled; the click handlers treat only 0 as
            // not recalled.
            boolean isRecalled =  data.getRecalled() == 1 || data.getRecalled() == 2 ;

            setupRow(data, wrapperRow,context, replyToLayout, replyToTitle, replyToDescription, replyToImage, isRecalled);

            // A secret expiry of -1 marks a message that is not secret.
            boolean isSecret =  data.getSecret_expiry() != -1;
            boolean isModified =  data.getModified() == 1;

            if(!isRecalled)
                setDate(data, nextData, context, date);

            // Holders are reused, so every view hidden for one message is made visible again here.
            row.setVisibility(View.VISIBLE);
            setMessageDetailsAndStyle( data,   context,  isSecret,  isModified,  isRecalled,   row,
                    checkMark1,  checkMark2,  clock,  sendingMedia,  name, timeStamp,
                    secretTimeOut,  modified,   wrapperRow, data.isForwarded() == 1, forwardedLabel, false, tvStatus);

            // Recalled and normal rows share this layout, so each branch sets the visibility of
            // every part it owns.
            if(!isRecalled) {
                recalledMessage.setVisibility(View.GONE);
                audioLayout.setVisibility(View.VISIBLE);
                fileSize.setVisibility(View.GONE);

                String mediaPath = data.getMedia_path();
                // A path under "/storage" means the audio file is on the device and can be played;
                // any other path counts as remote and shows the download states. The path must not
                // be null, or startsWith throws.
                if (!mediaPath.isEmpty() && mediaPath.startsWith("/storage")) {
                    downloadAudio.setVisibility(View.GONE);
                    audioProgressbar.setVisibility(View.GONE);
                    audioPlaybackPlay.setVisibility(View.VISIBLE);
                    // Both callbacks return false, so Glide still sets the placeholder, error
                    // image or loaded drawable on the target.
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
                        // Images skip the disk cache and are decoded at 45x45; fallback covers a
                        // null source, error a failed load, placeholder the load itself.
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

                    // Upload status 0 or -2 means the file is not sent yet, so the upload button
                    // takes the play button's place.
                    if (data.getUploaded_status() == -2 || data.getUploaded_status() == 0) {
                        uploadMyAudio.setVisibility(View.VISIBLE);
                        audioPlaybackPlay.setVisibility(View.GONE);
                    } else {
                        uploadMyAudio.setVisibility(View.GONE);
                        audioPlaybackPlay.setVisibility(View.VISIBLE);
                    }

                    // This runs after the visibility choice above on purpose: while uploading (1)
                    // the progress ring replaces the play button.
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
                    // Download status 0 shows the download button, 1 an indeterminate spinner, 2
                    // the download button with a size label.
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
                            audioProfilePick2.setVisibility(View.GONE);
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
                    // Without a local file there is nothing to play, so the play button is hidden
                    // whatever the download status.
                    audioPlaybackPlay.setVisibility(View.GONE);
                }
                // The icon follows isAudioPlaying, so a reused holder shows the right play or
                // pause state.
                audioPlaybackPlay.setImageResource(data.isAudioPlaying() ? R.drawable.ic_pause_orange_24dp : R.drawable.ic_play_orange_24dp);
                audioPlaybackPlay.setOnClickListener((view) -> {
                    // The position is the one captured at bind time.
                    chatClickListener.onAudioPlayClicked(position,audioPlaybackPlay, audioPlaybackSeek,audioTime, data.getMsg() );
                });

                audioTime.setText(data.getMsg());

                downloadAudio.setOnClickListener((view) -> {
                    String fileName = MediaDownloader.generateFileName("Media/KINETIC Audio/", data.getMedia_path(), 0, FileUtils.getExtension(data.getMedia_path()));
                    // With an empty media URL the click does nothing and the row stays in its
                    // current state.
                    if (!data.getMedia_url().isEmpty()) {
                        MediaDownloader.writeToDisk(context, data.getMedia_url(), "Media/KINETIC Audio/", fileName);
                        // After the download call the row shows the spinner and the downloading
                        // label, and hides the check marks.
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
                // A recalled row hides the audio controls and status icons and shows only the
                // recall text.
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

            itemView.setOnClickListener((view)->{
                // Clicks act only on fully downloaded (100), unrecalled rows; anything else is
                // ignored.
                if (data.getDownload_status() == 100 && data.getRecalled() == 0) {
                    if (getIsLongClicked()) {
                        data.setChecked(!data.isChecked());

                        wrapperRow.setForeground(new ColorDrawable((data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent))));
                        // Unchecking the last selected row ends selection mode and clears the
                        // highlight.
                        if (getSelected().size() == 0) {
                            setIsLongClicked(false);
                            wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
                        }
                        chatClickListener.onChatClicked( position, true, getSelected().size());
                    } else {
                       // For type 4 a click works as an upload toggle: status 0 or -2 shows the
                       // sending label, 1 stops the running upload and brings back the upload
                       // button, and only 100 is passed on as a normal click.
                       if(data.getMsgtype() == 4) {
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

            itemView.setOnLongClickListener((view)->{
                // A long press starts selection mode only on a fully downloaded (100), unrecalled,
                // unchecked row while no selection is active; message types 9, 14 and 15 never
                // start it.
                if (data.getDownload_status() == 100 && !data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0) {
                    if(data.getMsgtype() != 9 && data.getMsgtype() != 15 && data.getMsgtype() != 14 ) {
                        chatClickListener.onLongClicked(position);
                        data.setChecked(!data.isChecked());
                        wrapperRow.setForeground(new ColorDrawable((data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent))));
                        // The count is 1 because this row is the first one selected.
                        chatClickListener.onChatClicked(position, true, 1);
                    }
                }
                // Returning true consumes the long press, so the click listener does not also fire
                // for the same gesture.
                return true;
            });

            // The same long-press handling sits on the bubble wrapper so a press on either view
            // starts selection; keep the two handlers identical.
            wrapperRow.setOnLongClickListener((view)->{
                if (data.getDownload_status() == 100 && !data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0) {
                    if(data.getMsgtype() != 9 && data.getMsgtype() != 15 && data.getMsgtype() != 14 ) {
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
                // The "backgroundColor" property is animated through ArgbEvaluator from the search
                // highlight to transparent over 2000 ms, starting after 20 ms.
                ObjectAnimator colorFade = ObjectAnimator.ofObject(wrapperRow, "backgroundColor", new ArgbEvaluator(), context.getResources().getColor(R.color.searchChatColor), context.getResources().getColor(R.color.transparent));
                colorFade.setDuration(2000);
                colorFade.setStartDelay(20);
                colorFade.start();
                // Clearing the flag stops the highlight from playing again when the row is bound
                // next.
                data.setReplyClicked(false);
            }

            replyToLayout.setOnClickListener((view)->{
                // Reply previews don't respond while a message is checked or selection mode is
                // active.
                if (!data.isChecked() && !getIsLongClicked()) {
                    chatClickListener.onReplyToClicked(position);
                }
            });
        }

    }
}
