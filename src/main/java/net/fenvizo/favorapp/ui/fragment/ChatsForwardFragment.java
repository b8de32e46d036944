/*
 * Shows the user's conversations as a checkable list for forwarding a message and reports each
 * tick or untick to a listener. onViewReady reads the "onlyGroups" argument and the stored
 * "memberId", builds the adapter over the data and selectedIds lists, and then runs one of two
 * loaders. Each loader fetches up to 100 conversations on an IO thread and, back on the main
 * thread, skips left ones and ones without a last message, resolves the last sender and recipient
 * contacts to choose a title, thumbnail and preview, appends rows to data and sorts starred rows
 * first. The host must be a ForwardToActivity, whose search text filters the adapter and whose
 * selected count is passed to it. onChatClicked keeps selectedIds and selectedList in step and
 * calls the listener with +1 or -1.
 */
package net.fenvizo.favorapp.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.base.BaseFragment;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.entity.ContactsEntity;
import net.fenvizo.favorapp.db.entity.GroupEntity;
import net.fenvizo.favorapp.db.entity.MessageEntity;
import net.fenvizo.favorapp.di.component.DaggerChatsForwardComponent;
import net.fenvizo.favorapp.mvp.model.GroupInfo;
import net.fenvizo.favorapp.ui.activity.ForwardToActivity;
import net.fenvizo.favorapp.ui.adapter.ChatsForwardAdapter;
import net.fenvizo.favorapp.ui.model.ForwardChatListData;
import net.fenvizo.favorapp.ui.model.ProfileInfo;
import net.fenvizo.favorapp.utils.Helper;
import net.fenvizo.favorapp.utils.MessageUtils;
import net.fenvizo.favorapp.utils.RecyclerViewConfiguration;
import net.fenvizo.favorapp.vm.ChatsViewModel;
import net.fenvizo.favorapp.vm.ChatsViewModelFactory;
import net.fenvizo.favorapp.vm.ContactsViewModel;
import net.fenvizo.favorapp.vm.ContactsViewModelFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The adapter calls back into this fragment through ChatClickListener for clicks, for the
 * selection limit and for the forwarding error.
 */
public class ChatsForwardFragment extends BaseFragment implements ChatsForwardAdapter.ChatClickListener {

    @BindView(R.id.chatList)
    protected RecyclerView chatList;
    @BindView(com.cornetresearch.crkinetic.production.R.id.wrapperView)
    protected ViewGroup wrapperView;
    @BindView(R.id.progressBar)
    protected ProgressBar progressBar;
    /**
     * Host activity, stored in onAttach; it serves as the adapter's Context and is cast to
     * ForwardToActivity in onViewReady, so onAttach must have run first.
     */
    private Activity activity;

    @Inject
    GroupDataRepository groupDataRepository;

    @Inject
    ContactsDataRepository localDataRepository;
    private ChatsForwardAdapter adapter;
    /**
     * Rows shown in the list; the same list object is handed to the adapter constructor, and the
     * loaders append to it and then call notifyDataSetChanged. It is never cleared, so rows
     * persist across loads.
     */
    private List<ForwardChatListData> data = new ArrayList<>();
    /**
     * Rows the user has ticked, in tick order; getSelectedChats exposes it and removeSelected
     * trims it.
     */
    private List<ForwardChatListData> selectedList = new ArrayList<>();
    /**
     * Svruuid of each ticked row, also handed to the adapter; onChatClicked uses it to ignore a
     * second tick of the same conversation.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * False unless the arguments carry onlyGroups=true; it picks the loader in onViewReady and
     * which listener method onChatClicked calls.
     */
    private boolean onlyGroups = false;
    /**
     * Set through setOnChatSelectedListener; onChatClicked calls it without a null check, so it
     * must be set before the first click.
     */
    private IChatSelectedListener chatSelectedListener;


    public void setOnChatSelectedListener(IChatSelectedListener listener) {
        chatSelectedListener = listener;
    }

    /**
     * Receives selection changes: count is 1 when a row is ticked and -1 when it is unticked, with
     * the affected row as data. onGroupChatSelected is used when the fragment lists groups only,
     * onChatsSelected otherwise.
     */
    public interface IChatSelectedListener {
        void onChatsSelected(int count, ForwardChatListData data);

        void onGroupChatSelected(int count, ForwardChatListData data);
    }

