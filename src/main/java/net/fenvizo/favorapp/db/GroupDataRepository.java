/*
 * Declares the operations on group records: paged reads driven by max_results and last_time,
 * single lookups, and updates of one field keyed by group id, svrUUID or rcptId.
 */
package net.fenvizo.favorapp.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import net.fenvizo.favorapp.db.entity.GroupEntity;

public interface GroupDataRepository {
    /**
     * Returns LiveData for observers, while getRefreshGroups and getRefreshGroupsOnly return plain
     * lists for one-off reads.
     */
    LiveData<List<GroupEntity>> getGroups(int max_results, int last_time);
    void clear();
    void deleteGroup(String groupId);

    void updateGroupStarStatusBySvrUUID(String svrUUID, int star_status);

    void updateGroupStarStatusByRcptId(String rcptId, int star_status);

    List<GroupEntity> getGroupsContactsOnly();

    List<GroupEntity> getRefreshGroups(int max_results, int last_time);

    List<GroupEntity> getRefreshGroupsOnly(int max_results, int last_time);

    /**
     * Takes a single GroupEntity despite the plural name.
     */
    void insertGroups(GroupEntity groupEntities);

    LiveData<List<GroupEntity>> getGroupsOnly();

    void updateGroupTitle(String groupId, String title);

    void updateGroupStarStatus(String groupId, int fav_status);
    void updateGroupImage(String groupId, String imageUrl, String imageThumbUrl);

    void updateGroupShowInHomeStatus(String groupId, int is_show_in_home);
    void updateGroupSyncStatus(String groupId, int is_synced);

    /**
     * The timestamp is a long here, while the paging methods take last_time as an int.
     */
    void updateLastMessageTime(String groupId, long timestamp);
    void updateGroupBlockStatus(String groupId, int is_blocked);

    /**
     * The parameter is named rcpt_id, so pass that value.
     */
    GroupEntity getGroupByServerId(String rcpt_id);

    GroupEntity getGroupById(String groupId);

    GroupDetails getGroupDetails(String groupId);

    void updateGroupLeftStatus(String groupId, int is_left);

    void updateGroupTnC(String groupId, String tnc);


    void updateWallpaper(String groupId, String wallpaper);

    int getGroupSyncStatus(String groupId);

    int getGroupMuteValue(String groupId);

    String getWallpaper(String groupId);
    List<GroupData> getAllGroups(int max_results, int last_time);

    void updateGroupMuteStatus(String groupId, int mute_status);
}
