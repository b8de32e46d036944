/*
 * Shows, in title order, every group row from the group repository that the member has not left,
 * each with a preview of its latest message, and opens a group's messages when a row is tapped.
 * onViewReady wires the buttons, reads the member id, obtains three view models and builds the
 * adapter, then loadOfflineData queries the repositories on an IO thread and swaps the finished
 * rows into the shared data list on the main thread. An "UpdateStatus" local broadcast, registered
 * from onResume, runs the same reload. The search panel hides the toolbar and passes typed text to
 * the adapter's filter; onSearchBackClick restores the toolbar and drops the filter.
 */
package net.fenvizo.favorapp.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cornetresearch.crkinetic.production.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.base.BaseActivity;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.db.entity.GroupEntity;
import net.fenvizo.favorapp.db.entity.MessageEntity;
import net.fenvizo.favorapp.di.component.DaggerGroupsContactComponent;
import net.fenvizo.favorapp.mvp.model.GroupInfo;
import net.fenvizo.favorapp.ui.adapter.ChatListAdapter;
import net.fenvizo.favorapp.ui.model.ChatListData;
import net.fenvizo.favorapp.ui.model.ProfileInfo;
import net.fenvizo.favorapp.utils.DateUtils;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;
import net.fenvizo.favorapp.vm.ChatsViewModel;
import net.fenvizo.favorapp.vm.ChatsViewModelFactory;
import net.fenvizo.favorapp.vm.ContactsViewModel;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;
import net.fenvizo.favorapp.vm.GroupViewModelFactory;
import net.fenvizo.favorapp.vm.GroupsViewModel;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements ChatListAdapter.ChatClickListener so the adapter reports row taps back here; long
 * clicks are accepted but do nothing.
 */
public class GroupsListActivity extends BaseActivity implements ChatListAdapter.ChatClickListener {

    /**
     * Created in setGroupList; loadOfflineData and onResume both dereference it, so setGroupList
     * must run before either of them.
     */
    private ChatListAdapter adapter;

    @BindView(net.fenvizo.favorapp.R.id.groupsList)
    protected RecyclerView groupsList;

    @BindView(net.fenvizo.favorapp.R.id.title)
    protected TextView title;

    /**
     * Unlike the other bound views, back takes its id from the imported R class rather than
     * net.fenvizo.favorapp.R.
     */
    @BindView(R.id.back)
    protected ImageView back;

    @BindView(net.fenvizo.favorapp.R.id.normalViewMenu)
    protected ViewGroup normalViewMenu;

    @BindView(net.fenvizo.favorapp.R.id.searchView)
    protected ViewGroup searchView;

    @BindView(net.fenvizo.favorapp.R.id.search)
    protected ImageView search;

    @BindView(net.fenvizo.favorapp.R.id.searchField)
    protected EditText searchField;

    @BindView(net.fenvizo.favorapp.R.id.searchBack)
    protected ImageView searchBack;

    @BindView(net.fenvizo.favorapp.R.id.clear)
    protected ImageView clear;

    /**
     * Handed to the adapter when it is created; loadOfflineData clears and refills this same list
     * object in place and then notifies the adapter, so the field is never reassigned. It is
     * touched only on the main thread.
     */
    private List<ChatListData> data = new ArrayList<>();

    @Inject
    protected ContactsDataRepository contactsDataRepository;
    @Inject
    GroupDataRepository groupDataRepository;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    GroupViewModelFactory groupViewModelFactory;
    @Inject
    ChatsViewModelFactory chatsViewModelFactory;
    @Inject
    ContactsViewModelFactory contactsViewModelFactory;

    /**
     * Obtained in onViewReady through the injected factories; the chats and contacts view models
     * are called from the background work in loadOfflineData, so they must exist before it runs.
     */
    private GroupsViewModel groupsViewModel;
    private ChatsViewModel chatsViewModel;
    private ContactsViewModel contactsViewModel;
    /**
     * The current member's id from preferences; it is passed to the adapter and compared with each
     * latest message's sender to decide whether the preview gets a name prefix.
     */
    private String memberId;

