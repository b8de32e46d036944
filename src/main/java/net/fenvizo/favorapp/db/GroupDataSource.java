/*
 * Wraps a GroupDao for group records. Every write is handed to the injected Executor and returns
 * at once. Every read calls the DAO on the caller's thread and returns its result unchanged.
 * Because a write only queues a task, a read issued right after it can run before that write does,
 * unless the executor runs tasks inline. Callers that need the new value should observe one of the
 * LiveData reads. No method checks its arguments, so nulls and paging values reach the DAO as
 * given.
 */
package net.fenvizo.favorapp.db;

import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Executor;

import net.fenvizo.favorapp.db.dao.GroupDao;
import net.fenvizo.favorapp.db.entity.GroupEntity;

public class GroupDataSource implements GroupDataRepository {
    /**
     * Both fields are set once in the constructor and shared by every call. Reads use the DAO
     * directly; writes use it only from tasks run on the executor.
     */
    private GroupDao groupDao;
    private Executor executor;

    public GroupDataSource(GroupDao groupDao, Executor executor) {
        this.groupDao = groupDao;
        this.executor = executor;
    }

    @Override
    public void insertGroups(final GroupEntity groupEntity) {
        // The lambda captures the entity reference, and the insert runs later on the executor.
        // Changes the caller makes to the object before that task runs can therefore still reach
        // the stored row.
        executor.execute(() -> groupDao.insertGroup(groupEntity));
    }

    @Override
    public LiveData<List<GroupEntity>> getGroups(final int offset, final int limit) {
        // Returns the DAO's LiveData without using the executor. The offset is passed as the DAO's
        // startIndex and the limit as its pageSize.
        return groupDao.loadGroups(offset, limit);
    }

    @Override
    public List<GroupData> getAllGroups(int offset, int limit) {
        // Unlike getGroups, this returns a plain list of GroupData that the DAO builds at call
        // time. Later changes are not pushed to the caller.
        return groupDao.loadAllGroups(offset, limit);
    }

    @Override
    public List<GroupEntity> getRefreshGroups(int offset, int limit) {
        return groupDao.getRefreshGroups(offset, limit);
    }

    @Override
    public List<GroupEntity> getRefreshGroupsOnly(int offset, int limit) {
        return groupDao.getRefreshGroupsOnly(offset, limit);
    }

    @Override
    public LiveData<List<GroupEntity>> getGroupsOnly() {
        return groupDao.loadGroupsOnly();
    }

    @Override
    public List<GroupEntity> getGroupsContactsOnly() {
        // The list is computed when called and is not observed, unlike getGroupsOnly.
        return groupDao.loadGroupContactsOnly();
    }

    @Override
    public void updateGroupMuteStatus(final String group_id, final int mute_value) {
        executor.execute(() -> groupDao.updateMuteValue(group_id, mute_value));
    }

    @Override
    public void clear() {
        executor.execute(() -> groupDao.clear());
    }

    @Override
    public void updateGroupSyncStatus(String group_id, int sync_value) {
        executor.execute(() -> groupDao.updateSyncValue(group_id, sync_value));
    }

    @Override
    public int getGroupSyncStatus(String group_id) {
        // This is a synchronous read on the calling thread. It can miss an updateGroupSyncStatus
        // call whose task is still waiting on the executor.
        return groupDao.getGroupSynedStatus(group_id);
    }

    @Override
    public GroupDetails getGroupDetails(String group_id) {
        return groupDao.getGroupDetails(group_id);
    }

    @Override
    public GroupEntity getGroupById(String group_id) {
        return groupDao.getGroupById(group_id);
    }

    @Override
    public void updateLastMessageTime(String group_id, long current_timestamp) {
        executor.execute(() -> groupDao.updateLastMessageTime(group_id, current_timestamp));
    }

    @Override
    public int getGroupMuteValue(String group_id) {
        return groupDao.getGroupMuteValue(group_id);
    }

    @Override
    public void updateGroupStarStatus(String group_id, int star_value) {
        executor.execute(() -> groupDao.updateStarValue(group_id, star_value));
    }

    @Override
    public void deleteGroup(String group_id) {
        executor.execute(() -> groupDao.deleteGroup(group_id));
    }

    @Override
    public void updateGroupShowInHomeStatus(String groupId, int showInHome) {
        executor.execute(() -> groupDao.updateGroupShowInHomeStatus(groupId, showInHome));
    }

    @Override
    public void updateGroupStarStatusBySvrUUID(String group_server_uuid, int star_value) {
        // Star updates can be keyed by local group id, by server uuid or by rcpt id. Each is
        // queued as its own task, so the order in which they apply depends on the executor.
        executor.execute(() -> groupDao.updateStarValueBySvrUUID(group_server_uuid, star_value));
    }

    @Override
    public GroupEntity getGroupByServerId(String group_server_uuid) {
        return groupDao.getGroupByServerId(group_server_uuid);
    }

    @Override
    public void updateGroupTnC(String group_id, String tnc) {
        executor.execute(() -> groupDao.updateGroupTnC(group_id, tnc));
    }

    @Override
    public void updateGroupTitle(String group_id, String title) {
        executor.execute(() -> groupDao.updateGroupTitle(group_id, title));
    }

    @Override
    public void updateGroupImage(String group_id, String imageurl, String thumbnailurl) {
        executor.execute(() -> groupDao.updateGroupImage(group_id, imageurl, thumbnailurl));
    }

    @Override
    public void updateGroupLeftStatus(String groupId, int groupLeft) {
        executor.execute(() -> groupDao.updateGroupLeftStatus(groupId, groupLeft));
    }

    @Override
    public void updateWallpaper(String groupId, String wallpaper) {
        executor.execute(() -> groupDao.updateWallpaper(groupId, wallpaper));
    }

    @Override
    public void updateGroupStarStatusByRcptId(String group_rcpt_id, int star_value) {
        executor.execute(() -> groupDao.updateGroupStarStatusByRcptId(group_rcpt_id, star_value));
    }

    @Override
    public void updateGroupBlockStatus(String groupId, int blockStatus) {
        executor.execute(() -> groupDao.updateGroupBlockStatus(groupId, blockStatus));
    }

    @Override
    public String getWallpaper(String groupId) {
        // A direct read like the other getters, so it can miss a queued updateWallpaper.
        return groupDao.getWallpaper(groupId);
    }
}
