/*
 * Drives the group details screen: each public method builds a request body, sends it through
 * ApiService on the IO scheduler and handles the single reply on the Android main thread. A reply
 * counts as success only when its stat is 0; the local group, member or message repositories are
 * then updated first and the view is told afterwards. A non-zero stat or a thrown error goes to
 * the matching failure callback on the view, while a null reply is dropped with no callback. Each
 * request replaces the shared subscription field, and stop() cancels whichever one was stored
 * last. Deleting a group also clears its stored rows and removes downloaded media files, sorted
 * into folders by file extension.
 */
package net.fenvizo.favorapp.mvp.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import net.fenvizo.favorapp.R;
import net.fenvizo.favorapp.api.ApiService;
import net.fenvizo.favorapp.base.BasePresenter;
import net.fenvizo.favorapp.db.ContactsDataRepository;
import net.fenvizo.favorapp.db.GroupDataRepository;
import net.fenvizo.favorapp.db.GroupMembersDataRepository;
import net.fenvizo.favorapp.db.MessagesDataRepository;
import net.fenvizo.favorapp.db.entity.GroupMembersEntity;
import net.fenvizo.favorapp.mvp.model.AddGroupAdminRequestBody;
import net.fenvizo.favorapp.mvp.model.ChatGroupParticipantsReqBody;
import net.fenvizo.favorapp.mvp.model.ChatGroupsParticipantsResponse;
import net.fenvizo.favorapp.mvp.model.CommonImageResponse;
import net.fenvizo.favorapp.mvp.model.CommonResponse;
import net.fenvizo.favorapp.mvp.model.GroupDetailsByIdReqBody;
import net.fenvizo.favorapp.mvp.model.GroupDetailsByIdV2;
import net.fenvizo.favorapp.mvp.model.GroupTitleRequestBody;
import net.fenvizo.favorapp.mvp.model.LeaveGroupRequestBody;
import net.fenvizo.favorapp.mvp.model.MembersDataSelection;
import net.fenvizo.favorapp.mvp.model.RemoveGroupAdminRequestBody;
import net.fenvizo.favorapp.mvp.model.RemoveGroupUserRequestBody;
import net.fenvizo.favorapp.mvp.model.TnCRequestBody;
import net.fenvizo.favorapp.mvp.view.GroupDetailsContract;
import net.fenvizo.favorapp.ui.MediaDownloader;
import net.fenvizo.favorapp.ui.activity.ForwardToActivity;
import net.fenvizo.favorapp.ui.model.GroupMembersData;
import net.fenvizo.favorapp.utils.ImageCompressionUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupDetailsPresenter extends BasePresenter<GroupDetailsContract.GroupDetailsView> implements GroupDetailsContract.Presenter {

    /**
     * Same instance that is handed to BasePresenter; all success and failure callbacks in this
     * class report through this field.
     */
    final GroupDetailsContract.GroupDetailsView view;

    @Inject
    Context context;

    @Inject
    SharedPreferences sharedPreferences;

    /**
     * Injected builder reused by addGroupMembers, which clears it with setLength(0) before each
     * use, so leftover text from an earlier call never leaks into a new request.
     */
    @Inject
    StringBuilder stringBuilder;

    @Inject
    ContactsDataRepository contactsDataRepository;

    @Inject
    GroupMembersDataRepository groupMembersDataRepository;

    @Inject
    GroupDataRepository groupDataRepository;

    @Inject
    MessagesDataRepository messagesDataRepository;

    @Inject
    ApiService apiService;

    @Inject
    Gson gson;

    /**
     * Holds only the most recently started request; every method overwrites it, and unSubscribe()
     * acts on this single reference.
     */
    private Subscription subscription;

    @Inject
    public GroupDetailsPresenter(GroupDetailsContract.GroupDetailsView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void setTnC(String memId, String groupId, String tnc) {
        TnCRequestBody tnCRequestBody = new TnCRequestBody(
                memId,
                groupId,
                tnc);

        // The local T&C is written only after the server answers with stat 0, so the database does
        // not change when the request fails or is rejected.
        subscription = apiService.setChatGroupTnC(tnCRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse value) {
                        if (value != null) {
                            if (value.getStat() == 0) {
                                groupDataRepository.updateGroupTnC(groupId, tnc);
                                view.onTnCSetSuccessfully("T&C changed successfully");
                            } else {
                                view.onTnCSetFailure(value.getErrmsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onTnCSetFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void updatGroupInfo(String groupId) {
        GroupDetailsByIdReqBody groupDetailsByIdReqBody = new GroupDetailsByIdReqBody(
                groupId
        );

        // Both values fall back to "" when missing from preferences and are passed to the request
        // together with the body.
        String myContactId = sharedPreferences.getString("memberId", "");
        String loginToken = sharedPreferences.getString("loginToken", "");

        subscription = apiService.getGroupDetailsByIdV2(groupDetailsByIdReqBody, loginToken, myContactId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody value) {
                        if (value != null) {
                            try {
                                // The raw body is parsed here with a new Gson rather than the
                                // injected one; string() reads the stream and can throw
                                // IOException, which is caught below.
                                GroupDetailsByIdV2 groupDetailsByIdV2 = new Gson().fromJson(value.string(), GroupDetailsByIdV2.class);
                                // Only the first group in the reply is delivered to the view; a
                                // non-zero stat, like a request error, produces no view callback.
                                if (groupDetailsByIdV2.getStat() == 0) {
                                    view.onGroupInfoUpdatedSuccessfully(groupDetailsByIdV2.getGroups().get(0));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Errors are only logged; String.valueOf keeps the call working when the
                        // message is null by logging "null".
                        Log.e("Error", String.valueOf(error.getLocalizedMessage()));
                    }
                });
    }

    @Override
    public void setTitle(String memId, String groupId, String title) {
        GroupTitleRequestBody groupTitleRequestBody = new GroupTitleRequestBody(
                groupId,
                title);

        // Only the group id and title go into the request; memId is not sent.
        subscription = apiService.setChatGroupTitle(groupTitleRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse value) {
                        if (value != null) {
                            if (value.getStat() == 0) {
                                // The cached title is updated before the view is told, so a screen
                                // that reloads from the repository already sees the new title.
                                groupDataRepository.updateGroupTitle(groupId, title);
                                view.onTitleSetSuccessfully("Title changed successfully");
                            } else {
                                view.onTitleSetFailure(value.getErrmsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onTitleSetFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void setImage(Uri imageUrI, String memId, int groupId) {
        // The file path comes from ForwardToActivity.getRealPathFromUri, and the URI's own path is
        // the fallback both when that returns null and when it throws.
        String uriStr;
        try {
            uriStr = ForwardToActivity.getRealPathFromUri(context, imageUrI);
            if (uriStr == null) {
                uriStr = imageUrI.getPath();
            }
        } catch (Exception e) {
            uriStr = imageUrI.getPath();
        }

        // Stays null when neither lookup produced a non-empty path; the null file is still passed
        // on to the compressor.
        File file = null;
        if (uriStr != null && !uriStr.isEmpty()) {
            file = new File(uriStr);
        }

        // The upload happens only inside this callback and only when a compressed file comes back;
        // a null result ends the flow with no view callback.
        ImageCompressionUtils.INSTANCE.compressImageFile(595, 800, context, file, compressedFile -> {
            if (compressedFile != null) {
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), compressedFile);
                // The compressed file is sent as multipart form field "userfile", using the
                // compressed file's own name.
                MultipartBody.Part body = MultipartBody.Part.createFormData("userfile", compressedFile.getName(), requestFile);

                RequestBody mainGroupId = RequestBody.create(MediaType.parse("text/plain"), memId);
                // The numeric group id is sent as plain text, for example 42 becomes "42".
                RequestBody roomId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(groupId));

                subscription = apiService.updateGroupImage(body, mainGroupId, roomId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleSubscriber<CommonImageResponse>() {
                            @Override
                            public void onSuccess(CommonImageResponse value) {
                                if (value != null) {
                                    if (value.getStat() == 0) {
                                        // On success the repository update runs first, then the
                                        // view message, then updatGroupInfo fetches fresh details
                                        // from the server.
                                        groupDataRepository.updateGroupImage(memId, value.getGroup_img_url(), value.getGroup_img_thumbnail_url());
                                        view.onImageSetSuccessfully("Group image changed successfully");
                                        updatGroupInfo(memId);
                                    } else {
                                        view.onImageSetFailure(value.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                view.onImageSetFailure(error.getMessage());
                            }
                        });
            }
        });
    }

    @Override
    public void fetchGroupMembers(String memId, String groupId) {
        ChatGroupParticipantsReqBody chatGroupParticipantsReqBody = new ChatGroupParticipantsReqBody(memId, groupId);

        // A successful reply replaces the locally stored member list for the group and refreshes
        // its title and T&C from the first group in the reply.
        subscription = apiService.getChatGroupParticipants(chatGroupParticipantsReqBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ChatGroupsParticipantsResponse>() {
                    @Override
                    public void onSuccess(ChatGroupsParticipantsResponse value) {
                        if (value != null) {
                            if (value.getStat() == 0) {
                                // An empty group list, a non-zero stat or a null reply leave local
                                // data untouched and give the view no callback.
                                if (value.getGroups().size() > 0) {
                                    // Stored members are cleared before re-adding, so anyone
                                    // missing from the server list disappears locally.
                                    groupMembersDataRepository.removeGroupUsers(groupId);
                                    groupDataRepository.updateGroupTitle(groupId, value.getGroups().get(0).getTitle());
                                    groupDataRepository.updateGroupTnC(groupId, value.getGroups().get(0).getTnc());
                                    // With an empty member list, the left flag is not touched and
                                    // the view is not notified, even though members were already
                                    // cleared.
                                    if (value.getGroups().get(0).getMbrs().size() > 0) {
                                        // Marked as left unless the current member is found in the list
                                        groupDataRepository.updateGroupLeftStatus(groupId, 1);
                                        for (int i = 0; i < value.getGroups().get(0).getMbrs().size(); i++) {
                                            // Each member is stored through
                                            // ChatMessagesPresenter.addGroupUsers, which is also
                                            // given the contacts repository.
                                            ChatMessagesPresenter.addGroupUsers(groupId, value.getGroups().get(0).getMbrs().get(i), contactsDataRepository, groupMembersDataRepository);
                                            if (value.getGroups().get(0).getMbrs().get(i).getMbrid().equals(memId)) {
                                                groupDataRepository.updateGroupLeftStatus(groupId, 0);
                                            }
                                        }
                                        // The view gets the server's member list as returned.
                                        view.onGroupMembersFetchedSuccessfully(value.getGroups().get(0).getMbrs());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onGroupMembersFetchFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void addGroupAdmin(String memId, String groupId, String newAdminId, String newAdminName, int position, List<GroupMembersData> groupMembersData) {
        AddGroupAdminRequestBody addGroupAdminRequestBody = new AddGroupAdminRequestBody(memId, groupId, newAdminId);
        // position and groupMembersData are not used in the request; they are handed back
        // unchanged on success so the view can update that row.
        subscription = apiService.addGroupAdmin(addGroupAdminRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse value) {
                        if (value != null) {
                            if (value.getStat() == 0) {
                                // The admin flag is set in the local member table before the view
                                // shows the message built from newAdminName.
                                groupMembersDataRepository.updateNewAdmin(groupId, newAdminId);
                                view.onAdminAddedSuccessfully(newAdminName + " is now an admin", position, groupMembersData);
                            } else {
                                view.onAdminAddedFailure(value.getErrmsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onAdminAddedFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void removeAdminStatus(String memId, String groupId, String newAdminId, String newAdminName, int position, List<GroupMembersData> groupMembersData) {
        RemoveGroupAdminRequestBody removeGroupAdminRequestBody = new RemoveGroupAdminRequestBody(memId, groupId, newAdminId);
        // Mirrors addGroupAdmin: the list and position are passed straight through to the success
        // callback.
        subscription = apiService.removeGroupAdmin(removeGroupAdminRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse value) {
                        if (value != null) {
                            if (value.getStat() == 0) {
                                groupMembersDataRepository.updateRemoveAdmin(groupId, newAdminId);
                                view.onAdminRemovedStatusSuccessfully(newAdminName + " is no longer an admin", position, groupMembersData);
                            } else {
                                view.onAdminRemovedStatusFailure(value.getErrmsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onAdminRemovedStatusFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void removeGroupUser(String memId, String groupId, String userToRemoveId, String userToRemoveName, int position) {
        RemoveGroupUserRequestBody removeGroupUserRequestBody = new RemoveGroupUserRequestBody(memId, groupId, userToRemoveId);
        // Only the single member is deleted locally on success, and position is returned so the
        // view can drop that row.
        subscription = apiService.removeGroupUser(removeGroupUserRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse value) {
                        if (value != null) {
                            if (value.getStat() == 0) {
                                groupMembersDataRepository.removeGroupUser(groupId, userToRemoveId);
                                view.onUserRemovedSuccessfully(userToRemoveName + " was removed", position);
                            } else {
                                view.onUserRemoveFailure(value.getErrmsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onUserRemoveFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void addGroupMembers(String memId, String groupId, List<MembersDataSelection> selectedList) {
        // Ids are joined with commas, and empty ids add nothing: ["a", "", "b"] gives "a" after
        // the first two and "a,b" after the third, and ["", "b"] gives "b".
        stringBuilder.setLength(0);
        for (MembersDataSelection model : selectedList) {
            if (stringBuilder.length() > 0 && !model.getId().isEmpty()) {
                stringBuilder.append(",");
            }
            stringBuilder.append(model.getId());
        }
        String membersId = stringBuilder.toString();

        // The comma-joined id string is sent as the user field of a RemoveGroupUserRequestBody to
        // the add-members endpoint.
        RemoveGroupUserRequestBody removeGroupUserRequestBody = new RemoveGroupUserRequestBody(memId, groupId, membersId);
        subscription = apiService.addGroupMembers(removeGroupUserRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse value) {
                        if (value != null) {
                            if (value.getStat() == 0) {
                                // Each selected id, empty ones included, is inserted locally as a
                                // non-admin member through addNewGroupMembers.
                                for (int i = 0; i < selectedList.size(); i++) {
                                    addNewGroupMembers(groupId, selectedList.get(i).getId());
                                }
                                // The success message is read from string resources via the
                                // injected context.
                                view.onMembersAddedSuccessfully(selectedList, context.getString(R.string.membersUpdatedSuccessfully));
                            } else {
                                view.onMembersAddFailure(value.getErrmsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onMembersAddFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void leaveGroup(String memId, String groupId) {
        LeaveGroupRequestBody leaveGroupRequestBody = new LeaveGroupRequestBody(memId, groupId);
        // Leaving only sets the group's left flag to 1; the group, its messages and its members
        // stay stored, unlike deleteGroup.
        subscription = apiService.leaveGroup(leaveGroupRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse value) {
                        if (value != null) {
                            if (value.getStat() == 0) {
                                groupDataRepository.updateGroupLeftStatus(groupId, 1);
                                view.onLeaveGroupSuccessfully();
                            } else {
                                view.onLeaveGroupFailure(value.getErrmsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onLeaveGroupFailure(error.getMessage());
                    }
                });
    }

    @Override
    public void deleteGroup(String memId, String groupId) {
        LeaveGroupRequestBody leaveGroupRequestBody = new LeaveGroupRequestBody(memId, groupId);
        // Reuses LeaveGroupRequestBody, carrying the same member and group ids, for the delete
        // endpoint.
        subscription = apiService.deleteGroup(leaveGroupRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<CommonResponse>() {
                    @Override
                    public void onSuccess(CommonResponse value) {
                        if (value != null) {
                            if (value.getStat() == 0) {
                                // All local cleanup runs before the view is told, so the screen it
                                // moves to no longer finds the group.
                                processDeletingGroup(groupId);
                                view.onDeleteGroupSuccessfully();
                            } else {
                                view.onDeleteGroupFailure(value.getErrmsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        view.onDeleteGroupFailure(error.getMessage());
                    }
                });
    }

    /**
     * Removes a group's messages, group row and members from local storage, then deletes the
     * downloaded copy of each media URL the group's messages referred to.
     */
    private void processDeletingGroup(String groupId) {
        // Delete all media file from device
        List<String> mediaUrlList = messagesDataRepository.getGroupMedia(groupId);
        // The media list is read in the line above, before the messages are cleared; reading it
        // afterwards would find nothing to delete.
        messagesDataRepository.clearGroupMessages(groupId);
        groupDataRepository.deleteGroup(groupId);
        groupMembersDataRepository.removeGroupUsers(groupId);
        // Empty URLs are skipped, and an empty list means no files are touched.
        if (mediaUrlList.size() > 0) {
            for (String mediaUrl : mediaUrlList) {
                if (!mediaUrl.isEmpty()) {
                    // The extension keeps its dot and is taken from the last dot in the whole URL.
                    // For example, ".../photo.jpg" gives ".jpg"; a URL with no '.' gives "".
                    String fileExtension = mediaUrl.lastIndexOf(".") >= 0 ? mediaUrl.substring(mediaUrl.lastIndexOf(".")) : "";
                    // The file name is the URI's last path segment, so ".../files/photo.jpg" gives
                    // "photo.jpg", the name passed to deleteMedia.
                    Uri mediaUri = Uri.parse(mediaUrl);
                    String fileName = mediaUri.getLastPathSegment();

                    // The string switch is case-sensitive: ".JPG" matches no case, and any
                    // extension not listed here leaves the file on the device.
                    switch (fileExtension) {
                        case ".bmp":
                        case ".gif":
                        case ".jpg":
                        case ".png":
                        case ".jpeg":
                        case ".webp":
                            MediaDownloader.deleteMedia("Media/KINETIC Pictures/", fileName);
                            break;

                        case ".mp3":
                        case ".aac":
                        case ".flac":
                        case ".m4a":
                        case ".mpga":
                        case ".opus":
                        case ".x-m4a":
                        case ".3gp":
                        case ".amr":
                        case ".ogg":
                            MediaDownloader.deleteMedia("Media/KINETIC Audio/", fileName);
                            break;

                        case ".avi":
                        case ".flv":
                        case ".mkv":
                        case ".mp4":
                            MediaDownloader.deleteMedia("Media/KINETIC Videos/", fileName);
                            break;

                        case ".pdf":
                        case ".doc":
                        case ".docx":
                        case ".xls":
                        case ".ppt":
                        case ".pptx":
                        case ".xlsx":
                        case ".zip":
                        case ".rar":
                        case ".csv":
                            // This is the last case, so leaving out break changes nothing.
                            MediaDownloader.deleteMedia("Media/KINETIC Documents/", fileName);

                    }
                }
            }
        }
    }

    /**
     * Builds a local membership row for a newly added member, always with admin flag 0.
     */
    private void addNewGroupMembers(String groupId, String memberId) {
        GroupMembersEntity groupMembersEntity = new GroupMembersEntity();
        groupMembersEntity.groupId = groupId;
        groupMembersEntity.memberId = memberId;
        groupMembersEntity.isAdmin = 0;
        groupMembersDataRepository.insertGroupMembers(groupMembersEntity);
    }

    @Override
    public void stop() {
        super.stop();
        unSubscribe();
    }

    /**
     * Does nothing when no request was ever started or the stored one has already been
     * unsubscribed.
     */
    private void unSubscribe() {
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }
}
