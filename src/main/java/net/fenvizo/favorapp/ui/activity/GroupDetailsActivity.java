/*
 * Shows the details screen of one chat group: its picture, name, terms text, a join QR code,
 * admin-only actions and a searchable member list. The screen starts from a ChatGroupDetails JSON
 * extra. On each resume it asks GroupDetailsPresenter to fetch members, or, when offline, reads
 * them from GroupMembersDataRepository; after a successful fetch it rebuilds the list from that
 * local store. User actions go to the presenter, which answers through the GroupDetailsView
 * callbacks; these update membersData, memberIds, isAdmin and the admin views. Two local
 * broadcasts, registered in onResume and removed in onDestroy, trigger header updates or reloads
 * while the activity exists.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.JoinGroupMembersContacts;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.db.entity.GroupEntity;
import net.fenvizo.favorapp.di.component.DaggerGroupDetailsComponent;
import net.fenvizo.favorapp.di.module.GlideApp;
import net.fenvizo.favorapp.di.module.GroupDetailsModule;
import net.fenvizo.favorapp.mvp.model.GroupInfo;
import net.fenvizo.favorapp.mvp.model.GroupInfoV2;
import net.fenvizo.favorapp.mvp.model.Members;
import net.fenvizo.favorapp.mvp.model.MembersDataSelection;
import net.fenvizo.favorapp.mvp.model.MembersDataSelectionList;
import net.fenvizo.favorapp.mvp.presenter.GroupDetailsPresenter;
import net.fenvizo.favorapp.mvp.view.GroupDetailsContract;
import net.fenvizo.favorapp.ui.adapter.GroupMembersAdapter;
import net.fenvizo.favorapp.ui.fragment.ChatsFragment;
import net.fenvizo.favorapp.ui.model.ChatGroupDetails;
import net.fenvizo.favorapp.ui.model.GroupMembersData;
import net.fenvizo.favorapp.utils.DisplayUtils;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.NetworkUtil;
import net.fenvizo.favorapp.utils.QRUtils;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;
import net.fenvizo.favorapp.whitelabel.WhiteLabelMainActivity;

import org.json.JSONException;

import rx.Completable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts both as the member adapter's click listener and as the presenter's view. All member rows
 * live in membersData, which is sorted, filtered and patched in place.
 */
public class GroupDetailsActivity extends BaseActivity implements GroupMembersAdapter.OnMemberClickListener, GroupDetailsContract.GroupDetailsView {

    @BindView(R.id.picture)
    protected CircleImageView picture;
    @BindView(R.id.title)
    protected TextView title;
    @BindView(R.id.tc)
    protected TextView tc;
    @BindView(R.id.adminActions)
    protected ViewGroup adminActions;
    @BindView(R.id.editGroup)
    protected TextView editGroup;
    @BindView(R.id.addMember)
    protected TextView addMember;
    @BindView(R.id.leaveGroup)
    protected TextView leaveGroup;
    @BindView(R.id.clear)
    protected ImageView clear;
    @BindView(R.id.tvTotalMembers)
    protected TextView tvTotalMembers;
    @BindView(R.id.searchField)
    protected TextInputEditText searchField;
    @BindView(R.id.membersList)
    protected RecyclerView membersList;
    @BindView(R.id.wrapperView)
    protected CoordinatorLayout wrapperView;
    @BindView(R.id.back)
    protected ImageView back;
    @BindView(R.id.qrCode)
    protected ImageView qrCode;

    /**
     * Holds the QR code preview. It is shown only to admins and hidden once the user leaves the
     * group.
     */
    @BindView(R.id.qrCodeLayout)
    ViewGroup qrCodeLayout;

    @Inject
    GroupDataRepository groupDataRepository;

    @Inject
    GroupDetailsPresenter groupDetailsPresenter;

    @Inject
    Gson gson;

    @Inject
    GroupMembersDataRepository groupMembersDataRepository;

    @Inject
    ContactsDataRepository contactsDataRepository;

    /**
     * Tracks whether the current user is an admin of this group. It starts from the launch extra,
     * is re-read from the local store in loadOfflineMembers, and is set by updateAdminStatus. It
     * decides what the terms dialog lets the user do.
     */
    private boolean isAdmin;

    /**
     * Holds the image list for PicturesViewerActivity. It gets one entry when the group has a
     * non-empty image, and stays empty otherwise, which turns tapping the picture into a no-op.
     */
    private ArrayList<String> pictures = new ArrayList<>();

    /**
     * Points to the text view of the most recently built terms dialog, so
     * onGroupInfoUpdatedSuccessfully can refresh an open dialog. It stays null until the dialog
     * has been opened once.
     */
    private TextView tncTextView;

