/*
 * Maps each GroupMembersDataRepository method onto the GroupMembersDao method with the same name
 * and the same arguments. getMembersDetails is the one read, so it is the only call that waits for
 * the database. A member inserted or removed just before that call may not be reflected yet.
 */
package net.fenvizo.favorapp.db;

import java.util.List;
import java.util.concurrent.Executor;

import net.fenvizo.favorapp.db.dao.GroupMembersDao;
import net.fenvizo.favorapp.db.entity.GroupMembersEntity;

/**
 * Repository over GroupMembersDao, like GroupDataSource: writes go to the executor, reads run on
 * the caller's thread.
 */
public class GroupMembersDataSource implements GroupMembersDataRepository {
    private GroupMembersDao groupMembersDao;
    private Executor executor;

    public GroupMembersDataSource(GroupMembersDao groupMembersDao, Executor executor) {
        this.groupMembersDao = groupMembersDao;
        this.executor = executor;
    }

    @Override
    public void insertGroupMembers(GroupMembersEntity groupMembersEntity) {
        // The entity reference is captured, so edits made to it before the task runs are what gets
        // stored.
        executor.execute(() -> groupMembersDao.insertGroupMembers(groupMembersEntity));
    }

    @Override
    public void updateNewAdmin(String groupId, String memberId) {
        executor.execute(() -> groupMembersDao.updateNewAdmin(groupId, memberId));
    }

    @Override
    public void updateRemoveAdmin(String groupId, String memberId) {
        executor.execute(() -> groupMembersDao.updateRemoveAdmin(groupId, memberId));
    }

    @Override
    public void setGroupAdmin(String groupId, String memberId, int isAdmin) {
        // Takes the admin flag explicitly, while updateNewAdmin and updateRemoveAdmin pass only
        // ids and leave the value to the DAO.
        executor.execute(() -> groupMembersDao.setGroupAdmin(groupId, memberId, isAdmin));
    }

    @Override
    public void removeGroupUser(String groupId, String memberId) {
        executor.execute(() -> groupMembersDao.removeGroupUser(groupId, memberId));
    }

    @Override
    public void removeGroupUsers(String groupId) {
        // Removes by group id alone, whereas removeGroupUser needs both a group id and a member
        // id.
        executor.execute(() -> groupMembersDao.removeGroupUsers(groupId));
    }

    @Override
    public void clear() {
        executor.execute(() -> groupMembersDao.clear());
    }

    @Override
    public List<JoinGroupMembersContacts> getMembersDetails(String groupId) {
        // Blocks the caller until the join query returns.
        return groupMembersDao.getMembersDetails(groupId);
    }
}
