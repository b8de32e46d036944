package net.fenvizo.favorapp.db.entity;

import androidx.annotation.NonNull;

/**
 * One row of group_members: a member of a group, keyed by (group_id, member_id).
 */
public class GroupMembersEntity {
    @NonNull
    public String groupId;
    @NonNull
    public String memberId;
    public int isAdmin;
}
