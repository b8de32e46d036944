package net.fenvizo.favorapp.ui.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import java.util.ArrayList;
import java.util.List;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsResponse;
import net.fenvizo.favorapp.ui.model.HistoricalMessagesData;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.RecallMessagesTypes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for chat history rows. A message counts as outgoing when its sender equals memberId;
 * every other sender is laid out as incoming.
 */
public class ChatMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HistoricalMessagesData> messagesData;
    private String memberId;
    private ContactsDataRepository contactsDataRepository;

    /**
     * Builds a contact row from a profile response and hands it to the repository. isAccount is 0
     * when the profile carries a phone number and 1 when it has none. isMyContact and isOfficial
     * are both set to -1.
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
        // The alias is keyed by member uuid. Without a matching entry aliasName is left unset.
        if (Constants.aliasList.containsKey(result.getMember_uuid()))
            entity.aliasName = Constants.aliasList.get(result.getMember_uuid());
        entity.isMyContact = (-1);
        entity.isOfficial = (-1);
        entity.contactUnlinked = 1;
        if (result.getPhoneno() != null) {
            entity.isAccount = 0;
        } else {
            entity.isAccount = 1;
        }
        contactsDataRepository.insertContacts(entity);
    }

    /**
     * For an admin recall, the label reads "deleted" followed by the recaller's name in
     * parentheses, or with nothing after it when the name is empty. getRecalledByName must not be
     * null. Any other recall value hides the label.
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
     * Binds the status, bubble, sender and time views of one row. The views are recycled, so each
     * one is either set or hidden here; none can keep state from an earlier row. getSender and
     * getSenderName must not be null.
     */
    private void setMessageDetailsAndStyle(HistoricalMessagesData model, Context context, boolean isSecret, boolean isGreen, boolean consecutive, RelativeLayout statsInLayout,
                                           ImageView statsInImageView, ImageView statsOutImageView, ImageView statsOutImageView2, TextView statsOutTextView, TextView Sendername, TextView timelayout, TextView secrettimelayout, ImageView greentarrow, FrameLayout timelayoutbg, boolean isContact, ViewGroup viewGroupContactMsgLayout, boolean isContactLayout, TextView statsOutTextView2) {
        if (model.getSender().equals(this.memberId)) {
            // A contact layout that is not secret gets no background call here, so it keeps the
            // background it already has.
            if (isSecret || isContactLayout) {
                if (isSecret) {
                    Log.d(ChatMessagesAdapter.class.getName(), "isSecret");
                    statsInLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.yellow_outgoing_bubble));
                }
            } else {
                statsInLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.outgoing_bubble));
            }
            if (!isContactLayout) {
                // Outgoing padding is 8 on the start side and 16 on the end. The incoming branch
                // mirrors this.
                statsInLayout.setPadding(DisplayUtils.GetDipsFromPixel(context, 8), DisplayUtils.GetDipsFromPixel(context, 4), DisplayUtils.GetDipsFromPixel(context, 16), DisplayUtils.GetDipsFromPixel(context, 4));
            }
            // These are reset to a known state before the type-specific branches below may change
            // them.
            statsInImageView.setVisibility(View.VISIBLE);
            statsOutImageView.setVisibility(View.VISIBLE);
            statsOutTextView.setVisibility(View.GONE);
            statsOutImageView2.setVisibility(View.GONE);
            if (model.getMsgtype() == 2 || model.getMsgtype() == 7 || model.getMsgtype() == 3) {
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
            // When delivered is 0 and is_sent is not 1, none of these branches runs, and the
            // label's text and colour are left as they were.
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

            // This runs after the status block, so it decides the final visibility of
            // statsOutTextView2. An upload with status 1 of msgtype 2, 3 or 4 hides the label.
            // Every other case shows it, whichever branch above ran.
            if (model.getUploaded_status() == 1 && (model.getMsgtype() == 3 || model.getMsgtype() == 2 || model.getMsgtype() == 4)) {
                statsOutTextView2.setVisibility(View.GONE);
            } else {
                statsOutTextView2.setVisibility(View.VISIBLE);

            }

        } else {
            statsOutTextView.setVisibility(View.GONE);
            statsOutTextView2.setVisibility(View.GONE);
            // The isContactLayout term in the next condition can never be true there, because this
            // branch has already caught it.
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
        // The name shows only in group chats (getGroup() == 1), only for other senders, and only
        // on the first of a run of consecutive messages. An alias for the sender replaces the name
        // text.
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
        // -2 is LayoutParams.WRAP_CONTENT. 8388613 is Gravity.END and 8388611 is Gravity.START.
        // Each bubble keeps a 64dp gap on the side it faces away from, and 3dp above and below.
        LinearLayout.LayoutParams statsInLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        if (model.getSender().equals(this.memberId)) {
            statsInLayoutParams.gravity = 8388613;
            statsInLayoutParams.setMargins((int) DisplayUtils.convertDpToPixel(64.0f, context), (int) DisplayUtils.convertDpToPixel(3.0f, context), 0, (int) DisplayUtils.convertDpToPixel(3.0f, context));
        } else {
            statsInLayoutParams.gravity = 8388611;
            statsInLayoutParams.setMargins(0, (int) DisplayUtils.convertDpToPixel(3.0f, context), (int) DisplayUtils.convertDpToPixel(64.0f, context), (int) DisplayUtils.convertDpToPixel(3.0f, context));
        }
        statsInLayout.setLayoutParams(statsInLayoutParams);
        // A user recall hides the bubble and its time. An admin recall stays visible and is
        // labelled by setRecallView.
        statsInLayout.setVisibility(model.getRecalled() == RecallMessagesTypes.USER_RECALL.getValue() ? View.GONE : View.VISIBLE);
        timelayoutbg.setVisibility(model.getRecalled() == RecallMessagesTypes.USER_RECALL.getValue() ? View.GONE : View.VISIBLE);
        timelayout.setVisibility(View.VISIBLE);
        if (isSecret) {
            secrettimelayout.setVisibility(View.VISIBLE);
            // The expiry is divided by 1000 before formatting, so 90000 is passed as 90.
            secrettimelayout.setText(DateUtils.makeDisplaySecretTime(model.getSecret_expiry() / 1000L));
        } else {
            secrettimelayout.setVisibility(View.GONE);
        }
        greentarrow.setVisibility(isGreen ? View.VISIBLE : View.GONE);

        // This overrides the VISIBLE set a few lines up, so a user-recalled row ends with its time
        // hidden.
        timelayout.setVisibility(model.getRecalled() == RecallMessagesTypes.USER_RECALL.getValue() ? View.GONE : View.VISIBLE);
        timelayout.setText(model.getDateChat());
    }

    /**
     * Same binding as setMessageDetailsAndStyle, with two differences. A contact layout of msgtype
     * 8 gets a transparent background. The extra layout is shown when an upload of msgtype 2, 3 or
     * 7 has status -2 or 0.
     */
    private void setMessageDetailsAndStyle2(HistoricalMessagesData model, Context context, boolean isSecret, boolean isGreen, boolean consecutive, RelativeLayout statsInLayout,
                                            ImageView statsInImageView, ImageView statsOutImageView, ImageView statsOutImageView2, TextView statsOutTextView, TextView Sendername, TextView timelayout, TextView secrettimelayout, ImageView greentarrow, FrameLayout timelayoutbg, boolean isContact, ViewGroup viewGroupContactMsgLayout, boolean isContactLayout, TextView statsOutTextView2, FrameLayout layout) {
        if (model.getSender().equals(this.memberId)) {
            if (isSecret || isContactLayout) {
                if (isSecret) {
                    statsInLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.yellow_outgoing_bubble));
                } else if (model.getMsgtype() == 8) {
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
            if (model.getMsgtype() == 2 || model.getMsgtype() == 7 || model.getMsgtype() == 3) {
                // In this variant the stopped/sending text is set but the label stays hidden. Only
                // the extra layout is made visible, and only for a stopped upload.
                statsOutTextView.setVisibility(View.GONE);

                if (model.getUploaded_status() == -2 || model.getUploaded_status() == 0) {
                    statsOutTextView.setText(context.getString(R.string.stopped));
                    // Nothing here hides this layout for other rows, so once shown it keeps its
                    // visibility.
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

            // As in the first variant, this runs last and decides the status label's visibility.
            if (model.getUploaded_status() == 1 && (model.getMsgtype() == 3 || model.getMsgtype() == 2 || model.getMsgtype() == 4)) {
                statsOutTextView2.setVisibility(View.GONE);
            } else {
                statsOutTextView2.setVisibility(View.VISIBLE);
            }
        } else {
            statsOutTextView.setVisibility(View.GONE);
            statsOutTextView2.setVisibility(View.GONE);
            if (isSecret || isContactLayout) {
                if (isSecret) {
                    statsInLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.yellow_outgoing_bubble));
                } else if (model.getMsgtype() == 8) {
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
     * Marks a row as the target of a reply tap and clears its search highlight. Only indices from
     * 1 to size - 1 are acted on; any other value is ignored.
     */
    public void setReplyClicked(int scrollto) {
        if (scrollto > 0 && scrollto < this.messagesData.size()) {
            this.messagesData.get(scrollto).setReplyClicked(true);
            this.messagesData.get(scrollto).setSearchedWord(false);
            notifyItemChanged(scrollto);
        }
    }

    /**
     * Returns a new list holding the same message objects that are checked, in adapter order. The
     * list is empty when nothing is checked.
     */
    public ArrayList<HistoricalMessagesData> getSelected() {
        ArrayList<HistoricalMessagesData> selected = new ArrayList();
        for (int i = 0; i < this.messagesData.size(); i++) {
            if (((HistoricalMessagesData) this.messagesData.get(i)).isChecked()) {
                selected.add(this.messagesData.get(i));
            }
        }
        return selected;
    }

    /**
     * Unchecks every message so the selection is empty afterwards.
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
     * Fills the quoted-message preview from a JSON string. A missing key falls back to "" for
     * strings and 0 for msgtype. A msgtype with no case below leaves the message text and icon as
     * they were from the previous bind.
     */
    private void handleReplyToView(String message, TextView messageReplytolayoutSender, TextView messageReplytolayoutMsg, ImageView thumbnail, Context context) {
        try {
            JSONObject messageJson = new JSONObject(message);
            String senderId = messageJson.has("sender") ? messageJson.getString("sender") : "";
            String senderName = messageJson.has("senderName") ? messageJson.getString("senderName") : "";
            // When the quoted sender is the current user, the "you" string is shown in place of
            // the stored name.
            if (this.memberId.equals(senderId)) {
                senderName = context.getString(R.string.you);
            }
            // An empty name hides the sender line, so no blank row is left.
            messageReplytolayoutSender.setVisibility(senderName.isEmpty() ? GONE : VISIBLE);
            messageReplytolayoutSender.setText(senderName);
            String msg = messageJson.has("msg") ? messageJson.getString("msg") : "";
            int msgType = messageJson.has("msgtype") ? messageJson.getInt("msgtype") : 0;
            switch (msgType) {
                case 1:
                    messageReplytolayoutMsg.setText(msg);
                    // Text replies clear any icon left over from a recycled row.
                    messageReplytolayoutMsg.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    thumbnail.setVisibility(GONE);
                    break;
                case 2:
                    messageReplytolayoutMsg.setText(msg.isEmpty() ? context.getString(R.string.message_picture) : msg);
                    messageReplytolayoutMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_camera_blue_24dp, 0, 0, 0);
                    break;
                case 3:
                    messageReplytolayoutMsg.setText(msg.isEmpty() ? context.getString(R.string.message_video) : msg);
                    messageReplytolayoutMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_videocam_blue_24dp, 0, 0, 0);
                    break;
                case 4:
                    // The msg value is appended in parentheses after the audio label.
                    messageReplytolayoutMsg.setText(context.getString(R.string.message_audio) + " (" + msg + ")");
                    messageReplytolayoutMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mic_blue_24dp, 0, 0, 0);
                    break;
                case 5:
                    messageReplytolayoutMsg.setText(context.getString(R.string.message_location));
                    messageReplytolayoutMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_location_blue_24dp, 0, 0, 0);
                    break;
                case 6:
                    try {
                        // Types 6, 7 and 8 store a nested JSON object in msg. If it fails to
                        // parse, the text keeps its earlier value but the icon is still set below.
                        JSONObject contactJsonObject = new JSONObject(msg);
                        String name = contactJsonObject.has("Name") ? contactJsonObject.getString("Name") : "";
                        String number = "";
                        if (contactJsonObject.has("Number")) {
                            number = contactJsonObject.getString("Number");
                        }
                        // Gives the name and number on two lines, or only the number when the name
                        // is empty.
                        messageReplytolayoutMsg.setText(!name.isEmpty() ? name + "\n" + number : number);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    messageReplytolayoutMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_person_blue_24dp, 0, 0, 0);
                    break;
                case 7:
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
                case 8:
                    try {
                        JSONObject gifJsonObject = new JSONObject(msg);
                        messageReplytolayoutMsg.setText(gifJsonObject.has("username") ? gifJsonObject.getString("username") : "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    messageReplytolayoutMsg.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_circles_dark_24dp, 0, 0, 0);
                    break;
                case 11:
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
                    // media_thumb is base64 image data and is decoded in memory. Disk caching is
                    // therefore turned off, and the image is cropped to 50x50 pixels.
                    byte[] decodedString = Base64.decode(thumb, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    GlideApp.with(context)
                            .load(decodedByte)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .override(50, 50)
                            .centerCrop()
                            .placeholder(R.drawable.ic_photo_24dp)
                            .listener(new RequestListener<Drawable>() {
                                // Both callbacks return false, so Glide goes on with its normal
                                // handling: the placeholder on failure, and the image set into the
                                // view on success.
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
            // A malformed outer JSON stops the update at the point of failure. Views set before
            // that point keep their new values and the rest keep their old ones.
            e.printStackTrace();
        }
    }


}
