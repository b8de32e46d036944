/*
 * Declares the group operations that GroupDataSource forwards to. They include paged loads that
 * take a start index and page size, unpaged loads, and per-group updates keyed by group id, server
 * uuid or rcpt id. Deletes and a full clear are also declared. Reads return either LiveData for
 * observers or plain values computed at call time. Writes return nothing, so callers learn neither
 * whether a row matched nor how many changed.
 */
package net.fenvizo.favorapp.db.dao;

import androidx.lifecycle.LiveData;

import java.util.List;

import net.fenvizo.favorapp.db.GroupData;
import net.fenvizo.favorapp.db.GroupDetails;
import net.fenvizo.favorapp.db.entity.GroupEntity;

public interface GroupDao {

    void insertGroup(GroupEntity groupEntity);

    /**
     * GroupDataSource.getGroups passes its offset here as startIndex and its limit as pageSize.
     */
    LiveData<List<GroupEntity>> loadGroups(int startIndex, int pageSize);

    List<GroupData> loadAllGroups(int startIndex, int pageSize);

    List<GroupEntity> loadGroupContactsOnly();

    List<GroupEntity> getRefreshGroups(int startIndex, int pageSize);

    List<GroupEntity> getRefreshGroupsOnly(int startIndex, int pageSize);

    LiveData<List<GroupEntity>> loadGroupsOnly();

    void updateMuteValue(String group_id, int mute_status);

    void updateStarValue(String group_id, int star_status);

    void updateGroupBlockStatus(String group_id, int block_status);

    void updateSyncValue(String group_id, int sync_status);

    void clear();

    /**
     * Read back by GroupDataSource.getGroupSyncStatus; the value is written through
     * updateSyncValue.
     */
    int getGroupSynedStatus(String group_id);

    GroupDetails getGroupDetails(String group_id);

    GroupEntity getGroupById(String group_id);

    void updateLastMessageTime(String group_id, long current_timestamp);

    int getGroupMuteValue(String group_id);

    void updateGroupLeftStatus(String group_id, int left_status);

    void updateStarValueBySvrUUID(String group_server_uuid, int star_status);

    void updateGroupStarStatusByRcptId(String group_rcpt_id, int star_status);

    GroupEntity getGroupByServerId(String group_server_uuid);

    void updateGroupTnC(String group_id, String group_tnc);

    void updateGroupTitle(String group_id, String title);

    void updateGroupImage(String group_id, String imageUrl, String thumbUrl);

    void deleteGroup(String group_id);

    void updateGroupShowInHomeStatus(String groupId, int showInHome);

    void updateWallpaper(String groupId, String wallpaper);

    String getWallpaper(String groupId);

}
