package net.fenvizo.favorapp.ui.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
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
import com.google.firebase.crash.FirebaseCrash;
import com.vanniktech.emoji.EmojiTextView;
import java.util.List;
import java.util.regex.Matcher;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.WebServices;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.mvp.model.ContactResponse;
import net.fenvizo.favorapp.mvp.model.ProfileDetailsReqBody;
import net.fenvizo.favorapp.mvp.model.User;
import net.fenvizo.favorapp.ui.model.HistoricalMessagesData;
import net.fenvizo.favorapp.utils.Constants;
import net.fenvizo.favorapp.utils.Helper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatMessagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HistoricalMessagesData> messagesData;
    private ContactsDataRepository contactsDataRepository;
    private ChatClickListener chatClickListener;

    class TextViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.row)
        RelativeLayout row;
        @BindView(R.id.clock)
        ImageView clock;
        @BindView(R.id.checkMark1)
        ImageView checkMark1;
        @BindView(R.id.checkMark2)
        ImageView checkMark2;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.textMessage)
        EmojiTextView textMessage;
        @BindView(R.id.timeStamp)
        TextView timeStamp;
        @BindView(R.id.modified)
        ImageView modified;
        @BindView(R.id.recalledMessage)
        TextView recalledMessage;
        @BindView(R.id.wrapperRow)
        FrameLayout wrapperRow;
        @BindView(R.id.readMore)
        TextView readMore;
        @BindView(R.id.sendingMedia)
        TextView sendingMedia;
        @BindView(R.id.fileSize)
        TextView fileSize;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.secretTimeOut)
        TextView secretTimeOut;
        @BindView(R.id.forwardedLabel)
        ViewGroup forwardedLabel;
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

        TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindView(final HistoricalMessagesData data, final int position, final Context context) {

            HistoricalMessagesData previousData = null;
            if (messagesData.size() > 0 && position + 1 < messagesData.size()) {
                previousData = messagesData.get(position + 1);
            }
            boolean isDeleted = data.getRecalled() == 1 || data.getRecalled() == 2;

            setupRow(data, wrapperRow, context, replyToLayout, replyToTitle, replyToDescription, replyToImage, isDeleted);

            boolean isSecretMessage = data.getSecret_expiry() != -1;
            boolean isModified = (data.getModified() == 1);

            if (!isDeleted)
                setDate(data, previousData, context, date);

            row.setVisibility(View.VISIBLE);
            setMessageDetailsAndStyle(data, context, isSecretMessage, isModified, isDeleted, row,
                    checkMark1, checkMark2, clock, sendingMedia, name, timeStamp, secretTimeOut, modified, wrapperRow, data.isForwarded() == 1,
                    forwardedLabel,false, tvStatus);

            if (data.isSearchedWord()) {
                textMessage.setBackgroundColor(ContextCompat.getColor(context, R.color.searchChatColor));
            }
            if (!isDeleted) {

                recalledMessage.setVisibility(View.GONE);
                textMessage.setVisibility(View.VISIBLE);
                fileSize.setVisibility(View.GONE);
                sendingMedia.setVisibility(View.GONE);

                if (!data.getMsg().isEmpty()) {
                    if (data.getMsg().toLowerCase().contains("<!doctype")) {
                        textMessage.setAutoLinkMask(0);
                        if (Build.VERSION.SDK_INT >= 24) {
                            textMessage.setText(Html.fromHtml(data.getMsg(), Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            String textMsg = data.getMsg();
                            textMsg = textMsg.replace("!#", "");
                            textMsg = textMsg.replace("#!", "");
                            textMessage.setText(Html.fromHtml(textMsg));
                        }
                    } else {
                        Matcher m = Constants.aliasPattern.matcher(data.getMsg());
                        textMessage.setAutoLinkMask(15);
                        if (m.find()) {
                            final String finalSearchedUserName = m.group(1);
                            Observable.fromCallable(() -> contactsDataRepository.getUserDetailsById(finalSearchedUserName)).
                                    subscribeOn(Schedulers.io()).
                                    observeOn(AndroidSchedulers.mainThread()).
                                    subscribe(db -> {
                                        if (db == null) {
                                            ProfileDetailsReqBody profileDetailsReqBody = new ProfileDetailsReqBody(finalSearchedUserName, "0");
                                            WebServices.getInstance().fetchProfile(profileDetailsReqBody, new Callback<ContactResponse>() {
                                                @Override
                                                public void onResponse(Call<ContactResponse> call, final Response<ContactResponse> response) {
                                                    try {
                                                        if (response.isSuccessful()) {
                                                            User user = response.body().getUser();
                                                            if (response.body().getUser() != null) {
                                                                Helper.saveUserDetailToDatabase(user);
                                                                if (Build.VERSION.SDK_INT >= 24) {
                                                                    String textMsg = data.getMsg().replace("#!" + finalSearchedUserName + "!#", Helper.getUserName(db));
                                                                    textMessage.setText(textMsg);
                                                                } else {
                                                                    String textMsg = data.getMsg().replace("#!" + finalSearchedUserName + "!#", Helper.getUserName(db));
                                                                    textMessage.setText(textMsg);
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {
                                                        FirebaseCrash.report(e);
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<ContactResponse> call, Throwable t) {
                                                    Helper.printLog("onFailure ======> ", t.toString());
                                                    FirebaseCrash.report(t);
                                                }
                                            });
                                        } else {
                                            if (Build.VERSION.SDK_INT >= 24) {
                                                String textMsg = data.getMsg().replace("#!" + finalSearchedUserName + "!#", Helper.getUserName(db));
                                                textMessage.setText(textMsg);
                                            } else {
                                                String textMsg = data.getMsg().replace("#!" + finalSearchedUserName + "!#", Helper.getUserName(db));
                                                textMessage.setText(textMsg);
                                            }
                                        }
                                    });
                        } else {
                            textMessage.setText(data.getMsg());
                        }
                    }
                } else {
                    textMessage.setVisibility(View.GONE);
                }
            } else {
                fileSize.setVisibility(View.GONE);
                textMessage.setVisibility(View.GONE);
                clock.setVisibility(View.GONE);
                sendingMedia.setVisibility(View.GONE);
                checkMark1.setVisibility(View.GONE);
                checkMark2.setVisibility(View.GONE);

                setRecallView(data, context, recalledMessage);
            }

            final Integer[] lineCount = {0};
            textMessage.post(() -> {
                lineCount[0] = textMessage.getLineCount();
                if(countLines(data.getMsg().toString()) > 5 || lineCount[0] > 5 ){
                    readMore.setVisibility(View.VISIBLE);
                    textMessage.setMaxLines(5);
                }else{
                    readMore.setVisibility(View.GONE);
                    textMessage.setMaxLines(Integer.MAX_VALUE);
                }
            });

            readMore.setOnClickListener(view -> {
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

            itemView.setOnClickListener(view -> {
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

            itemView.setOnLongClickListener(view -> {
                if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0 && data.getMsgtype() != 9 && data.getMsgtype() != 15 && data.getMsgtype() != 14){
                    chatClickListener.onLongClicked(position);
                    data.setChecked(!data.isChecked());
                    wrapperRow.setForeground(new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                    chatClickListener.onChatClicked(position, true, 1);
                }return true;
            });
            wrapperRow.setOnLongClickListener(view -> {
                if (!data.isChecked() && !getIsLongClicked() && data.getRecalled() == 0 && data.getMsgtype() != 9 && data.getMsgtype() != 15 && data.getMsgtype() != 14) {
                    chatClickListener.onLongClicked(position);
                    data.setChecked(!data.isChecked());
                    wrapperRow.setForeground(new ColorDrawable(data.isChecked() ? ContextCompat.getColor(context, R.color.colorBlue_80) : ContextCompat.getColor(context, R.color.transparent)));
                    chatClickListener.onChatClicked(position, true, 1);
                }return true;
            });

            if (data.getReplyClicked() && !data.isChecked() && !getIsLongClicked()) {
                ObjectAnimator colorFade = ObjectAnimator.ofObject(wrapperRow, "backgroundColor", new ArgbEvaluator(), context.getResources().getColor(R.color.searchChatColor), context.getResources().getColor(R.color.transparent));
                colorFade.setDuration(2000);
                colorFade.setStartDelay(20);
                colorFade.start();
                data.setReplyClicked(false);
            }

            replyToLayout.setOnClickListener(view -> {
                if (!data.isChecked() && !getIsLongClicked()) chatClickListener.onReplyToClicked(position);
            });

        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.footerLoadingLayout)
        ViewGroup footerLoadingLayout;

        FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
