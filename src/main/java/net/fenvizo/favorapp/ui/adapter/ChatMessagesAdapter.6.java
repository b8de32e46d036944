package net.fenvizo.favorapp.ui.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Patterns;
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
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.ui.model.CircleData;
import net.fenvizo.favorapp.ui.model.HistoricalMessagesData;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.Helper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adapter for chat history rows. Holders read the shared messagesData list to look at the
 * neighbouring entry and report taps, long presses and reply taps through chatClickListener.
 */
public class ChatMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HistoricalMessagesData> messagesData;
    private ChatClickListener chatClickListener;
    private Gson gson;

    private Calendar previous;
    private Calendar current;

    private ContactsDataRepository contactsDataRepository;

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
         * Binds one circle share message: the shared row chrome, the date header, the circle body
         * or recall text, and the selection and reply handlers.
         */
        void bindView(final HistoricalMessagesData data, final int position, final Context context) {
            HistoricalMessagesData dataPlusone = null;

            // The neighbour entry at position + 1 decides whether this row needs a date header. It
            // stays null for the last entry, which therefore always gets one.
            if (messagesData.size() > 0 && position + 1 < messagesData.size()) {
                dataPlusone = messagesData.get(position + 1);
            }
            // recalled states 1 and 2 mean the message was deleted
            boolean isUIdeleted = data.getRecalled() == 1 || data.getRecalled() == 2;

            setupRow(data, wrapperRow, context, replyToLayout, replyToTitle, replyToDescription, replyToImage, isUIdeleted);
            // A secret_expiry of -1 marks a non-secret message; any other value counts as secret.
            boolean isSecret = data.getSecret_expiry() != -1L;
            boolean isModified = data.getModified() == 1;

            if (!isUIdeleted) {
                setDate(data, dataPlusone, context, date);
            }
            row.setVisibility(View.VISIBLE);

            setMessageDetailsAndStyle2(data, context, isSecret, isModified, isUIdeleted, row, checkMark1, checkMark2, clock, sendingMedia, name, timeStamp, secretTimeOut, modified, wrapperRow, data.isForwarded() == 1, forwardedLabel , true, tvStatus, null);
            // Fully transparent, so the info strip takes on the row background.
            llMessageinfo.setBackgroundColor(Color.parseColor("#00000000"));

            /*SET UP CIRCLE HERE (BIND DATA)*/
            if (!isUIdeleted) {
                recalledMessage.setVisibility(View.GONE);

                circleLayout.setVisibility(View.VISIBLE); //SHOW CIRCLE ROW
                fileSize.setVisibility(View.GONE); //HIDE STORAGE SIZE TEXT
                sendingMedia.setVisibility(View.GONE);

                // The message body is a JSON CircleData payload. It is parsed only for entries
                // that are not deleted.
                final CircleData circleData = gson.fromJson(data.getMsg(), CircleData.class);
                circleDate.setText(DateUtils.makeEventTime(context, new Date(circleData.getLast_update())));

                if (contactsDataRepository!= null) {
                    // The contact lookup runs on the io scheduler and sets the name on the main
                    // thread. When no contact is stored, the sender name carried in the circle
                    // payload is used instead.
                    Observable.fromCallable(() -> contactsDataRepository.getUserDetailsById(circleData.getSender()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(contactsEntity -> {
                            if (contactsEntity == null) {
                                circleUserName.setText(circleData.getUsername());
                            } else {
                                circleUserName.setText(Helper.getUserName(contactsEntity));
                            }
                        });
                } else {
                    circleUserName.setText(circleData.getUsername());
                }

                // The avatar is decoded at 40x40 with no disk caching. Listeners returning false
                // let Glide apply the image or placeholder as usual.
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

                // When the title is empty but a place exists, the title becomes the location label
                // plus the place, for example "<location label> Park". This changes only the
                // freshly parsed circleData, not the stored message.
                if ((circleData.getTitle() == null || circleData.getTitle().isEmpty()) && (circleData.getPlace() != null && !circleData.getPlace().isEmpty())) {
                    circleData.setTitle(context.getString(R.string.location) + ' ' + circleData.getPlace());
                }

                if (circleData.getTitle() != null && !circleData.getTitle().isEmpty()) {

                    circleTitle.setVisibility(View.VISIBLE);

                    // A title that is a bare web URL is kept to one line and ellipsized at the
                    // end.
                    if(Patterns.WEB_URL.matcher(circleData.getTitle()).matches()) {
                        circleTitle.setSingleLine(true);
                        circleTitle.setEllipsize(TextUtils.TruncateAt.END);
                    }

                    circleTitle.setText(circleData.getTitle());
                    // The link preview is shown only when meta info exists and its meta title is
                    // non-empty. Otherwise the preview block is hidden.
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


                // Only the first media item is shown. Media type 1 loads at 230x230 with no play
                // icon; any other type loads at 230x240 and shows the play icon.
                if (circleData.getMoment_photos_json() != null && circleData.getMoment_photos_json().size() > 0) {
                    circleMedia.setVisibility(View.VISIBLE);

                    if (circleData.getMoment_photos_json().get(0).getMedia_type() == 1) {
                        // Media thumbnails use DiskCacheStrategy.ALL, unlike the avatar and link
                        // images, which skip the disk cache.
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
                // Date, user name and profile picture end up hidden on every bind, whichever
                // branch runs.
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

            itemView.setLongClickable(messagesData.size() == 0);
            wrapperRow.setLongClickable(messagesData.size() == 0);

            itemView.setOnClickListener((View view) -> {
                // Taps on recalled entries do nothing. In selection mode a tap toggles this row,
                // and clearing the last selected row leaves selection mode. Outside selection mode
                // the listener receives -1 as the count.
                if (data.getRecalled() == 0) {
                    if (getIsLongClicked()) {
                        data.setChecked(!data.isChecked());

                        wrapperRow.setForeground(new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));

                        // Once nothing is selected, the tint is reset to transparent even though
                        // the toggle just above already set it.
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
                // A long press enters selection mode only from a neutral state: not already
                // checked, not already in selection mode, not recalled, and not a status type 9,
                // 14 or 15. It returns true even when ignored, so a click never follows the long
                // press.
                if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0 && data.getMsgtype() != 9 && data.getMsgtype() != 15 && data.getMsgtype() != 14) {
                    chatClickListener.onLongClicked(position);
                    data.setChecked(!data.isChecked());

                    wrapperRow.setForeground(new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));

                    // The count passed is 1 because this row is the first selection in the new
                    // mode.
                    chatClickListener.onChatClicked(position, true, 1);
                }
                return true;
            });

            // The same long-press rule sits on wrapperRow so that pressing either view starts the
            // selection.
            wrapperRow.setOnLongClickListener((View view) -> {
                if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0 && data.getMsgtype() != 9 && data.getMsgtype() != 15 && data.getMsgtype() != 14) {
                    chatClickListener.onLongClicked(position);
                    data.setChecked(!data.isChecked());

                    wrapperRow.setForeground(new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));

                    chatClickListener.onChatClicked(position, true, 1);
                }
                return true;
            });

            // This is a one-shot highlight for a jump to this message: the background fades from
            // searchChatColor to transparent over 2000 ms after a 20 ms delay. The flag is cleared
            // so a rebind does not replay the fade, and no fade runs while in selection mode.
            if (data.getReplyClicked() && !data.isChecked() && !getIsLongClicked()) {

                ObjectAnimator colorFade = ObjectAnimator.ofObject(wrapperRow, "backgroundColor", new ArgbEvaluator(), context.getResources().getColor(R.color.searchChatColor), context.getResources().getColor(R.color.transparent));
                colorFade.setDuration(2000);
                colorFade.setStartDelay(20);
                colorFade.start();
                data.setReplyClicked(false);
            }

            replyToLayout.setOnClickListener((View view) -> {

                // Reply-to taps are ignored while this row is checked or selection mode is active,
                // so they cannot navigate away mid-selection.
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
         * Binds a status row: the selection tint, the date header, the status text with its icon,
         * and the selection handlers.
         */
        void bindView(final HistoricalMessagesData data, final int position, final Context context) {

            HistoricalMessagesData dataPlusone = null;

            if (messagesData.size() > 0 && position + 1 < messagesData.size()) {
                dataPlusone = messagesData.get(position + 1);
            }

            // The checked tint is restored on every bind because holders are recycled and would
            // otherwise keep another row's tint.
            if (data.isChecked()) {
                wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.colorBlue_80)));
            } else {
                wrapperRow.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
            }

            if (dataPlusone == null) {
                date.setVisibility(View.VISIBLE);
                date.setText(DateUtils.formatDateTodayYesterday(new Date(data.getSent()), context));
            } else {
                // previous and current are Calendar instances shared by every holder, so both are
                // overwritten here before they are compared. This only holds while binding stays
                // on the main thread.
                previous.setTime(new Date(dataPlusone.getSent()));
                current.setTime(new Date(data.getSent()));


                // The date header is hidden when this entry falls on the same calendar day as the
                // entry after it. Year is checked as well, because day-of-year 5 in two different
                // years must still show a header.
                if (current.get(Calendar.YEAR) == previous.get(Calendar.YEAR) &&
                        current.get(Calendar.DAY_OF_YEAR) == previous.get(Calendar.DAY_OF_YEAR)) {

                    date.setVisibility(View.GONE);
                } else {
                    date.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.formatDateTodayYesterday(new Date(data.getSent()), context));
                }
            }

            // status message types: 9 without icon, 14 and 15 with the missed call icon
            if (data.getMsgtype() == 9 || data.getMsgtype() == 14 || data.getMsgtype() == 15) {
                statusRow.setVisibility(View.VISIBLE);
                // The text reads as the message followed by the chat time, for example "Missed
                // call at 10:30".
                String statusText2 = data.getMsg() + " at " + data.getDateChat();
                statusText.setText(statusText2);
                if (data.getMsgtype() == 9) {
                    // Icons are cleared explicitly for type 9 so a recycled row does not keep a
                    // missed call icon.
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

            itemView.setOnLongClickListener((View view) -> {
                // Status rows can be selected by long press with no message type filter, unlike
                // circle rows.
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
}
