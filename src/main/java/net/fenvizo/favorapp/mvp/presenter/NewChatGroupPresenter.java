/*
 * Creates a chat group on the server and records it in the local database. createChatGroup turns
 * the optional group bitmap into a file, compresses it, and uploads it as a multipart request with
 * the member id, description, title and terms. Without a file, or when compression yields none, it
 * calls createGroupWithoutImage instead. Both paths accept a response only if it has a non-empty
 * group id, a non-empty client message id and a positive creation time. They then insert a
 * GroupEntity, insert one GroupMembersEntity per selected member, and pass the group id and client
 * message id to the view. The latest request's Subscription is kept in one field and cancelled by
 * stop().
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.Gson;

import java.io.File;

import javax.inject.Inject;

import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.db.entity.GroupEntity;
import net.fenvizo.favorapp.db.entity.GroupMembersEntity;
import net.fenvizo.favorapp.mvp.model.GroupInfo;
import net.fenvizo.favorapp.mvp.model.MembersDataSelection;
import net.fenvizo.favorapp.mvp.model.MembersDataSelectionList;
import net.fenvizo.favorapp.mvp.model.NewChatGroupResponse;
import net.fenvizo.favorapp.mvp.view.NewChatGroupContract;
import net.fenvizo.favorapp.utils.FileUtils;
import net.fenvizo.favorapp.utils.ImageCompressionUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewChatGroupPresenter extends BasePresenter<NewChatGroupContract.NewChatGroupView> implements NewChatGroupContract.Presenter {

    @Inject
    ApiService apiService;

    @Inject
    Gson gson;

    @Inject
    SharedPreferences sharedPreferences;

    final NewChatGroupContract.NewChatGroupView view;

    @Inject
    GroupDataRepository groupDataRepository;

    @Inject
    MessagesDataRepository messagesDataRepository;

    @Inject
    GroupMembersDataRepository groupMembersDataRepository;
    @Inject
    ContactsDataRepository contactsDataRepository;

    /**
     * Holds only the most recent request. Each new call overwrites it, so stop() cancels just that
     * one.
     */
    private Subscription subscription;

    @Inject
    public NewChatGroupPresenter(NewChatGroupContract.NewChatGroupView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void createChatGroup(final Context context, final Bitmap groupBitmap, final String desc, final String title, final String tnc,final String selectedMemberListString) {
        view.showProgress();
        String uploadFilePath = "";
        // uploadFilePath stays "" when there is no bitmap or no Uri, which selects the request
        // without an image below.
        if (groupBitmap != null) {
            Uri uri = FileUtils.getUriFromBitmap(groupBitmap);
            if (uri != null) {
                uploadFilePath = uri.getPath();
            }
        }
        // Parsed once, before any request, so the async callbacks can add the members.
        final MembersDataSelectionList selectedMemberList = gson.fromJson(selectedMemberListString,MembersDataSelectionList.class);
        // An empty string is sent when no member id is stored.
        String memberId = sharedPreferences.getString("memberId", "");
        File filePicked = null;
        if (uploadFilePath != null && !uploadFilePath.isEmpty()) {
            filePicked = new File(uploadFilePath);
        }

        if (filePicked != null) {
                // compress the picked image to at most 595 x 800 before uploading
                ImageCompressionUtils.INSTANCE.compressImageFile(595, 800, context, filePicked, file -> {

                        if(file!= null) {

                            RequestBody requestImageFile = RequestBody.create(MediaType.parse("image/*"), file);
                            MultipartBody.Part imagePart = MultipartBody.Part.createFormData("userfile", file.getName(), requestImageFile);
                            RequestBody memberIdBody = RequestBody.create(MediaType.parse("text/plain"), memberId);
                            RequestBody requestDesc = RequestBody.create(MediaType.parse("text/plain"), desc);
                            RequestBody requestTitle = RequestBody.create(MediaType.parse("text/plain"), title);
                            RequestBody requestTnc = RequestBody.create(MediaType.parse("text/plain"), tnc);
                            subscription = apiService.createNewChatGroup(imagePart, memberIdBody, requestDesc, requestTitle, requestTnc)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new SingleSubscriber<NewChatGroupResponse>() {
                                        @Override
                                        public void onSuccess(NewChatGroupResponse response) {
                                            if (response != null) {
                                                // All three checks must pass. For example, groupid
                                                // "g1" with an empty cltmsgid fails, even with
                                                // createdon 5.
                                                if(!response.getGroupid().isEmpty() && !response.getCltmsgid().isEmpty() && response.getCreatedon()>0) {
                                                    // Null image URLs become "" so GroupInfo never holds
                                                    // null for them.
                                                    GroupInfo groupInfo = new GroupInfo(response.getGroupid(), title, response.getGroup_img_url() == null? "" : response.getGroup_img_url(), response.getGroup_img_thumbnail_url() == null ? "" : response.getGroup_img_thumbnail_url(), "", response.getCltmsgid());
                                                    // Arguments: isGroup 1, the group id as both the
                                                    // recipient id and the server id, unmuted, and the
                                                    // server's creation time.
                                                    updateGroup(groupInfo, 1,response.getGroupid(),0,response.getGroupid(),response.getCreatedon());
                                                    // Only the selected members are inserted, each with
                                                    // isAdmin 0.
                                                    if(selectedMemberList.getMembers().size()>0) {
                                                        for (MembersDataSelection membersDataSelection : selectedMemberList.getMembers()) {
                                                            addMembers(response.getGroupid(), membersDataSelection.getId(), 0);
                                                        }
                                                    }
                                                    // Progress is not hidden here; the view gets the
                                                    // group id and client message id.
                                                    view.onGroupCreatedSuccessfully(groupInfo.getGroupid(),groupInfo.get_cltmsgid());
                                                } else {
                                                    view.hideProgress();
                                                    view.onGroupCreateFailure("Group could not be created");
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable error) {
                                            view.hideProgress();
                                            view.onGroupCreateFailure(error.getMessage());
                                        }
                                    });
                        } else {
                            // Compression gave no file: the group is created without an image.
                            createGroupWithoutImage(memberId, desc, title, tnc, selectedMemberList);
                        }
                });

        } else {
            createGroupWithoutImage(memberId, desc, title, tnc, selectedMemberList);
        }
    }

    /** Sends the request that creates the group without an image; the progress already shows. */
    private void createGroupWithoutImage(String memberId, String desc, String title, String tnc,
                                         MembersDataSelectionList selectedMemberList) {
            RequestBody memberIdBody = RequestBody.create(MediaType.parse("text/plain"), memberId);
            RequestBody requestDesc = RequestBody.create(MediaType.parse("text/plain"), desc);
            RequestBody requestTitle = RequestBody.create(MediaType.parse("text/plain"), title);
            RequestBody requestTnc = RequestBody.create(MediaType.parse("text/plain"), tnc);
            // Handles the response the same way as the image upload path, minus the image part.
            subscription = apiService.createNewChatGroupWithoutImage( memberIdBody, requestDesc, requestTitle, requestTnc)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<NewChatGroupResponse>() {
                        @Override
                        public void onSuccess(NewChatGroupResponse response) {
                            if (response != null) {
                                // All three checks must pass, or the view receives "Group could
                                // not be created".
                                if(!response.getGroupid().isEmpty() && !response.getCltmsgid().isEmpty() && response.getCreatedon()>0) {
                                    GroupInfo groupInfo = new GroupInfo(response.getGroupid(), title, response.getGroup_img_url() == null? "" : response.getGroup_img_url(), response.getGroup_img_thumbnail_url() == null ? "" : response.getGroup_img_thumbnail_url(), "", response.getCltmsgid());
                                    updateGroup(groupInfo, 1,response.getGroupid(),0,response.getGroupid(),response.getCreatedon());
                                    if(selectedMemberList.getMembers().size()>0) {
                                        for (MembersDataSelection membersDataSelection : selectedMemberList.getMembers()) {
                                            addMembers(response.getGroupid(), membersDataSelection.getId(), 0);
                                        }
                                    }
                                    view.onGroupCreatedSuccessfully(groupInfo.getGroupid(),groupInfo.get_cltmsgid());
                                } else {
                                    view.hideProgress();
                                    view.onGroupCreateFailure("Group could not be created");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            view.hideProgress();
                            view.onGroupCreateFailure(error.getMessage());
                        }
                    });
    }

    final void addMembers(final String groupid, final String memberId, final int isAdmin) {
        // Builds one membership row and stores it through the members repository.
        GroupMembersEntity groupMembersEntity = new GroupMembersEntity();
        groupMembersEntity.groupId = groupid;
        groupMembersEntity.memberId = memberId;
        groupMembersEntity.isAdmin = isAdmin;
        groupMembersDataRepository.insertGroupMembers(groupMembersEntity);
    }

    final void updateGroup(GroupInfo groupInfo, final int isGroup,final String rcptId,int isMuted,String mygroupid,long createdOn) {
        // Copies the id, title and image URL from groupInfo, and uses createdOn as both the
        // creation time and the last-message time. The remaining flags get fixed starting values:
        // not left, not favourite, not blocked, shown in home.
        GroupEntity groupItem = new GroupEntity();
        groupItem.groupId = groupInfo.getGroupid();
        groupItem.svrUUid = mygroupid;
        groupItem.rcptId =  rcptId;
        groupItem.title = groupInfo.getTitle();
        groupItem.imageUrl = groupInfo.getGroup_img_url();
        groupItem.thumbUrl = groupInfo.getGroup_img_url();
        groupItem.tnc = "";
        groupItem.isLeft = 0;
        groupItem.isFavourite = 0;
        groupItem.isGroup = isGroup;
        groupItem.isBlocked = 0;
        groupItem.isSynced = -1;
        groupItem.isMuted = isMuted;
        groupItem.createdAt = createdOn;
        groupItem.lastMessageTime = createdOn;
        groupItem.showInHome = 1;
        groupDataRepository.insertGroups(groupItem);
    }

    @Override
    public void stop() {
        super.stop();
        unSubscribe();
    }

    private void unSubscribe() {
        // Skips the call when nothing was started or the last request already finished.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
