package net.fenvizo.favorapp.db.entity;

/**
 * One row of the contacts table. Fields are public and named as ContactsDao_Impl reads and writes
 * them; boxed fields map to nullable columns, isOfficial to the NOT NULL column.
 */
public class ContactsEntity {
    public Integer id;
    public String memberId;
    public String name;
    public String aliasName;
    public String displayName;
    public String profileId;
    public String phoneNumber;
    public String imageUrl;
    public String thumbUrl;
    public Integer isMyContact;
    public Integer isAccount;
    public Integer isFavorAccount;
    public Integer haveCircleAccess;
    public Integer sentCircleAccess;
    public Integer circleRequestSentOn;
    public Integer contactUnlinked;
    public Integer haveChatAccess;
    public Integer chatRequestSentOn;
    public Integer hideUserCircles;
    public Integer hideMyCircles;
    public String wallpaper;
    public int isOfficial;
}
