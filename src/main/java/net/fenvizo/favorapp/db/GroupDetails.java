package net.fenvizo.favorapp.db;

/**
 * Title and thumbnail of one group, as GroupDao.getGroupDetails reads them.
 */
public class GroupDetails {
    public String title;
    public String thumbUrl;
}
