/*
 * Stores and reads rows of the SQLite table `group` through a Room database and maps them to
 * GroupEntity, GroupData and GroupDetails objects. The constructor builds one insertion adapter
 * and fifteen reusable UPDATE or DELETE statements. The write methods other than insertGroup
 * borrow one of these statements with acquire, bind their arguments, run it inside a transaction
 * and give it back with release. The synchronous read methods build a fresh RoomSQLiteQuery on
 * each call, walk the cursor into objects and free both in a finally block. loadGroups and
 * loadGroupsOnly return LiveData that reruns its query on the database's query executor whenever
 * the table is reported as changed.
 */
package net.fenvizo.favorapp.db.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.fenvizo.favorapp.db.GroupData;
import net.fenvizo.favorapp.db.GroupDetails;
import net.fenvizo.favorapp.db.entity.GroupEntity;

/**
 * The adapter field is declared with a raw type, so calling insert on it is an unchecked call;
 * this suppression keeps that warning quiet for the whole class.
 */
@SuppressWarnings("unchecked")
public final class GroupDao_Impl implements GroupDao {
  /**
   * The single database handle that every method goes through for transactions, queries, the
   * background query executor and the invalidation tracker that drives the LiveData results.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole GroupEntity objects with an INSERT OR REPLACE; insertGroup is its only caller in
   * this class.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGroupEntity;

  /**
   * Each SharedSQLiteStatement field below holds one parameterised UPDATE or DELETE whose SQL is
   * given in the constructor; the matching method borrows it, so concurrent callers of the same
   * method do not share bound arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMuteValue;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSyncValue;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStarValue;

  /**
   * Sets is_favourite like the statement above it, but picks rows by svrUUid instead of group_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateStarValueBySvrUUID;

  /**
   * A third way to set is_favourite, this time picking rows by rcpt_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupStarStatusByRcptId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupBlockStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastMessageTime;

  /**
   * The only statement with no placeholder; it empties the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroup;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupShowInHomeStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupTnC;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupTitle;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupImage;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupLeftStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWallpaper;

  /**
   * Nothing is sent to the database here: each anonymous subclass only supplies the SQL text
   * through createQuery, which is asked for when a statement is first acquired.
   */
  public GroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupEntity = new EntityInsertionAdapter<GroupEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and the eighteen placeholders are matched by position, so adding or
        // reordering a column means renumbering every bind call below. OR REPLACE makes a row that
        // clashes with an existing unique or primary key replace the old row instead of failing.
        // The table name is quoted because GROUP is an SQL keyword.
        return "INSERT OR REPLACE INTO `group`(`id`,`group_id`,`svrUUid`,`rcpt_id`,`title`,`image_url`,`thumb_url`,`tnc`,`is_left`,`is_favourite`,`is_group`,`is_blocked`,`is_synced`,`is_muted`,`created_at`,`last_message_time`,`show_in_home`,`wallpaper`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupEntity value) {
        // Boxed or reference fields may be null and are bound as SQL NULL; each of the eight
        // string fields and the three boxed numeric fields follows this same pattern.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          // The boxed id is unboxed and widened to long for binding.
          stmt.bindLong(1, value.id);
        }
        if (value.groupId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.groupId);
        }
        if (value.svrUUid == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.svrUUid);
        }
        if (value.rcptId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.rcptId);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.imageUrl);
        }
        if (value.thumbUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.thumbUrl);
        }
        if (value.tnc == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.tnc);
        }
        // The six flags and showInHome are primitive ints, so they never need a null check and an
        // unset flag is stored as 0.
        stmt.bindLong(9, value.isLeft);
        stmt.bindLong(10, value.isFavourite);
        stmt.bindLong(11, value.isGroup);
        stmt.bindLong(12, value.isBlocked);
        stmt.bindLong(13, value.isSynced);
        stmt.bindLong(14, value.isMuted);
        // createdAt and lastMessageTime are boxed, so an entity without a time keeps NULL in the
        // column rather than 0.
        if (value.createdAt == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.createdAt);
        }
        if (value.lastMessageTime == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.lastMessageTime);
        }
        stmt.bindLong(17, value.showInHome);
        if (value.wallpaper == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.wallpaper);
        }
      }
    };
    // Most update statements bind the new value first and the group_id key second; the methods
    // below must follow that placeholder order.
    this.__preparedStmtOfUpdateMuteValue = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update `group` set is_muted = ? where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSyncValue = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update `group` set is_synced = ? where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStarValue = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update `group` set is_favourite = ? where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStarValueBySvrUUID = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matching on svrUUid rather than group_id lets a caller flag a row known only by that
        // column.
        final String _query = "update `group` set is_favourite = ? where svrUUid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupStarStatusByRcptId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matching on rcpt_id changes every row that shares the given rcpt_id, not just one.
        final String _query = "update `group` set is_favourite = ? where rcpt_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupBlockStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update `group` set is_blocked = ? where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastMessageTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // last_message_time is one of the sort keys of loadGroups, loadAllGroups and both refresh
        // queries, so changing it moves a row in those listings.
        final String _query = "update `group` set last_message_time = ? where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row goes, including rows hidden from home or marked as left.
        final String _query = "delete from `group`";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes rows by group_id; every other column is ignored.
        final String _query = "delete from `group` where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupShowInHomeStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // show_in_home decides whether a row is returned by loadGroups, loadAllGroups and both
        // refresh queries, which all require show_in_home = 1.
        final String _query = "update  `group` set show_in_home = ? where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupTnC = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update `group` set tnc = ? where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update `group` set title = ? where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupImage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three placeholders in the order thumb_url, image_url, group_id; updateGroupImage binds
        // its arguments in this order, not in the order of its parameter list.
        final String _query = "update `group` set thumb_url = ?, image_url = ? where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupLeftStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update `group` set is_left = ? where group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWallpaper = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Stores the wallpaper string that getWallpaper later reads back by group_id.
        final String _query = "update `group` set wallpaper = ? where group_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertGroup(GroupEntity group) {
    // The insert runs in its own transaction; if insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGroupEntity.insert(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMuteValue(String groupId, int value) {
    // The statement is acquired before the transaction starts and released only after it ends, so
    // the borrowed statement is handed back even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMuteValue.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Placeholder 1 is the new is_muted value, placeholder 2 the group_id key.
      _stmt.bindLong(_argIndex, value);
      _argIndex = 2;
      // A null groupId is bound as NULL, and in SQL "group_id = NULL" is never true, so the update
      // changes no row and raises no error.
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      // The count of changed rows is thrown away, so a caller cannot tell an unknown group_id,
      // which changes 0 rows, from a successful update.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing lets the next caller reuse the compiled statement; it must come after
      // endTransaction, since the statement would otherwise be handed out while this call still
      // holds it.
      __preparedStmtOfUpdateMuteValue.release(_stmt);
    }
  }

  @Override
  public void updateSyncValue(String groupId, int value) {
    // Same acquire, bind, execute, release pattern as updateMuteValue, writing is_synced, which
    // getGroupSynedStatus reads back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSyncValue.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, value);
      _argIndex = 2;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSyncValue.release(_stmt);
    }
  }

  @Override
  public void updateStarValue(String groupId, int value) {
    // Sets is_favourite for the row or rows with this group_id; favourites sort first in
    // loadGroups and loadAllGroups.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStarValue.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, value);
      _argIndex = 2;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStarValue.release(_stmt);
    }
  }

  @Override
  public void updateStarValueBySvrUUID(String svrUUid, int value) {
    // Same as updateStarValue but keyed on svrUUid; a null svrUUid matches no row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStarValueBySvrUUID.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, value);
      _argIndex = 2;
      if (svrUUid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, svrUUid);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStarValueBySvrUUID.release(_stmt);
    }
  }

  @Override
  public void updateGroupStarStatusByRcptId(String recepient, int starStatus) {
    // recepient is bound to rcpt_id and starStatus to is_favourite; if several rows share the
    // rcpt_id, all of them change.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupStarStatusByRcptId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, starStatus);
      _argIndex = 2;
      if (recepient == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, recepient);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupStarStatusByRcptId.release(_stmt);
    }
  }

  @Override
  public void updateGroupBlockStatus(String groupId, int value) {
    // Writes is_blocked for the given group_id; loadAllGroups returns this flag in GroupData.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupBlockStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, value);
      _argIndex = 2;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupBlockStatus.release(_stmt);
    }
  }

  @Override
  public void updateLastMessageTime(String rcptId, long lastMessageTime) {
    // The string passed as rcptId is compared with the group_id column, not rcpt_id. For example,
    // updateLastMessageTime("g1", 1700) sets last_message_time to 1700 on rows whose group_id is
    // "g1".
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastMessageTime.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, lastMessageTime);
      _argIndex = 2;
      if (rcptId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, rcptId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLastMessageTime.release(_stmt);
    }
  }

  @Override
  public void clear() {
    // Runs the unfiltered DELETE inside a transaction, so either every row is removed or, if the
    // statement throws, none are.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void deleteGroup(String rcptId) {
    // The single argument, named rcptId, is matched against group_id; a null argument deletes
    // nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroup.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (rcptId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, rcptId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroup.release(_stmt);
    }
  }

  @Override
  public void updateGroupShowInHomeStatus(String rcptId, int status) {
    // The argument named rcptId is compared with group_id. Setting status to anything but 1 hides
    // the row from the home queries, since they test show_in_home = 1.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupShowInHomeStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, status);
      _argIndex = 2;
      if (rcptId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, rcptId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupShowInHomeStatus.release(_stmt);
    }
  }

  @Override
  public void updateGroupTnC(String groupId, String tnc) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupTnC.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Unlike a null key, a null tnc is written into the matched row, clearing the column to
      // NULL.
      if (tnc == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, tnc);
      }
      _argIndex = 2;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupTnC.release(_stmt);
    }
  }

  @Override
  public void updateGroupTitle(String groupId, String title) {
    // Same pattern as updateGroupTnC: a null title clears the column, while a null groupId matches
    // no row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupTitle.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (title == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, title);
      }
      _argIndex = 2;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupTitle.release(_stmt);
    }
  }

  /**
   * Both image columns change in one statement, so readers never see a new thumbnail paired with
   * an old image URL. A null thumbnail or url clears that column.
   */
  @Override
  public void updateGroupImage(String groupId, String thumbnail, String url) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupImage.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Placeholder 1 takes thumbnail and placeholder 2 takes url, following the SQL text;
      // swapping them would store each value in the other column.
      if (thumbnail == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, thumbnail);
      }
      _argIndex = 2;
      if (url == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, url);
      }
      _argIndex = 3;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupImage.release(_stmt);
    }
  }

  @Override
  public void updateGroupLeftStatus(String groupId, int is_left) {
    // Writes is_left; both refresh queries skip rows whose is_left is not 0.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupLeftStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, is_left);
      _argIndex = 2;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateGroupLeftStatus.release(_stmt);
    }
  }

  @Override
  public void updateWallpaper(String groupId, String wallpaperName) {
    // A null wallpaperName clears the column, after which getWallpaper returns null for that
    // group.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWallpaper.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (wallpaperName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, wallpaperName);
      }
      _argIndex = 2;
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateWallpaper.release(_stmt);
    }
  }

  /**
   * Returns one page of home rows as LiveData that re-queries whenever the `group` table is
   * changed through this database, for example after any update or insert method of this class.
   */
  @Override
  public LiveData<List<GroupEntity>> loadGroups(int limit, int offset) {
    // Favourites come first, then newer last_message_time. For rows (fav 1, time 100), (fav 0,
    // time 300) and (fav 1, time 50), the order is (1,100), (1,50), (0,300). In SQLite NULL sorts
    // below every value, so rows with no last_message_time come last within their favourite band.
    final String _sql = "select * from `group` where show_in_home = 1 order by is_favourite desc, last_message_time desc limit ? offset ?";
    // The query object takes two arguments; limit and offset are bound once here, so every
    // recomputation of this LiveData returns the same page. With limit 20 and offset 40, rows 41
    // to 60 of the ordered list come back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    // compute runs on the database's query executor rather than the caller's thread, and
    // getLiveData at the end hands the caller a LiveData that receives each computed list.
    return new ComputableLiveData<List<GroupEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<GroupEntity> compute() {
        // The observer is created on the first compute only, so repeated recomputations do not
        // register more observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("group") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate marks the data stale and schedules compute again, which re-runs the
              // same SQL and posts a new list.
              invalidate();
            }
          };
          // Registered as a weak observer, so the invalidation tracker does not by itself keep
          // this LiveData alive once nothing else refers to it.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed in the finally below on every path, including when a column lookup
        // throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up once per query rather than once per row;
          // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
          // result, for example after the table's schema changes.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
          final int _cursorIndexOfSvrUUid = _cursor.getColumnIndexOrThrow("svrUUid");
          final int _cursorIndexOfRcptId = _cursor.getColumnIndexOrThrow("rcpt_id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
          final int _cursorIndexOfTnc = _cursor.getColumnIndexOrThrow("tnc");
          final int _cursorIndexOfIsLeft = _cursor.getColumnIndexOrThrow("is_left");
          final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("is_favourite");
          final int _cursorIndexOfIsGroup = _cursor.getColumnIndexOrThrow("is_group");
          final int _cursorIndexOfIsBlocked = _cursor.getColumnIndexOrThrow("is_blocked");
          final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
          final int _cursorIndexOfIsMuted = _cursor.getColumnIndexOrThrow("is_muted");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfLastMessageTime = _cursor.getColumnIndexOrThrow("last_message_time");
          final int _cursorIndexOfShowInHome = _cursor.getColumnIndexOrThrow("show_in_home");
          final int _cursorIndexOfWallpaper = _cursor.getColumnIndexOrThrow("wallpaper");
          // The list is sized from the row count, so an empty page gives an empty list, never
          // null.
          final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupEntity _item;
            _item = new GroupEntity();
            // id is checked with isNull first because getInt would turn a NULL into 0, and the
            // entity keeps id as a nullable Integer.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getInt(_cursorIndexOfId);
            }
            // String columns are read directly; a NULL column comes back as a null string.
            _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
            _item.svrUUid = _cursor.getString(_cursorIndexOfSvrUUid);
            _item.rcptId = _cursor.getString(_cursorIndexOfRcptId);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            _item.tnc = _cursor.getString(_cursorIndexOfTnc);
            // The int flags are read without a null check, so a NULL in any of these columns would
            // arrive as 0.
            _item.isLeft = _cursor.getInt(_cursorIndexOfIsLeft);
            _item.isFavourite = _cursor.getInt(_cursorIndexOfIsFavourite);
            _item.isGroup = _cursor.getInt(_cursorIndexOfIsGroup);
            _item.isBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
            _item.isSynced = _cursor.getInt(_cursorIndexOfIsSynced);
            _item.isMuted = _cursor.getInt(_cursorIndexOfIsMuted);
            // createdAt and lastMessageTime use the same isNull guard as id so that a missing time
            // stays null instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _item.createdAt = null;
            } else {
              _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
              _item.lastMessageTime = null;
            } else {
              _item.lastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
            }
            _item.showInHome = _cursor.getInt(_cursorIndexOfShowInHome);
            _item.wallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the query object must outlive this call because every
          // later recomputation reuses it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is released only when this computing object is finalized by the garbage
        // collector, since no other point in its life marks the end of the LiveData.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Runs on the caller's thread and returns the same page as loadGroups, with the same filter,
   * order, limit and offset, but only ten columns packed into GroupData objects.
   */
  @Override
  public List<GroupData> loadAllGroups(int limit, int offset) {
    // Because the WHERE and ORDER BY match loadGroups exactly, a caller can mix pages from both
    // methods without rows moving between pages, as long as the table is not changed in between.
    final String _sql = "select group_id, title, image_url, thumb_url, is_group, svrUUid, rcpt_id, is_muted, is_favourite, is_blocked from `group` where show_in_home = 1 order by is_favourite desc, last_message_time desc limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
      final int _cursorIndexOfIsGroup = _cursor.getColumnIndexOrThrow("is_group");
      final int _cursorIndexOfSvrUUid = _cursor.getColumnIndexOrThrow("svrUUid");
      final int _cursorIndexOfRcptId = _cursor.getColumnIndexOrThrow("rcpt_id");
      final int _cursorIndexOfIsMuted = _cursor.getColumnIndexOrThrow("is_muted");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("is_favourite");
      final int _cursorIndexOfIsBlocked = _cursor.getColumnIndexOrThrow("is_blocked");
      final List<GroupData> _result = new ArrayList<GroupData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupData _item;
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final String _tmpThumbUrl;
        _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        final int _tmpIsGroup;
        _tmpIsGroup = _cursor.getInt(_cursorIndexOfIsGroup);
        final String _tmpSvrUUid;
        _tmpSvrUUid = _cursor.getString(_cursorIndexOfSvrUUid);
        final String _tmpRcptId;
        _tmpRcptId = _cursor.getString(_cursorIndexOfRcptId);
        final int _tmpIsMuted;
        _tmpIsMuted = _cursor.getInt(_cursorIndexOfIsMuted);
        final int _tmpIsFavourite;
        _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite);
        final int _tmpIsBlocked;
        _tmpIsBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
        // The constructor arguments follow the SELECT's column order; GroupData's parameter order
        // must match this call.
        _item = new GroupData(_tmpGroupId,_tmpTitle,_tmpImageUrl,_tmpThumbUrl,_tmpIsGroup,_tmpSvrUUid,_tmpRcptId,_tmpIsMuted,_tmpIsFavourite,_tmpIsBlocked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This method owns its query object outright, so it releases it right after closing the
      // cursor.
      _statement.release();
    }
  }

  /**
   * Lists home rows that have not been left, newest last_message_time first. Unlike loadGroups,
   * favourites are not pulled to the top: for (fav 1, time 50) and (fav 0, time 300), the row with
   * time 300 comes first.
   */
  @Override
  public List<GroupEntity> getRefreshGroups(int limit, int offset) {
    // SQLite treats == as =, so is_left==0 is an ordinary equality test; a row with is_left NULL
    // fails it and is skipped.
    final String _sql = "select * from `group` where show_in_home = 1 and is_left==0  order by last_message_time desc limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Maps every column of each row into a full GroupEntity, reading the nullable id and times
      // with the same isNull guards as loadGroups.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfSvrUUid = _cursor.getColumnIndexOrThrow("svrUUid");
      final int _cursorIndexOfRcptId = _cursor.getColumnIndexOrThrow("rcpt_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
      final int _cursorIndexOfTnc = _cursor.getColumnIndexOrThrow("tnc");
      final int _cursorIndexOfIsLeft = _cursor.getColumnIndexOrThrow("is_left");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("is_favourite");
      final int _cursorIndexOfIsGroup = _cursor.getColumnIndexOrThrow("is_group");
      final int _cursorIndexOfIsBlocked = _cursor.getColumnIndexOrThrow("is_blocked");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
      final int _cursorIndexOfIsMuted = _cursor.getColumnIndexOrThrow("is_muted");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfLastMessageTime = _cursor.getColumnIndexOrThrow("last_message_time");
      final int _cursorIndexOfShowInHome = _cursor.getColumnIndexOrThrow("show_in_home");
      final int _cursorIndexOfWallpaper = _cursor.getColumnIndexOrThrow("wallpaper");
      final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupEntity _item;
        _item = new GroupEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.svrUUid = _cursor.getString(_cursorIndexOfSvrUUid);
        _item.rcptId = _cursor.getString(_cursorIndexOfRcptId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        _item.tnc = _cursor.getString(_cursorIndexOfTnc);
        _item.isLeft = _cursor.getInt(_cursorIndexOfIsLeft);
        _item.isFavourite = _cursor.getInt(_cursorIndexOfIsFavourite);
        _item.isGroup = _cursor.getInt(_cursorIndexOfIsGroup);
        _item.isBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
        _item.isSynced = _cursor.getInt(_cursorIndexOfIsSynced);
        _item.isMuted = _cursor.getInt(_cursorIndexOfIsMuted);
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item.createdAt = null;
        } else {
          _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
          _item.lastMessageTime = null;
        } else {
          _item.lastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
        }
        _item.showInHome = _cursor.getInt(_cursorIndexOfShowInHome);
        _item.wallpaper = _cursor.getString(_cursorIndexOfWallpaper);
        _result.add(_item);
      }
      // An empty page yields an empty list, for example when the offset is past the last matching
      // row.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as getRefreshGroups with one more filter, is_group==1, so rows whose is_group is 0 or any
   * other value are left out.
   */
  @Override
  public List<GroupEntity> getRefreshGroupsOnly(int limit, int offset) {
    // Paging works the same way: with limit 10 and offset 0, the ten matching rows with the latest
    // last_message_time come back.
    final String _sql = "select * from `group` where show_in_home = 1 and is_left==0 and is_group==1 order by last_message_time desc limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfSvrUUid = _cursor.getColumnIndexOrThrow("svrUUid");
      final int _cursorIndexOfRcptId = _cursor.getColumnIndexOrThrow("rcpt_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
      final int _cursorIndexOfTnc = _cursor.getColumnIndexOrThrow("tnc");
      final int _cursorIndexOfIsLeft = _cursor.getColumnIndexOrThrow("is_left");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("is_favourite");
      final int _cursorIndexOfIsGroup = _cursor.getColumnIndexOrThrow("is_group");
      final int _cursorIndexOfIsBlocked = _cursor.getColumnIndexOrThrow("is_blocked");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
      final int _cursorIndexOfIsMuted = _cursor.getColumnIndexOrThrow("is_muted");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfLastMessageTime = _cursor.getColumnIndexOrThrow("last_message_time");
      final int _cursorIndexOfShowInHome = _cursor.getColumnIndexOrThrow("show_in_home");
      final int _cursorIndexOfWallpaper = _cursor.getColumnIndexOrThrow("wallpaper");
      final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupEntity _item;
        _item = new GroupEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.svrUUid = _cursor.getString(_cursorIndexOfSvrUUid);
        _item.rcptId = _cursor.getString(_cursorIndexOfRcptId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        _item.tnc = _cursor.getString(_cursorIndexOfTnc);
        _item.isLeft = _cursor.getInt(_cursorIndexOfIsLeft);
        _item.isFavourite = _cursor.getInt(_cursorIndexOfIsFavourite);
        _item.isGroup = _cursor.getInt(_cursorIndexOfIsGroup);
        _item.isBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
        _item.isSynced = _cursor.getInt(_cursorIndexOfIsSynced);
        _item.isMuted = _cursor.getInt(_cursorIndexOfIsMuted);
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item.createdAt = null;
        } else {
          _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
          _item.lastMessageTime = null;
        } else {
          _item.lastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
        }
        _item.showInHome = _cursor.getInt(_cursorIndexOfShowInHome);
        _item.wallpaper = _cursor.getString(_cursorIndexOfWallpaper);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the single row for a group_id, or null when none matches, including when groupId is
   * null.
   */
  @Override
  public GroupEntity getGroupById(String groupId) {
    // If several rows share the group_id, the ORDER BY and the moveToFirst below pick the one with
    // the latest last_message_time; rows with a NULL time lose to any row that has one.
    final String _sql = "select * from `group` where group_id = ?  order by last_message_time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfSvrUUid = _cursor.getColumnIndexOrThrow("svrUUid");
      final int _cursorIndexOfRcptId = _cursor.getColumnIndexOrThrow("rcpt_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
      final int _cursorIndexOfTnc = _cursor.getColumnIndexOrThrow("tnc");
      final int _cursorIndexOfIsLeft = _cursor.getColumnIndexOrThrow("is_left");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("is_favourite");
      final int _cursorIndexOfIsGroup = _cursor.getColumnIndexOrThrow("is_group");
      final int _cursorIndexOfIsBlocked = _cursor.getColumnIndexOrThrow("is_blocked");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
      final int _cursorIndexOfIsMuted = _cursor.getColumnIndexOrThrow("is_muted");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfLastMessageTime = _cursor.getColumnIndexOrThrow("last_message_time");
      final int _cursorIndexOfShowInHome = _cursor.getColumnIndexOrThrow("show_in_home");
      final int _cursorIndexOfWallpaper = _cursor.getColumnIndexOrThrow("wallpaper");
      final GroupEntity _result;
      // Only the first row is mapped; any further rows in the cursor are ignored.
      if(_cursor.moveToFirst()) {
        _result = new GroupEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.svrUUid = _cursor.getString(_cursorIndexOfSvrUUid);
        _result.rcptId = _cursor.getString(_cursorIndexOfRcptId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        _result.tnc = _cursor.getString(_cursorIndexOfTnc);
        _result.isLeft = _cursor.getInt(_cursorIndexOfIsLeft);
        _result.isFavourite = _cursor.getInt(_cursorIndexOfIsFavourite);
        _result.isGroup = _cursor.getInt(_cursorIndexOfIsGroup);
        _result.isBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
        _result.isSynced = _cursor.getInt(_cursorIndexOfIsSynced);
        _result.isMuted = _cursor.getInt(_cursorIndexOfIsMuted);
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _result.createdAt = null;
        } else {
          _result.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
          _result.lastMessageTime = null;
        } else {
          _result.lastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
        }
        _result.showInHome = _cursor.getInt(_cursorIndexOfShowInHome);
        _result.wallpaper = _cursor.getString(_cursorIndexOfWallpaper);
      } else {
        // No matching row gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks a row up by svrUUid and returns null when none matches or the argument is null.
   */
  @Override
  public GroupEntity getGroupByServerId(String svrUUID) {
    // LIMIT 1 without an ORDER BY means that when several rows share the svrUUid, which one comes
    // back is not fixed by this query.
    final String _sql = "select * from `group` where svrUUid = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (svrUUID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, svrUUID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The mapping into GroupEntity is the same field-by-field copy as getGroupById, with isNull
      // guards on id and the two times.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfSvrUUid = _cursor.getColumnIndexOrThrow("svrUUid");
      final int _cursorIndexOfRcptId = _cursor.getColumnIndexOrThrow("rcpt_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
      final int _cursorIndexOfTnc = _cursor.getColumnIndexOrThrow("tnc");
      final int _cursorIndexOfIsLeft = _cursor.getColumnIndexOrThrow("is_left");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("is_favourite");
      final int _cursorIndexOfIsGroup = _cursor.getColumnIndexOrThrow("is_group");
      final int _cursorIndexOfIsBlocked = _cursor.getColumnIndexOrThrow("is_blocked");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
      final int _cursorIndexOfIsMuted = _cursor.getColumnIndexOrThrow("is_muted");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfLastMessageTime = _cursor.getColumnIndexOrThrow("last_message_time");
      final int _cursorIndexOfShowInHome = _cursor.getColumnIndexOrThrow("show_in_home");
      final int _cursorIndexOfWallpaper = _cursor.getColumnIndexOrThrow("wallpaper");
      final GroupEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new GroupEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.svrUUid = _cursor.getString(_cursorIndexOfSvrUUid);
        _result.rcptId = _cursor.getString(_cursorIndexOfRcptId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        _result.tnc = _cursor.getString(_cursorIndexOfTnc);
        _result.isLeft = _cursor.getInt(_cursorIndexOfIsLeft);
        _result.isFavourite = _cursor.getInt(_cursorIndexOfIsFavourite);
        _result.isGroup = _cursor.getInt(_cursorIndexOfIsGroup);
        _result.isBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
        _result.isSynced = _cursor.getInt(_cursorIndexOfIsSynced);
        _result.isMuted = _cursor.getInt(_cursorIndexOfIsMuted);
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _result.createdAt = null;
        } else {
          _result.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
          _result.lastMessageTime = null;
        } else {
          _result.lastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
        }
        _result.showInHome = _cursor.getInt(_cursorIndexOfShowInHome);
        _result.wallpaper = _cursor.getString(_cursorIndexOfWallpaper);
      } else {
        // An empty result yields null rather than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads only the is_synced flag of a group.
   */
  @Override
  public int getGroupSynedStatus(String groupId) {
    final String _sql = "select is_synced from `group` where group_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The query selects one column, so index 0 is is_synced; if several rows match, the first
        // row the cursor returns is used.
        _result = _cursor.getInt(0);
      } else {
        // A missing row reads as 0, which callers cannot tell apart from a stored 0.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same single-column lookup as getGroupSynedStatus, reading is_muted as written by
   * updateMuteValue.
   */
  @Override
  public int getGroupMuteValue(String groupId) {
    final String _sql = "select is_muted from `group` where group_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is is_muted, the only selected column; a NULL value would come back as 0.
        _result = _cursor.getInt(0);
      } else {
        // An unknown or null groupId returns 0, the same value as an unmuted row.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches just the title and thumbnail for a group into a GroupDetails object.
   */
  @Override
  public GroupDetails getGroupDetails(String groupId) {
    final String _sql = "select title, thumb_url from `group` where group_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
      final GroupDetails _result;
      if(_cursor.moveToFirst()) {
        // The object is built with its no-argument constructor and its two public fields are
        // assigned directly; neither field is null-checked, so NULL columns stay null.
        _result = new GroupDetails();
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
      } else {
        // No matching row yields null rather than an object with empty fields.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData of every row with is_group = 1, with no paging or ordering, so the order of
   * rows is left to SQLite.
   */
  @Override
  public LiveData<List<GroupEntity>> loadGroupsOnly() {
    final String _sql = "select * from `group` where is_group = 1";
    // The query has no placeholders, so nothing is bound and every recomputation reads the table
    // as it is at that moment.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<GroupEntity>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<GroupEntity> compute() {
        // Same lazy, weakly held observer as in loadGroups; any change to `group` through this
        // database triggers a full recompute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("group") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          // These index variables are spelled differently from the ones in the other methods but
          // look up the same columns.
          final int _cursorIndexOfGroupid = _cursor.getColumnIndexOrThrow("group_id");
          final int _cursorIndexOfSvruuid = _cursor.getColumnIndexOrThrow("svrUUid");
          final int _cursorIndexOfRcptid = _cursor.getColumnIndexOrThrow("rcpt_id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
          final int _cursorIndexOfTnc = _cursor.getColumnIndexOrThrow("tnc");
          final int _cursorIndexOfIsLeft = _cursor.getColumnIndexOrThrow("is_left");
          final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("is_favourite");
          final int _cursorIndexOfIsGroup = _cursor.getColumnIndexOrThrow("is_group");
          final int _cursorIndexOfIsBlocked = _cursor.getColumnIndexOrThrow("is_blocked");
          final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
          final int _cursorIndexOfIsMuted = _cursor.getColumnIndexOrThrow("is_muted");
          final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
          final int _cursorIndexOfLastMessageTime = _cursor.getColumnIndexOrThrow("last_message_time");
          final int _cursorIndexOfShowInHome = _cursor.getColumnIndexOrThrow("show_in_home");
          final int _cursorIndexOfWallpaper = _cursor.getColumnIndexOrThrow("wallpaper");
          final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final GroupEntity _item;
            _item = new GroupEntity();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getInt(_cursorIndexOfId);
            }
            _item.groupId = _cursor.getString(_cursorIndexOfGroupid);
            _item.svrUUid = _cursor.getString(_cursorIndexOfSvruuid);
            _item.rcptId = _cursor.getString(_cursorIndexOfRcptid);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            _item.tnc = _cursor.getString(_cursorIndexOfTnc);
            _item.isLeft = _cursor.getInt(_cursorIndexOfIsLeft);
            _item.isFavourite = _cursor.getInt(_cursorIndexOfIsFavourite);
            _item.isGroup = _cursor.getInt(_cursorIndexOfIsGroup);
            _item.isBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
            _item.isSynced = _cursor.getInt(_cursorIndexOfIsSynced);
            _item.isMuted = _cursor.getInt(_cursorIndexOfIsMuted);
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _item.createdAt = null;
            } else {
              _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
            }
            if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
              _item.lastMessageTime = null;
            } else {
              _item.lastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
            }
            _item.showInHome = _cursor.getInt(_cursorIndexOfShowInHome);
            _item.wallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            _result.add(_item);
          }
          return _result;
        } finally {
          // As in loadGroups, the cursor is closed after each compute while the query object is
          // kept for the next one.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object lives until this computing object is garbage collected.
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Runs the same SQL as loadGroupsOnly once, on the caller's thread, and returns a plain list
   * instead of LiveData.
   */
  @Override
  public List<GroupEntity> loadGroupContactsOnly() {
    // No show_in_home or is_left filter applies, so hidden and left rows are included as long as
    // is_group is 1.
    final String _sql = "select * from `group` where is_group = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfSvrUUid = _cursor.getColumnIndexOrThrow("svrUUid");
      final int _cursorIndexOfRcptId = _cursor.getColumnIndexOrThrow("rcpt_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
      final int _cursorIndexOfTnc = _cursor.getColumnIndexOrThrow("tnc");
      final int _cursorIndexOfIsLeft = _cursor.getColumnIndexOrThrow("is_left");
      final int _cursorIndexOfIsFavourite = _cursor.getColumnIndexOrThrow("is_favourite");
      final int _cursorIndexOfIsGroup = _cursor.getColumnIndexOrThrow("is_group");
      final int _cursorIndexOfIsBlocked = _cursor.getColumnIndexOrThrow("is_blocked");
      final int _cursorIndexOfIsSynced = _cursor.getColumnIndexOrThrow("is_synced");
      final int _cursorIndexOfIsMuted = _cursor.getColumnIndexOrThrow("is_muted");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfLastMessageTime = _cursor.getColumnIndexOrThrow("last_message_time");
      final int _cursorIndexOfShowInHome = _cursor.getColumnIndexOrThrow("show_in_home");
      final int _cursorIndexOfWallpaper = _cursor.getColumnIndexOrThrow("wallpaper");
      // An empty table, or one with no is_group = 1 rows, yields an empty list.
      final List<GroupEntity> _result = new ArrayList<GroupEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupEntity _item;
        _item = new GroupEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.svrUUid = _cursor.getString(_cursorIndexOfSvrUUid);
        _item.rcptId = _cursor.getString(_cursorIndexOfRcptId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        _item.tnc = _cursor.getString(_cursorIndexOfTnc);
        _item.isLeft = _cursor.getInt(_cursorIndexOfIsLeft);
        _item.isFavourite = _cursor.getInt(_cursorIndexOfIsFavourite);
        _item.isGroup = _cursor.getInt(_cursorIndexOfIsGroup);
        _item.isBlocked = _cursor.getInt(_cursorIndexOfIsBlocked);
        _item.isSynced = _cursor.getInt(_cursorIndexOfIsSynced);
        _item.isMuted = _cursor.getInt(_cursorIndexOfIsMuted);
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item.createdAt = null;
        } else {
          _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfLastMessageTime)) {
          _item.lastMessageTime = null;
        } else {
          _item.lastMessageTime = _cursor.getLong(_cursorIndexOfLastMessageTime);
        }
        _item.showInHome = _cursor.getInt(_cursorIndexOfShowInHome);
        _item.wallpaper = _cursor.getString(_cursorIndexOfWallpaper);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the wallpaper string stored for a group.
   */
  @Override
  public String getWallpaper(String groupId) {
    final String _sql = "select wallpaper from `group` where group_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // The wallpaper column is the only one selected, so it sits at index 0; a NULL column
        // comes back as null.
        _result = _cursor.getString(0);
      } else {
        // null is returned both when no row matches and when the row's wallpaper is NULL, so the
        // two cases cannot be told apart.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