    /**
     * The member ID comes from shared preferences, and the group fields come from the launch
     * extra. groupName, groupImage and tncText are changed later by edits and broadcasts.
     */
    private String memberId, groupId, tncText, groupName, groupImage;

    private GroupMembersAdapter adapter;

    /**
     * Is passed to the adapter's constructor in setMembersList, after onViewReady has assigned it
     * the launch list. From then on it is only cleared, added to, set or removed from, never
     * reassigned. This keeps the activity and the adapter working on the same list.
     */
    List<GroupMembersData> membersData = new ArrayList<>();

    /**
     * Mirrors the IDs in membersData and is handed to ContactsSelectionActivity when adding
     * members. Every path that changes membersData updates it in step.
     */
    ArrayList<String> memberIds = new ArrayList<>();

    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Set when the user has already left the group. It switches the bottom button, and its
     * confirmation, from leaving to deleting the group.
     */
    private boolean isLeft;

    private boolean isToRefresh = false;

    /**
     * Takes the group as a JSON string of ChatGroupDetails, which onViewReady parses with Gson.
     */
    public static void start(Activity activity, String groupDetails) {
        Intent intent = new Intent(activity, GroupDetailsActivity.class);
        intent.putExtra("groupDetails", groupDetails);
        activity.startActivity(intent);
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        back.setOnClickListener(v -> finish());

        // Falls back to an empty ID when no member is stored. The ID is sent with every presenter
        // call and is used to build QR codes and chat IDs.
        memberId = sharedPreferences.getString("memberId", "");

        if (intent.getExtras() != null) {
            String groupInfo = intent.getExtras().getString("groupDetails", "");
            // An empty or missing extra parses to null here. The activity then closes before any
            // listener or list is set up.
            ChatGroupDetails details = gson.fromJson(groupInfo, ChatGroupDetails.class);
            if (details == null) {
                finish();
                return;
            }
            groupId = details.getGroupId();
            title.setText(details.getGroupName());
            // Admins always see the terms link, because they may need to write the terms. Other
            // members see it only when terms text exists.
            if (details.getMemberIsAdmin())
                tc.setVisibility(View.VISIBLE);
            else
                tc.setVisibility(details.getTnc().isEmpty() ? View.GONE : View.VISIBLE);
            adminActions.setVisibility(details.getMemberIsAdmin() ? View.VISIBLE : View.GONE);
            GlideApp
                    .with(this)
                    .load(details.getGroupImage())
                    .fallback(R.drawable.ic_people_gray_24dp)
                    .error(R.drawable.ic_people_gray_24dp)
                    .into(picture);

            if (!details.getGroupImage().isEmpty()) {
                pictures.add(details.getGroupImage());
            }

            // Takes the caller's member list as the list the adapter will use. It must be set
            // before setMembersList runs below.
            membersData = details.getGroupMembers();

            for (GroupMembersData member : membersData) {
                memberIds.add(member.getId());
            }
            // The count of the members the caller handed over, until the reload from the local
            // store sets it again.
            tvTotalMembers.setText(membersData.size() + "/1000 Members");

            // Sorts by a built string key compared case-insensitively. The first char is "1" for
            // non-contacts (isMyContact -1) and "2" for others, the second is "1" for admins and
            // "2" for others, then the name follows. For example, a non-contact admin "Zoe" gives
            // "11Zoe" and a contact non-admin "Ann" gives "22Ann", so Zoe comes first. The same
            // key is used after offline loads and after additions.
            Collections.sort(membersData, (o1, o2) ->
                    ((o1.isMyContact() == -1 ? "1" : "2") + (o1.isAdmin() == 1 ? "1" : "2") + o1.getName()).compareToIgnoreCase(
                            (o2.isMyContact() == -1 ? "1" : "2") + (o2.isAdmin() == 1 ? "1" : "2") + o2.getName()
                    ));

            if (details.isLeft()) {
                leaveGroup.setText(getString(R.string.deleteGroup));
            } else {
                leaveGroup.setText(getString(R.string.leaveGroup));
            }

            tncText = details.getTnc();
            isAdmin = details.getMemberIsAdmin();
            groupName = details.getGroupName();
            groupImage = details.getGroupImage();
            isLeft = details.isLeft();
        }

        tc.setOnClickListener(v ->
                setTnCDialog()
        );

        picture.setOnClickListener(v -> {
            if (pictures.size() > 0)
                PicturesViewerActivity.start(this, pictures, 0);
        });

        editGroup.setOnClickListener(v -> {

            NewGroupActivity.start(this, groupImage, groupName, false);
        });

        addMember.setOnClickListener(v -> onAddMemberClicked());

        // Any leave or delete request needs a connection, and the confirmation dialog is skipped
        // when offline. Whether it deletes or leaves follows isLeft at the moment of the click.
        leaveGroup.setOnClickListener(v -> {
            if (NetworkUtil.isConnected(GroupDetailsActivity.this)) {
                if (!isLeft) {
                    confirmLeaveGroup(false);
                } else {
                    confirmLeaveGroup(true);
                }
            } else {
                MessageUtils.showToastMessage(GroupDetailsActivity.this, getString(R.string.noConnection));
            }
        });

        // Uses isAdmin as taken from the launch extra. A later admin change from
        // loadOfflineMembers does not change this visibility.
        qrCodeLayout.setVisibility(isAdmin ? View.VISIBLE : View.GONE);

        qrCodeLayout.setOnClickListener(v -> setQRCodeDialog());

        // Runs after groupId, memberId and groupName are set, because they are encoded into the
        // code.
        setGroupQRCode();

        // Builds the adapter before the search watcher is attached, because afterTextChanged calls
        // the adapter's filter.
        setMembersList();

        setUpMembersSearch();
    }

