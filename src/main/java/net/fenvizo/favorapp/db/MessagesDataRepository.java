/*
 * Declares the message store: inserts, clears and deletes; status updates for sending, delivery,
 * receipt, reading, recall, media transfer and chunked transfer; and lookups by message, group or
 * member. Statuses are plain ints and times are longs, with no range enforced here.
 * doesMessageExist and updateAllReceiveStatus take a parameter named serverMessageId even though
 * their names do not mention a server id.
 */
package net.fenvizo.favorapp.db;

import java.util.List;

import net.fenvizo.favorapp.db.entity.MessageEntity;

/**
 * Access to stored chat messages; the methods mirror MessagesDao. Message ids are local ids
 * unless a name says server id.
 */
public interface MessagesDataRepository {

    void insertMessages(MessageEntity messageEntity);

    void clear();

    void clearGroupMessages(String groupId);

    /**
     * An overload that also takes a local message id; which rows it keeps or removes is decided by
     * the DAO query.
     */
    void clearGroupMessages(String groupId, String localMessageId);

    void updateClearedLastMessage(String localMessageId);

    void deleteMessage(String localMessageId);

    void updateAllReceiveStatus(String serverMessageId, long time);

    /**
     * The three updateChunkStatus overloads differ only in what they write besides the status.
     * This one writes a session key, size and progress, the next writes nothing else, and the last
     * writes a metadata string.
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

    /**
     * mediaUrl and mediaThumbnailUrl come before the local id here and in updateMessageMediaPath,
     * the reverse of the other updates. Because every argument is a String, swapping them still
     * compiles.
     */
    void updateMessageMedia(String mediaUrl, String mediaThumbnailUrl, String localMessageId);

    void updateMessageMediaPath(String mediaPath, String localMessageId);

    void updateMessageReadyStatus(String localMessageId);

    void updateMessageToReadByMe(String messageId, long time);

    void updateRcptReadStatusByServerMessageId(String serverMessageId, long time);

    void updateRecallStatus(String localMessageId, int recallType);

    void updateRecallStatusByServerId(String serverMessageId, int recallType, String recalledById, String recalledByName);

    void updateReceiveStatus(String localMessageId, long time);

    void updateSentStatus(String localMessageId, int status);

    void updateSentStatusAndTime(String localMessageId, int status, long sentTime);

    /**
     * serverMessageId comes first and localMessageId second. Both are Strings, so the compiler
     * cannot catch a swap.
     */
    void updateServerMessageId(String serverMessageId, String localMessageId);

    /**
     * Returns an int rather than a boolean; the value comes straight from the DAO query.
     */
    int doesMessageExist(String serverMessageId);

    List<DocumentsData> getGroupDocuments(String groupId);

    List<MediaData> getGroupMediaData(String groupId);

    List<String> getGroupMedia(String groupId);

    String getGroupIdByMessageId(String localMessageId);

    MessageEntity getLastChatByGroupId(String groupId);

    /**
     * getLastMessage and getLastMessage_2 both return MessageData for a group; how they differ
     * lies only in their DAO queries.
     */
    MessageData getLastMessage(String groupId);

    MessageData getLastMessage_2(String groupId);

    String getLocalMessageIdByServerMessageId(String serverMessageId);

    String getMediaPathByMessageId(String localMessageId);

    int getMediaUploadedStatus(String localMessageId);

    String getMessageByMediaName(String mediaName);

    List<MessageEntity> getMessageBySearchQuery(String query);

    MessageEntity getMessageDetailsById(String localMessageId);

    String getMessageFile(String localMessageId);

    String getMessageMedia(String localMessageId);

    List<MessageEntity> getPendingMessages(String memberId);

    List<String> getUnDeliveredMessages(String groupId, String memberId);

    List<String> getUnReadMessagesIds(String groupId, String memberId);

    List<String> getUnReadMessagesIdsByMe(String groupId);

    int getUnreadMessages(String groupId, String memberId);

    int getUnreadMessagesCount();

}
