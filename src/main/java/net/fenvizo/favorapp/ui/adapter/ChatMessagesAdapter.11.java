package net.fenvizo.favorapp.ui.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
import com.vanniktech.emoji.EmojiTextView;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.ui.model.HistoricalMessagesData;
import net.fenvizo.favorapp.utils.DateUtils;

public class ChatMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HistoricalMessagesData> messagesData;
    private ChatClickListener chatClickListener;
    private Calendar previous;
    private Calendar current;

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

          if (data.getMetaInfo() != null) {
            linkView.setVisibility(View.VISIBLE);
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

            if (!data.getMetaInfo().getDescription().isEmpty()) {
              linkDescription.setVisibility(View.VISIBLE);
              linkDescription.setText(data.getMetaInfo().getDescription());
            } else {
              linkDescription.setVisibility(View.GONE);
            }

            if (data.getMetaInfo().getTitle() != null && data.getMetaInfo().getTitle().isEmpty() && data.getMetaInfo().getDescription().isEmpty()) {
              linkView.setVisibility(View.GONE);
            }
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

        final Integer[] textLines = {0};
        textMessage.post(new Runnable() {
          @Override
          public void run() {
            // showing 5 lines only and string contains more than 5 lines.
            textLines[0] = textMessage.getLineCount();
            if (countLines(data.getMsg().toString()) > 5 || textLines[0] > 5) {
              readMore.setVisibility(View.VISIBLE);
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

          if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0 && data.getMsgtype() != 9
              && data.getMsgtype() != 15 && data.getMsgtype() != 14) {
            chatClickListener.onLongClicked(position);
            data.setChecked(!data.isChecked());
            wrapperRow.setForeground(data.isChecked() ? new ColorDrawable(ContextCompat.getColor(context, R.color.colorBlue_80)) : new ColorDrawable(ContextCompat.getColor(context,
                R.color.transparent)));
            chatClickListener.onChatClicked(position, true, 1);
          }
          return true;
        });

        wrapperRow.setOnLongClickListener(v -> {
          if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0 && data.getMsgtype() != 9
              && data.getMsgtype() != 15 && data.getMsgtype() != 14) {
            chatClickListener.onLongClicked(position);
            data.setChecked(!data.isChecked());
            wrapperRow.setForeground(data.isChecked() ? new ColorDrawable(ContextCompat.getColor(context, R.color.colorBlue_80)) : new ColorDrawable(ContextCompat.getColor(context,
                R.color.transparent)));
            chatClickListener.onChatClicked(position, true, 1);
          }
          return true;
        });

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
        int pos = messagesData.size() > 0 ? position + 1 : 0;
        if (pos < messagesData.size() && messagesData.size() > 0) prev = messagesData.get(pos);

        int isMsgRecalled = data.getRecalled() == 1 || data.getRecalled() == 2 ? 1 : 0;
        int secretExpiry = data.getSecret_expiry() < -1 ? -1 : data.getSecret_expiry() == -1 ? 0 : 1;
        data.getModified();

        if (isMsgRecalled == 0) {
          setDate(data, prev, context, date);
        }
        row.setVisibility(View.VISIBLE);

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

        webview.requestFocus();
        webview.getSettings().setLightTouchEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setGeolocationEnabled(true);
        webview.setSoundEffectsEnabled(true );
        webview.loadData(data.get_msg(), "text/html", "UTF-8");

        itemView.setLongClickable(messagesData.size() == 0);
        wrapperRow.setLongClickable(messagesData.size() == 0);

        // Handle on click - In case LongClick is activated
        itemView.setOnClickListener(v -> {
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
              && data.getMsgtype() != 9 && data.getMsgtype() != 15 && data.getMsgtype() != 14) {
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
              && data.getMsgtype() != 9 && data.getMsgtype() != 15 && data.getMsgtype() != 14) {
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
}
