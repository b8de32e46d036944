package net.fenvizo.favorapp.db.entity;

/**
 * One row of the `group` table, with the fields GroupDao_Impl reads and writes. The flags are
 * primitive ints because their columns are NOT NULL.
 */
public class GroupEntity {
    public Integer id;
    public String groupId;
    public String svrUUid;
    public String rcptId;
    public String title;
    public String imageUrl;
    public String thumbUrl;
    public String tnc;
    public int isLeft;
    public int isFavourite;
    public int isGroup;
    public int isBlocked;
    public int isSynced;
    public int isMuted;
    public Long createdAt;
    public Long lastMessageTime;
    public int showInHome;
    public String wallpaper;
}
