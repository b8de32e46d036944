/*
 * Turns each MessagesDao call into one SQL statement on the messages table and converts the
 * results back into Java objects. The constructor builds an insertion adapter for all 36 columns
 * and one reusable statement per update or delete. Each of those methods acquires its statement,
 * binds arguments in placeholder order, runs it inside a transaction and releases it. Each read
 * takes a pooled query, binds it, walks the cursor into entities, summaries, strings or counts,
 * then closes and releases both in finally. Beyond __db and these prepared objects the class keeps
 * no state.
 */
package net.fenvizo.favorapp.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import net.fenvizo.favorapp.db.DocumentsData;
import net.fenvizo.favorapp.db.MediaData;
import net.fenvizo.favorapp.db.MessageData;
import net.fenvizo.favorapp.db.entity.MessageEntity;

/**
 * Implements MessagesDao over the messages table, in the shape of the other DAO implementations:
 * every write runs in its own transaction on __db, single reads return null or 0 when nothing
 * matches, and list reads return an empty ArrayList.
 */
@SuppressWarnings("unchecked")
public final class MessagesDao_Impl implements MessagesDao {
  /**
   * The database every statement here runs on; the write methods open and close their transactions
   * on it, and the reads pass their queries to it.
   */
  private final RoomDatabase __db;

