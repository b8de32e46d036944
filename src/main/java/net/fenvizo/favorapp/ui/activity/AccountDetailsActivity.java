/*
 * Shows the details of an account whose data arrives as a JSON string in the launching Intent, and
 * handles following that account and opening a chat with it. onViewReady parses the JSON into
 * FullAccountsData and fills the fields that the labels, QR code, share button and action button
 * read later. It also checks the local contacts table to decide whether chat entries must be
 * created. Following goes through the presenter, which reports back through
 * onAccountFollowedSuccessfully or onAccountFollowedFailure. Opening a chat for a new account
 * writes a contact row, adds a group row if the chat is not yet synced, and then starts
 * ChatMessagesActivity.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.UUID;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.db.entity.GroupEntity;
import net.fenvizo.favorapp.di.component.DaggerAccountDetailsComponent;
import net.fenvizo.favorapp.di.module.AccountDetailsModule;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.mvp.model.FullAccountsData;
import net.fenvizo.favorapp.mvp.model.GroupInfo;
import net.fenvizo.favorapp.mvp.presenter.AccountDetailsPresenter;
import net.fenvizo.favorapp.mvp.view.AccountDetailsContract;
import net.fenvizo.favorapp.ui.model.AccountData;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.QRUtils;

import org.json.JSONException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountDetailsActivity extends BaseActivity implements AccountDetailsContract.AccountDetailsView {

    @BindView(R.id.accountDescription)
    protected ViewGroup accountDescription;
    @BindView(R.id.accountDescriptionText)
    protected TextView accountDescriptionText;
    @BindView(R.id.accountIntro)
    protected ViewGroup accountIntro;
    @BindView(R.id.accountIntroText)
    protected TextView accountIntroText;
    @BindView(R.id.accountWebSite)
    protected ViewGroup accountWebSite;
    @BindView(R.id.name_other_lang)
    protected TextView nameOtherLang;
    @BindView(R.id.accountWebSiteText)
    protected TextView accountWebSiteText;
    @BindView(R.id.qrCode)
    protected ImageView qrCode;
    @BindView(R.id.qrCodeLayout)
    protected ViewGroup qrCodeLayout;
    protected @BindView(com.cornetresearch.crkinetic.production.R.id.back)
    ImageView back;
    @BindView(R.id.share)
    protected ImageView share;
    @BindView(R.id.image)
    protected CircleImageView image;
    @BindView(R.id.name)
    protected TextView name;
    @BindView(R.id.accountAction)
    protected ExtendedFloatingActionButton accountAction;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;
    /**
     * Title shown at the top: the account's acc_name when it is non-empty, otherwise its plain
     * name.
     */
    private String accountName;
    private String accountNameOtherLang;
    @Inject
    protected ContactsDataRepository contactsDataRepository;
    @Inject
    protected GroupDataRepository groupDataRepository;
    @Inject
    protected Gson gson;
    @Inject
    AccountDetailsPresenter presenter;
    private String imageUrl;
    /**
     * intro, desc and webSite start empty so that, when the Intent has no extras, the isEmpty
     * checks in onViewReady leave their sections hidden.
     */
    private String intro = "";
    private String desc = "";
    private String webSite = "";
    private FullAccountsData accountData;
    /**
     * Server id of the account; combined with memberId to form the chat id and passed to the
     * follow request.
     */
    private String accountId = "";
    /**
     * True when the account has no contact row or its isMyContact is not 1; the action button then
     * creates the contact and chat entries before opening the chat.
     */
    private boolean isNewGroup;
    /**
     * Set from the account's following value and switched to true once a follow succeeds; it
     * decides between following and chatting.
     */
    private boolean isFollowing;
    private boolean isQrScanned = false;
    /**
     * Current user's id, read from SharedPreferences under "memberId" in onViewReady.
     */
    private String memberId = "";
    @Inject
    SharedPreferences sharedPreferences;

    /**
     * data must be a Gson serialization of FullAccountsData, because onViewReady parses it back
     * into that type. isQrScanned selects the post-scan flow, which follows the account
     * automatically.
     */
    public static void start(Activity activity, String data, boolean isQrScanned) {
        Intent starter = new Intent(activity, AccountDetailsActivity.class);
        starter.putExtra("data", data);
        starter.putExtra("isQrScanned", isQrScanned);
        activity.startActivity(starter);
    }

    /**
     * Reads the extras before any click can happen. The share, QR and action listeners read
     * accountData, accountId and the flags at tap time, so they see the values filled in here.
     */
    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        // Only an extra can set this; when it is true, the action button is hidden at the end of
        // setup.
        boolean fromAccountSetting=false;
         memberId = sharedPreferences.getString("memberId", "");
        back.setOnClickListener(v -> finish());
        share.setOnClickListener(v -> {
            // The share payload is built at tap time from the parsed account, so it reflects
            // whatever the extras supplied.
            AccountData data = new AccountData("1", accountId, desc, intro, accountName,accountNameOtherLang, accountData.getProfile_id(), accountData.getMedia_url(), accountData.getMedia_thumb_url());
            ShareToAppActivity.start(this, gson.toJson(data), 12, "", 0L, false);
        });
        if (intent.getExtras() != null) {
            String data = intent.getExtras().getString("data", "");
            isQrScanned = intent.getExtras().getBoolean("isQrScanned", false);
            fromAccountSetting = intent.getExtras().getBoolean("fromAccountSetting", false);

            accountData = gson.fromJson(data, FullAccountsData.class);
            imageUrl = accountData.getMedia_thumb_url();
            // Example: acc_name "" and name "Acme" gives the title "Acme"; a non-empty acc_name
            // always wins.
            if (accountData.getAcc_name()!=null && !accountData.getAcc_name().isEmpty()){
                accountName = accountData.getAcc_name();
            }else{
                accountName = accountData.getName();
            }
           accountNameOtherLang=accountData.getAcc_other_lang_name();
            intro = accountData.getIntro();
            desc = accountData.getDescription();
            webSite = accountData.getWebsite_link();
            accountId = accountData.getOffacc_svr_uuid();
            // A following value of 1 or 2 counts as followed; any other value, such as 0, leaves
            // the Follow label and action.
            isFollowing = accountData.getFollowing() == 1 || accountData.getFollowing() == 2;
            try {
                // If QR generation throws, the error is only logged and the image stays empty; the
                // rest of the screen still loads.
                Bitmap qrBitmap = QRUtils.generateAccountQRBitmap(accountData.getOffacc_svr_uuid(), accountData.getProfile_id(), getString(R.string.app_name_qr));
                qrCode.setImageBitmap(qrBitmap);
            } catch (WriterException | JSONException e) {
                e.printStackTrace();
            }
            qrCode.setOnClickListener(view -> QRCodeActivity.start(AccountDetailsActivity.this, accountData.getOffacc_svr_uuid(), accountData.getProfile_id(), accountData.getName(), accountData.getMedia_url()));
            // The contact lookup decides isNewGroup. For example, a row whose isMyContact is 0 or
            // -1 still counts as new, and so does a missing row.
            ContactsEntity userId = contactsDataRepository.getUserDetailsById(accountData.getOffacc_svr_uuid());
            if (userId == null) {
                isNewGroup = true;
            } else {
                isNewGroup = userId.isMyContact != 1;
            }
        }
        // Glide shows the placeholder both when imageUrl is null (fallback) and when loading fails
        // (error).
        GlideApp.with(this).load(imageUrl).fallback(R.drawable.ic_photo_24dp).error(R.drawable.ic_photo_24dp).into(image);

        name.setText(accountName);
        // The second-language name is shown only when it is non-null and non-empty; otherwise its
        // view is removed from the layout.
        if (accountNameOtherLang !=null && !accountNameOtherLang.isEmpty()){
            nameOtherLang.setText(accountNameOtherLang);
            nameOtherLang.setVisibility(View.VISIBLE);
        }else {
            nameOtherLang.setVisibility(View.GONE);
        }
        if (!intro.isEmpty()) {
            accountIntro.setVisibility(View.VISIBLE);
            accountIntroText.setText(intro);
        }
        if (!desc.isEmpty()) {
            accountDescription.setVisibility(View.VISIBLE);
            // Html.fromHtml understands font colors but not span color styles
            String descHtml = desc.replace("span style=\"color:", "font color=\"");
            // Trace: `<span style="color:#ff0000;">x</span>` becomes `<font
            // color="#ff0000;">x</span>`, then `<font color="#ff0000">x</span>`, then `<font
            // color="#ff0000">x</font>`. The `;"` replacement applies to every occurrence in the
            // whole text.
            descHtml = descHtml.replace(";\"", "\"");
            descHtml = descHtml.replace("</span>", "</font>");
            accountDescriptionText.setText(Html.fromHtml(descHtml));
        }
        if (!webSite.isEmpty()) {
            accountWebSite.setVisibility(View.VISIBLE);
            accountWebSiteText.setText(webSite);
        }

        // In the scan flow the button label is not set here; it only changes when
        // onAccountFollowedSuccessfully runs.
        if (isQrScanned) {
            if (!isFollowing) {
                if (NetworkUtil.isConnected(this)) {
                    // After a scan, an account not yet followed is sent to followAccount right
                    // away.
                    presenter.followAccount(memberId, accountId, 0);
                } else {
                    // When offline, only a snackbar is shown; nothing retries the follow later.
                    MessageUtils.showNetworkSnackMessage(coordinatorLayout, this).show();
                }
            }
        } else {
            if (isFollowing) {
                accountAction.setText(getString(R.string.contact_us));
                accountAction.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_chats_light_24dp));
            } else {
                accountAction.setText(getString(R.string.follow));
                accountAction.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_follow_light_24dp));
            }
        }
        // The chat id joins both ids, the smaller one first
        String chatId;
        // Example: memberId "a1" and accountId "b2" give "a1+b2" in either order of the arguments.
        // compareTo orders by character code.
        if (memberId.compareTo(accountId) < 0) {
            chatId = memberId + "+" + accountId;
        } else {
            chatId = accountId + "+" + memberId;
        }
        // The flags are read at tap time. After onAccountFollowedSuccessfully sets isFollowing,
        // the next tap opens the chat instead of following again.
        accountAction.setOnClickListener(view -> {
            if (isQrScanned) {
                if (isNewGroup) {
                    // addContact runs first so that a contact row for the account exists when
                    // createChatWindow calls updateToMyContact on it.
                    addContact(accountData);
                    createChatWindow(accountData);
                } else {
                    // The chat is already known locally, so it opens directly with the chatId
                    // built above and this screen closes.
                    ChatMessagesActivity.start(AccountDetailsActivity.this, chatId, accountId, false, true, false, 0, 0);
                    finish();
                }
            } else {
                if (isFollowing) {
                    if (isNewGroup) {
                        addContact(accountData);
                        createChatWindow(accountData);
                    } else {
                        ChatMessagesActivity.start(AccountDetailsActivity.this, chatId, accountId, false, true, false, 0, 0);
                        finish();
                    }
                } else {
                    if (NetworkUtil.isConnected(this)) {
                        presenter.followAccount(memberId, accountId, 0);
                    } else {
                        MessageUtils.showNetworkSnackMessage(coordinatorLayout, this).show();
                    }
                }
            }
        });

        // Opened from account settings, the screen only displays the account and offers no follow
        // or chat action.
        if (fromAccountSetting) {
            accountAction.setVisibility(View.GONE);
        }

    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Builds the component with this activity passed to AccountDetailsModule, then injects the
        // repositories, Gson, presenter and SharedPreferences fields.
        DaggerAccountDetailsComponent.builder().applicationComponent(getApplicationComponent()).accountDetailsModule(new AccountDetailsModule(this)).roomModule(getRoomModule()).build().inject(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_account_details;
    }


    /**
     * Both progress callbacks are empty, so no indicator appears while a follow request runs.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Switches the button to the chat label and icon and sets isFollowing, so the next tap takes
     * the chat path.
     */
    @Override
    public void onAccountFollowedSuccessfully() {
        accountAction.setText(getString(R.string.contact_us));
        accountAction.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_chats_light_24dp));
        isFollowing = true;
    }

    /**
     * isFollowing stays false on failure, so tapping the button again sends the follow request
     * again.
     */
    @Override
    public void onAccountFollowedFailure(String msg) {
        MessageUtils.showToastMessage(this, msg);
    }

    /**
     * Writes a contact row for the account through insertContacts. A new row is marked as an
     * account with chat and circle access and isMyContact 0. For an existing row, the stored name
     * and flags are kept, while the display name, profile id and image URLs are taken from data
     * and contactUnlinked is reset to 0.
     */
    private void addContact(FullAccountsData data) {
        ContactsEntity contact = contactsDataRepository.getUserDetailsById(data.getOffacc_svr_uuid());
        if (contact == null) {
            ContactsEntity entity = new ContactsEntity();
            entity.memberId = data.getOffacc_svr_uuid();
            entity.phoneNumber = "";
            entity.name = data.getName();
            entity.displayName = data.getName();
            entity.profileId = data.getProfile_id();
            entity.imageUrl = data.getMedia_url();
            entity.thumbUrl = data.getMedia_thumb_url();
            entity.isMyContact = 0;
            entity.isAccount = 1;
            entity.contactUnlinked = 0;
            entity.haveCircleAccess = 1;
            entity.haveChatAccess = 1;
            contactsDataRepository.insertContacts(entity);
        } else {
            ContactsEntity entity = new ContactsEntity();
            entity.memberId = data.getOffacc_svr_uuid();
            entity.phoneNumber = "";
            entity.name = contact.name;
            entity.displayName = data.getName();
            entity.profileId = data.getProfile_id();
            entity.imageUrl = data.getMedia_url();
            entity.thumbUrl = data.getMedia_thumb_url();
            entity.isMyContact = contact.isMyContact;
            entity.isAccount = contact.isAccount;
            entity.haveCircleAccess = contact.haveCircleAccess;
            entity.haveChatAccess = contact.haveChatAccess;
            entity.hideUserCircles = contact.hideUserCircles;
            entity.hideMyCircles = contact.hideMyCircles;
            entity.contactUnlinked = 0;
            contactsDataRepository.insertContacts(entity);
        }
    }

    /**
     * Stores a chat entry shown on the home screen. The thumbnail URL is the same group image URL
     * as the full image, and isSynced is stored as -1, one of the two values createChatWindow
     * treats as not yet created.
     */
    private void addGroup(GroupInfo groupInfo, int isGroup, String rcptId, int isMuted, String contactId, long lastMessageTime) {
        GroupEntity groupEntity = new GroupEntity();
        groupEntity.groupId = groupInfo.getGroupid();
        groupEntity.svrUUid = contactId;
        groupEntity.rcptId = rcptId;
        groupEntity.title = groupInfo.getTitle();
        groupEntity.imageUrl = groupInfo.getGroup_img_url();
        groupEntity.thumbUrl = groupInfo.getGroup_img_url();
        groupEntity.tnc = "";
        groupEntity.isLeft = 0;
        groupEntity.isFavourite = 0;
        groupEntity.isGroup = isGroup;
        groupEntity.isBlocked = 0;
        groupEntity.isSynced = -1;
        groupEntity.isMuted = isMuted;
        groupEntity.createdAt = System.currentTimeMillis();
        groupEntity.lastMessageTime = lastMessageTime;
        groupEntity.showInHome = 1;
        groupDataRepository.insertGroups(groupEntity);
    }

    /**
     * The local memberId and accountId shadow the fields; accountId here comes from data. The chat
     * id uses the same smaller-first rule as onViewReady, so both paths open the same chat.
     */
    private void createChatWindow(FullAccountsData data) {
        String memberId = this.memberId;
        String accountName = data.getName();
        String accountImage = data.getMedia_url();
        String accountThumb = data.getMedia_thumb_url();
        String accountId = data.getOffacc_svr_uuid();
        String chatId;
        if (memberId.compareTo(accountId) < 0) {
            chatId = memberId + "+" + accountId;
        } else {
            chatId = accountId + "+" + memberId;
        }
        // Only the sync-status read runs on the IO thread; the contact updates, group insert and
        // activity start run on the main thread.
        Observable.fromCallable(() -> groupDataRepository.getGroupSyncStatus(chatId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(syncStatus -> {
            if (syncStatus == -1 || syncStatus == 0) {
                // A phone-book match sets the my-contact flag to 1, otherwise to -1; both values
                // keep isNewGroup true on a later visit.
                if (contactsDataRepository.isPhoneInMyPhoneBook(accountId) == 1) {
                    contactsDataRepository.updateToMyContact(accountId, 1);
                } else {
                    contactsDataRepository.updateToMyContact(accountId, -1);
                }
                // Each creation uses a fresh random temporary id, so two separate creations never
                // share one.
                String groupTempId = UUID.randomUUID().toString();
                GroupInfo groupInfo = new GroupInfo(chatId, accountName, accountImage, accountThumb, "", groupTempId);
                // Creates a one-to-one entry (isGroup 0) with the account as both recipient and
                // server id, not muted, with lastMessageTime 0.
                addGroup(groupInfo, 0, accountId, 0, accountId, 0);
            }
            ChatMessagesActivity.start(this, chatId, accountId, false, true, false, 0, 0);
        });
    }
}
