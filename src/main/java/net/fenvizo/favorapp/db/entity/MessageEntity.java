package net.fenvizo.favorapp.db.entity;

/**
 * One row of the messages table. Callers set and read the public fields directly. mediaSize and
 * chunkProgress are primitive longs, since callers assign both int and long values to them.
 */
public class MessageEntity {
    public Integer id;
    public String localMessageId;
    public String serverMessageId;
    public String groupId;
    public String senderId;
    public String rcptId;
    public String messageText;
    public Integer messageType;
    public Long sentTime;
    public String mediaUrl;
    public String mediaThumbnailUrl;
    public long mediaSize;
    public String mediaPath;
    public Integer isRecalled;
    public Integer secretExpiry;
    public Integer secretReady;
    public Long iRead;
    public Integer isReadByGroup;
    public Integer isSent;
    public Integer isDelivered;
    public Integer isModified;
    public String replyTo;
    public String linkTitle;
    public String linkImage;
    public String linkDescription;
    public String linkAuthor;
    public Integer chunkStatus;
    public String chunkSessionKey;
    public long chunkProgress;
    public Integer chunkSize;
    public String chunkMetaData;
    public Integer mediaUploadedStatus;
    public Integer mediaDownloadStatus;
    public String recalledByName;
    public String recalledById;
    public Integer isForwarded;
}
