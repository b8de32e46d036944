package net.fenvizo.favorapp.ui.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import java.util.List;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.ui.model.HistoricalMessagesData;
import net.fenvizo.favorapp.ui.model.LocationMetaData;

public class ChatMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HistoricalMessagesData> messagesData;

    private ChatMessagesAdapter.ChatClickListener chatClickListener;

    private Gson gson;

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

            HistoricalMessagesData previousChat = null;
            // The message at position + 1 is treated as the previous one, so the list keeps newer
            // messages at lower indexes. The last index has no previous message, and setDate then
            // gets null.
            if(messagesData.size() > 0 && (position + 1) < messagesData.size()){
                previousChat = messagesData.get(position + 1);
            }
            // Recalled values 1 and 2 both count as recalled; the click handlers below act only
            // when the value is 0.
            boolean isRecalled = data.getRecalled() == 1 || data.getRecalled() == 2;

            setupRow(data, wrapperRow, context, replyToLayout, replyToTitle, replyToDescription, replyToImage, isRecalled);

            // A secret expiry of -1 marks a message with no expiry.
            boolean secret = data.getSecret_expiry() != -1L;
            boolean modifiedMsg = data.getModified() == 1;

            if (!isRecalled) {
                setDate(data, previousChat, context, date);
            }

            row.setVisibility(View.VISIBLE);

            setMessageDetailsAndStyle(data, context, secret, modifiedMsg, isRecalled, row, checkMark1,
                    checkMark2, clock, sendingMedia, name, timeStamp, secretTimeOut, modified,
                    wrapperRow, data.isForwarded()==1, forwardedLabel, false, tvStatus);


            // Holders are recycled, so both branches set every view's visibility. Otherwise a map
            // or recall view from an earlier binding could show through.
            if(!isRecalled) {

                recalledMessage.setVisibility(View.GONE);
                mapView.setVisibility(View.VISIBLE);
                fileSize.setVisibility(View.GONE);
                sendingMedia.setVisibility(View.GONE);

                // For location messages the msg field holds LocationMetaData as JSON.
                LocationMetaData locationMetaData = gson.fromJson(data.getMsg(), LocationMetaData.class);

                if(!locationMetaData.getMap_Url().isEmpty()) {
                    mapPreviewImage.setVisibility(View.VISIBLE);
                    // The preview skips the disk cache and is decoded at 200x200, center-cropped.
                    // Both listener callbacks return false, so Glide still applies the image or
                    // failure to the view as usual.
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
                if (data.getRecalled() == 0) {
                    // In selection mode a tap toggles this message's selection instead of opening
                    // it.
                    if (getIsLongClicked()) {

                        data.setChecked(!data.isChecked());

                        wrapperRow.setForeground(new ColorDrawable(data.isChecked() ?
                                ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));

                        // Deselecting the last selected message ends selection mode and clears the
                        // highlight.
                        if (getSelected().size() == 0) {
                            setIsLongClicked(false);
                            wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
                        }

                        chatClickListener.onChatClicked(position, true, getSelected().size());

                    } else {
                        // Outside selection mode the count is passed as -1.
                        chatClickListener.onChatClicked(position, false, -1);
                    }
                }
            });

            //Here I handle when the message item on the chat screen is long clicked
            itemView.setOnLongClickListener(v -> {
                // A long press starts selection only when nothing is selected yet, the message is
                // not recalled, and its type is not 9, 14 or 15. Returning true in every case
                // consumes the press, so no click fires after it.
                if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0
                        && data.getMsgtype() != 9 && data.getMsgtype() != 15 && data.getMsgtype() != 14 ) {

                    chatClickListener.onLongClicked(position);

                    // The guard ensures the message was unchecked, so this always selects it and
                    // the count passed is 1.
                    data.setChecked(!data.isChecked());

                    //This is to set a color foreground on a selected item
                    wrapperRow.setForeground(new ColorDrawable(data.isChecked() ?
                            ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));

                    chatClickListener.onChatClicked(position, true, 1);

                }
                return true;
            });

            // wrapperRow gets the same handler so a long press on the bubble itself also starts
            // selection.
            wrapperRow.setOnLongClickListener(v -> {
                if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0
                        && data.getMsgtype() != 9 && data.getMsgtype() != 15 && data.getMsgtype() != 14) {

                    chatClickListener.onLongClicked(position);

                    data.setChecked(!data.isChecked());

                    //This is to set a color foreground on a selected item
                    wrapperRow.setForeground(new ColorDrawable(data.isChecked() ?
                            ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));

                    chatClickListener.onChatClicked(position, true, 1);

                }
                return true;
            });

            // Briefly highlights the message a reply preview jumped to, fading to transparent over
            // 2000 ms after a 20 ms delay. The flag is cleared so later rebinding does not replay
            // it, and no highlight runs during selection.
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

                // Taps on the reply preview are ignored while messages are being selected.
                if (!data.isChecked() && !getIsLongClicked()) {
                    chatClickListener.onReplyToClicked(position);
                }
            });
        }

    }
}
