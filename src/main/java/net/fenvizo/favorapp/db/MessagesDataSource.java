/*
 * Implements MessagesDataRepository by passing each call, with its arguments in the same order, to
 * the MessagesDao method of the same name. The writes, from insertMessages to
 * updateServerMessageId, return before anything is stored. The reads, from doesMessageExist
 * onward, block the caller until the query finishes. Several writes to the same message keep their
 * order only if the executor runs tasks one at a time in submission order.
 */
package net.fenvizo.favorapp.db;

import java.util.List;
import java.util.concurrent.Executor;

import net.fenvizo.favorapp.db.dao.MessagesDao;
import net.fenvizo.favorapp.db.entity.MessageEntity;

/**
 * Repository over MessagesDao, like GroupDataSource: every write is handed to the executor and
 * returns at once, every read calls the DAO on the caller's thread.
 */
public class MessagesDataSource implements MessagesDataRepository {
    /**
     * Every method delegates here; no query text or row mapping lives in this class.
     */
    private MessagesDao messagesDao;
    /**
     * Queue for all writes. A single-thread executor keeps them in submission order; a pool of
     * several threads may not.
     */
    private Executor executor;

    public MessagesDataSource(MessagesDao messagesDao, Executor executor) {
        this.messagesDao = messagesDao;
        this.executor = executor;
    }

    @Override
    public void insertMessages(MessageEntity messageEntity) {
        // The entity reference is captured, so edits made to it before the task runs are what gets
        // inserted.
        executor.execute(() -> messagesDao.insertMessages(messageEntity));
    }

    @Override
    public void clear() {
        // Empties the table asynchronously, so reads issued right after this call can still return
        // messages.
        executor.execute(() -> messagesDao.clear());
    }

    @Override
    public void clearGroupMessages(String groupId) {
        // Queues removal of one group's messages; nothing is returned to report when, or whether,
        // it happened.
        executor.execute(() -> messagesDao.clearGroupMessages(groupId));
    }

    @Override
    public void clearGroupMessages(String groupId, String localMessageId) {
        // Works like the one-argument form but also passes a local message id; what that id
        // selects is set by the DAO query.
        executor.execute(() -> messagesDao.clearGroupMessages(groupId, localMessageId));
    }

    @Override
    public void updateClearedLastMessage(String localMessageId) {
        executor.execute(() -> messagesDao.updateClearedLastMessage(localMessageId));
    }

    @Override
    public void deleteMessage(String localMessageId) {
        // Deletes by local id. A message known only by its server id needs
        // getLocalMessageIdByServerMessageId first.
        executor.execute(() -> messagesDao.deleteMessage(localMessageId));
    }

    @Override
    public void updateAllReceiveStatus(String serverMessageId, long time) {
        // Keyed by server id, although its parameter list matches updateReceiveStatus, which takes
        // a local id.
        executor.execute(() -> messagesDao.updateAllReceiveStatus(serverMessageId, time));
    }

    /**
     * Each updateChunkStatus overload forwards to the DAO overload with the same parameters. Java
     * picks the overload by argument count and types: (id, 2) selects the two-argument form, and
     * (id, 2, "meta") selects the metadata form.
     */
    @Override
    public void updateChunkStatus(String localMessageId, int chunkStatus, String chunkSessionKey, int chunkSize, long chunkProgress) {
        executor.execute(() -> messagesDao.updateChunkStatus(localMessageId, chunkStatus, chunkSessionKey, chunkSize, chunkProgress));
    }

    @Override
    public void updateChunkStatus(String localMessageId, int chunkStatus) {
        executor.execute(() -> messagesDao.updateChunkStatus(localMessageId, chunkStatus));
    }

    @Override
    public void updateChunkStatus(String localMessageId, int chunkStatus, String chunkMetaData) {
        executor.execute(() -> messagesDao.updateChunkStatus(localMessageId, chunkStatus, chunkMetaData));
    }