  /**
   * Raw-typed adapter that binds a MessageEntity into the INSERT OR REPLACE built below; calling
   * insert through the raw type is what the unchecked-warning suppression on the class covers.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessageEntity;

  /**
   * Each SharedSQLiteStatement field holds one compiled statement for the method of the same name:
   * acquire hands it out and release returns it, so every method must release what it acquired, or
   * later calls compile a fresh copy each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfClearGroupMessages;

  /**
   * The _1 suffix marks the statement of the second clearGroupMessages overload, the one that
   * keeps a message; _1 and _2 on the chunk statements likewise belong to the two shorter
   * updateChunkStatus overloads.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearGroupMessages_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateClearedLastMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAllReceiveStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateChunkStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateChunkStatus_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateChunkStatus_2;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeliveredStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeliveredStatusByServerMessageId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaDownloadStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaUploadedStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaPathAfterCompression;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMediaSizeAfterCompression;

  /**
   * Compiles the same UPDATE of media_path as __preparedStmtOfUpdateMessageMediaPath; the two
   * methods using them differ only in the order of their parameters, not in what they write.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageMedia;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageMediaPath;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageReadyStatus;

  /**
   * Backs updateMessageToReadByMe, whose query matches a row by either id column, so its statement
   * takes the same string twice.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageToReadByMe;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRcptReadStatusByServerMessageId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecallStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRecallStatusByServerId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateReceiveStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSentStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSentStatusAndTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateServerMessageId;

  /**
   * Only builds the adapter and statement holders; each SQL string is compiled when its holder is
   * first acquired, so an error in a query surfaces on the first call of its method, not while
   * this constructor runs.
   */
  public MessagesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // A row with the same (local_message_id, sender_id) as a stored one replaces it.
        return "INSERT OR REPLACE INTO `messages`(`id`,`local_message_id`,`server_message_id`,`group_id`,`sender_id`,`rcpt_id`,`message_text`,`message_type`,`sent_time`,`media_url`,`media_thumbnail_url`,`media_size`,`media_path`,`is_recalled`,`secret_expiry`,`secret_ready`,`i_read`,`is_read_by_group`,`is_sent`,`is_delivered`,`is_modified`,`reply_to`,`link_title`,`link_image`,`link_description`,`link_author`,`chunk_status`,`chunk_session_key`,`chunk_progress`,`chunk_size`,`chunk_meta_data`,`media_uploaded_status`,`media_download_status`,`recalled_by_name`,`recalled_by_id`,`is_forwarded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds every field by its 1-based position in the column list of createQuery: position n
      // here must stay the n-th column there, so a new column has to be added to both in the same
      // place. A null object field becomes SQL NULL instead of throwing.
      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // A null id is bound as NULL, leaving the value of id to the table's definition; a
        // non-null id is written as given, so re-inserting an entity read from the table keeps its
        // id.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.localMessageId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.localMessageId);
        }
        if (value.serverMessageId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.serverMessageId);
        }
        if (value.groupId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.groupId);
        }
        if (value.senderId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.senderId);
        }
        if (value.rcptId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.rcptId);
        }
        if (value.messageText == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.messageText);
        }
        if (value.messageType == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.messageType);
        }
        if (value.sentTime == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.sentTime);
        }
        if (value.mediaUrl == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.mediaUrl);
        }
        if (value.mediaThumbnailUrl == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.mediaThumbnailUrl);
        }
        // media_size has no null branch, unlike the columns around it, and the readers below read
        // it with getLong without an isNull check, so the Java side never sees it as null.
        stmt.bindLong(12, value.mediaSize);
        if (value.mediaPath == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.mediaPath);
        }
        if (value.isRecalled == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.isRecalled);
        }
        if (value.secretExpiry == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.secretExpiry);
        }
        if (value.secretReady == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.secretReady);
        }
        if (value.iRead == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.iRead);
        }
        if (value.isReadByGroup == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.isReadByGroup);
        }
        if (value.isSent == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.isSent);
        }
        if (value.isDelivered == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.isDelivered);
        }
        if (value.isModified == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.isModified);
        }
        if (value.replyTo == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.replyTo);
        }
        if (value.linkTitle == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.linkTitle);
        }
        if (value.linkImage == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.linkImage);
        }
        if (value.linkDescription == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.linkDescription);
        }
        if (value.linkAuthor == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.linkAuthor);
        }
        if (value.chunkStatus == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.chunkStatus);
        }
        if (value.chunkSessionKey == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.chunkSessionKey);
        }
        // chunk_progress is handled like media_size: bound directly with no null branch, and read
        // back with getLong without an isNull check.
        stmt.bindLong(29, value.chunkProgress);
        if (value.chunkSize == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindLong(30, value.chunkSize);
        }
        if (value.chunkMetaData == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.chunkMetaData);
        }
        if (value.mediaUploadedStatus == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindLong(32, value.mediaUploadedStatus);
        }
        if (value.mediaDownloadStatus == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindLong(33, value.mediaDownloadStatus);
        }
        if (value.recalledByName == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.recalledByName);
        }
        if (value.recalledById == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.recalledById);
        }
        if (value.isForwarded == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, value.isForwarded);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from messages";
        return _query;
      }
    };
    this.__preparedStmtOfClearGroupMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from messages where group_id = ?";
        return _query;
      }
    };
    // group_id = NULL and local_message_id <> NULL are never true in SQL, so a null group id or a
    // null kept id deletes nothing, and rows whose own local_message_id is NULL always survive
    // this delete.
    this.__preparedStmtOfClearGroupMessages_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from messages where group_id = ? and local_message_id <> ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateClearedLastMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Resets the kept message to type 1 with empty strings, not NULLs, in the media and reply
        // columns; since '' is not NULL, getGroupMedia still returns that row's empty path, while
        // getGroupMediaData skips it because type 1 is not one of its media types.
        final String _query = "update messages set message_text = '', message_type = 1, media_url = '', media_thumbnail_url = '', media_path = '', reply_to = '' where local_message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from messages where local_message_id = ?";
        return _query;
      }
    };
    // Sets both flags to 1 and stores the given time in i_read in one statement; the time is
    // placeholder 1 because it comes before the server id in the SQL.
    this.__preparedStmtOfUpdateAllReceiveStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set is_delivered = 1, is_read_by_group = 1, i_read = ? where server_message_id = ?";
        return _query;
      }
    };
    // Writes four chunk columns at once; the placeholders run status, session key, size, progress,
    // id, which is not the parameter order of the method that binds them.
    this.__preparedStmtOfUpdateChunkStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set chunk_status = ?, chunk_session_key = ?, chunk_size = ?, chunk_progress = ? where local_message_id = ?";
        return _query;
      }
    };
    // Touches only chunk_status, leaving the session key, size, progress and metadata as they
    // were.
    this.__preparedStmtOfUpdateChunkStatus_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set chunk_status = ? where local_message_id = ?";
        return _query;
      }
    };
    // Changes chunk_status and chunk_meta_data together and leaves the session key, size and
    // progress untouched.
    this.__preparedStmtOfUpdateChunkStatus_2 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set chunk_status = ?, chunk_meta_data = ? where local_message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeliveredStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set is_delivered = ? where local_message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeliveredStatusByServerMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set is_delivered = ? where server_message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaDownloadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set media_download_status = ? where local_message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaUploadedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set media_uploaded_status = ? where local_message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaPathAfterCompression = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set media_path = ? where local_message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMediaSizeAfterCompression = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set media_size = ? where local_message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageMedia = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set media_url = ?, media_thumbnail_url = ? where local_message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageMediaPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set media_path = ? where local_message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageReadyStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set secret_ready = 1 where local_message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageToReadByMe = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The OR lets one argument match either id column; the same string is bound to both
        // placeholders, so a row whose server id equals another row's local id is updated along
        // with it.
        final String _query = "update messages set i_read = ? where local_message_id = ? or server_message_id = ?";
        return _query;
      }
    };
    // Writes the same column as updateMessageToReadByMe and updateReceiveStatus, here selected by
    // server id alone.
    this.__preparedStmtOfUpdateRcptReadStatusByServerMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set i_read = ? where server_message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRecallStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set is_recalled = ? where local_message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRecallStatusByServerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set is_recalled = ?, recalled_by_id = ?, recalled_by_name = ? where server_message_id = ?";
        return _query;
      }
    };
    // Writes i_read, the same column as the read-time updates; is_delivered is written only by
    // updateDeliveredStatus, updateDeliveredStatusByServerMessageId and updateAllReceiveStatus.
    this.__preparedStmtOfUpdateReceiveStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set i_read = ? where local_message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSentStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set is_sent = ? where local_message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSentStatusAndTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set is_sent = ?, sent_time = ? where local_message_id = ?";
        return _query;
      }
    };
    // Attaches a server id to a locally created row; from then on the lookups and updates keyed by
    // server_message_id can reach it.
    this.__preparedStmtOfUpdateServerMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update messages set server_message_id = ? where local_message_id = ?";
        return _query;
      }
    };
  }

  /**
   * Goes through the adapter, which compiles the INSERT OR REPLACE once, binds the entity with
   * bind above and executes it; the surrounding transaction commits only if insert returns without
   * throwing.
   */
  @Override
  public void insertMessages(MessageEntity messageEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageEntity.insert(messageEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the whole table in one transaction; files named in media_path stay on disk, so their
   * paths have to be read first if they are to be removed.
   */
  @Override
  public void clear() {
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it goes back to its holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is discarded; the method
      // reports nothing about how many messages existed.
      _stmt.executeUpdateDelete();
      // Without this call endTransaction would roll the delete back; it is reached only when the
      // delete did not throw.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Deletes every row of one chat; a null groupId binds NULL, which matches no row, so nothing is
   * deleted.
   */
  @Override
  public void clearGroupMessages(String groupId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearGroupMessages.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearGroupMessages.release(_stmt);
    }
  }

  /**
   * Example: a chat holding local ids a, b and c, called with kept id c, ends up with only c; rows
   * of other chats are untouched.
   */
  @Override
  public void clearGroupMessages(String groupId, String localMessageId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearGroupMessages_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      // _argIndex follows the order of the placeholders in the SQL: group id first, then the id to
      // keep.
      _argIndex = 2;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearGroupMessages_1.release(_stmt);
    }
  }

  /**
   * Runs in a transaction of its own, separate from clearGroupMessages; if the process stops
   * between the two calls, the kept message still holds its old text and media.
   */
  @Override
  public void updateClearedLastMessage(String localMessageId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClearedLastMessage.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateClearedLastMessage.release(_stmt);
    }
  }

  /**
   * Every row with that local id is removed, whatever its chat; a message known only by server id
   * has to be mapped with getLocalMessageIdByServerMessageId first, and its media file stays on
   * disk.
   */
  @Override
  public void deleteMessage(String localMessageId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessage.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessage.release(_stmt);
    }
  }

  /**
   * Example: with server id s and time 1000, each row whose server id is s gets is_delivered 1,
   * is_read_by_group 1 and i_read 1000. Passing time 0 still sets the flags, but the row keeps
   * matching the i_read = 0 queries below and stays counted as unread.
   */
  @Override
  public void updateAllReceiveStatus(String serverMessageId, long time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllReceiveStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, time);
      _argIndex = 2;
      if (serverMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, serverMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllReceiveStatus.release(_stmt);
    }
  }

  /**
   * Parameter order differs from placeholder order: chunkStatus goes to 1, chunkSessionKey to 2,
   * chunkSize to 3, chunkProgress to 4 and localMessageId to 5. A null session key is stored as
   * NULL and replaces any previous key.
   */
  @Override
  public void updateChunkStatus(String localMessageId, int chunkStatus, String chunkSessionKey, int chunkSize, long chunkProgress) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChunkStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, chunkStatus);
      _argIndex = 2;
      if (chunkSessionKey == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, chunkSessionKey);
      }
      _argIndex = 3;
      // The int size is widened to long for binding; SQLite stores both as INTEGER.
      _stmt.bindLong(_argIndex, chunkSize);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, chunkProgress);
      _argIndex = 5;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateChunkStatus.release(_stmt);
    }
  }

  /**
   * Only the status changes here, so a stored session key, size and progress remain available to
   * later chunk calls.
   */
  @Override
  public void updateChunkStatus(String localMessageId, int chunkStatus) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChunkStatus_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, chunkStatus);
      _argIndex = 2;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateChunkStatus_1.release(_stmt);
    }
  }

  /**
   * A null chunkMetaData overwrites the stored metadata with NULL rather than leaving it
   * unchanged.
   */
  @Override
  public void updateChunkStatus(String localMessageId, int chunkStatus, String chunkMetaData) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChunkStatus_2.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, chunkStatus);
      _argIndex = 2;
      if (chunkMetaData == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, chunkMetaData);
      }
      _argIndex = 3;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateChunkStatus_2.release(_stmt);
    }
  }

  /**
   * Sets is_delivered on rows with this local id to the given int; the value is not checked, so
   * any number is stored as given.
   */
  @Override
  public void updateDeliveredStatus(String localMessageId, int status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeliveredStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeliveredStatus.release(_stmt);
    }
  }

  /**
   * Same write as updateDeliveredStatus but keyed by server_message_id, so it cannot reach a row
   * whose server id was never stored by the insert or updateServerMessageId.
   */
  @Override
  public void updateDeliveredStatusByServerMessageId(String serverMessageId, int status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeliveredStatusByServerMessageId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      if (serverMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, serverMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeliveredStatusByServerMessageId.release(_stmt);
    }
  }

  /**
   * Stores the status int as given in media_download_status; no other column changes.
   */
  @Override
  public void updateMediaDownloadStatus(String localMessageId, int status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaDownloadStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMediaDownloadStatus.release(_stmt);
    }
  }

  /**
   * Writes the value getMediaUploadedStatus reads back; that reader returns 0 for a missing row
   * too, so a stored 0 cannot be told apart from no row there.
   */
  @Override
  public void updateMediaUploadedStatus(String localMessageId, int status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaUploadedStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMediaUploadedStatus.release(_stmt);
    }
  }

  /**
   * Parameters arrive as id then path, but the SQL wants the path first, so mediaPath is bound to
   * 1 and the id to 2. A null path stores NULL, which drops the row from getGroupMedia and
   * getGroupMediaData.
   */
  @Override
  public void updateMediaPathAfterCompression(String localMessageId, String mediaPath) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaPathAfterCompression.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (mediaPath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mediaPath);
      }
      _argIndex = 2;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMediaPathAfterCompression.release(_stmt);
    }
  }

  /**
   * The new size replaces the old one with no comparison, so a larger value is stored as readily
   * as a smaller one.
   */
  @Override
  public void updateMediaSizeAfterCompression(String localMessageId, long mediaSize) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMediaSizeAfterCompression.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, mediaSize);
      _argIndex = 2;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMediaSizeAfterCompression.release(_stmt);
    }
  }

  /**
   * Parameters follow the placeholders here: url to 1, thumbnail to 2, local id to 3. A null url
   * stores NULL, which makes the row fail the media_url test in getGroupMediaData.
   */
  @Override
  public void updateMessageMedia(String mediaUrl, String mediaThumbnailUrl, String localMessageId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageMedia.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (mediaUrl == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mediaUrl);
      }
      _argIndex = 2;
      if (mediaThumbnailUrl == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mediaThumbnailUrl);
      }
      _argIndex = 3;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageMedia.release(_stmt);
    }
  }

  /**
   * Same statement text as updateMediaPathAfterCompression, but the parameters come in SQL order,
   * path first, so each binds to its own index without reordering.
   */
  @Override
  public void updateMessageMediaPath(String mediaPath, String localMessageId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageMediaPath.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (mediaPath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mediaPath);
      }
      _argIndex = 2;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageMediaPath.release(_stmt);
    }
  }

  /**
   * Sets secret_ready to the constant 1; no method in this DAO writes any other value to that
   * column except a full insert.
   */
  @Override
  public void updateMessageReadyStatus(String localMessageId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageReadyStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageReadyStatus.release(_stmt);
    }
  }

  /**
   * Example: with messageId m1, a row whose local_message_id is m1 and another whose
   * server_message_id is m1 both receive i_read = time. A null id binds NULL twice and matches
   * nothing.
   */
  @Override
  public void updateMessageToReadByMe(String messageId, long time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageToReadByMe.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, time);
      _argIndex = 2;
      if (messageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, messageId);
      }
      // The third placeholder gets the same value as the second, one for each side of the OR.
      _argIndex = 3;
      if (messageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, messageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageToReadByMe.release(_stmt);
    }
  }

  /**
   * Sets i_read on rows with this server id; unlike updateAllReceiveStatus it leaves is_delivered
   * and is_read_by_group as they were.
   */
  @Override
  public void updateRcptReadStatusByServerMessageId(String serverMessageId, long time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRcptReadStatusByServerMessageId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, time);
      _argIndex = 2;
      if (serverMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, serverMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRcptReadStatusByServerMessageId.release(_stmt);
    }
  }

  /**
   * Stores the recall type in is_recalled by local id and leaves recalled_by_id and
   * recalled_by_name as they were; the server-id variant below sets all three.
   */
  @Override
  public void updateRecallStatus(String localMessageId, int recallType) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecallStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, recallType);
      _argIndex = 2;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRecallStatus.release(_stmt);
    }
  }

  /**
   * Binds recallType, recalledById, recalledByName, then serverMessageId, which is the SQL order,
   * not the parameter order. Any non-zero recallType takes the row out of getGroupDocuments and
   * getGroupMediaData, which require is_recalled = 0.
   */
  @Override
  public void updateRecallStatusByServerId(String serverMessageId, int recallType, String recalledById, String recalledByName) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRecallStatusByServerId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, recallType);
      _argIndex = 2;
      if (recalledById == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, recalledById);
      }
      _argIndex = 3;
      if (recalledByName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, recalledByName);
      }
      _argIndex = 4;
      if (serverMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, serverMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRecallStatusByServerId.release(_stmt);
    }
  }

  /**
   * Sets i_read by local id; with updateMessageToReadByMe and
   * updateRcptReadStatusByServerMessageId there are three writers of that column, each choosing
   * rows by a different key.
   */
  @Override
  public void updateReceiveStatus(String localMessageId, long time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReceiveStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, time);
      _argIndex = 2;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReceiveStatus.release(_stmt);
    }
  }

  /**
   * Writing 0 puts the row back into getPendingMessages for its sender and any other value takes
   * it out; since status is an int, NULL can never be written here.
   */
  @Override
  public void updateSentStatus(String localMessageId, int status) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSentStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSentStatus.release(_stmt);
    }
  }

  /**
   * Status and time are bound at 1 and 2 and the id last. A new sent_time moves the message in
   * every query ordered by that column, including which row getLastChatByGroupId and
   * getLastMessage pick.
   */
  @Override
  public void updateSentStatusAndTime(String localMessageId, int status, long sentTime) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSentStatusAndTime.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, sentTime);
      _argIndex = 3;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSentStatusAndTime.release(_stmt);
    }
  }

  /**
   * The server id goes to placeholder 1 and the local id to 2, as in the parameters. Nothing
   * checks that the server id is unused, so two rows can end up sharing it, and doesMessageExist
   * would then return 2.
   */
  @Override
  public void updateServerMessageId(String serverMessageId, String localMessageId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateServerMessageId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (serverMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, serverMessageId);
      }
      _argIndex = 2;
      if (localMessageId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, localMessageId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateServerMessageId.release(_stmt);
    }
  }

  /**
   * count(*) yields one row even when nothing matches, so moveToFirst succeeds and the result is
   * the real count, 0 or more; the else branch is only reached if the cursor comes back empty.
   */
  @Override
  public int doesMessageExist(String serverMessageId) {
    final String _sql = "select count(*) from messages where server_message_id = ?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument; release in
    // finally returns it to the pool after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serverMessageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverMessageId);
    }
    // The query runs on __db outside any explicit transaction, so it sees whatever the writes
    // above have committed.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Only type 7 rows with is_recalled exactly 0 are returned; a NULL is_recalled fails the
   * equality in SQL, so such rows are left out along with recalled ones.
   */
  @Override
  public List<DocumentsData> getGroupDocuments(String groupId) {
    final String _sql = "select message_text, media_size, media_url, media_path from messages where group_id = ? and message_type = 7 and is_recalled = 0 order by sent_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once per call; getColumnIndexOrThrow throws
      // IllegalArgumentException if the query stops selecting a column, instead of reading a wrong
      // one.
      final int _cursorIndexOfMessageText = _cursor.getColumnIndexOrThrow("message_text");
      final int _cursorIndexOfMediaSize = _cursor.getColumnIndexOrThrow("media_size");
      final int _cursorIndexOfMediaUrl = _cursor.getColumnIndexOrThrow("media_url");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("media_path");
      // Capacity comes from the row count up front; an empty or unknown chat yields an empty list.
      final List<DocumentsData> _result = new ArrayList<DocumentsData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DocumentsData _item;
        _item = new DocumentsData();
        _item.messageText = _cursor.getString(_cursorIndexOfMessageText);
        // media_size is read without an isNull check, so a NULL size arrives as 0 in the
        // DocumentsData.
        _item.mediaSize = _cursor.getLong(_cursorIndexOfMediaSize);
        _item.mediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        _item.mediaPath = _cursor.getString(_cursorIndexOfMediaPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Types 2, 3 and 13 qualify, and media_url and media_path must both be non-NULL; empty strings
   * pass those tests, and the thumbnail may hold any value including NULL.
   */
  @Override
  public List<MediaData> getGroupMediaData(String groupId) {
    final String _sql = "select media_url, media_thumbnail_url, media_path from messages where group_id = ? and message_type in (2, 3, 13) and is_recalled = 0 and media_url is not null and media_path is not null order by sent_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMediaUrl = _cursor.getColumnIndexOrThrow("media_url");
      final int _cursorIndexOfMediaThumbnailUrl = _cursor.getColumnIndexOrThrow("media_thumbnail_url");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("media_path");
      final List<MediaData> _result = new ArrayList<MediaData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MediaData _item;
        _item = new MediaData();
        _item.mediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        _item.mediaThumbnailUrl = _cursor.getString(_cursorIndexOfMediaThumbnailUrl);
        _item.mediaPath = _cursor.getString(_cursorIndexOfMediaPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every non-NULL media_path of the chat with no type or recall filter, so recalled
   * messages are included, and so is the empty path left by updateClearedLastMessage.
   */
  @Override
  public List<String> getGroupMedia(String groupId) {
    final String _sql = "select media_path from messages where group_id = ? and media_path is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // media_path is the only selected column, so index 0 is read without a name lookup.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * If a local id is stored more than once, limit 1 returns one of them; with no ORDER BY, which
   * one is not fixed.
   */
  @Override
  public String getGroupIdByMessageId(String localMessageId) {
    final String _sql = "select group_id from messages where local_message_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (localMessageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localMessageId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Picks the row with the largest sent_time; SQLite sorts NULL below every number, so a row with
   * NULL sent_time wins only when all of the chat's rows have NULL. Ties are broken in no fixed
   * order.
   */
  @Override
  public MessageEntity getLastChatByGroupId(String groupId) {
    final String _sql = "select * from messages where group_id = ? order by sent_time desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // select * brings back all 36 columns; their indexes are resolved once by name, then the
      // entity is filled field by field.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocalMessageId = _cursor.getColumnIndexOrThrow("local_message_id");
      final int _cursorIndexOfServerMessageId = _cursor.getColumnIndexOrThrow("server_message_id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
      final int _cursorIndexOfRcptId = _cursor.getColumnIndexOrThrow("rcpt_id");
      final int _cursorIndexOfMessageText = _cursor.getColumnIndexOrThrow("message_text");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sent_time");
      final int _cursorIndexOfMediaUrl = _cursor.getColumnIndexOrThrow("media_url");
      final int _cursorIndexOfMediaThumbnailUrl = _cursor.getColumnIndexOrThrow("media_thumbnail_url");
      final int _cursorIndexOfMediaSize = _cursor.getColumnIndexOrThrow("media_size");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("media_path");
      final int _cursorIndexOfIsRecalled = _cursor.getColumnIndexOrThrow("is_recalled");
      final int _cursorIndexOfSecretExpiry = _cursor.getColumnIndexOrThrow("secret_expiry");
      final int _cursorIndexOfSecretReady = _cursor.getColumnIndexOrThrow("secret_ready");
      final int _cursorIndexOfIRead = _cursor.getColumnIndexOrThrow("i_read");
      final int _cursorIndexOfIsReadByGroup = _cursor.getColumnIndexOrThrow("is_read_by_group");
      final int _cursorIndexOfIsSent = _cursor.getColumnIndexOrThrow("is_sent");
      final int _cursorIndexOfIsDelivered = _cursor.getColumnIndexOrThrow("is_delivered");
      final int _cursorIndexOfIsModified = _cursor.getColumnIndexOrThrow("is_modified");
      final int _cursorIndexOfReplyTo = _cursor.getColumnIndexOrThrow("reply_to");
      final int _cursorIndexOfLinkTitle = _cursor.getColumnIndexOrThrow("link_title");
      final int _cursorIndexOfLinkImage = _cursor.getColumnIndexOrThrow("link_image");
      final int _cursorIndexOfLinkDescription = _cursor.getColumnIndexOrThrow("link_description");
      final int _cursorIndexOfLinkAuthor = _cursor.getColumnIndexOrThrow("link_author");
      final int _cursorIndexOfChunkStatus = _cursor.getColumnIndexOrThrow("chunk_status");
      final int _cursorIndexOfChunkSessionKey = _cursor.getColumnIndexOrThrow("chunk_session_key");
      final int _cursorIndexOfChunkProgress = _cursor.getColumnIndexOrThrow("chunk_progress");
      final int _cursorIndexOfChunkSize = _cursor.getColumnIndexOrThrow("chunk_size");
      final int _cursorIndexOfChunkMetaData = _cursor.getColumnIndexOrThrow("chunk_meta_data");
      final int _cursorIndexOfMediaUploadedStatus = _cursor.getColumnIndexOrThrow("media_uploaded_status");
      final int _cursorIndexOfMediaDownloadStatus = _cursor.getColumnIndexOrThrow("media_download_status");
      final int _cursorIndexOfRecalledByName = _cursor.getColumnIndexOrThrow("recalled_by_name");
      final int _cursorIndexOfRecalledById = _cursor.getColumnIndexOrThrow("recalled_by_id");
      final int _cursorIndexOfIsForwarded = _cursor.getColumnIndexOrThrow("is_forwarded");
      final MessageEntity _result;
      // moveToFirst fails only when no row matched; the method then returns null instead of an
      // empty entity.
      if(_cursor.moveToFirst()) {
        _result = new MessageEntity();
        // Nullable numeric columns are checked with isNull first because getInt and getLong would
        // turn NULL into 0; string columns need no check since getString already returns null for
        // NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.localMessageId = _cursor.getString(_cursorIndexOfLocalMessageId);
        _result.serverMessageId = _cursor.getString(_cursorIndexOfServerMessageId);
        _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.senderId = _cursor.getString(_cursorIndexOfSenderId);
        _result.rcptId = _cursor.getString(_cursorIndexOfRcptId);
        _result.messageText = _cursor.getString(_cursorIndexOfMessageText);
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _result.messageType = null;
        } else {
          _result.messageType = _cursor.getInt(_cursorIndexOfMessageType);
        }
        if (_cursor.isNull(_cursorIndexOfSentTime)) {
          _result.sentTime = null;
        } else {
          _result.sentTime = _cursor.getLong(_cursorIndexOfSentTime);
        }
        _result.mediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        _result.mediaThumbnailUrl = _cursor.getString(_cursorIndexOfMediaThumbnailUrl);
        // media_size here, and chunk_progress below, skip the isNull check and are read straight
        // as longs.
        _result.mediaSize = _cursor.getLong(_cursorIndexOfMediaSize);
        _result.mediaPath = _cursor.getString(_cursorIndexOfMediaPath);
        if (_cursor.isNull(_cursorIndexOfIsRecalled)) {
          _result.isRecalled = null;
        } else {
          _result.isRecalled = _cursor.getInt(_cursorIndexOfIsRecalled);
        }
        if (_cursor.isNull(_cursorIndexOfSecretExpiry)) {
          _result.secretExpiry = null;
        } else {
          _result.secretExpiry = _cursor.getInt(_cursorIndexOfSecretExpiry);
        }
        if (_cursor.isNull(_cursorIndexOfSecretReady)) {
          _result.secretReady = null;
        } else {
          _result.secretReady = _cursor.getInt(_cursorIndexOfSecretReady);
        }
        if (_cursor.isNull(_cursorIndexOfIRead)) {
          _result.iRead = null;
        } else {
          // i_read is read as a long, unlike the int flags around it, because the read-state
          // updates store a time in it.
          _result.iRead = _cursor.getLong(_cursorIndexOfIRead);
        }
        if (_cursor.isNull(_cursorIndexOfIsReadByGroup)) {
          _result.isReadByGroup = null;
        } else {
          _result.isReadByGroup = _cursor.getInt(_cursorIndexOfIsReadByGroup);
        }
        if (_cursor.isNull(_cursorIndexOfIsSent)) {
          _result.isSent = null;
        } else {
          _result.isSent = _cursor.getInt(_cursorIndexOfIsSent);
        }
        if (_cursor.isNull(_cursorIndexOfIsDelivered)) {
          _result.isDelivered = null;
        } else {
          _result.isDelivered = _cursor.getInt(_cursorIndexOfIsDelivered);
        }
        if (_cursor.isNull(_cursorIndexOfIsModified)) {
          _result.isModified = null;
        } else {
          _result.isModified = _cursor.getInt(_cursorIndexOfIsModified);
        }
        _result.replyTo = _cursor.getString(_cursorIndexOfReplyTo);
        _result.linkTitle = _cursor.getString(_cursorIndexOfLinkTitle);
        _result.linkImage = _cursor.getString(_cursorIndexOfLinkImage);
        _result.linkDescription = _cursor.getString(_cursorIndexOfLinkDescription);
        _result.linkAuthor = _cursor.getString(_cursorIndexOfLinkAuthor);
        if (_cursor.isNull(_cursorIndexOfChunkStatus)) {
          _result.chunkStatus = null;
        } else {
          _result.chunkStatus = _cursor.getInt(_cursorIndexOfChunkStatus);
        }
        _result.chunkSessionKey = _cursor.getString(_cursorIndexOfChunkSessionKey);
        _result.chunkProgress = _cursor.getLong(_cursorIndexOfChunkProgress);
        if (_cursor.isNull(_cursorIndexOfChunkSize)) {
          _result.chunkSize = null;
        } else {
          _result.chunkSize = _cursor.getInt(_cursorIndexOfChunkSize);
        }
        _result.chunkMetaData = _cursor.getString(_cursorIndexOfChunkMetaData);
        if (_cursor.isNull(_cursorIndexOfMediaUploadedStatus)) {
          _result.mediaUploadedStatus = null;
        } else {
          _result.mediaUploadedStatus = _cursor.getInt(_cursorIndexOfMediaUploadedStatus);
        }
        if (_cursor.isNull(_cursorIndexOfMediaDownloadStatus)) {
          _result.mediaDownloadStatus = null;
        } else {
          _result.mediaDownloadStatus = _cursor.getInt(_cursorIndexOfMediaDownloadStatus);
        }
        _result.recalledByName = _cursor.getString(_cursorIndexOfRecalledByName);
        _result.recalledById = _cursor.getString(_cursorIndexOfRecalledById);
        if (_cursor.isNull(_cursorIndexOfIsForwarded)) {
          _result.isForwarded = null;
        } else {
          _result.isForwarded = _cursor.getInt(_cursorIndexOfIsForwarded);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same ordering as getLastChatByGroupId, but selects only the 13 columns MessageData is built
   * from.
   */
  @Override
  public MessageData getLastMessage(String groupId) {
    final String _sql = "select sender_id, rcpt_id, message_type, message_text, reply_to, is_sent, is_recalled, is_delivered, i_read, is_read_by_group, secret_expiry, is_modified, sent_time from messages where group_id = ? order by sent_time desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
      final int _cursorIndexOfRcptId = _cursor.getColumnIndexOrThrow("rcpt_id");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfMessageText = _cursor.getColumnIndexOrThrow("message_text");
      final int _cursorIndexOfReplyTo = _cursor.getColumnIndexOrThrow("reply_to");
      final int _cursorIndexOfIsSent = _cursor.getColumnIndexOrThrow("is_sent");
      final int _cursorIndexOfIsRecalled = _cursor.getColumnIndexOrThrow("is_recalled");
      final int _cursorIndexOfIsDelivered = _cursor.getColumnIndexOrThrow("is_delivered");
      final int _cursorIndexOfIRead = _cursor.getColumnIndexOrThrow("i_read");
      final int _cursorIndexOfIsReadByGroup = _cursor.getColumnIndexOrThrow("is_read_by_group");
      final int _cursorIndexOfSecretExpiry = _cursor.getColumnIndexOrThrow("secret_expiry");
      final int _cursorIndexOfIsModified = _cursor.getColumnIndexOrThrow("is_modified");
      final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sent_time");
      final MessageData _result;
      if(_cursor.moveToFirst()) {
        final String _tmpSender_id;
        _tmpSender_id = _cursor.getString(_cursorIndexOfSenderId);
        final String _tmpRcpt_id;
        _tmpRcpt_id = _cursor.getString(_cursorIndexOfRcptId);
        final int _tmpMessage_type;
        // Unlike the entity readers, nothing here is checked with isNull: a NULL type, flag,
        // i_read, secret_expiry or sent_time comes out as 0 in the MessageData.
        _tmpMessage_type = _cursor.getInt(_cursorIndexOfMessageType);
        final String _tmpMessage_text;
        _tmpMessage_text = _cursor.getString(_cursorIndexOfMessageText);
        final String _tmpReply_to;
        _tmpReply_to = _cursor.getString(_cursorIndexOfReplyTo);
        final int _tmpIs_sent;
        _tmpIs_sent = _cursor.getInt(_cursorIndexOfIsSent);
        final int _tmpIs_recalled;
        _tmpIs_recalled = _cursor.getInt(_cursorIndexOfIsRecalled);
        final int _tmpIs_delivered;
        _tmpIs_delivered = _cursor.getInt(_cursorIndexOfIsDelivered);
        final long _tmpI_read;
        _tmpI_read = _cursor.getLong(_cursorIndexOfIRead);
        final int _tmpIs_read_by_group;
        _tmpIs_read_by_group = _cursor.getInt(_cursorIndexOfIsReadByGroup);
        final int _tmpSecret_expiry;
        _tmpSecret_expiry = _cursor.getInt(_cursorIndexOfSecretExpiry);
        final int _tmpIs_modified;
        _tmpIs_modified = _cursor.getInt(_cursorIndexOfIsModified);
        final long _tmpSent_time;
        _tmpSent_time = _cursor.getLong(_cursorIndexOfSentTime);
        // Arguments follow MessageData's constructor order: sender, recipient, type, text, reply,
        // sent, recalled, delivered, i_read, read by group, secret expiry, modified, sent time.
        // Cursor indexes are looked up by name, so the SELECT order does not matter, but the order
        // of this call does.
        _result = new MessageData(_tmpSender_id,_tmpRcpt_id,_tmpMessage_type,_tmpMessage_text,_tmpReply_to,_tmpIs_sent,_tmpIs_recalled,_tmpIs_delivered,_tmpI_read,_tmpIs_read_by_group,_tmpSecret_expiry,_tmpIs_modified,_tmpSent_time);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same columns and mapping as getLastMessage; only the ORDER BY differs, using id descending
   * instead of sent_time, so updating a message's sent_time does not change which row this
   * returns.
   */
  @Override
  public MessageData getLastMessage_2(String groupId) {
    // Example: rows with ids 10 and 11 where row 10 has the later sent_time; getLastMessage
    // returns row 10, while this query returns row 11.
    final String _sql = "select sender_id, rcpt_id, message_type, message_text, reply_to, is_sent, is_recalled, is_delivered, i_read, is_read_by_group, secret_expiry, is_modified, sent_time from messages where group_id = ? order by id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
      final int _cursorIndexOfRcptId = _cursor.getColumnIndexOrThrow("rcpt_id");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfMessageText = _cursor.getColumnIndexOrThrow("message_text");
      final int _cursorIndexOfReplyTo = _cursor.getColumnIndexOrThrow("reply_to");
      final int _cursorIndexOfIsSent = _cursor.getColumnIndexOrThrow("is_sent");
      final int _cursorIndexOfIsRecalled = _cursor.getColumnIndexOrThrow("is_recalled");
      final int _cursorIndexOfIsDelivered = _cursor.getColumnIndexOrThrow("is_delivered");
      final int _cursorIndexOfIRead = _cursor.getColumnIndexOrThrow("i_read");
      final int _cursorIndexOfIsReadByGroup = _cursor.getColumnIndexOrThrow("is_read_by_group");
      final int _cursorIndexOfSecretExpiry = _cursor.getColumnIndexOrThrow("secret_expiry");
      final int _cursorIndexOfIsModified = _cursor.getColumnIndexOrThrow("is_modified");
      final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sent_time");
      final MessageData _result;
      if(_cursor.moveToFirst()) {
        final String _tmpSender_id;
        _tmpSender_id = _cursor.getString(_cursorIndexOfSenderId);
        final String _tmpRcpt_id;
        _tmpRcpt_id = _cursor.getString(_cursorIndexOfRcptId);
        final int _tmpMessage_type;
        _tmpMessage_type = _cursor.getInt(_cursorIndexOfMessageType);
        final String _tmpMessage_text;
        _tmpMessage_text = _cursor.getString(_cursorIndexOfMessageText);
        final String _tmpReply_to;
        _tmpReply_to = _cursor.getString(_cursorIndexOfReplyTo);
        final int _tmpIs_sent;
        _tmpIs_sent = _cursor.getInt(_cursorIndexOfIsSent);
        final int _tmpIs_recalled;
        _tmpIs_recalled = _cursor.getInt(_cursorIndexOfIsRecalled);
        final int _tmpIs_delivered;
        _tmpIs_delivered = _cursor.getInt(_cursorIndexOfIsDelivered);
        final long _tmpI_read;
        _tmpI_read = _cursor.getLong(_cursorIndexOfIRead);
        final int _tmpIs_read_by_group;
        _tmpIs_read_by_group = _cursor.getInt(_cursorIndexOfIsReadByGroup);
        final int _tmpSecret_expiry;
        _tmpSecret_expiry = _cursor.getInt(_cursorIndexOfSecretExpiry);
        final int _tmpIs_modified;
        _tmpIs_modified = _cursor.getInt(_cursorIndexOfIsModified);
        final long _tmpSent_time;
        _tmpSent_time = _cursor.getLong(_cursorIndexOfSentTime);
        _result = new MessageData(_tmpSender_id,_tmpRcpt_id,_tmpMessage_type,_tmpMessage_text,_tmpReply_to,_tmpIs_sent,_tmpIs_recalled,_tmpIs_delivered,_tmpI_read,_tmpIs_read_by_group,_tmpSecret_expiry,_tmpIs_modified,_tmpSent_time);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps a server id back to the local id most other methods key on; returns null when the server
   * id was never stored.
   */
  @Override
  public String getLocalMessageIdByServerMessageId(String serverMessageId) {
    final String _sql = "select local_message_id from messages where server_message_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (serverMessageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serverMessageId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same query as getMessageMedia; both return null when no row matches and also when media_path
   * is NULL.
   */
  @Override
  public String getMediaPathByMessageId(String localMessageId) {
    final String _sql = "select media_path from messages where local_message_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (localMessageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localMessageId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns 0 in three cases: no matching row, a NULL status read through getInt, or a stored 0.
   */
  @Override
  public int getMediaUploadedStatus(String localMessageId) {
    final String _sql = "select media_uploaded_status from messages where local_message_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (localMessageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localMessageId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Only reached when no row has this local id; 0 is returned instead of null because the
        // result is a primitive int.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The argument is used as a LIKE pattern exactly as given, with no % added, so matching a file
   * name inside a full path needs wildcards from the caller. SQLite's LIKE ignores case for ASCII
   * letters.
   */
  @Override
  public String getMessageByMediaName(String mediaName) {
    final String _sql = "select local_message_id from messages where media_path like ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mediaName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mediaName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Only type 1 rows are searched. The query is a raw LIKE pattern, so % and _ in the text act as
   * wildcards, and with no ESCAPE clause they cannot be matched literally.
   */
  @Override
  public List<MessageEntity> getMessageBySearchQuery(String query) {
    final String _sql = "select * from messages where message_type = 1 and message_text like ? order by sent_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocalMessageId = _cursor.getColumnIndexOrThrow("local_message_id");
      final int _cursorIndexOfServerMessageId = _cursor.getColumnIndexOrThrow("server_message_id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
      final int _cursorIndexOfRcptId = _cursor.getColumnIndexOrThrow("rcpt_id");
      final int _cursorIndexOfMessageText = _cursor.getColumnIndexOrThrow("message_text");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sent_time");
      final int _cursorIndexOfMediaUrl = _cursor.getColumnIndexOrThrow("media_url");
      final int _cursorIndexOfMediaThumbnailUrl = _cursor.getColumnIndexOrThrow("media_thumbnail_url");
      final int _cursorIndexOfMediaSize = _cursor.getColumnIndexOrThrow("media_size");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("media_path");
      final int _cursorIndexOfIsRecalled = _cursor.getColumnIndexOrThrow("is_recalled");
      final int _cursorIndexOfSecretExpiry = _cursor.getColumnIndexOrThrow("secret_expiry");
      final int _cursorIndexOfSecretReady = _cursor.getColumnIndexOrThrow("secret_ready");
      final int _cursorIndexOfIRead = _cursor.getColumnIndexOrThrow("i_read");
      final int _cursorIndexOfIsReadByGroup = _cursor.getColumnIndexOrThrow("is_read_by_group");
      final int _cursorIndexOfIsSent = _cursor.getColumnIndexOrThrow("is_sent");
      final int _cursorIndexOfIsDelivered = _cursor.getColumnIndexOrThrow("is_delivered");
      final int _cursorIndexOfIsModified = _cursor.getColumnIndexOrThrow("is_modified");
      final int _cursorIndexOfReplyTo = _cursor.getColumnIndexOrThrow("reply_to");
      final int _cursorIndexOfLinkTitle = _cursor.getColumnIndexOrThrow("link_title");
      final int _cursorIndexOfLinkImage = _cursor.getColumnIndexOrThrow("link_image");
      final int _cursorIndexOfLinkDescription = _cursor.getColumnIndexOrThrow("link_description");
      final int _cursorIndexOfLinkAuthor = _cursor.getColumnIndexOrThrow("link_author");
      final int _cursorIndexOfChunkStatus = _cursor.getColumnIndexOrThrow("chunk_status");
      final int _cursorIndexOfChunkSessionKey = _cursor.getColumnIndexOrThrow("chunk_session_key");
      final int _cursorIndexOfChunkProgress = _cursor.getColumnIndexOrThrow("chunk_progress");
      final int _cursorIndexOfChunkSize = _cursor.getColumnIndexOrThrow("chunk_size");
      final int _cursorIndexOfChunkMetaData = _cursor.getColumnIndexOrThrow("chunk_meta_data");
      final int _cursorIndexOfMediaUploadedStatus = _cursor.getColumnIndexOrThrow("media_uploaded_status");
      final int _cursorIndexOfMediaDownloadStatus = _cursor.getColumnIndexOrThrow("media_download_status");
      final int _cursorIndexOfRecalledByName = _cursor.getColumnIndexOrThrow("recalled_by_name");
      final int _cursorIndexOfRecalledById = _cursor.getColumnIndexOrThrow("recalled_by_id");
      final int _cursorIndexOfIsForwarded = _cursor.getColumnIndexOrThrow("is_forwarded");
      // Each matching row becomes its own MessageEntity, filled the same way as in
      // getLastChatByGroupId; no match gives an empty list.
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageEntity _item;
        _item = new MessageEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.localMessageId = _cursor.getString(_cursorIndexOfLocalMessageId);
        _item.serverMessageId = _cursor.getString(_cursorIndexOfServerMessageId);
        _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.senderId = _cursor.getString(_cursorIndexOfSenderId);
        _item.rcptId = _cursor.getString(_cursorIndexOfRcptId);
        _item.messageText = _cursor.getString(_cursorIndexOfMessageText);
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _item.messageType = null;
        } else {
          _item.messageType = _cursor.getInt(_cursorIndexOfMessageType);
        }
        if (_cursor.isNull(_cursorIndexOfSentTime)) {
          _item.sentTime = null;
        } else {
          _item.sentTime = _cursor.getLong(_cursorIndexOfSentTime);
        }
        _item.mediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        _item.mediaThumbnailUrl = _cursor.getString(_cursorIndexOfMediaThumbnailUrl);
        _item.mediaSize = _cursor.getLong(_cursorIndexOfMediaSize);
        _item.mediaPath = _cursor.getString(_cursorIndexOfMediaPath);
        if (_cursor.isNull(_cursorIndexOfIsRecalled)) {
          _item.isRecalled = null;
        } else {
          _item.isRecalled = _cursor.getInt(_cursorIndexOfIsRecalled);
        }
        if (_cursor.isNull(_cursorIndexOfSecretExpiry)) {
          _item.secretExpiry = null;
        } else {
          _item.secretExpiry = _cursor.getInt(_cursorIndexOfSecretExpiry);
        }
        if (_cursor.isNull(_cursorIndexOfSecretReady)) {
          _item.secretReady = null;
        } else {
          _item.secretReady = _cursor.getInt(_cursorIndexOfSecretReady);
        }
        if (_cursor.isNull(_cursorIndexOfIRead)) {
          _item.iRead = null;
        } else {
          _item.iRead = _cursor.getLong(_cursorIndexOfIRead);
        }
        if (_cursor.isNull(_cursorIndexOfIsReadByGroup)) {
          _item.isReadByGroup = null;
        } else {
          _item.isReadByGroup = _cursor.getInt(_cursorIndexOfIsReadByGroup);
        }
        if (_cursor.isNull(_cursorIndexOfIsSent)) {
          _item.isSent = null;
        } else {
          _item.isSent = _cursor.getInt(_cursorIndexOfIsSent);
        }
        if (_cursor.isNull(_cursorIndexOfIsDelivered)) {
          _item.isDelivered = null;
        } else {
          _item.isDelivered = _cursor.getInt(_cursorIndexOfIsDelivered);
        }
        if (_cursor.isNull(_cursorIndexOfIsModified)) {
          _item.isModified = null;
        } else {
          _item.isModified = _cursor.getInt(_cursorIndexOfIsModified);
        }
        _item.replyTo = _cursor.getString(_cursorIndexOfReplyTo);
        _item.linkTitle = _cursor.getString(_cursorIndexOfLinkTitle);
        _item.linkImage = _cursor.getString(_cursorIndexOfLinkImage);
        _item.linkDescription = _cursor.getString(_cursorIndexOfLinkDescription);
        _item.linkAuthor = _cursor.getString(_cursorIndexOfLinkAuthor);
        if (_cursor.isNull(_cursorIndexOfChunkStatus)) {
          _item.chunkStatus = null;
        } else {
          _item.chunkStatus = _cursor.getInt(_cursorIndexOfChunkStatus);
        }
        _item.chunkSessionKey = _cursor.getString(_cursorIndexOfChunkSessionKey);
        _item.chunkProgress = _cursor.getLong(_cursorIndexOfChunkProgress);
        if (_cursor.isNull(_cursorIndexOfChunkSize)) {
          _item.chunkSize = null;
        } else {
          _item.chunkSize = _cursor.getInt(_cursorIndexOfChunkSize);
        }
        _item.chunkMetaData = _cursor.getString(_cursorIndexOfChunkMetaData);
        if (_cursor.isNull(_cursorIndexOfMediaUploadedStatus)) {
          _item.mediaUploadedStatus = null;
        } else {
          _item.mediaUploadedStatus = _cursor.getInt(_cursorIndexOfMediaUploadedStatus);
        }
        if (_cursor.isNull(_cursorIndexOfMediaDownloadStatus)) {
          _item.mediaDownloadStatus = null;
        } else {
          _item.mediaDownloadStatus = _cursor.getInt(_cursorIndexOfMediaDownloadStatus);
        }
        _item.recalledByName = _cursor.getString(_cursorIndexOfRecalledByName);
        _item.recalledById = _cursor.getString(_cursorIndexOfRecalledById);
        if (_cursor.isNull(_cursorIndexOfIsForwarded)) {
          _item.isForwarded = null;
        } else {
          _item.isForwarded = _cursor.getInt(_cursorIndexOfIsForwarded);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Full entity for one local id, or null; if the id appears in more than one row, limit 1 returns
   * just one, with no ordering to decide which.
   */
  @Override
  public MessageEntity getMessageDetailsById(String localMessageId) {
    final String _sql = "select * from messages where local_message_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (localMessageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localMessageId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocalMessageId = _cursor.getColumnIndexOrThrow("local_message_id");
      final int _cursorIndexOfServerMessageId = _cursor.getColumnIndexOrThrow("server_message_id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
      final int _cursorIndexOfRcptId = _cursor.getColumnIndexOrThrow("rcpt_id");
      final int _cursorIndexOfMessageText = _cursor.getColumnIndexOrThrow("message_text");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sent_time");
      final int _cursorIndexOfMediaUrl = _cursor.getColumnIndexOrThrow("media_url");
      final int _cursorIndexOfMediaThumbnailUrl = _cursor.getColumnIndexOrThrow("media_thumbnail_url");
      final int _cursorIndexOfMediaSize = _cursor.getColumnIndexOrThrow("media_size");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("media_path");
      final int _cursorIndexOfIsRecalled = _cursor.getColumnIndexOrThrow("is_recalled");
      final int _cursorIndexOfSecretExpiry = _cursor.getColumnIndexOrThrow("secret_expiry");
      final int _cursorIndexOfSecretReady = _cursor.getColumnIndexOrThrow("secret_ready");
      final int _cursorIndexOfIRead = _cursor.getColumnIndexOrThrow("i_read");
      final int _cursorIndexOfIsReadByGroup = _cursor.getColumnIndexOrThrow("is_read_by_group");
      final int _cursorIndexOfIsSent = _cursor.getColumnIndexOrThrow("is_sent");
      final int _cursorIndexOfIsDelivered = _cursor.getColumnIndexOrThrow("is_delivered");
      final int _cursorIndexOfIsModified = _cursor.getColumnIndexOrThrow("is_modified");
      final int _cursorIndexOfReplyTo = _cursor.getColumnIndexOrThrow("reply_to");
      final int _cursorIndexOfLinkTitle = _cursor.getColumnIndexOrThrow("link_title");
      final int _cursorIndexOfLinkImage = _cursor.getColumnIndexOrThrow("link_image");
      final int _cursorIndexOfLinkDescription = _cursor.getColumnIndexOrThrow("link_description");
      final int _cursorIndexOfLinkAuthor = _cursor.getColumnIndexOrThrow("link_author");
      final int _cursorIndexOfChunkStatus = _cursor.getColumnIndexOrThrow("chunk_status");
      final int _cursorIndexOfChunkSessionKey = _cursor.getColumnIndexOrThrow("chunk_session_key");
      final int _cursorIndexOfChunkProgress = _cursor.getColumnIndexOrThrow("chunk_progress");
      final int _cursorIndexOfChunkSize = _cursor.getColumnIndexOrThrow("chunk_size");
      final int _cursorIndexOfChunkMetaData = _cursor.getColumnIndexOrThrow("chunk_meta_data");
      final int _cursorIndexOfMediaUploadedStatus = _cursor.getColumnIndexOrThrow("media_uploaded_status");
      final int _cursorIndexOfMediaDownloadStatus = _cursor.getColumnIndexOrThrow("media_download_status");
      final int _cursorIndexOfRecalledByName = _cursor.getColumnIndexOrThrow("recalled_by_name");
      final int _cursorIndexOfRecalledById = _cursor.getColumnIndexOrThrow("recalled_by_id");
      final int _cursorIndexOfIsForwarded = _cursor.getColumnIndexOrThrow("is_forwarded");
      final MessageEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new MessageEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.localMessageId = _cursor.getString(_cursorIndexOfLocalMessageId);
        _result.serverMessageId = _cursor.getString(_cursorIndexOfServerMessageId);
        _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.senderId = _cursor.getString(_cursorIndexOfSenderId);
        _result.rcptId = _cursor.getString(_cursorIndexOfRcptId);
        _result.messageText = _cursor.getString(_cursorIndexOfMessageText);
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _result.messageType = null;
        } else {
          _result.messageType = _cursor.getInt(_cursorIndexOfMessageType);
        }
        if (_cursor.isNull(_cursorIndexOfSentTime)) {
          _result.sentTime = null;
        } else {
          _result.sentTime = _cursor.getLong(_cursorIndexOfSentTime);
        }
        _result.mediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        _result.mediaThumbnailUrl = _cursor.getString(_cursorIndexOfMediaThumbnailUrl);
        _result.mediaSize = _cursor.getLong(_cursorIndexOfMediaSize);
        _result.mediaPath = _cursor.getString(_cursorIndexOfMediaPath);
        if (_cursor.isNull(_cursorIndexOfIsRecalled)) {
          _result.isRecalled = null;
        } else {
          _result.isRecalled = _cursor.getInt(_cursorIndexOfIsRecalled);
        }
        if (_cursor.isNull(_cursorIndexOfSecretExpiry)) {
          _result.secretExpiry = null;
        } else {
          _result.secretExpiry = _cursor.getInt(_cursorIndexOfSecretExpiry);
        }
        if (_cursor.isNull(_cursorIndexOfSecretReady)) {
          _result.secretReady = null;
        } else {
          _result.secretReady = _cursor.getInt(_cursorIndexOfSecretReady);
        }
        if (_cursor.isNull(_cursorIndexOfIRead)) {
          _result.iRead = null;
        } else {
          _result.iRead = _cursor.getLong(_cursorIndexOfIRead);
        }
        if (_cursor.isNull(_cursorIndexOfIsReadByGroup)) {
          _result.isReadByGroup = null;
        } else {
          _result.isReadByGroup = _cursor.getInt(_cursorIndexOfIsReadByGroup);
        }
        if (_cursor.isNull(_cursorIndexOfIsSent)) {
          _result.isSent = null;
        } else {
          _result.isSent = _cursor.getInt(_cursorIndexOfIsSent);
        }
        if (_cursor.isNull(_cursorIndexOfIsDelivered)) {
          _result.isDelivered = null;
        } else {
          _result.isDelivered = _cursor.getInt(_cursorIndexOfIsDelivered);
        }
        if (_cursor.isNull(_cursorIndexOfIsModified)) {
          _result.isModified = null;
        } else {
          _result.isModified = _cursor.getInt(_cursorIndexOfIsModified);
        }
        _result.replyTo = _cursor.getString(_cursorIndexOfReplyTo);
        _result.linkTitle = _cursor.getString(_cursorIndexOfLinkTitle);
        _result.linkImage = _cursor.getString(_cursorIndexOfLinkImage);
        _result.linkDescription = _cursor.getString(_cursorIndexOfLinkDescription);
        _result.linkAuthor = _cursor.getString(_cursorIndexOfLinkAuthor);
        if (_cursor.isNull(_cursorIndexOfChunkStatus)) {
          _result.chunkStatus = null;
        } else {
          _result.chunkStatus = _cursor.getInt(_cursorIndexOfChunkStatus);
        }
        _result.chunkSessionKey = _cursor.getString(_cursorIndexOfChunkSessionKey);
        _result.chunkProgress = _cursor.getLong(_cursorIndexOfChunkProgress);
        if (_cursor.isNull(_cursorIndexOfChunkSize)) {
          _result.chunkSize = null;
        } else {
          _result.chunkSize = _cursor.getInt(_cursorIndexOfChunkSize);
        }
        _result.chunkMetaData = _cursor.getString(_cursorIndexOfChunkMetaData);
        if (_cursor.isNull(_cursorIndexOfMediaUploadedStatus)) {
          _result.mediaUploadedStatus = null;
        } else {
          _result.mediaUploadedStatus = _cursor.getInt(_cursorIndexOfMediaUploadedStatus);
        }
        if (_cursor.isNull(_cursorIndexOfMediaDownloadStatus)) {
          _result.mediaDownloadStatus = null;
        } else {
          _result.mediaDownloadStatus = _cursor.getInt(_cursorIndexOfMediaDownloadStatus);
        }
        _result.recalledByName = _cursor.getString(_cursorIndexOfRecalledByName);
        _result.recalledById = _cursor.getString(_cursorIndexOfRecalledById);
        if (_cursor.isNull(_cursorIndexOfIsForwarded)) {
          _result.isForwarded = null;
        } else {
          _result.isForwarded = _cursor.getInt(_cursorIndexOfIsForwarded);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The extra message_type = 7 condition makes this return null for a message of any other type,
   * even when that row has a media_path.
   */
  @Override
  public String getMessageFile(String localMessageId) {
    final String _sql = "select media_path from messages where local_message_id = ? and message_type = 7 limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (localMessageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localMessageId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns media_path for any message type; getMessageFile is the same lookup restricted to type
   * 7.
   */
  @Override
  public String getMessageMedia(String localMessageId) {
    final String _sql = "select media_path from messages where local_message_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (localMessageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, localMessageId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Example: own messages with sent_time 300, 100 and NULL, each with is_sent 0, come back NULL
   * first, then 100, then 300, since SQLite sorts NULL lowest in ascending order. A row with NULL
   * is_sent is not treated as pending here.
   */
  @Override
  public List<MessageEntity> getPendingMessages(String memberId) {
    final String _sql = "select * from messages where sender_id = ? and is_sent = 0 order by sent_time asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (memberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfLocalMessageId = _cursor.getColumnIndexOrThrow("local_message_id");
      final int _cursorIndexOfServerMessageId = _cursor.getColumnIndexOrThrow("server_message_id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("sender_id");
      final int _cursorIndexOfRcptId = _cursor.getColumnIndexOrThrow("rcpt_id");
      final int _cursorIndexOfMessageText = _cursor.getColumnIndexOrThrow("message_text");
      final int _cursorIndexOfMessageType = _cursor.getColumnIndexOrThrow("message_type");
      final int _cursorIndexOfSentTime = _cursor.getColumnIndexOrThrow("sent_time");
      final int _cursorIndexOfMediaUrl = _cursor.getColumnIndexOrThrow("media_url");
      final int _cursorIndexOfMediaThumbnailUrl = _cursor.getColumnIndexOrThrow("media_thumbnail_url");
      final int _cursorIndexOfMediaSize = _cursor.getColumnIndexOrThrow("media_size");
      final int _cursorIndexOfMediaPath = _cursor.getColumnIndexOrThrow("media_path");
      final int _cursorIndexOfIsRecalled = _cursor.getColumnIndexOrThrow("is_recalled");
      final int _cursorIndexOfSecretExpiry = _cursor.getColumnIndexOrThrow("secret_expiry");
      final int _cursorIndexOfSecretReady = _cursor.getColumnIndexOrThrow("secret_ready");
      final int _cursorIndexOfIRead = _cursor.getColumnIndexOrThrow("i_read");
      final int _cursorIndexOfIsReadByGroup = _cursor.getColumnIndexOrThrow("is_read_by_group");
      final int _cursorIndexOfIsSent = _cursor.getColumnIndexOrThrow("is_sent");
      final int _cursorIndexOfIsDelivered = _cursor.getColumnIndexOrThrow("is_delivered");
      final int _cursorIndexOfIsModified = _cursor.getColumnIndexOrThrow("is_modified");
      final int _cursorIndexOfReplyTo = _cursor.getColumnIndexOrThrow("reply_to");
      final int _cursorIndexOfLinkTitle = _cursor.getColumnIndexOrThrow("link_title");
      final int _cursorIndexOfLinkImage = _cursor.getColumnIndexOrThrow("link_image");
      final int _cursorIndexOfLinkDescription = _cursor.getColumnIndexOrThrow("link_description");
      final int _cursorIndexOfLinkAuthor = _cursor.getColumnIndexOrThrow("link_author");
      final int _cursorIndexOfChunkStatus = _cursor.getColumnIndexOrThrow("chunk_status");
      final int _cursorIndexOfChunkSessionKey = _cursor.getColumnIndexOrThrow("chunk_session_key");
      final int _cursorIndexOfChunkProgress = _cursor.getColumnIndexOrThrow("chunk_progress");
      final int _cursorIndexOfChunkSize = _cursor.getColumnIndexOrThrow("chunk_size");
      final int _cursorIndexOfChunkMetaData = _cursor.getColumnIndexOrThrow("chunk_meta_data");
      final int _cursorIndexOfMediaUploadedStatus = _cursor.getColumnIndexOrThrow("media_uploaded_status");
      final int _cursorIndexOfMediaDownloadStatus = _cursor.getColumnIndexOrThrow("media_download_status");
      final int _cursorIndexOfRecalledByName = _cursor.getColumnIndexOrThrow("recalled_by_name");
      final int _cursorIndexOfRecalledById = _cursor.getColumnIndexOrThrow("recalled_by_id");
      final int _cursorIndexOfIsForwarded = _cursor.getColumnIndexOrThrow("is_forwarded");
      // Entities are appended in cursor order, so the list keeps the ascending sent_time order of
      // the query.
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageEntity _item;
        _item = new MessageEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.localMessageId = _cursor.getString(_cursorIndexOfLocalMessageId);
        _item.serverMessageId = _cursor.getString(_cursorIndexOfServerMessageId);
        _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.senderId = _cursor.getString(_cursorIndexOfSenderId);
        _item.rcptId = _cursor.getString(_cursorIndexOfRcptId);
        _item.messageText = _cursor.getString(_cursorIndexOfMessageText);
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _item.messageType = null;
        } else {
          _item.messageType = _cursor.getInt(_cursorIndexOfMessageType);
        }
        if (_cursor.isNull(_cursorIndexOfSentTime)) {
          _item.sentTime = null;
        } else {
          _item.sentTime = _cursor.getLong(_cursorIndexOfSentTime);
        }
        _item.mediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        _item.mediaThumbnailUrl = _cursor.getString(_cursorIndexOfMediaThumbnailUrl);
        _item.mediaSize = _cursor.getLong(_cursorIndexOfMediaSize);
        _item.mediaPath = _cursor.getString(_cursorIndexOfMediaPath);
        if (_cursor.isNull(_cursorIndexOfIsRecalled)) {
          _item.isRecalled = null;
        } else {
          _item.isRecalled = _cursor.getInt(_cursorIndexOfIsRecalled);
        }
        if (_cursor.isNull(_cursorIndexOfSecretExpiry)) {
          _item.secretExpiry = null;
        } else {
          _item.secretExpiry = _cursor.getInt(_cursorIndexOfSecretExpiry);
        }
        if (_cursor.isNull(_cursorIndexOfSecretReady)) {
          _item.secretReady = null;
        } else {
          _item.secretReady = _cursor.getInt(_cursorIndexOfSecretReady);
        }
        if (_cursor.isNull(_cursorIndexOfIRead)) {
          _item.iRead = null;
        } else {
          _item.iRead = _cursor.getLong(_cursorIndexOfIRead);
        }
        if (_cursor.isNull(_cursorIndexOfIsReadByGroup)) {
          _item.isReadByGroup = null;
        } else {
          _item.isReadByGroup = _cursor.getInt(_cursorIndexOfIsReadByGroup);
        }
        if (_cursor.isNull(_cursorIndexOfIsSent)) {
          _item.isSent = null;
        } else {
          _item.isSent = _cursor.getInt(_cursorIndexOfIsSent);
        }
        if (_cursor.isNull(_cursorIndexOfIsDelivered)) {
          _item.isDelivered = null;
        } else {
          _item.isDelivered = _cursor.getInt(_cursorIndexOfIsDelivered);
        }
        if (_cursor.isNull(_cursorIndexOfIsModified)) {
          _item.isModified = null;
        } else {
          _item.isModified = _cursor.getInt(_cursorIndexOfIsModified);
        }
        _item.replyTo = _cursor.getString(_cursorIndexOfReplyTo);
        _item.linkTitle = _cursor.getString(_cursorIndexOfLinkTitle);
        _item.linkImage = _cursor.getString(_cursorIndexOfLinkImage);
        _item.linkDescription = _cursor.getString(_cursorIndexOfLinkDescription);
        _item.linkAuthor = _cursor.getString(_cursorIndexOfLinkAuthor);
        if (_cursor.isNull(_cursorIndexOfChunkStatus)) {
          _item.chunkStatus = null;
        } else {
          _item.chunkStatus = _cursor.getInt(_cursorIndexOfChunkStatus);
        }
        _item.chunkSessionKey = _cursor.getString(_cursorIndexOfChunkSessionKey);
        _item.chunkProgress = _cursor.getLong(_cursorIndexOfChunkProgress);
        if (_cursor.isNull(_cursorIndexOfChunkSize)) {
          _item.chunkSize = null;
        } else {
          _item.chunkSize = _cursor.getInt(_cursorIndexOfChunkSize);
        }
        _item.chunkMetaData = _cursor.getString(_cursorIndexOfChunkMetaData);
        if (_cursor.isNull(_cursorIndexOfMediaUploadedStatus)) {
          _item.mediaUploadedStatus = null;
        } else {
          _item.mediaUploadedStatus = _cursor.getInt(_cursorIndexOfMediaUploadedStatus);
        }
        if (_cursor.isNull(_cursorIndexOfMediaDownloadStatus)) {
          _item.mediaDownloadStatus = null;
        } else {
          _item.mediaDownloadStatus = _cursor.getInt(_cursorIndexOfMediaDownloadStatus);
        }
        _item.recalledByName = _cursor.getString(_cursorIndexOfRecalledByName);
        _item.recalledById = _cursor.getString(_cursorIndexOfRecalledById);
        if (_cursor.isNull(_cursorIndexOfIsForwarded)) {
          _item.isForwarded = null;
        } else {
          _item.isForwarded = _cursor.getInt(_cursorIndexOfIsForwarded);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Collects server ids of the chat's messages not sent by memberId with is_delivered exactly 0. A
   * null memberId makes sender_id <> NULL unknown for every row, so the list is empty; rows with
   * NULL sender_id or NULL is_delivered are skipped too.
   */
  @Override
  public List<String> getUnDeliveredMessages(String groupId, String memberId) {
    final String _sql = "select server_message_id from messages where group_id = ? and sender_id <> ? and is_delivered = 0 and server_message_id is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (memberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same filter as getUnDeliveredMessages but on i_read = 0: a row whose i_read holds a time is
   * read, and a NULL i_read is neither listed here nor matched as read elsewhere.
   */
  @Override
  public List<String> getUnReadMessagesIds(String groupId, String memberId) {
    final String _sql = "select server_message_id from messages where group_id = ? and sender_id <> ? and i_read = 0 and server_message_id is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (memberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No sender filter here, so the chat's own messages with i_read 0 are listed too; rows without a
   * server id are left out, since the result is made of server ids.
   */
  @Override
  public List<String> getUnReadMessagesIdsByMe(String groupId) {
    final String _sql = "select server_message_id from messages where group_id = ? and i_read = 0 and server_message_id is not null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the rows getUnReadMessagesIds lists, plus rows that have no server id yet, which that
   * list skips; the count can therefore exceed that list's size.
   */
  @Override
  public int getUnreadMessages(String groupId, String memberId) {
    final String _sql = "select count(*) from messages where group_id = ? and sender_id <> ? and i_read = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (memberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts across all chats and senders, own messages included; only rows with i_read exactly 0
   * count, so rows with NULL i_read are not in the total.
   */
  @Override
  public int getUnreadMessagesCount() {
    final String _sql = "select count(*) from messages where i_read = 0";
    // No arguments, so nothing is bound before the query runs; the pooled query is still released
    // in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