    @Override
    protected int getContentView() {
        return net.fenvizo.favorapp.R.layout.activity_groups_list;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState, Intent intent) {
        super.onViewReady(savedInstanceState, intent);
        back.setOnClickListener(view -> finish());
        search.setOnClickListener(view -> startSearchPanel());

        // Read before setGroupList because the adapter is constructed with this value.
        memberId = sharedPreferences.getString("memberId", "");
        // ViewModelProviders scopes each view model to this activity, so the same instances
        // survive configuration changes.
        groupsViewModel = ViewModelProviders.of(this, groupViewModelFactory).get(GroupsViewModel.class);
        chatsViewModel = ViewModelProviders.of(this, chatsViewModelFactory).get(ChatsViewModel.class);
        contactsViewModel = ViewModelProviders.of(this, contactsViewModelFactory).get(ContactsViewModel.class);

        // The adapter has to exist before loadOfflineData, which calls notifyDataSetChanged on it
        // straight away.
        setGroupList();
        loadOfflineData();
    }

    private void setGroupList() {
        RecyclerViewConfiguration.configureRecyclerView(groupsList, this);
        adapter = new ChatListAdapter(this, data, this, memberId, true, contactsDataRepository);
        groupsList.setAdapter(adapter);
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        // Builds the component from the application component and room module; inject fills the
        // @Inject repositories, preferences and factories that onViewReady reads.
        DaggerGroupsContactComponent.builder()
                .applicationComponent(getApplicationComponent())
                .roomModule(getRoomModule())
                .build().inject(this);
    }