    @Override
    public void updateDeliveredStatus(String localMessageId, int status) {
        // Delivery status by local id; updateDeliveredStatusByServerMessageId writes the same kind
        // of status for a row found by server id.
        executor.execute(() -> messagesDao.updateDeliveredStatus(localMessageId, status));
    }

    @Override
    public void updateDeliveredStatusByServerMessageId(String serverMessageId, int status) {
        executor.execute(() -> messagesDao.updateDeliveredStatusByServerMessageId(serverMessageId, status));
    }

    @Override
    public void updateMediaDownloadStatus(String localMessageId, int status) {
        executor.execute(() -> messagesDao.updateMediaDownloadStatus(localMessageId, status));
    }

    @Override
    public void updateMediaUploadedStatus(String localMessageId, int status) {
        executor.execute(() -> messagesDao.updateMediaUploadedStatus(localMessageId, status));
    }

    @Override
    public void updateMediaPathAfterCompression(String localMessageId, String mediaPath) {
        // Path and size after compression are written as separate tasks, so a read between them
        // can see the new path with the old size.
        executor.execute(() -> messagesDao.updateMediaPathAfterCompression(localMessageId, mediaPath));
    }

    @Override
    public void updateMediaSizeAfterCompression(String localMessageId, long mediaSize) {
        executor.execute(() -> messagesDao.updateMediaSizeAfterCompression(localMessageId, mediaSize));
    }

    @Override
    public void updateMessageMedia(String mediaUrl, String mediaThumbnailUrl, String localMessageId) {
        // Arguments go in as media url, thumbnail url, then local id, matching the DAO's order.
        executor.execute(() -> messagesDao.updateMessageMedia(mediaUrl, mediaThumbnailUrl, localMessageId));
    }

    @Override
    public void updateMessageMediaPath(String mediaPath, String localMessageId) {
        // Path first and local id last, the same order as updateMessageMedia.
        executor.execute(() -> messagesDao.updateMessageMediaPath(mediaPath, localMessageId));
    }

    @Override
    public void updateMessageReadyStatus(String localMessageId) {
        executor.execute(() -> messagesDao.updateMessageReadyStatus(localMessageId));
    }

    @Override
    public void updateMessageToReadByMe(String messageId, long time) {
        executor.execute(() -> messagesDao.updateMessageToReadByMe(messageId, time));
    }

    @Override
    public void updateRcptReadStatusByServerMessageId(String serverMessageId, long time) {
        executor.execute(() -> messagesDao.updateRcptReadStatusByServerMessageId(serverMessageId, time));
    }

    @Override
    public void updateRecallStatus(String localMessageId, int recallType) {
        // Recall by local id writes only the recall type, while the server-id form also writes who
        // recalled the message, by id and name.
        executor.execute(() -> messagesDao.updateRecallStatus(localMessageId, recallType));
    }

    @Override
    public void updateRecallStatusByServerId(String serverMessageId, int recallType, String recalledById, String recalledByName) {
        executor.execute(() -> messagesDao.updateRecallStatusByServerId(serverMessageId, recallType, recalledById, recalledByName));
    }

    @Override
    public void updateReceiveStatus(String localMessageId, long time) {
        executor.execute(() -> messagesDao.updateReceiveStatus(localMessageId, time));
    }

    @Override
    public void updateSentStatus(String localMessageId, int status) {
        executor.execute(() -> messagesDao.updateSentStatus(localMessageId, status));
    }

    @Override
    public void updateSentStatusAndTime(String localMessageId, int status, long sentTime) {
        // Sets status and sent time in one DAO call, unlike updateSentStatus, so both change
        // together.
        executor.execute(() -> messagesDao.updateSentStatusAndTime(localMessageId, status, sentTime));
    }

    @Override
    public void updateServerMessageId(String serverMessageId, String localMessageId) {
        // Both ids are Strings, so swapped arguments compile and would update the wrong row.
        executor.execute(() -> messagesDao.updateServerMessageId(serverMessageId, localMessageId));
    }

