/*
 * Declares the writes and reads for group membership rows, keyed by group id and member id.
 * getMembersDetails returns each member joined with contact data as JoinGroupMembersContacts.
 */
package net.fenvizo.favorapp.db;

import java.util.List;

import net.fenvizo.favorapp.db.entity.GroupMembersEntity;

/**
 * Access to the stored members of group chats.
 */
public interface GroupMembersDataRepository {

    void insertGroupMembers(GroupMembersEntity groupMembersEntity);

    void updateNewAdmin(String groupId, String memberId);

    void updateRemoveAdmin(String groupId, String memberId);

    void setGroupAdmin(String groupId, String memberId, int isAdmin);

    void removeGroupUser(String groupId, String memberId);

    void removeGroupUsers(String groupId);

    void clear();

    List<JoinGroupMembersContacts> getMembersDetails(String groupId);
}
