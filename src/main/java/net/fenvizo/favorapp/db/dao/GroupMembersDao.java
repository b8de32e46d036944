/*
 * Declares group membership storage: inserting a member row, setting or removing admin flags per
 * group and member, removing one member or all members of a group, clearing everything, and
 * reading members as plain rows or joined with contact data.
 */
package net.fenvizo.favorapp.db.dao;

import java.util.List;

import net.fenvizo.favorapp.db.JoinGroupMembersContacts;
import net.fenvizo.favorapp.db.entity.GroupMembersEntity;

/**
 * group_members table access, implemented by GroupMembersDao_Impl.
 */
public interface GroupMembersDao {

    void insertGroupMembers(GroupMembersEntity groupMembersEntity);

    void updateNewAdmin(String group_id, String member_id);

    void updateRemoveAdmin(String group_id, String uid);

    void setGroupAdmin(String group_id, String uid, int admin_flag);

    void removeGroupUser(String group_id, String uid);

    void removeGroupUsers(String group_id);

    void clear();

    List<GroupMembersEntity> getGroupMembers(String group_id);

    List<JoinGroupMembersContacts> getMembersDetails(String group_id);
}