    @Override
    public int doesMessageExist(String serverMessageId) {
        // Reads synchronously, so a message whose insertMessages task is still queued may not be
        // found by a check made right after inserting it.
        return messagesDao.doesMessageExist(serverMessageId);
    }

    @Override
    public List<DocumentsData> getGroupDocuments(String groupId) {
        // Rows come back as DocumentsData, filled by the DAO from the columns it selects.
        return messagesDao.getGroupDocuments(groupId);
    }

    @Override
    public List<MediaData> getGroupMediaData(String groupId) {
        return messagesDao.getGroupMediaData(groupId);
    }

    @Override
    public List<String> getGroupMedia(String groupId) {
        return messagesDao.getGroupMedia(groupId);
    }

    @Override
    public String getGroupIdByMessageId(String localMessageId) {
        return messagesDao.getGroupIdByMessageId(localMessageId);
    }

    @Override
    public MessageEntity getLastChatByGroupId(String groupId) {
        return messagesDao.getLastChatByGroupId(groupId);
    }

    @Override
    public MessageData getLastMessage(String groupId) {
        return messagesDao.getLastMessage(groupId);
    }

    @Override
    public MessageData getLastMessage_2(String groupId) {
        return messagesDao.getLastMessage_2(groupId);
    }

    @Override
    public String getLocalMessageIdByServerMessageId(String serverMessageId) {
        // Bridges server ids to the local ids that most write methods here require.
        return messagesDao.getLocalMessageIdByServerMessageId(serverMessageId);
    }

    @Override
    public String getMediaPathByMessageId(String localMessageId) {
        return messagesDao.getMediaPathByMessageId(localMessageId);
    }

    @Override
    public int getMediaUploadedStatus(String localMessageId) {
        // Returned as a plain int; it reads the value that updateMediaUploadedStatus writes.
        return messagesDao.getMediaUploadedStatus(localMessageId);
    }

    @Override
    public String getMessageByMediaName(String mediaName) {
        return messagesDao.getMessageByMediaName(mediaName);
    }

    @Override
    public List<MessageEntity> getMessageBySearchQuery(String query) {
        // The query string is passed unchanged; any wildcard or escaping is up to the caller and
        // the DAO query.
        return messagesDao.getMessageBySearchQuery(query);
    }

    @Override
    public MessageEntity getMessageDetailsById(String localMessageId) {
        return messagesDao.getMessageDetailsById(localMessageId);
    }

    @Override
    public String getMessageFile(String localMessageId) {
        return messagesDao.getMessageFile(localMessageId);
    }

    @Override
    public String getMessageMedia(String localMessageId) {
        return messagesDao.getMessageMedia(localMessageId);
    }

    @Override
    public List<MessageEntity> getPendingMessages(String memberId) {
        // Takes a member id rather than a group id.
        return messagesDao.getPendingMessages(memberId);
    }

    @Override
    public List<String> getUnDeliveredMessages(String groupId, String memberId) {
        // Both this method and getUnReadMessagesIds return id lists for one group and member;
        // getUnreadMessages returns a count instead.
        return messagesDao.getUnDeliveredMessages(groupId, memberId);
    }

    @Override
    public List<String> getUnReadMessagesIds(String groupId, String memberId) {
        return messagesDao.getUnReadMessagesIds(groupId, memberId);
    }

    @Override
    public List<String> getUnReadMessagesIdsByMe(String groupId) {
        return messagesDao.getUnReadMessagesIdsByMe(groupId);
    }

    @Override
    public int getUnreadMessages(String groupId, String memberId) {
        // A count for one group and member. getUnreadMessagesCount takes no arguments and counts
        // over whatever rows its DAO query covers.
        return messagesDao.getUnreadMessages(groupId, memberId);
    }

    @Override
    public int getUnreadMessagesCount() {
        return messagesDao.getUnreadMessagesCount();
    }

}