    /**
     * Turns a message type and text into the list preview: six text-like types keep their text,
     * media types map to a localized label, and every other type gives an empty string. For
     * example type 2 returns the message_picture string, and type 10 returns "".
     */
    private String processLastMessage(int type, String message) {
        String lastMessage = message;
        // Text-like message types keep their text; other types show a label
        if (type == 1 || type == 11 || type == 17 ||
                type == 9 || type == 14 || type == 15) {
            // Lowercasing is used only for the test, so the original text keeps its casing; a body
            // containing a doctype is reduced to plain text so the preview does not show markup.
            if (lastMessage.toLowerCase().contains("<!doctype")) {
                // API 24 and later need the flag argument; older releases only have the
                // single-argument fromHtml.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    lastMessage = Html.fromHtml(lastMessage, Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY).toString();
                } else {
                    lastMessage = Html.fromHtml(lastMessage).toString();
                }
            }
        } else if (type == 2) {
            lastMessage = getString(net.fenvizo.favorapp.R.string.message_picture);
        } else if (type == 3) {
            lastMessage = getString(net.fenvizo.favorapp.R.string.message_video);
        } else if (type == 4) {
            lastMessage = getString(net.fenvizo.favorapp.R.string.message_audio);
        } else if (type == 6) {
            lastMessage = getString(net.fenvizo.favorapp.R.string.message_contact);
        } else if (type == 5) {
            lastMessage = getString(net.fenvizo.favorapp.R.string.message_location);
        } else if (type == 7) {
            lastMessage = getString(net.fenvizo.favorapp.R.string.message_file);
        } else if (type == 8) {
            lastMessage = getString(net.fenvizo.favorapp.R.string.message_circle);
        } else if (type == 12) {
            lastMessage = getString(net.fenvizo.favorapp.R.string.message_account);
        } else {
            lastMessage = "";
        }
        return lastMessage;
    }

    @Override
    public void onLongClicked(int position) {

    }

    @Override
    public void onChatClicked(int position, boolean toNav, int counter, List<ChatListData> filterList) {
        if (filterList.size() > 0) {
            // The group id fills both of the first two arguments, and a show_in_home value of 1
            // becomes true.
            ChatMessagesActivity.start(this, filterList.get(position).getProfileInfo().getGroupid(), filterList.get(position).getProfileInfo().getGroupid(),
                    true, filterList.get(position).getShow_in_home() == 1, false, 0, 0);
        } else {
            ChatMessagesActivity.start(this, data.get(position).getProfileInfo().getGroupid(), data.get(position).getProfileInfo().getGroupid(),
                    true, data.get(position).getShow_in_home() == 1, false, 0, 0);
        }
    }

    /**
     * Any "UpdateStatus" broadcast rebuilds the whole list from the database rather than updating
     * a single row.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadOfflineData();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        adapter.setIsClicked();
        // The receiver is registered on every resume, once: it is unregistered first, and stays
        // registered behind other screens until onDestroy. Broadcasts are handled only after the
        // first onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("UpdateStatus"));
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onResume so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Rebuilds the list from local storage: the view is emptied first, the rows are built and
     * sorted on an IO thread, and the result replaces data on the main thread. If the background
     * work fails, the error is logged and swallowed, so the list stays empty after the clear
     * below.
     */
    private void loadOfflineData() {
        // Clearing before the query means the list shows nothing while the rows are rebuilt.
        data.clear();
        adapter.notifyDataSetChanged();

        Observable.fromCallable(() -> {
            List<GroupEntity> groupEntities = groupDataRepository.getGroupsContactsOnly();
            List<ChatListData> rows = new ArrayList<>();
            // A null result from the repository skips both building and sorting, and an empty list
            // is returned.
            if (groupEntities != null) {
                for (GroupEntity group : groupEntities) {
                    ProfileInfo recipient = null, sender = null;
                    // Rows are built in three ways: a shown-in-home group with a latest message
                    // gets a full row, one without a message gets a placeholder, and a group not
                    // shown in home gets the same placeholder. A group whose isLeft is not 0
                    // produces no row.
                    if (group.showInHome == 1 && group.isLeft == 0) {
                        MessageEntity latestMessage = chatsViewModel.getLastMessage(group.groupId);
                        if (latestMessage != null) {
                            // An unknown sender leaves sender null and senderId and senderName
                            // empty; the recipient is looked up the same way.
                            ContactsEntity senderEntity = contactsViewModel.getUserDetails(latestMessage.senderId);
                            String senderId = "", senderName = "";
                            if (senderEntity != null) {
                                senderId = senderEntity.memberId;
                                senderName = Helper.getUserName(senderEntity);
                                sender = new ProfileInfo(senderEntity.memberId, senderEntity.phoneNumber, Helper.getUserName(senderEntity),
                                        senderEntity.profileId, senderEntity.thumbUrl, senderEntity.imageUrl);
                            }
                            ContactsEntity recipientEntity = contactsViewModel.getUserDetails(latestMessage.rcptId);
                            String receiverId = null, receiverName = null;
                            if (recipientEntity != null) {
                                receiverId = recipientEntity.memberId;
                                receiverName = recipientEntity.name;
                                recipient = new ProfileInfo(recipientEntity.memberId, recipientEntity.phoneNumber, Helper.getUserName(recipientEntity),
                                        recipientEntity.profileId, recipientEntity.thumbUrl, recipientEntity.imageUrl);
                            }
                            // The last two GroupInfo arguments are always empty strings here; only
                            // the thumbnail URL is read back from it.
                            GroupInfo groupInfo = new GroupInfo(group.groupId, group.title, group.imageUrl, group.thumbUrl, "", "");
                            String title = group.title;
                            String group_img_thumbnail_url = groupInfo.get_group_img_thumbnail_url();
                            String lastMessage;
                            // The member's own messages show just the processed text; anyone
                            // else's get senderName + ": " in front, such as the sender's name
                            // followed by ": " and the picture label for a type 2 message.
                            if (senderId.equals(memberId)) {
                                lastMessage = processLastMessage(latestMessage.messageType.intValue(), latestMessage.messageText);
                            } else {
                                lastMessage = senderName + ": " + processLastMessage(latestMessage.messageType.intValue(), latestMessage.messageText);
                            }
                            // The send time is formatted for the chat list on this background
                            // thread, through the activity as context.
                            ChatListData chatListData = new ChatListData(
                                    group.groupId,
                                    group.svrUUid,
                                    group.rcptId,
                                    title,
                                    group_img_thumbnail_url,
                                    group.isGroup,
                                    groupInfo,
                                    lastMessage,
                                    sender,
                                    recipient,
                                    latestMessage.replyTo,
                                    latestMessage.isSent.intValue(),
                                    latestMessage.isRecalled.intValue(),
                                    latestMessage.isDelivered.intValue(),
                                    group.isMuted,
                                    group.isFavourite,
                                    group.isBlocked,
                                    latestMessage.iRead.longValue(),
                                    latestMessage.isReadByGroup.intValue(),
                                    latestMessage.secretExpiry.intValue(),
                                    latestMessage.isModified.intValue(),
                                    latestMessage.messageType.intValue(),
                                    latestMessage.sentTime.longValue(),
                                    1,
                                    0,
                                    DateUtils.formatDateForChat(this, new Date(latestMessage.sentTime.longValue())),
                                    senderId

                            );
                            // contains relies on ChatListData's equals, so a row equal to one
                            // already built is dropped; each check scans the list linearly.
                            if (!rows.contains(chatListData)) {
                                rows.add(chatListData);
                            }
                        } else {
                            // A shown-in-home group with no messages gets an empty preview, null
                            // sender and recipient, zero status flags and send time, and -1 in the
                            // slot the full row fills from secretExpiry.
                            GroupInfo groupInfo = new GroupInfo(group.groupId, group.title, group.imageUrl, group.thumbUrl, "", "");
                            String title = group.title;
                            String group_img_thumbnail_url = groupInfo.get_group_img_thumbnail_url();
                            ChatListData chatListData = new ChatListData(
                                    group.groupId,
                                    group.svrUUid,
                                    group.rcptId,
                                    title,
                                    group_img_thumbnail_url,
                                    group.isGroup,
                                    groupInfo,
                                    "",
                                    sender,
                                    recipient,
                                    "",
                                    0,
                                    0,
                                    0,
                                    group.isMuted,
                                    group.isFavourite,
                                    group.isBlocked,
                                    0L,
                                    0,
                                    -1L,
                                    0,
                                    0,
                                    0L,
                                    0,
                                    0,
                                    "",
                                    ""
                            );
                            if (!rows.contains(chatListData)) {
                                rows.add(chatListData);
                            }
                        }
                    } else if (group.isLeft == 0) {
                        // Groups not shown in home get the same placeholder as a message-less
                        // group, even if they do have messages.
                        GroupInfo groupInfo = new GroupInfo(group.groupId, group.title, group.imageUrl, group.thumbUrl, "", "");
                        String title = group.title;
                        String group_img_thumbnail_url = groupInfo.get_group_img_thumbnail_url();
                        ChatListData chatListData = new ChatListData(
                                group.groupId,
                                group.svrUUid,
                                group.rcptId,
                                title,
                                group_img_thumbnail_url,
                                group.isGroup,
                                groupInfo,
                                "",
                                sender,
                                recipient,
                                "",
                                0,
                                0,
                                0,
                                group.isMuted,
                                group.isFavourite,
                                group.isBlocked,
                                0L,
                                0,
                                -1L,
                                0,
                                0,
                                0L,
                                0,
                                0,
                                "",
                                ""
                        );

                        if (!rows.contains(chatListData)) {
                            rows.add(chatListData);
                        }
                    }
                }

                // A null title would make compareToIgnoreCase throw; the exception is logged and
                // the rows are still returned, possibly unsorted.
                try {
                    Collections.sort(rows, (p1, p2) -> p1.getGroup_title().compareToIgnoreCase(p2.getGroup_title()));
                } catch (Exception e) {
                    Log.d(GroupsListActivity.class.getName(), e.getLocalizedMessage());
                }
            }
            // The new rows are returned. The subscriber puts them into the list and tells the
            // adapter to redraw.
            return rows;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> Log.d(GroupsListActivity.class.getName(), error.getLocalizedMessage()))
                .subscribe(chatListData -> {
                    // Runs on the main thread because of observeOn, which the adapter notification
                    // requires; data is cleared again so rows added meanwhile are replaced, not
                    // duplicated.
                    data.clear();
                    data.addAll(chatListData);
                    adapter.notifyDataSetChanged();
                }, error -> { });
    }

    /**
     * Opens this screen from any activity; no extras are passed.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GroupsListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Switches the toolbar into search mode and shows the keyboard on the search field.
     */
    private void startSearchPanel() {
        normalViewMenu.setVisibility(View.GONE);
        back.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        searchView.setVisibility(View.VISIBLE);
        searchField.requestFocus();
        Helper.showKeyboard(this, searchField);
        // setOnClickListener replaces any earlier listener, so reopening the panel leaves one
        // handler per button.
        searchBack.setOnClickListener(v -> {
            onSearchBackClick();
        });
        clear.setOnClickListener(v -> {
            searchField.getText().clear();
        });
        // addTextChangedListener adds to any earlier watchers rather than replacing them.
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit runs the adapter's filter with the full current text; the clear
                // button's clear() also calls this with empty text.
                adapter.getFilter().filter(editable.toString());
            }
        });
    }

    /**
     * Restores the normal toolbar and ends the search.
     */
    private void onSearchBackClick() {
        normalViewMenu.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.GONE);
        // The filter is dropped before the text is cleared; clearing the text then fires the
        // watcher once more with empty text.
        adapter.clearFiltered();
        searchField.getText().clear();
        searchField.clearFocus();
        // The keyboard is hidden last, after the field has lost focus.
        Helper.hideKeyboard(this, searchField);
    }
}
