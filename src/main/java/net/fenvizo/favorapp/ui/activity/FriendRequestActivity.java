/*
 * Lets the user send a social chat request to a member named by a favor id, which is either typed
 * in or passed in through start. onViewReady reads the user's own member id from preferences. For
 * a passed id, it locks the field and, unless chat access is already granted, shows when a request
 * was last sent. A click validates the id, checks the network and hands the request to the
 * presenter, which answers through onAddContactSuccess or onAddContactFailure. On success the
 * activity either records the request time and disables the button, or grants access and creates
 * and opens a one-to-one chat.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.db.entity.GroupEntity;
import net.fenvizo.favorapp.di.component.DaggerRequestsComponent;
import net.fenvizo.favorapp.di.module.RequestsModule;
import net.fenvizo.favorapp.mvp.model.AddContactReqBody;
import net.fenvizo.favorapp.mvp.model.GroupInfo;
import net.fenvizo.favorapp.mvp.model.RequestMember;
import net.fenvizo.favorapp.mvp.presenter.RequestsPresenter;
import net.fenvizo.favorapp.mvp.view.RequestsContract;
import net.fenvizo.favorapp.ui.fragment.ChatsFragment;
import net.fenvizo.favorapp.ui.model.GroupMembersData;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;

public class FriendRequestActivity extends BaseActivity implements RequestsContract.RequestsView {

    @BindView(net.fenvizo.favorapp.R.id.friendRequestButton)
    protected AppCompatButton friendRequestButton;

    @BindView(R.id.back)
    protected ImageView back;

    @BindView(R.id.wrapperView)
    protected ViewGroup wrapperView;

    @BindView(net.fenvizo.favorapp.R.id.favorAppEditText)
    protected TextInputEditText favorAppEditText;

    @BindView(net.fenvizo.favorapp.R.id.favorAppInputLayout)
    protected TextInputLayout favorAppInputLayout;

    @BindView(net.fenvizo.favorapp.R.id.greetingsEditText)
    protected TextInputEditText greetingsEditText;

    @BindView(net.fenvizo.favorapp.R.id.requestTimeStampMessage)
    protected TextView requestTimeStampMessage;

    /**
     * The signed-in member's id from preferences, empty if none is stored. It forms one half of
     * every chat id built here.
     */
    private String memberId;
    /**
     * The id this screen works on. It is first set from the intent, then replaced by the typed id
     * just before each request is sent, so the success callback acts on the id that was actually
     * sent.
     */
    private String favorId;

    @Inject
    protected SharedPreferences sharedPreferences;

    @Inject
    ContactsDataRepository contactsDataRepository;

    @Inject
    GroupDataRepository groupDataRepository;

    @Inject
    RequestsPresenter presenter;

    /**
     * Stores the id under the "favorId" extra, which onViewReady reads back.
     */
    public static void start(Activity activity, String favorId) {
        Intent intent = new Intent(activity, FriendRequestActivity.class);
        intent.putExtra("favorId", favorId);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_friend_request;
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Passes this activity into RequestsModule, so the injected presenter reports back here.
        // The injected fields stay null until inject runs.
        DaggerRequestsComponent.builder()
                .applicationComponent(getApplicationComponent())
                .requestsModule(new RequestsModule(this))
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);

        back.setOnClickListener(view -> finish());
        memberId = sharedPreferences.getString("memberId", "");

        if (intent.getExtras() != null) {
            favorId = intent.getExtras().getString("favorId", "");
        }

        // A passed id is shown read-only. An access status of 1 means chat is already allowed, so
        // the stored request time is looked up and shown only in the other case.
        if (!favorId.isEmpty()) {
            favorAppEditText.setText(favorId);
            favorAppEditText.setFocusable(false);
            boolean access = contactsDataRepository.getChatAccessStatus(favorId) == 1;
            if (!access) {
                long timeMillis = contactsDataRepository.getChatRequestTime(favorId);
                handleTimeStampMessage(timeMillis);
            }
        } else {
            requestTimeStampMessage.setVisibility(View.GONE);
        }

        friendRequestButton.setOnClickListener(view -> onClickSendRequest());
    }

    /**
     * Puts the button back into its enabled send state, then shows or hides the sent-on line. A
     * time of 0 or less hides the line, so an id with no stored request time shows nothing. A
     * positive time is formatted through DateUtils into "Social chat request sent on <date> at
     * <time>".
     */
    private void handleTimeStampMessage(long timeMillis) {
        if (friendRequestButton != null) {
            friendRequestButton.setText(getString(net.fenvizo.favorapp.R.string.send_request));
            friendRequestButton.setEnabled(true);
            friendRequestButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, net.fenvizo.favorapp.R.color.colorPrimary)));
        }
        if (timeMillis > 0) {
            String date = DateUtils.makeEventDate(getApplicationContext(), new Date(timeMillis));
            String time = DateUtils.makeEventTime(getApplicationContext(), new Date(timeMillis));
            String message = "Social chat request sent on " + date + " at " + time;
            requestTimeStampMessage.setText(message);
            requestTimeStampMessage.setVisibility(View.VISIBLE);
        } else {
            requestTimeStampMessage.setVisibility(View.GONE);
        }
    }

    public void onClickSendRequest() {
        // This local shadows the field. The field is updated only once the request actually goes
        // out.
        String favorId = favorAppEditText.getText().toString();
        String greetings = greetingsEditText.getText().toString();
        AddContactReqBody addContactReqBody = new AddContactReqBody(memberId, favorId, greetings);

        // The checks run in order. Empty text gives the empty-id error, and a length of five or
        // less gives the invalid-id error, so "ab123" fails while "ab1234" passes. With no
        // connection, a snackbar is shown and nothing is sent.
        if (!favorId.isEmpty()) {
            if (favorId.length() > 5) {
                if (NetworkUtil.isConnected(this)) {
                    this.favorId = favorId;
                    presenter.sendContactRequest(addContactReqBody);
                } else {
                    MessageUtils.showNetworkSnackMessage(wrapperView, this).show();
                }
            } else {
                favorAppInputLayout.setError(getString(net.fenvizo.favorapp.R.string.strInvalidFavorID));
            }
        } else {
            favorAppInputLayout.setError(getString(net.fenvizo.favorapp.R.string.warningFavorAppIdEmpty));
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * This screen only sends requests, so the list, approve and reject callbacks of the shared
     * view contract do nothing here.
     */
    @Override
    public void onContactRequestsFetchedSuccessfully(List<RequestMember> requestData) {

    }

    @Override
    public void onContactRequestFailure(String message) {

    }

    @Override
    public void onCirclesRequestsFetchedSuccessfully(List<RequestMember> requestData) {

    }

    @Override
    public void onCirclesRequestFailure(String message) {

    }

    @Override
    public void onAddContactSuccess(String message, int isBlock) {
        if (wrapperView != null) {
            MessageUtils.showDissmisableSnackMessage(wrapperView, message, getResources().getColor(net.fenvizo.favorapp.R.color.colorWhite));
        }

        // Looks up the favorId field, which holds the id that was last sent.
        ContactsEntity addContact = contactsDataRepository.getUserDetailsByFavorId(favorId);

        // A nonzero isBlock means the request is pending. The current time is stored and shown as
        // the request time, then the button switches to its gray, disabled "sent" state. That
        // switch must come after handleTimeStampMessage, because that method re-enables the
        // button.
        if (isBlock != 0) {

            long timeMillis = System.currentTimeMillis();
            handleTimeStampMessage(timeMillis);
            contactsDataRepository.saveChatRequestTime(favorId, timeMillis);
            if (friendRequestButton != null) {
                friendRequestButton.setText(getString(net.fenvizo.favorapp.R.string.requestSent));
                friendRequestButton.setEnabled(false);
                friendRequestButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this, net.fenvizo.favorapp.R.color.colorGray)));
            }

        } else {
            // With isBlock 0, access is granted at once. The chat is created only if the member is
            // already in the local contacts table; otherwise only the access flag changes.
            contactsDataRepository.updateChatAccess(favorId, 1);
            if (addContact != null) {
                contactsDataRepository.updateToMyContact(addContact.memberId, -1);
                contactsDataRepository.updateToUnlinkedAccount(addContact.memberId, 0);
                GroupMembersData membersData = new GroupMembersData(addContact.memberId, addContact.phoneNumber,
                        addContact.name, addContact.profileId, addContact.thumbUrl, addContact.imageUrl, 0, 1);
                createChatWindow(membersData);
            }

        }

    }

    @Override
    public void onAddContactFailure(String message) {
        // A failure is reported only as a toast, and the button and fields stay as they were.
        MessageUtils.showToastMessage(this, message);
    }

    @Override
    public void onApproveContactSuccess(int isBlock) {

    }

    @Override
    public void onApproveContactFailure(String message) {

    }

    @Override
    public void onRejectContactSuccess(int isBlock) {

    }

    @Override
    public void onRejectContactFailure(String message) {

    }

    @Override
    public void onApproveCirclesSuccess(int isBlock) {

    }

    @Override
    public void onApproveCirclesFailure(String message) {

    }

    @Override
    public void onRejectCirclesSuccess(int isBlock) {

    }

    @Override
    public void onRejectCirclesFailure(String message) {

    }


    /**
     * Stores whether the friend is in the phone book (1 when so, -1 otherwise), builds the
     * one-to-one chat id, saves the chat locally and opens it.
     */
    private void createChatWindow(GroupMembersData groupMembersData) {

        String myid = memberId;
        String friendName = groupMembersData.getName();
        String profileImageUrl = groupMembersData.getProfile_img_url();
        String profileThumbUrl = groupMembersData.getProfile_img_thumbnail_url();

        String friendid = groupMembersData.getId();
        int iscontact = contactsDataRepository.isPhoneInMyPhoneBook(friendid);
        if (iscontact == 1) {
            contactsDataRepository.updateToMyContact(friendid, 1);
        } else {
            contactsDataRepository.updateToMyContact(friendid, -1);
        }

        // Ordering by String.compareTo means both members derive the same id. With myid "m2" and
        // friendid "m1" the result is positive, giving "m1+m2", which is the same id the other
        // side computes with the two ids swapped. Equal ids take the else branch.
        int result = myid.compareTo(friendid);

        // The one-to-one chat id joins both member ids in sorted order
        String groupid;
        if (result < 0) {
            groupid = myid + "+" + friendid;
        } else {
            groupid = friendid + "+" + myid;
        }

        String uuid = UUID.randomUUID().toString();
        // The chat is stored as a non-group, unmuted chat with no last message time. The friend's
        // id is passed as both the recipient and the server uuid.
        addGroup(new GroupInfo(groupid, friendName, profileImageUrl, profileThumbUrl, "", uuid),
                0, friendid, 0, friendid, 0);
        ChatsFragment.isRefreshRequested=true;
        ChatMessagesActivity.start(this, groupid, friendid, false, true, false, 0, 0);

    }

    /**
     * Fills every column of a new GroupEntity from the arguments plus fixed defaults, then inserts
     * it. The chat starts not left, not favourite, not blocked and shown on home, with isSynced
     * set to -1 and createdAt set to the current time.
     */
    private void addGroup(GroupInfo group, int isgroup, String rcptId, int ismuted, String svruuid, long lastmessagetime) {
        GroupEntity groupEntity = new GroupEntity();
        groupEntity.groupId = group.getGroupid();
        groupEntity.svrUUid = svruuid;
        groupEntity.rcptId = rcptId;
        groupEntity.title = group.getTitle();
        groupEntity.imageUrl = group.getGroup_img_url();
        groupEntity.thumbUrl = group.getGroup_img_url();
        groupEntity.tnc = "";
        groupEntity.isLeft = 0;
        groupEntity.isFavourite = 0;
        groupEntity.isGroup = isgroup;
        groupEntity.isBlocked = 0;
        groupEntity.isSynced = -1;
        groupEntity.isMuted = ismuted;
        groupEntity.createdAt = System.currentTimeMillis();
        groupEntity.lastMessageTime = lastmessagetime;
        groupEntity.showInHome = 1;
        groupDataRepository.insertGroups(groupEntity);
    }
}
