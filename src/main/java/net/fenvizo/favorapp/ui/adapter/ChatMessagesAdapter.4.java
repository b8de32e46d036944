package net.fenvizo.favorapp.ui.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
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
import java.util.List;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.SharedMembersData;
import net.fenvizo.favorapp.ui.model.ContactsData;
import net.fenvizo.favorapp.ui.model.HistoricalMessagesData;

/**
 * Adapter for the chat message list. Rows carry their selection state in each message's checked
 * flag and report clicks through chatClickListener.
 */
public class ChatMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private ChatClickListener chatClickListener;

  private List<HistoricalMessagesData> messagesData;

  private String memberId;

  private Gson gson;

  /**
   * Row for a message whose msg field is JSON for either a business card or a shared contact. All
   * listeners are reassigned on every bind because holders are recycled, so each lambda captures
   * the current message and position.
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

    /**
     * The next item is null for the last row; setDate compares the two, and recalled rows skip the
     * date entirely.
     */
    void bindView(final HistoricalMessagesData message, final int position, final Context context) {
      HistoricalMessagesData messageNext = null;

      if (messagesData.size() > 0 && position + 1 < messagesData.size()) {
        messageNext = messagesData.get(position + 1);
      }

      // recalled values 1 and 2 both mark a recalled message
      boolean isRecalled = message.getRecalled() == 1
          || message.getRecalled() == 2;

      setupRow(message, wrapperRow, context, replyToLayout, replyToTitle, replyToDescription,
          replyToImage, isRecalled);

      // A secret_expiry of -1 means no timer. Any other value, including 0, marks the message as
      // secret.
      boolean secret = message.getSecret_expiry() != -1L;
      boolean isModified = message.getModified() == 1;

      if (!isRecalled) {
        setDate(message, messageNext, context, date);
      }

      row.setVisibility(View.VISIBLE);

      ChatMessagesAdapter.this.setMessageDetailsAndStyle(message, context, secret, isModified,
          isRecalled, row, checkMark1, checkMark2, clock, sendingMedia, name, timeStamp, secretTimeOut,
          modified, wrapperRow, message.isForwarded() == 1, forwardedLabel, false, tvStatus);

      // The payload is parsed only for live messages with a body. Otherwise both card layouts and
      // all delivery indicators are hidden, and the recall text is shown instead.
      if (!isRecalled && message.getMsg() != null) {
        recalledMessage.setVisibility(View.GONE);
        fileSize.setVisibility(View.GONE);
        sendingMedia.setVisibility(View.GONE);

        // Gson returns null for an empty body. In that case neither layout's visibility is set in
        // this bind.
        ContactsData contactsData = gson.fromJson((message.getMsg()), ContactsData.class);

        if (contactsData != null) {
          // contact type 2 is a business card, anything else a shared contact
          if (contactsData.getContact_type() == 2) {
            businessCardLayout.setVisibility(View.VISIBLE);
            contactLayout.setVisibility(View.GONE);

            // Disk caching is off and the image is decoded at 50x50. The fallback drawable covers
            // a null URL. The listener returns false so Glide still applies the error drawable or
            // the loaded image itself.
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

            // The label and id are joined with ": ", so id 12345 shows as "<label>: 12345".
            String favorAppId = context.getString(R.string.favorapp_id) + ": " + contactsData.getFavor_id();
            bc_favorAPPId.setText(favorAppId);

            bc_personName.setText(contactsData.getUser_name());

            // Each optional card field hides its row when empty. The getters must not return null,
            // since isEmpty is called directly.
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

            // The save button is hidden on cards the current member sent. The sender must not be
            // null.
            saveContact.setVisibility(message.getSender().equals(memberId) ? View.GONE : View.VISIBLE);
            saveContact.setOnClickListener(view -> chatClickListener.onSaveBCClicked(position));
          } else {
            businessCardLayout.setVisibility(View.GONE);
            contactLayout.setVisibility(View.VISIBLE);

            // The same JSON is parsed a second time as SharedMembersData for the plain contact
            // layout.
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

            // A non-empty UUID marks the contact as a member, so the action reads "message" and is
            // hidden on the member's own entry. Without a UUID the action reads "invite".
            if (sharedMembersData.getUUID() != null && !sharedMembersData.getUUID().isEmpty()) {
              contactAction.setText(context.getString(R.string.message));
              contactAction.setVisibility(sharedMembersData.getUUID()
                  .equals(memberId) ? View.GONE : View.VISIBLE);
            } else {
              contactAction.setText(context.getString(R.string.invite));
            }

            // The first argument repeats the UUID check, telling the listener whether to open a
            // chat or send an invite.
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

      // These listeners read the number and address from the text views when tapped, not when
      // bound. A failed launch, for example when no app handles the intent, is silently ignored.
      bc_personMobile.setOnClickListener(view -> {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel: " + bc_personMobile.getText().toString()));

        try {
          context.startActivity(intent);
        } catch (Exception ignored) {
        }
      });

      bc_personEmail.setOnClickListener(view -> {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + bc_personEmail.getText().toString()));

        try {
          context.startActivity(Intent.createChooser(intent, "Send email"));
        } catch (Exception ignored) {
        }
      });

      // These flags are set before the long-click listeners below, and setOnLongClickListener
      // turns long-clicking back on. Moving these lines after the listeners would disable long
      // press.
      itemView.setLongClickable(messagesData.size() == 0);
      wrapperRow.setLongClickable(messagesData.size() == 0);

      // Recalled messages ignore taps. In selection mode a tap toggles the row's check and tint,
      // and clearing the last selection leaves selection mode. The listener gets the selected
      // count, or -1 when not selecting.
      itemView.setOnClickListener(view -> {
        if (message.getRecalled() == 0) {
          if (getIsLongClicked()) {
            message.setChecked(!message.isChecked());
            wrapperRow.setForeground(new ColorDrawable(message.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80)
                : ContextCompat.getColor(context, R.color.transparent)));

            // Checked here, after the toggle, so deselecting the only checked row ends selection
            // mode in the same tap.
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

      // A long press starts selection only on an unchecked row outside selection mode, not
      // recalled, and of a msgtype other than 9, 14 or 15. It always returns true, so no click
      // follows the press.
      itemView.setOnLongClickListener(view -> {
        if (!message.isChecked()) {
          if (!getIsLongClicked()) {
            if (message.getRecalled() == 0
                && message.getMsgtype() != 9
                && message.getMsgtype() != 15
                && message.getMsgtype() != 14) {
              chatClickListener.onLongClicked(position);

              message.setChecked(!message.isChecked());
              wrapperRow.setForeground(new ColorDrawable(message.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80)
                  : ContextCompat.getColor(context, R.color.transparent)));

              // The count is 1 because this row is the first one selected.
              chatClickListener.onChatClicked(position, true, 1);
            }
          }
        }

        return true;
      });

      // Same handler as itemView's. The two must be kept in step, or a press on the message body
      // will behave differently from one on the row edge.
      wrapperRow.setOnLongClickListener(view -> {
        if (!message.isChecked()) {
          if (!getIsLongClicked()) {
            if (message.getRecalled() == 0
                && message.getMsgtype() != 9
                && message.getMsgtype() != 15
                && message.getMsgtype() != 14) {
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

      // A row reached through a reply flashes from the search colour to transparent over 2000 ms.
      // The flag is cleared at once, so a later rebind does not replay the flash. The flash is
      // skipped during selection.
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
}