    /**
     * Shows a yes/no dialog whose title names the action. Only "yes" calls the presenter, and the
     * outcome arrives through onLeaveGroupSuccessfully or onDeleteGroupSuccessfully, or through
     * their failure callbacks.
     */
    private void confirmLeaveGroup(boolean isDelete) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.logout_warning_confirm_layout);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);
        TextView messageType = (TextView) dialog.findViewById(R.id.dialogTitle);

        messageType.setText(getString(isDelete ? R.string.deleteGroup : R.string.leaveGroup));
        TextView sms1 = (TextView) dialog.findViewById(R.id.summary_1);
        sms1.setText(getString(R.string.are_you_sure));
        TextView yes = (TextView) dialog.findViewById(R.id.yes);
        yes.setOnClickListener(v -> {
            if (isDelete) {
                groupDetailsPresenter.deleteGroup(memberId, groupId);
            } else {
                groupDetailsPresenter.leaveGroup(memberId, groupId);
            }
            dialog.dismiss();
        });
        TextView no = (TextView) dialog.findViewById(R.id.no);
        no.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Draws the inline QR image. If encoding fails, the error is only logged and the image view
     * stays as it was.
     */
    private void setGroupQRCode() {
        try {
            Bitmap bitmap = QRUtils.generateGroupQRCode(memberId, groupId, groupName);
            qrCode.setImageBitmap(bitmap);
        } catch (WriterException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a larger QR dialog with the group name as its header. The bitmap is generated again
     * from the same three values instead of reusing the inline one.
     */
    private void setQRCodeDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_qrcode_layout);
        dialog.setCancelable(true);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);
        TextView header = (TextView) dialog.findViewById(R.id.header);
        TextView footer = (TextView) dialog.findViewById(R.id.footer);
        ImageView qrCodePicture = (ImageView) dialog.findViewById(R.id.qrCodePicture);
        header.setText(groupName);
        footer.setText(getString(R.string.scanQrCodeToJoin));
        try {
            qrCodePicture.setImageBitmap(QRUtils.generateGroupQRCode(memberId, groupId, groupName));
        } catch (WriterException | JSONException e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both receivers stay registered until onDestroy, so broadcasts still arrive while the
        // screen is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // Removing the receivers before registering them keeps a second resume from adding
        // duplicate registrations.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateGroupInfoReciver);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("updateGroupMembers"));
        LocalBroadcastManager.getInstance(this).registerReceiver(updateGroupInfoReciver, new IntentFilter("groupAdminInfo"));
        // Online, the presenter fetches members and onGroupMembersFetchedSuccessfully then reloads
        // from the local store. Offline, the local store is read at once.
        if (NetworkUtil.isConnected(this))
            groupDetailsPresenter.fetchGroupMembers(memberId, groupId);
        else {
            loadOfflineMembers();
            MessageUtils.showToastMessage(this, getString(R.string.noConnection));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateGroupInfoReciver);
    }

    /**
     * Reacts to the "groupAdminInfo" broadcast by rebuilding the list from the local store. Any
     * exception thrown while starting that reload is ignored.
     */
    BroadcastReceiver updateGroupInfoReciver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                loadOfflineMembers();
            } catch (Exception r) {
            }
        }
    };

    /**
     * Reads the group's joined member rows on the IO scheduler and rebuilds membersData and
     * memberIds on the main thread. An empty result leaves the current list and count as they are.
     * Names come from the local contact when one exists, and otherwise from the member row. The
     * user's own admin status is re-read only when their row has a contacts entry.
     */
    private void loadOfflineMembers() {
        Observable.fromCallable(() -> groupMembersDataRepository.getMembersDetails(groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(members -> {
                    if (members.size() > 0) {
                        membersData.clear();
                        memberIds.clear();

                        if (tvTotalMembers != null)
                            tvTotalMembers.setText(members.size() + "/1000 Members");

                        for (JoinGroupMembersContacts member : members) {
                            // This lookup runs inside the main-thread subscriber, once for each
                            // member row.
                            ContactsEntity contactsEntity = contactsDataRepository.getUserDetailsById(member.getMember_id());
                            if (contactsEntity != null) {
                                membersData.add(
                                        new GroupMembersData(
                                                member.getMember_id(),
                                                member.getPhone_number(),
                                                Helper.getUserName(contactsEntity),
                                                member.getProfile_id(),
                                                member.getThumb_url(),
                                                member.getImage_url(),
                                                member.is_admin(),
                                                member.is_my_contact()
                                        ));
                                // When the user's own row says admin (1), admin actions and the
                                // terms link are revealed. Any other value hides the admin
                                // actions, but the terms link keeps its current visibility.
                                if (member.getMember_id().equals(memberId) && member.is_admin() == 1) {
                                    isAdmin = true;
                                    adminActions.setVisibility(View.VISIBLE);
                                    tc.setVisibility(View.VISIBLE);
                                } else if (member.getMember_id().equals(memberId) && member.is_admin() != 1) {
                                    isAdmin = false;
                                    if (adminActions != null)
                                        adminActions.setVisibility(View.GONE);
                                }
                            } else
                                membersData.add(
                                        new GroupMembersData(
                                                member.getMember_id(),
                                                member.getPhone_number(),
                                                member.getName(),
                                                member.getProfile_id(),
                                                member.getThumb_url(),
                                                member.getImage_url(),
                                                member.is_admin(),
                                                member.is_my_contact()
                                        ));
                            memberIds.add(member.getMember_id());
                        }

                        Collections.sort(membersData, (o1, o2) ->
                                ((o1.isMyContact() == -1 ? "1" : "2") + (o1.isAdmin() == 1 ? "1" : "2") + o1.getName()).compareToIgnoreCase(
                                        (o2.isMyContact() == -1 ? "1" : "2") + (o2.isAdmin() == 1 ? "1" : "2") + o2.getName()
                                ));

                        // Passes the refreshed admin flag on to the adapter, which decides per row
                        // what the user may do.
                        adapter.setIsAdmin(isAdmin);
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Opens the contact picker with the current member IDs. The chosen members come back in
     * onActivityResult with request code 200.
     */
    private void onAddMemberClicked() {
        ContactsSelectionActivity.start(this, groupName, groupImage, true, memberIds);
    }

    /**
     * Each edit, including a clear, runs the adapter's filter with the full text. The click
     * callbacks then receive the filtered list that the adapter shows.
     */
    private void setUpMembersSearch() {
        clear.setOnClickListener(v -> searchField.getText().clear());

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                adapter.getFilter().filter(s.toString());
            }
        });
    }

    /**
     * Hands membersData, memberId, isAdmin and the contacts repository to the adapter. isAdmin
     * here is the value from the launch extra.
     */
    private void setMembersList() {
        RecyclerViewConfiguration.configureRecyclerView(membersList, this);
        adapter = new GroupMembersAdapter(this, membersData, this, memberId, isAdmin, contactsDataRepository);
        membersList.setAdapter(adapter);
    }

    @Override
    public void onMemberClicked(int position, List<GroupMembersData> membersData, boolean isStranger) {
        messageMember(position, membersData, isStranger);
    }

    /**
     * Strangers, as flagged by the adapter, get a friend request built from their profile ID.
     * Others get a one-to-one chat. The position indexes the list the adapter passed, which may be
     * filtered; only when that list is empty does it index this.membersData.
     */
    private void messageMember(int position, List<GroupMembersData> membersData, boolean isStranger) {
        if (isStranger) {
            FriendRequestActivity.start(this, membersData.get(position).getProfile_id());
        } else {
            if (membersData.size() > 0) {
                createChatWindow(membersData.get(position));
            } else {
                createChatWindow(this.membersData.get(position));
            }
        }
    }

    @Override
    public void onViewClicked(int position, List<GroupMembersData> membersData) {
        // show member details
        RecipientDetailsActivity.start(this, "", membersData.get(position).getId());
    }

    @Override
    public void onMessageClicked(int position, List<GroupMembersData> membersData, boolean isStranger) {
        messageMember(position, membersData, isStranger);
    }

    /**
     * Sends the position and the adapter's list along, so that onAdminAddedSuccessfully can find
     * the same row again.
     */
    @Override
    public void onMakeAdminClicked(int position, List<GroupMembersData> membersData) {
        if (NetworkUtil.isConnected(this)) {
            groupDetailsPresenter.addGroupAdmin(memberId, groupId, membersData.get(position).getId(), membersData.get(position).getName(), position, membersData);
        } else {
            MessageUtils.showToastMessage(this, getString(R.string.noConnection));
        }
    }

    @Override
    public void onRemoveUserClicked(int position, List<GroupMembersData> membersData) {
        if (NetworkUtil.isConnected(this)) {
            // The position in the shown, possibly filtered, list is turned into one in the full list.
            groupDetailsPresenter.removeGroupUser(memberId, groupId, membersData.get(position).getId(), membersData.get(position).getName(), this.membersData.indexOf(membersData.get(position)));
        } else {
            MessageUtils.showToastMessage(this, getString(R.string.noConnection));
        }
    }

    /**
     * Like onMakeAdminClicked, it passes the position and the adapter's list through the presenter
     * to onAdminRemovedStatusSuccessfully.
     */
    @Override
    public void onRemoveAdminStatus(int position, List<GroupMembersData> membersData) {
        if (NetworkUtil.isConnected(this)) {
            groupDetailsPresenter.removeAdminStatus(memberId, groupId, membersData.get(position).getId(), membersData.get(position).getName(), position, membersData);
        } else {
            MessageUtils.showToastMessage(this, getString(R.string.noConnection));
        }
    }

    @Override
    public void updateAdminStatus(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    /**
     * Opens a direct chat with one member and makes sure a local chat row exists for it first. The
     * recipient's contact flag is stored as 1 when their ID is in the phone book, and as -1
     * otherwise.
     */
    private void createChatWindow(GroupMembersData membersData) {
        String myId = this.memberId;
        String thumbUrl = membersData.getProfile_img_thumbnail_url();
        String imageUrl = membersData.getProfile_img_url();
        String title = membersData.getName();
        String receipientId = membersData.getId();

        if (contactsDataRepository.isPhoneInMyPhoneBook(receipientId) == 1)
            contactsDataRepository.updateToMyContact(receipientId, 1);
        else {
            contactsDataRepository.updateToMyContact(receipientId, -1);
        }

        // Orders the two IDs so both users derive the same chat ID. For example, "a1" and "b2"
        // give "a1+b2" whoever starts the chat, because the comparison puts the smaller string
        // first.
        String groupID = myId.compareTo(receipientId) < 0 ? (myId + "+" + receipientId) : (receipientId + "+" + myId);

        String groupUUid = UUID.randomUUID().toString();

        GroupInfo groupInfo = new GroupInfo(groupID, title, imageUrl, thumbUrl, "", groupUUid);

        // Stores a non-group chat row (isgroup 0) with the recipient ID as its server ID, and with
        // mute and last message time set to 0.
        addGroup(groupInfo, 0, receipientId, 0, receipientId, 0);

        // A static flag that asks ChatsFragment to reload its list when it is next shown.
        ChatsFragment.isRefreshRequested = true;

        ChatMessagesActivity.start(this, groupID, receipientId, false, true, false, 0, 0, true);
    }

    /**
     * Turns a GroupInfo into a new GroupEntity and inserts it. The flags start at 0, except
     * isSynced, which is -1. createdAt takes the current wall-clock time.
     */
    private void addGroup(GroupInfo groupInfo, int isgroup, String receipientId, int isMuted, String svrUUid,
                          long lastMessagetime) {
        GroupEntity groupEntity = new GroupEntity();
        groupEntity.groupId = groupInfo.getGroupid();
        groupEntity.svrUUid = svrUUid;
        groupEntity.rcptId = receipientId;
        groupEntity.title = groupInfo.getTitle();
        groupEntity.imageUrl = groupInfo.getGroup_img_url();
        groupEntity.thumbUrl = groupInfo.getGroup_img_url();
        groupEntity.tnc = "";
        groupEntity.isLeft = 0;
        groupEntity.isFavourite = 0;
        groupEntity.isGroup = isgroup;
        groupEntity.isBlocked = 0;
        groupEntity.isSynced = -1;
        groupEntity.isMuted = isMuted;
        groupEntity.createdAt = System.currentTimeMillis();
        groupEntity.lastMessageTime = lastMessagetime;
        groupDataRepository.insertGroups(groupEntity);
    }

    @Override
    public void onTnCSetSuccessfully(String message) {
        MessageUtils.showSnackMessage(wrapperView, message);
    }

    @Override
    public void onTnCSetFailure(String message) {
        MessageUtils.showSnackMessage(wrapperView, message);
    }

    /**
     * Admins get an editable field, prefilled when terms exist, whose button reads "done" rather
     * than "save" in that case. Other members get read-only text with no buttons.
     */
    private void setTnCDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_view_tnc);
        dialog.setCancelable(true);
        dialog.setTitle("");
        DisplayUtils.setCustomDialogSize(dialog);
        TextInputLayout inputLayout = (TextInputLayout) dialog.findViewById(R.id.tncInputLayout);
        TextInputEditText editText = (TextInputEditText) dialog.findViewById(R.id.tncEditText);
        tncTextView = (TextView) dialog.findViewById(R.id.tncText);
        TextView save = (TextView) dialog.findViewById(R.id.save);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        // set views
        if (isAdmin) {
            inputLayout.setVisibility(View.VISIBLE);
            save.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            tncTextView.setVisibility(View.GONE);
            editText.setEnabled(true);
            if (tncText.isEmpty()) {
                save.setText(getString(R.string.save));
            } else {
                editText.setText(tncText);
                save.setText(getString(R.string.done));
            }
        } else {
            tncTextView.setVisibility(View.VISIBLE);
            tncTextView.setText(tncText);
            save.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
            inputLayout.setVisibility(View.GONE);
        }

        // tncText is updated as soon as the request is sent, before the presenter reports success.
        // Offline, the dialog stays open and a toast is shown instead.
        save.setOnClickListener(v -> {
            if (NetworkUtil.isConnected(this)) {
                groupDetailsPresenter.setTnC(memberId, groupId, editText.getText().toString());
                tncText = editText.getText().toString();
                dialog.dismiss();
            } else {
                MessageUtils.showToastMessage(this, getString(R.string.noConnection));
            }
        });

        cancel.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 carries the edit result with isImageEdited and isTitleEdited flags. Each
        // change is shown locally first and then sent to the presenter if online. Offline, the
        // local change stays on screen but is not sent. The result code is not checked for this
        // request.
        if (data != null && requestCode == 2) {
            if (data.getExtras() != null) {
                boolean isImageEdited = data.getExtras().getBoolean("isImageEdited", false);
                boolean isTitleEdited = data.getExtras().getBoolean("isTitleEdited", false);
                String image = data.getExtras().getString("imageUrl", "");
                String title = data.getExtras().getString("title", "");
                if (isImageEdited) {
                    groupImage = image;
                    GlideApp
                            .with(this)
                            .load(groupImage)
                            .fallback(R.drawable.ic_people_gray_24dp)
                            .error(R.drawable.ic_people_gray_24dp)
                            .into(picture);
                    if (NetworkUtil.isConnected(this)) {
                        // Parses the returned image string as a Uri for upload. The trailing 1 is
                        // passed through as the presenter expects it.
                        groupDetailsPresenter.setImage(Uri.parse(groupImage), groupId, 1);
                    } else {
                        MessageUtils.showToastMessage(this, getString(R.string.noConnection));
                    }
                }

                if (isTitleEdited) {
                    this.title.setText(title);
                    groupName = title;
                    if (NetworkUtil.isConnected(this)) {
                        groupDetailsPresenter.setTitle(memberId, groupId, title);
                    } else {
                        MessageUtils.showToastMessage(this, getString(R.string.noConnection));
                    }
                }
            }
        } else if (data != null && requestCode == 200) {
            // Request code 200 needs RESULT_OK and a "selectedMembers" JSON of
            // MembersDataSelectionList. Only a non-empty selection is sent to the presenter.
            if (resultCode == Activity.RESULT_OK && data.getExtras() != null) {
                String details = data.getExtras().getString("selectedMembers", "");
                MembersDataSelectionList membersList = gson.fromJson(details, MembersDataSelectionList.class);
                if (membersList.getMembers().size() > 0) {
                    if (NetworkUtil.isConnected(this)) {
                        groupDetailsPresenter.addGroupMembers(memberId, groupId, membersList.getMembers());
                    } else {
                        MessageUtils.showToastMessage(this, getString(R.string.noConnection));
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds the confirmed members locally, without a reload, as non-admins (isAdmin 0). It keeps
     * memberIds in step and then applies the same sort key used elsewhere.
     */
    @Override
    public void onMembersAddedSuccessfully(List<MembersDataSelection> members, String message) {
        if (wrapperView != null)
            MessageUtils.showSnackMessage(wrapperView, message);
        // Each added member appends both a row and an ID, so the two collections grow together.
        for (MembersDataSelection membersDataSelection : members) {
            GroupMembersData dataSelection = new GroupMembersData(
                    membersDataSelection.getId(),
                    membersDataSelection.getPhone(),
                    membersDataSelection.getName(),
                    membersDataSelection.getProfile_id(),
                    membersDataSelection.getProfile_img_thumbnail_url(),
                    membersDataSelection.getProfile_img_url(),
                    0,
                    membersDataSelection.isMyContact());
            memberIds.add(membersDataSelection.getId());
            membersData.add(dataSelection);
        }

        Collections.sort(membersData, (o1, o2) ->
                ((o1.isMyContact() == -1 ? "1" : "2") + (o1.isAdmin() == 1 ? "1" : "2") + o1.getName()).compareToIgnoreCase(
                        (o2.isMyContact() == -1 ? "1" : "2") + (o2.isAdmin() == 1 ? "1" : "2") + o2.getName()
                ));
        adapter.notifyDataSetChanged();

        // The adapter is told about the new rows at once and again after 3000 ms, and the later
        // call runs on the main thread.
        Completable.complete()
                .delay(3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnCompleted(() -> {
                    adapter.notifyDataSetChanged();
                }).subscribe();
    }

    @Override
    public void onMembersAddFailure(String message) {
        MessageUtils.showSnackMessage(wrapperView, message);
    }

    @Override
    public void onTitleSetSuccessfully(String message) {
        MessageUtils.showSnackMessage(wrapperView, message);
    }

    @Override
    public void onTitleSetFailure(String message) {
        MessageUtils.showSnackMessage(wrapperView, message);
    }

    @Override
    public void onImageSetSuccessfully(String message) {
        MessageUtils.showSnackMessage(wrapperView, message);
    }

    @Override
    public void onImageSetFailure(String message) {
        MessageUtils.showSnackMessage(wrapperView, message);
    }

    /**
     * Handles "updateGroupMembers" broadcasts that carry groupID, tnc, updateTitle and updatePhoto
     * extras. Missing extras read as empty strings. Any exception is logged, so the broadcast
     * cannot crash the screen.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getExtras() != null) {
                    isToRefresh = true;
                    String groupId = intent.getExtras().getString("groupID", "");
                    String tnc = intent.getExtras().getString("tnc", "");
                    String groupTitle = intent.getExtras().getString("updateTitle", "");
                    String groupImgUrl = intent.getExtras().getString("updatePhoto", "");
                    // Non-empty terms make the presenter fetch the group info for the broadcast's
                    // groupID. The result arrives in onGroupInfoUpdatedSuccessfully.
                    if (!tnc.isEmpty()) {
                        if (intent.getExtras() != null) {
                            if (NetworkUtil.isConnected(GroupDetailsActivity.this)) {
                                groupDetailsPresenter.updatGroupInfo(groupId);
                            } else {
                                MessageUtils.showToastMessage(GroupDetailsActivity.this, getString(R.string.noConnection));
                            }
                        }
                    }
                    // At most one of the two header fields is applied per broadcast. A non-empty
                    // title wins over a photo URL.
                    if (!groupTitle.isEmpty()) {
                        title.setText(groupTitle);
                    } else if (!groupImgUrl.isEmpty()) {
                        GlideApp
                                .with(GroupDetailsActivity.this)
                                .load(groupImgUrl)
                                .fallback(R.drawable.ic_people_gray_24dp)
                                .error(R.drawable.ic_people_gray_24dp)
                                .into(picture);
                    }
                    // Members are refetched only when the broadcast names this screen's group.
                    // tncText then takes the broadcast value, even when it is empty.
                    if (!groupId.isEmpty() && groupId.equals(GroupDetailsActivity.this.groupId)) {
                        if (NetworkUtil.isConnected(GroupDetailsActivity.this)) {
                            groupDetailsPresenter.fetchGroupMembers(memberId, GroupDetailsActivity.this.groupId);
                        } else {
                            MessageUtils.showToastMessage(GroupDetailsActivity.this, getString(R.string.noConnection));
                        }
                        tncText = tnc;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerGroupDetailsComponent.builder()
                .applicationComponent(getApplicationComponent())
                .groupDetailsModule(new GroupDetailsModule(this))
                .roomModule(getRoomModule())
                .build()
                .inject(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_group_details;
    }

    /**
     * Left empty, so presenter calls show no progress indicator on this screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * The fetched list is not read. After 1000 ms the list is rebuilt from the local store on the
     * main thread. The tvTotalMembers check skips this when the views are no longer bound.
     */
    @Override
    public void onGroupMembersFetchedSuccessfully(List<Members> members) {
        if (tvTotalMembers != null) {
            Completable.complete()
                    .delay(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnCompleted(() -> loadOfflineMembers()).subscribe();
            isToRefresh = false;
        }
    }

    @Override
    public void onGroupMembersFetchFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    @Override
    public void onAdminAddedSuccessfully(String message, int position, List<GroupMembersData> membersData) {
        MessageUtils.showSnackMessage(wrapperView, message);
        // Marks the row at position in the adapter's list as admin, then redraws the whole list.
        GroupMembersData membersData1 = membersData.get(position);
        membersData1.set_isAdmin(1);
        // indexOf relies on GroupMembersData equality to find the same row in the full list. When
        // it is not found (-1), only the adapter's own row is changed.
        int index = this.membersData.indexOf(membersData1);
        if (index >= 0)
            this.membersData.set(index, membersData1);
        adapter.notifyDataSetChanged();
        tvTotalMembers.setText(this.membersData.size() + " Members");
    }

    @Override
    public void onAdminRemovedStatusSuccessfully(String message, int position, List<GroupMembersData> membersData) {
        MessageUtils.showSnackMessage(wrapperView, message);
        // Clears admin on the row at position in the adapter's list; only that row is redrawn.
        GroupMembersData membersData1 = membersData.get(position);
        membersData1.set_isAdmin(0);
        // As in onAdminAddedSuccessfully, the full list is patched only when the row is found
        // there.
        int index = this.membersData.indexOf(membersData1);
        if (index >= 0)
            this.membersData.set(index, membersData1);
        adapter.notifyItemChanged(position);
        tvTotalMembers.setText(this.membersData.size() + " Members");
    }

    @Override
    public void onAdminRemovedStatusFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    @Override
    public void onAdminAddedFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    /**
     * The position indexes the full list, because onRemoveUserClicked turned it into a full-list
     * index. Positions past the end change nothing but still trigger a redraw.
     */
    @Override
    public void onUserRemovedSuccessfully(String message, int position) {
        MessageUtils.showSnackMessage(wrapperView, message);
        if (membersData.size() > 0 && position < membersData.size()) {
            // Because the argument is a String, List.remove(Object) is chosen, so the ID is
            // removed by value rather than by index.
            memberIds.remove(membersData.get(position).getId());
            membersData.remove(position);
            tvTotalMembers.setText(membersData.size() + "/1000 Members");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUserRemoveFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    /**
     * Updates the screen without reloading: the button now deletes, and terms, admin actions and
     * the QR code are hidden. The static ChatMessagesActivity.amIAnAdmin flag is cleared too, so
     * the chat screen drops admin rights.
     */
    @Override
    public void onLeaveGroupSuccessfully() {
        leaveGroup.setText(getString(R.string.deleteGroup));
        isLeft = true;
        tc.setVisibility(View.GONE);
        adminActions.setVisibility(View.GONE);
        qrCodeLayout.setVisibility(View.GONE);
        isAdmin = false;
        ChatMessagesActivity.amIAnAdmin = false;
    }

    @Override
    public void onDeleteGroupSuccessfully() {
        // finishAffinity closes every activity in this task. The home screen for the build flavor
        // is then started fresh: MainActivity for "favorapp", WhiteLabelMainActivity otherwise.
        ActivityCompat.finishAffinity(this);
        if (Helper.appFlavor().equals("favorapp"))
            MainActivity.start(this, true);
        else
            WhiteLabelMainActivity.start(this, true);
        finish();
    }

    @Override
    public void onDeleteGroupFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

    /**
     * Stores the fetched terms and shows the terms link whatever the user's role. It refreshes the
     * last-built dialog's text if there is one, then reloads members from the local store.
     */
    @Override
    public void onGroupInfoUpdatedSuccessfully(GroupInfoV2 groupInfoV2) {
        tncText = groupInfoV2.getTnc();
        if (tc != null)
            tc.setVisibility(View.VISIBLE);
        if (tncTextView != null)
            tncTextView.setText(tncText);
        loadOfflineMembers();
    }

    @Override
    public void onGroupInfoUpdatedFailure(String message) {

    }

    @Override
    public void onLeaveGroupFailure(String message) {
        MessageUtils.showToastMessage(this, message);
    }

}
