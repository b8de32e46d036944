package net.fenvizo.favorapp.db;

/**
 * A stored picture or video message of a group: remote url, remote thumbnail and local path.
 */
public class MediaData {
    public String mediaUrl;
    public String mediaThumbnailUrl;
    public String mediaPath;
}
