/*
 * Ties the group details screen to its presenter. Every Presenter method except updatGroupInfo
 * takes the acting member's memId along with the group id. Every GroupDetailsView callback belongs
 * to a success and failure pair, one pair per Presenter method by name. Admin and member removal
 * calls carry a list position, and the success callbacks carry it too.
 */
package net.fenvizo.favorapp.mvp.view;

import android.net.Uri;

import java.util.List;

import net.fenvizo.favorapp.mvp.model.GroupInfoV2;
import net.fenvizo.favorapp.mvp.model.Members;
import net.fenvizo.favorapp.mvp.model.MembersDataSelection;
import net.fenvizo.favorapp.ui.model.GroupMembersData;

/**
 * Contract between the group details screen and its presenter.
 */
public interface GroupDetailsContract {

    interface GroupDetailsView extends BaseView {
        void onTnCSetSuccessfully(String message);

        void onTnCSetFailure(String message);

        /**
         * Delivers a MembersDataSelection list, the same type that addGroupMembers takes.
         */
        void onMembersAddedSuccessfully(List<MembersDataSelection> members, String message);

        void onMembersAddFailure(String message);

        void onTitleSetSuccessfully(String message);

        void onTitleSetFailure(String message);

        void onImageSetSuccessfully(String message);

        void onImageSetFailure(String message);

        void onGroupMembersFetchedSuccessfully(List<Members> members);

        void onGroupMembersFetchFailure(String message);

        /**
         * position and the GroupMembersData list have the same types that addGroupAdmin and
         * removeAdminStatus take.
         */
        void onAdminAddedSuccessfully(String message, int position, List<GroupMembersData> membersData);

        void onAdminAddedFailure(String message);

        void onAdminRemovedStatusSuccessfully(String message, int position, List<GroupMembersData> membersData);

        void onAdminRemovedStatusFailure(String message);

        void onUserRemovedSuccessfully(String message, int position);

        void onUserRemoveFailure(String message);

        void onLeaveGroupSuccessfully();

        void onLeaveGroupFailure(String message);

        void onDeleteGroupSuccessfully();

        void onDeleteGroupFailure(String message);

        /**
         * Delivers the whole group info as GroupInfoV2 rather than a message string.
         */
        void onGroupInfoUpdatedSuccessfully(GroupInfoV2 groupInfoV2);

        void onGroupInfoUpdatedFailure(String message);
    }

    interface Presenter {
        void setTnC(String memId, String groupId, String tnc);

        /**
         * Takes only the group id, with no memId.
         */
        void updatGroupInfo(String groupId);

        void setTitle(String memId, String groupId, String title);

        /**
         * Unlike every other Presenter method here, groupId is an int, so a caller holding the
         * String id must convert it.
         */
        void setImage(Uri imageUri, String memId, int groupId);

        void fetchGroupMembers(String memId, String groupId);

        void addGroupAdmin(String memId, String groupId, String newAdminId, String newAdminName, int position, List<GroupMembersData> groupMembersData);

        void removeAdminStatus(String memId, String groupId, String adminId, String adminName, int position, List<GroupMembersData> groupMembersData);

        /**
         * Takes the removed user's name as well as the id, and a position that
         * onUserRemovedSuccessfully also carries.
         */
        void removeGroupUser(String memId, String groupId, String userToRemoveId, String userToRemoveName, int position);

        void addGroupMembers(String memId, String groupId, List<MembersDataSelection> selectedList);

        void leaveGroup(String memId, String groupId);

        void deleteGroup(String memId, String groupId);
    }
}