    @Inject
    ChatsViewModelFactory chatsViewModelFactory;
    private ChatsViewModel chatsViewModel;
    private ContactsViewModel contactsViewModel;
    /**
     * Counts listed conversations that have at least one unread message, one per conversation
     * whatever its unread total; it is only ever incremented.
     */
    private int unreadCount;
    /**
     * Current user's id from SharedPreferences, or "" when none is stored; set in onViewReady
     * before either loader runs.
     */
    private String memberId;

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    ContactsViewModelFactory contactsViewModelFactory;

    /**
     * Empty arguments, so onViewReady leaves onlyGroups false and loads all conversations.
     */
    public static ChatsForwardFragment newInstance() {
        ChatsForwardFragment fragment = new ChatsForwardFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores onlyGroups=true in the arguments so onViewReady runs the groups-only loader.
     */
    public static ChatsForwardFragment newInstance(int forwardGroup) {
        ChatsForwardFragment fragment = new ChatsForwardFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("onlyGroups", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_chats_forward;
    }

    @Override
    protected void resolveDaggerDependency() {
        super.resolveDaggerDependency();
        DaggerChatsForwardComponent.builder()
                .applicationComponent(getApplicationComponent())
                .roomModule(getRoomModule())
                .build().inject(this);
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState, View view) {
        super.onViewReady(savedInstanceState, view);
        // Both view models are scoped to this fragment and built by the injected factories.
        chatsViewModel = ViewModelProviders.of(ChatsForwardFragment.this, chatsViewModelFactory).get(ChatsViewModel.class);

        // With no arguments onlyGroups keeps its false default.
        if (getArguments() != null) {
            this.onlyGroups = getArguments().getBoolean("onlyGroups", false);
        }
        this.memberId = sharedPreferences.getString("memberId", "");
        contactsViewModel = ViewModelProviders.of(ChatsForwardFragment.this, contactsViewModelFactory).get(ContactsViewModel.class);

        // Must come before loading and before the activity callbacks below, since both use
        // adapter.
        setChatList();

        if (onlyGroups) {
            loadOfflinGroupseData();
        } else {
            loadOfflineData();
        }

        ((ForwardToActivity) activity).startSearch((ForwardToActivity.OnSearchEnabledListener) s -> adapter.getFilter().filter(s));
        ((ForwardToActivity) activity).setOnSelectedCountChange(nSelected -> {
            // Passes the activity's selected count to the adapter; the search callback registered
            // just above sends each search string to the adapter's filter.
            adapter.getSelectionCount(nSelected);
        });
    }

    /**
     * Lays out chatList with RecyclerViewConfiguration and creates the adapter over data and
     * selectedIds, with this fragment as click listener.
     */
    private void setChatList() {
        RecyclerViewConfiguration.configureRecyclerView(chatList, activity);
        adapter = new ChatsForwardAdapter(activity, data, selectedIds, this, contactsViewModel, localDataRepository);
        chatList.setAdapter(adapter);
    }

    /**
     * Groups-only loader: fetches with getRefreshGroupsOnly(100, 0) on Schedulers.io(), then
     * builds rows in the subscriber on the main thread, so the last-message, contact and unread
     * lookups below also run on the main thread.
     */
    private void loadOfflinGroupseData() {
        progressBar.setVisibility(View.VISIBLE);
        Observable.fromCallable(() -> groupDataRepository.getRefreshGroupsOnly(100, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groupSqls -> {
                    // A null result adds no rows but still hides the progress bar below.
                    if (groupSqls != null) {
                        ProfileInfo lastMessageSenderInfo = null;
                        ProfileInfo lastMessageReceiverInfo = null;
                        for (GroupEntity groupEntity : groupSqls) {
                            // Reset per group so a group whose contact lookups fail does not carry
                            // the previous group's profile info.
                            lastMessageSenderInfo = null;
                            lastMessageReceiverInfo = null;
                            // Groups the user has left (isLeft == 1) are not listed.
                            if (groupEntity.isLeft == 1) {
                                continue;
                            }

                            MessageEntity lastMessage = chatsViewModel.getLastMessage(groupEntity.groupId);
                            // A group with no last message gets no row.
                            if (lastMessage != null) {
                                String senderId;
                                String senderName;
                                String senderThumb;
                                ContactsEntity senderDetails = localDataRepository.getUserDetailsById(lastMessage.senderId);
                                // An unknown sender yields empty id, name and thumbnail and a null
                                // lastMessageSenderInfo.
                                if (senderDetails != null) {
                                    senderId = senderDetails.memberId;
                                    // Uses Helper.getUserName, as loadOfflineData does.
                                    senderName = Helper.getUserName(senderDetails);
                                    senderThumb = senderDetails.thumbUrl;
                                    lastMessageSenderInfo = new ProfileInfo(senderDetails.memberId, senderDetails.phoneNumber, Helper.getUserName(senderDetails), senderDetails.profileId, senderDetails.thumbUrl, senderDetails.imageUrl);
                                } else {
                                    senderId = "";
                                    senderName = "";
                                    senderThumb = "";
                                }

                                String friendId;
                                String friendName;
                                String friendThumb;
                                // Same lookup for the recipient of the last message, which
                                // supplies the friend fields.
                                ContactsEntity lastMessageReceiver = localDataRepository.getUserDetailsById(lastMessage.rcptId);
                                if (lastMessageReceiver != null) {
                                    friendId = lastMessageReceiver.memberId;
                                    friendName = Helper.getUserName(lastMessageReceiver);
                                    friendThumb = lastMessageReceiver.thumbUrl;
                                    lastMessageReceiverInfo = new ProfileInfo(lastMessageReceiver.memberId, lastMessageReceiver.phoneNumber, friendName, lastMessageReceiver.profileId, lastMessageReceiver.thumbUrl, lastMessageReceiver.imageUrl);
                                } else {
                                    friendId = "";
                                    friendName = "";
                                    friendThumb = "";
                                }

                                // The trailing two GroupInfo arguments are always empty here.
                                GroupInfo groupInfo = new GroupInfo(groupEntity.groupId, groupEntity.title, groupEntity.imageUrl, groupEntity.thumbUrl, "", "");
                                String thumb = friendThumb;
                                String name = senderName;
                                // Only group previews name the sender of the last message
                                String previewSenderName;
                                // Title, thumbnail and preview sender depend on the chat kind.
                                // Example with memberId "A": a group gets its title, the group
                                // thumbnail and the sender's name in the preview; a one-to-one
                                // chat whose last message A sent to B, or whose sender is unknown,
                                // gets B's name and B's thumbnail; one whose last message B sent
                                // to A keeps B's sender name and takes B's thumbnail.
                                if (groupEntity.isGroup == 1) {
                                    thumb = groupInfo.get_group_img_thumbnail_url();
                                    previewSenderName = senderName;
                                    name = groupEntity.title;
                                } else if (senderId.isEmpty() || senderId.equals(this.memberId)) {
                                    previewSenderName = "";
                                    name = friendName;
                                } else {
                                    thumb = senderThumb;
                                    previewSenderName = "";
                                }

                                // Helper.processLastMessage receives the message type and text,
                                // senderId and memberId, the group flag and previewSenderName,
                                // which is empty for non-group chats.
                                String message = Helper.processLastMessage(activity, this.memberId, lastMessage.messageType,
                                        lastMessage.messageText, senderId, groupEntity.isGroup == 1, previewSenderName);
                                // A row is added only when the resolved sender and recipient ids
                                // differ; if neither contact is found both ids are "" and the
                                // conversation is skipped.
                                if (!senderId.equals(friendId)) {

                                    // Counts the conversation once if it has any unread messages
                                    // for memberId.
                                    if (chatsViewModel.getUnreadMessagesCount(groupEntity.groupId, memberId) > 0) {
                                        unreadCount++;
                                    }
                                    // When the chosen name is blank and the recipient is known,
                                    // falls back to the group title or the recipient's
                                    // displayName; with an unknown recipient the name stays blank.
                                    if (name.trim().isEmpty() && lastMessageReceiver != null) {
                                        if (groupEntity.isGroup == 1) {
                                            name = groupEntity.title;
                                        } else {
                                            name = lastMessageReceiver.displayName;
                                        }
                                    }

                                    // This object is used only for the contains check; an equal
                                    // copy built from the same values is what gets added.
                                    ForwardChatListData chatListData = new ForwardChatListData(
                                            groupEntity.groupId,
                                            groupEntity.svrUUid,
                                            groupEntity.rcptId,
                                            name,
                                            thumb,
                                            groupEntity.isGroup,
                                            groupInfo,
                                            message,
                                            lastMessageSenderInfo,
                                            lastMessageReceiverInfo,
                                            groupEntity.isFavourite,
                                            false
                                    );

                                    // Duplicates are judged by ForwardChatListData.equals, whereas
                                    // loadOfflineData compares group ids through alreadyAdded.
                                    if(!data.contains(chatListData)) {
                                        data.add(new ForwardChatListData(
                                                groupEntity.groupId,
                                                groupEntity.svrUUid,
                                                groupEntity.rcptId,
                                                name,
                                                thumb,
                                                groupEntity.isGroup,
                                                groupInfo,
                                                message,
                                                lastMessageSenderInfo,
                                                lastMessageReceiverInfo,
                                                groupEntity.isFavourite,
                                                false
                                        ));
                                    }
                                }
                            }
                        }

                        // Orders rows by getStarred descending. Collections.sort is stable, so
                        // rows with equal values keep their load order: starred values 0, 1, 0 end
                        // as 1, 0, 0 with the two zeros in their first order. A comparator
                        // exception is logged and the pair treated as equal. Rows from earlier
                        // loads are re-sorted too.
                        Collections.sort(data, (o1, o2) -> {
                            try {
                                return Integer
                                        .compare(o2.getStarred(), o1.getStarred());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return 0;
                        });
                        // Notifies only after sorting, so the list redraws once with the final
                        // order.
                        adapter.notifyDataSetChanged();
                    }
                    // Runs whether or not rows were loaded.
                    progressBar.setVisibility(View.GONE);
                });
    }

    /**
     * Loader for all conversations: fetches with getRefreshGroups(100, 0) and builds rows with the
     * same steps as loadOfflinGroupseData, except that duplicates are detected by group id.
     */
    private void loadOfflineData() {
        progressBar.setVisibility(View.VISIBLE);
        Observable.fromCallable(() -> groupDataRepository.getRefreshGroups(100, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groupSqls -> {
                    if (groupSqls != null) {
                        ProfileInfo lastMessageSenderInfo = null;
                        ProfileInfo lastMessageReceiverInfo = null;
                        for (GroupEntity groupEntity : groupSqls) {
                            lastMessageSenderInfo = null;
                            lastMessageReceiverInfo = null;
                            if (groupEntity.isLeft == 1) {
                                continue;
                            }

                            MessageEntity lastMessage = chatsViewModel.getLastMessage(groupEntity.groupId);
                            if (lastMessage != null) {
                                String senderId;
                                String senderName;
                                String senderThumb;
                                ContactsEntity senderDetails = localDataRepository.getUserDetailsById(lastMessage.senderId);
                                if (senderDetails != null) {
                                    senderId = senderDetails.memberId;
                                    senderName = Helper.getUserName(senderDetails);
                                    senderThumb = senderDetails.thumbUrl;
                                    lastMessageSenderInfo = new ProfileInfo(senderDetails.memberId, senderDetails.phoneNumber, Helper.getUserName(senderDetails), senderDetails.profileId, senderDetails.thumbUrl, senderDetails.imageUrl);
                                } else {
                                    senderId = "";
                                    senderName = "";
                                    senderThumb = "";
                                }

                                String friendId;
                                String friendName;
                                String friendThumb;
                                ContactsEntity lastMessageReceiver = localDataRepository.getUserDetailsById(lastMessage.rcptId);
                                if (lastMessageReceiver != null) {
                                    friendId = lastMessageReceiver.memberId;
                                    friendName = Helper.getUserName(lastMessageReceiver);
                                    friendThumb = lastMessageReceiver.thumbUrl;
                                    lastMessageReceiverInfo = new ProfileInfo(lastMessageReceiver.memberId, lastMessageReceiver.phoneNumber, friendName, lastMessageReceiver.profileId, lastMessageReceiver.thumbUrl, lastMessageReceiver.imageUrl);
                                } else {
                                    friendId = "";
                                    friendName = "";
                                    friendThumb = "";
                                }

                                GroupInfo groupInfo = new GroupInfo(groupEntity.groupId, groupEntity.title, groupEntity.imageUrl, groupEntity.thumbUrl, "", "");
                                String thumb = friendThumb;
                                String name = senderName;
                                // Only group previews name the sender of the last message
                                String previewSenderName;
                                // Same title and thumbnail rules as in loadOfflinGroupseData; see
                                // the worked example there.
                                if (groupEntity.isGroup == 1) {
                                    thumb = groupInfo.get_group_img_thumbnail_url();
                                    previewSenderName = senderName;
                                    name = groupEntity.title;
                                } else if (senderId.isEmpty() || senderId.equals(this.memberId)) {
                                    previewSenderName = "";
                                    name = friendName;
                                } else {
                                    previewSenderName = "";
                                    thumb = senderThumb;
                                }

                                String message = Helper.processLastMessage(activity, this.memberId, lastMessage.messageType,
                                        lastMessage.messageText, senderId, groupEntity.isGroup == 1, previewSenderName);
                                // Conversations whose sender and recipient ids match, including
                                // both unresolved, get no row.
                                if (!senderId.equals(friendId)) {

                                    if (chatsViewModel.getUnreadMessagesCount(groupEntity.groupId, memberId) > 0) {
                                        unreadCount++;
                                    }
                                    if (name.trim().isEmpty() && lastMessageReceiver != null) {
                                        if ((groupEntity.isGroup) == 1) {
                                            name = groupEntity.title;
                                        } else {
                                            name = lastMessageReceiver.displayName;
                                        }
                                    }

                                    ForwardChatListData chatListData = new ForwardChatListData(
                                            groupEntity.groupId,
                                            groupEntity.svrUUid,
                                            groupEntity.rcptId,
                                            name,
                                            thumb,
                                            groupEntity.isGroup,
                                            groupInfo,
                                            message,
                                            lastMessageSenderInfo,
                                            lastMessageReceiverInfo,
                                            groupEntity.isFavourite,
                                            false
                                    );

                                    // A row whose group id is already in data, from this load or
                                    // an earlier one, is not added again, so the first row for a
                                    // group stays.
                                    if(!alreadyAdded(chatListData)) {
                                        data.add(chatListData);
                                    }
                                }
                            }
                        }

                        // Starred rows first, stable for ties, as in the other loader.
                        Collections.sort(data, (o1, o2) -> {
                            try {
                                return Integer
                                        .compare(o2.getStarred(), o1.getStarred());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return 0;
                        });
                        adapter.notifyDataSetChanged();
                    }
                    progressBar.setVisibility(View.GONE);
                });
    }

    /**
     * Linear scan of data by group id, so filling an empty list with n distinct rows makes
     * n(n-1)/2 comparisons, 4950 for 100. It calls equals on the candidate's group id, which must
     * therefore be non-null.
     */
    private boolean alreadyAdded(ForwardChatListData chatListData) {
        for (int i1 = 0; i1 < data.size(); i1++) {
            if(chatListData.getGroupId().equals(data.get(i1).getGroupId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Casts the context to Activity, so the fragment needs an Activity host; onViewReady further
     * requires a ForwardToActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    /**
     * adapterPosition indexes the dataSet list the adapter passes in, not data. Ticking records
     * the row under its svruuid once and reports +1; a repeated tick of a recorded id only sets
     * the row's flag.
     */
    @Override
    public void onChatClicked(int adapterPosition, boolean isChecked, List<ForwardChatListData> dataSet) {
        ForwardChatListData chatListData = dataSet.get(adapterPosition);
        chatListData.set_isSelected(isChecked);
        if (isChecked) {
            if (!selectedIds.contains(chatListData.getSvruuid())) {
                selectedIds.add(chatListData.getSvruuid());
                selectedList.add(chatListData);
                if (onlyGroups) {
                    chatSelectedListener.onGroupChatSelected(1, chatListData);
                } else {
                    chatSelectedListener.onChatsSelected(1, chatListData);
                }

            }
        } else {
            // Unticking removes the id and the row and always reports -1, even if the row had not
            // been recorded.
            selectedIds.remove(chatListData.getSvruuid());
            // Removal matches by ForwardChatListData.equals.
            selectedList.remove(chatListData);
            if (onlyGroups) {
                chatSelectedListener.onGroupChatSelected(-1, chatListData);
            } else {
                chatSelectedListener.onChatsSelected(-1, chatListData);
            }
        }
    }

    @Override
    public void onLimitSelectedReached() {
        MessageUtils.showDissmisableSnackMessage(wrapperView, "You can only share with up to 5", getResources().getColor(R.color.colorWhite), "Ok");
    }

    /**
     * Same snackbar helper, called without the "Ok" argument.
     */
    @Override
    public void displayError() {
        MessageUtils.showDissmisableSnackMessage(wrapperView, "You are only allowed to forward message to a friend.", getResources().getColor(R.color.colorWhite));
    }

    /**
     * Returns the field itself, not a copy, so later ticks and removals show through it.
     */
    public List<ForwardChatListData> getSelectedChats() {
        return selectedList;
    }

    /**
     * Removes from selectedList only; selectedIds and the row's selected flag stay as they are.
     */
    public void removeSelected(ForwardChatListData itemDataToRemove) {
        selectedList.remove(itemDataToRemove);
    }


}
