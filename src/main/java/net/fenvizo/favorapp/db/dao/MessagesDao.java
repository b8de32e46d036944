package net.fenvizo.favorapp.db.dao;

import java.util.List;

import net.fenvizo.favorapp.db.DocumentsData;
import net.fenvizo.favorapp.db.MediaData;
import net.fenvizo.favorapp.db.MessageData;
import net.fenvizo.favorapp.db.entity.MessageEntity;

/**
 * Messages table access, implemented by MessagesDao_Impl. Message ids are local ids unless a
 * name says server id.
 */
public interface MessagesDao {

    void insertMessages(MessageEntity messageEntity);

    /**
     * Deletes every stored message.
     */
    void clear();

    /**
     * Deletes every message of one chat.
     */
    void clearGroupMessages(String groupId);

    /**
     * Deletes every message of one chat except the one given, which is kept as the chat's last
     * row.
     */
    void clearGroupMessages(String groupId, String localMessageId);

    /**
     * Empties the message kept by clearGroupMessages(groupId, localMessageId): it stays as an
     * empty text message.
     */
    void updateClearedLastMessage(String localMessageId);

    void deleteMessage(String localMessageId);

    /**
     * Marks a message delivered and read by all its recipients, at the given time.
     */
    void updateAllReceiveStatus(String serverMessageId, long time);

    /**
     * Stores the chunk upload state after a chunk was sent.
     */
    void updateChunkStatus(String localMessageId, int chunkStatus, String chunkSessionKey, int chunkSize, long chunkProgress);

    void updateChunkStatus(String localMessageId, int chunkStatus);

    void updateChunkStatus(String localMessageId, int chunkStatus, String chunkMetaData);

    void updateDeliveredStatus(String localMessageId, int status);

    void updateDeliveredStatusByServerMessageId(String serverMessageId, int status);

    void updateMediaDownloadStatus(String localMessageId, int status);

    void updateMediaUploadedStatus(String localMessageId, int status);

    void updateMediaPathAfterCompression(String localMessageId, String mediaPath);

    void updateMediaSizeAfterCompression(String localMessageId, long mediaSize);

    void updateMessageMedia(String mediaUrl, String mediaThumbnailUrl, String localMessageId);

    void updateMessageMediaPath(String mediaPath, String localMessageId);

    void updateMessageReadyStatus(String localMessageId);

    /**
     * The id may be the local or the server id of the message; both are matched.
     */
    void updateMessageToReadByMe(String messageId, long time);

    void updateRcptReadStatusByServerMessageId(String serverMessageId, long time);

    void updateRecallStatus(String localMessageId, int recallType);

    void updateRecallStatusByServerId(String serverMessageId, int recallType, String recalledById, String recalledByName);

    void updateReceiveStatus(String localMessageId, long time);

    void updateSentStatus(String localMessageId, int status);

    void updateSentStatusAndTime(String localMessageId, int status, long sentTime);

    void updateServerMessageId(String serverMessageId, String localMessageId);

    /**
     * Counts the stored messages with this server id.
     */
    int doesMessageExist(String serverMessageId);

    /**
     * File messages of a chat, newest first, without recalled ones.
     */
    List<DocumentsData> getGroupDocuments(String groupId);

    /**
     * Picture and video messages of a chat that have a url and a local path, newest first,
     * without recalled ones.
     */
    List<MediaData> getGroupMediaData(String groupId);

    /**
     * Local media paths of a chat's messages, so their files can be deleted with the chat.
     */
    List<String> getGroupMedia(String groupId);

    String getGroupIdByMessageId(String localMessageId);

    /**
     * The newest message of a chat by sent time, or null.
     */
    MessageEntity getLastChatByGroupId(String groupId);

    /**
     * The newest message of a chat by sent time, or null.
     */
    MessageData getLastMessage(String groupId);

    /**
     * The message of a chat stored last, or null.
     */
    MessageData getLastMessage_2(String groupId);

    String getLocalMessageIdByServerMessageId(String serverMessageId);

    String getMediaPathByMessageId(String localMessageId);

    int getMediaUploadedStatus(String localMessageId);

    /**
     * The local id of a message whose media path matches the LIKE pattern, or null.
     */
    String getMessageByMediaName(String mediaName);

    /**
     * Text messages matching the LIKE pattern, newest first.
     */
    List<MessageEntity> getMessageBySearchQuery(String query);

    MessageEntity getMessageDetailsById(String localMessageId);

    /**
     * The local path of a file message.
     */
    String getMessageFile(String localMessageId);

    /**
     * The local media path of a message.
     */
    String getMessageMedia(String localMessageId);

    /**
     * Own messages not yet sent, oldest first.
     */
    List<MessageEntity> getPendingMessages(String memberId);

    /**
     * Server ids of the chat's messages from others not yet marked delivered.
     */
    List<String> getUnDeliveredMessages(String groupId, String memberId);

    /**
     * Server ids of the chat's messages from others not yet read.
     */
    List<String> getUnReadMessagesIds(String groupId, String memberId);

    /**
     * Server ids of the chat's messages with no read time yet.
     */
    List<String> getUnReadMessagesIdsByMe(String groupId);

    /**
     * Counts the chat's messages from others not yet read.
     */
    int getUnreadMessages(String groupId, String memberId);

    /**
     * Counts the stored messages with no read time yet.
     */
    int getUnreadMessagesCount();

}
