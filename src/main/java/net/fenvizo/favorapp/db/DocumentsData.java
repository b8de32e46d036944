package net.fenvizo.favorapp.db;

/**
 * A stored file message of a group: the file's JSON description (messageText), its size, its
 * remote url and its local path.
 */
public class DocumentsData {
    public String messageText;
    public long mediaSize;
    public String mediaUrl;
    public String mediaPath;
}
