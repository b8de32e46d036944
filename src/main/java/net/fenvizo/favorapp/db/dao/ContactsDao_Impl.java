/*
 * Reads and writes rows of the contacts table through Room, using the RoomDatabase passed to the
 * constructor. The constructor defines one insertion adapter and one reusable statement per write,
 * and their SQL compiles on first use. Each write acquires its statement, opens a transaction,
 * binds arguments in the order of the SQL placeholders and executes. It then marks success, and in
 * a finally block ends the transaction and releases the statement. Each read takes a pooled query
 * for the call, binds at most one key, maps cursor columns by name onto ContactsEntity fields and
 * closes the cursor. Only getContacts returns LiveData, and it reruns its query whenever Room
 * reports that the contacts table changed.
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

import net.fenvizo.favorapp.db.entity.ContactsEntity;

/**
 * Implements ContactsDao and keeps one compiled statement per write query, so repeated calls reuse
 * it instead of compiling the SQL again. The unchecked suppression covers calls through the raw
 * EntityInsertionAdapter field. Every method below works on the single contacts table, and the
 * column names in each SQL string must match that table exactly, because reads look columns up by
 * name and throw when one is missing.
 */
@SuppressWarnings("unchecked")
public final class ContactsDao_Impl implements ContactsDao {
  /**
   * Runs every statement and query, supplies the transaction calls, and provides the query
   * executor and invalidation tracker that getContacts needs for its live updates.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT OR REPLACE used by insertContacts. Its type is raw, so calls to
   * insert are unchecked.
   */
  private final EntityInsertionAdapter __insertionAdapterOfContactsEntity;

  /**
   * Shared statement that deletes phone-book rows. SharedSQLiteStatement reuses its compiled
   * statement when no other caller holds it and compiles a fresh one otherwise, so every acquire
   * must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteContactFromFromPhoneBook;

  /**
   * Sets is_my_contact for one member_id whatever the current value is. The statement at the field
   * below adds a guard on the current value.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateToMyContact;

  /**
   * Writes contact_unlinked, the column that decides whether a row shows up in getContacts.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateToUnlinkedAccount;

  /**
   * Writes is_favor_account for one member_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateToFavorAccount;

  /**
   * Writes is_my_contact only where the row currently holds 1.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateToMyContactIfMyContact;

  /**
   * Writes have_circle_access, which getCirclesContacts filters on and getCircleAccessStatus reads
   * back.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCircleAccess;

  /**
   * Keyed by profile_id, not member_id, so callers must pass the profile value.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateChatAccess;

  /**
   * Updates display name, thumbnail, profile id and image URL together for one member_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateUserDetails;

  private final SharedSQLiteStatement __preparedStmtOfSetAlias;

  /**
   * Chat request time is keyed by profile_id, the same key getChatRequestTime reads.
   */
  private final SharedSQLiteStatement __preparedStmtOfSaveChatRequestTime;

  /**
   * Circle request time is keyed by member_id, the same key getCircleRequestTime reads.
   */
  private final SharedSQLiteStatement __preparedStmtOfSaveCircleRequestTime;

  /**
   * Deletes every row of the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfUpdateHideUserCirclesStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDontShareCirclesStatus;

  /**
   * Sets is_my_contact to -1 on every row, with no WHERE clause.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAllToGreenContacts;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWallpaper;

  /**
   * Writes phone_number, the lookup key for getUserDetailsByPhone and getImageByPhone.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePhoneNumber;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProfileImage;

  /**
   * Only stores the database and defines each statement. No SQL is compiled here: each createQuery
   * runs when its statement is first acquired, so a typo in a query string surfaces only when that
   * method is first called.
   */
  public ContactsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Column list, placeholder count and bind positions must agree: 22 columns, 22 question marks
    // and positions 1 to 22 in the same order. A new entity column means changing all three and
    // every cursor mapping further down.
    this.__insertionAdapterOfContactsEntity = new EntityInsertionAdapter<ContactsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any existing row that the new one would clash with on a uniqueness
        // constraint such as the primary key, then inserts. All 22 columns are bound, so a field
        // left null on the new entity becomes NULL and does not keep the old row's value.
        return "INSERT OR REPLACE INTO `contacts`(`id`,`member_id`,`name`,`alias_name`,`display_name`,`profile_id`,`phone_number`,`image_url`,`thumb_url`,`is_my_contact`,`is_account`,`is_favor_account`,`have_circle_access`,`sent_circle_access`,`circle_request_sent_on`,`contact_unlinked`,`have_chat_access`,`chat_request_sent_on`,`hide_user_circles`,`hide_my_circles`,`wallpaper`,`is_official`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactsEntity value) {
        // Each branch binds to the 1-based position of its column in the list above (id is 1,
        // member_id is 2, and so on). A null boxed field binds SQL NULL rather than a default
        // number.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.memberId == null) {
          stmt.bindNull(2);
        } else {
          // member_id is the key nearly every update and lookup matches on, so binding NULL here
          // leaves a row those methods cannot reach, because member_id = NULL is never true in
          // SQL.
          stmt.bindString(2, value.memberId);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.aliasName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.aliasName);
        }
        if (value.displayName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.displayName);
        }
        if (value.profileId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.profileId);
        }
        if (value.phoneNumber == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.phoneNumber);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.imageUrl);
        }
        if (value.thumbUrl == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.thumbUrl);
        }
        // The flag columns from here through hide_my_circles are bound as SQLite integers. A NULL
        // stored here is never matched by the read filters such as is_account = 0 or is_my_contact
        // <> 0, since any comparison with NULL yields NULL, so that row drops out of the list
        // queries.
        if (value.isMyContact == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.isMyContact);
        }
        if (value.isAccount == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.isAccount);
        }
        if (value.isFavorAccount == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.isFavorAccount);
        }
        if (value.haveCircleAccess == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.haveCircleAccess);
        }
        if (value.sentCircleAccess == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.sentCircleAccess);
        }
        // Both request-time columns use bindLong, the same binding saveChatRequestTime and
        // saveCircleRequestTime use for their long argument.
        if (value.circleRequestSentOn == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.circleRequestSentOn);
        }
        if (value.contactUnlinked == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.contactUnlinked);
        }
        if (value.haveChatAccess == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.haveChatAccess);
        }
        if (value.chatRequestSentOn == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.chatRequestSentOn);
        }
        if (value.hideUserCircles == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.hideUserCircles);
        }
        if (value.hideMyCircles == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.hideMyCircles);
        }
        // wallpaper is stored as text and returned as is by getWallpaper.
        if (value.wallpaper == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.wallpaper);
        }
        // is_official is the only column bound with no null branch, and the read mappings below
        // likewise read it without an isNull check.
        stmt.bindLong(22, value.isOfficial);
      }
    };
    // Removes rows whose is_my_contact is 1 or -1, while rows holding 0 or NULL stay. Every row
    // that updateAllToGreenContacts sets to -1 therefore matches here.
    this.__preparedStmtOfDeleteContactFromFromPhoneBook = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM contacts WHERE is_my_contact=1 or is_my_contact = -1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateToMyContact = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Position 1 is the new flag and position 2 the member_id key, the order the calling
        // method binds in.
        String _query = "update contacts set is_my_contact = ? where member_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateToUnlinkedAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Setting 1 here removes the row from getContacts, which needs contact_unlinked=0, but
        // getIndividualContacts still returns it.
        String _query = "update contacts set contact_unlinked = ? where member_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateToFavorAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // is_favor_account is one of the two flags named in the getIndividualContactsV2 filter.
        String _query = "update contacts set is_favor_account = ? where member_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateToMyContactIfMyContact = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows currently at 1 change. For example, a call with value 0 on a row holding -1
        // updates nothing, while the same call on a row holding 1 sets it to 0.
        String _query = "update contacts set is_my_contact = ? where member_id = ? and is_my_contact=1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCircleAccess = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A value of 1 makes the row eligible for getCirclesContacts on its next call.
        String _query = "update contacts set have_circle_access = ? where member_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateChatAccess = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on profile_id, so a row whose profile_id is still NULL can never be updated by
        // this statement.
        String _query = "update contacts set have_chat_access = ? where profile_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUserDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders run display_name, thumb_url, profile_id, image_url, member_id, which
        // differs from the parameter order of updateUserDetails. That method binds each argument
        // to its column explicitly.
        String _query = "update contacts set display_name = ?, thumb_url= ?, profile_id = ?, image_url = ? where member_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetAlias = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes alias_name, the value getContactAliasById returns.
        String _query = "update contacts set alias_name = ? where member_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSaveChatRequestTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Stores the time against the profile_id key, not member_id.
        String _query = "update contacts set chat_request_sent_on = ? where profile_id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfSaveCircleRequestTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Stores the time against member_id, unlike the chat variant above.
        String _query = "update contacts set circle_request_sent_on = ? where member_id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row goes, whatever its flags.
        String _query = "delete from contacts";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateHideUserCirclesStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The bound int is stored as given, so the caller decides what each value means.
        String _query = "update contacts set hide_user_circles = ? where member_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDontShareCirclesStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes hide_my_circles, stored exactly as passed.
        String _query = "update contacts set hide_my_circles = ? where member_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllToGreenContacts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No placeholder and no WHERE clause: every row, including those at 0 or NULL, ends with
        // is_my_contact = -1. Since getContacts accepts any non-zero value, rows that were at 0
        // become eligible for it after this call.
        String _query = "update contacts set is_my_contact = -1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWallpaper = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Wallpaper text keyed by member_id, read back by getWallpaper with the same key.
        String _query = "update contacts set wallpaper = ? where member_id = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePhoneNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // After this runs, lookups by phone find the row under the new number and no longer under
        // the old one.
        String _query = "update contacts set phone_number = ? where member_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProfileImage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both image columns change in one statement, so a reader sees either both old values or
        // both new ones.
        String _query = "update contacts set thumb_url= ?, image_url = ? where member_id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one contact. Wrapping the insert in a transaction makes it all-or-nothing,
   * and once the transaction ends Room's invalidation tracker can notify observers such as
   * getContacts.
   */
  @Override
  public void insertContacts(ContactsEntity contact) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactsEntity.insert(contact);
      // Without this mark endTransaction rolls back. An exception from insert skips the line, so a
      // failed insert leaves the table as it was.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the rows flagged 1 or -1 in is_my_contact and returns nothing, so callers never learn
   * how many rows went.
   */
  @Override
  public void deleteContactFromFromPhoneBook() {
    // Acquired before the transaction opens and released only after it ends, so no other call
    // reuses this compiled statement while it runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContactFromFromPhoneBook.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the affected row count, which is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement returns to the shared slot only once
      // the write is committed or rolled back.
      __preparedStmtOfDeleteContactFromFromPhoneBook.release(_stmt);
    }
  }

  /**
   * Sets is_my_contact for every row with this member_id; duplicates, if any exist, all change.
   */
  @Override
  public void updateToMyContact(String memberID, int isMyContact) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateToMyContact.acquire();
    __db.beginTransaction();
    try {
      // The flag goes to position 1 and the key to position 2, the SET-then-WHERE order of the
      // SQL.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, isMyContact);
      _argIndex = 2;
      // A null memberID binds NULL, and member_id = NULL is never true in SQL, so the update then
      // changes no rows and raises no error.
      if (memberID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, memberID);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateToMyContact.release(_stmt);
    }
  }

  /**
   * Writes contact_unlinked for one member_id, which decides whether that contact appears in the
   * getContacts LiveData.
   */
  @Override
  public void updateToUnlinkedAccount(String memberID, int contactUnlinked) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateToUnlinkedAccount.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, contactUnlinked);
      _argIndex = 2;
      // A null key matches nothing, so nothing changes and no error is raised.
      if (memberID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, memberID);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateToUnlinkedAccount.release(_stmt);
    }
  }

  /**
   * Writes is_favor_account for every row carrying this member_id.
   */
  @Override
  public void updateToFavorAccount(String memberID, int isFavorAccount) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateToFavorAccount.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, isFavorAccount);
      _argIndex = 2;
      if (memberID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, memberID);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateToFavorAccount.release(_stmt);
    }
  }

  /**
   * Same binding as updateToMyContact, but the SQL guard means only rows currently at 1 are
   * touched. A row that is absent or holds another value leaves the table unchanged, and the
   * caller is not told which case happened.
   */
  @Override
  public void updateToMyContactIfMyContact(String memberID, int isMyContact) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateToMyContactIfMyContact.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, isMyContact);
      _argIndex = 2;
      if (memberID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, memberID);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateToMyContactIfMyContact.release(_stmt);
    }
  }

  /**
   * Writes have_circle_access, which getCirclesContacts (needs exactly 1) and
   * getCircleAccessStatus both read.
   */
  @Override
  public void updateCircleAccess(String memberId, int access) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCircleAccess.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, access);
      _argIndex = 2;
      if (memberId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, memberId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCircleAccess.release(_stmt);
    }
  }

  /**
   * Keyed by profile_id. getChatAccessStatus reads the value back by the same key, so both calls
   * must use the same profile value.
   */
  @Override
  public void updateChatAccess(String profile_Id, int access) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChatAccess.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, access);
      _argIndex = 2;
      if (profile_Id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, profile_Id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateChatAccess.release(_stmt);
    }
  }

  /**
   * Overwrites all four columns and writes NULL for any null argument, so a caller that wants to
   * keep a value must pass the current one. The argument order differs from the SQL order, and the
   * bindings below map each argument to its column.
   */
  @Override
  public void updateUserDetails(String member_Id, String profileImage, String favor_Id,
      String thumbUrl, String displayName) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUserDetails.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Position 1 is display_name, the last parameter of the method.
      if (displayName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, displayName);
      }
      _argIndex = 2;
      if (thumbUrl == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, thumbUrl);
      }
      _argIndex = 3;
      // favor_Id is written into profile_id, the column getUserDetailsByFavorId and the chat
      // methods match on.
      if (favor_Id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, favor_Id);
      }
      _argIndex = 4;
      // profileImage goes to image_url at position 4.
      if (profileImage == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, profileImage);
      }
      _argIndex = 5;
      // member_Id is last because it belongs to the WHERE clause; a null here updates no rows.
      if (member_Id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, member_Id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUserDetails.release(_stmt);
    }
  }

  /**
   * Passing null for alias clears alias_name; a null memberId changes nothing.
   */
  @Override
  public void setAlias(String memberId, String alias) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAlias.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (alias == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, alias);
      }
      _argIndex = 2;
      if (memberId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, memberId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAlias.release(_stmt);
    }
  }

  /**
   * Saves time as a 64-bit integer against profile_id. getChatRequestTime reads it back with
   * getLong, so a value of 5000 saved is 5000 read.
   */
  @Override
  public void saveChatRequestTime(String profileId, long time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveChatRequestTime.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // time is already a long, so it binds with no narrowing.
      _stmt.bindLong(_argIndex, time);
      _argIndex = 2;
      if (profileId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, profileId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSaveChatRequestTime.release(_stmt);
    }
  }

  /**
   * Saves time against member_id. getCircleRequestTime reads it back with getLong under the same
   * key.
   */
  @Override
  public void saveCircleRequestTime(String memberId, long time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveCircleRequestTime.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, time);
      _argIndex = 2;
      if (memberId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, memberId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSaveCircleRequestTime.release(_stmt);
    }
  }

  /**
   * Empties the table in one transaction. Afterwards isUserExist returns 0 for any key, every
   * single-row lookup returns null or 0, and getContacts recomputes to an empty list.
   */
  @Override
  public void clear() {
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

  /**
   * The int is written unchanged into hide_user_circles, with no inversion or range check.
   */
  @Override
  public void updateHideUserCirclesStatus(String memberID, int showUserCircles) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHideUserCirclesStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, showUserCircles);
      _argIndex = 2;
      if (memberID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, memberID);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateHideUserCirclesStatus.release(_stmt);
    }
  }

  /**
   * The int is written unchanged into hide_my_circles; any integer is accepted.
   */
  @Override
  public void updateDontShareCirclesStatus(String memberID, int shareMyCircles) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDontShareCirclesStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, shareMyCircles);
      _argIndex = 2;
      if (memberID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, memberID);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDontShareCirclesStatus.release(_stmt);
    }
  }

  /**
   * Marks every row -1 in one statement and one transaction, so readers never see a partly updated
   * table.
   */
  @Override
  public void updateAllToGreenContacts() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllToGreenContacts.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllToGreenContacts.release(_stmt);
    }
  }

  /**
   * A null wallpaper clears the column, and getWallpaper then returns null for that member.
   */
  @Override
  public void updateWallpaper(String memberId, String wallpaper) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWallpaper.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (wallpaper == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, wallpaper);
      }
      _argIndex = 2;
      if (memberId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, memberId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateWallpaper.release(_stmt);
    }
  }

  /**
   * Changes the key used by the phone lookups. Two rows given the same number both match later
   * lookups, and those lookups return only the first.
   */
  @Override
  public void updatePhoneNumber(String memberId, String phoneNumber) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePhoneNumber.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (phoneNumber == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, phoneNumber);
      }
      _argIndex = 2;
      if (memberId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, memberId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePhoneNumber.release(_stmt);
    }
  }

  /**
   * Updates thumb_url and image_url together. thumbUrl binds first because thumb_url comes first
   * in the SET list, even though it is the last parameter.
   */
  @Override
  public void updateProfileImage(String memberID, String profileImage, String thumbUrl) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProfileImage.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (thumbUrl == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, thumbUrl);
      }
      _argIndex = 2;
      if (profileImage == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, profileImage);
      }
      _argIndex = 3;
      if (memberID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, memberID);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProfileImage.release(_stmt);
    }
  }

  /**
   * Reads at most one row: moveToFirst takes the first match and ignores any others, and with no
   * ORDER BY which row comes first is up to SQLite. Returns null when nothing matches, including
   * when memberID is null.
   */
  @Override
  public ContactsEntity getUserDetails(String memberID) {
    final String _sql = "select * from contacts where member_id = ?";
    // The second argument is the placeholder count. The query object comes from Room's pool and
    // must be returned through release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (memberID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberID);
    }
    // Room's query call throws on the main thread unless the database was built to allow
    // main-thread queries.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, so the order of the SELECT * columns does not matter, but a
      // missing column makes getColumnIndexOrThrow throw IllegalArgumentException before any row
      // is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAliasName = _cursor.getColumnIndexOrThrow("alias_name");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profile_id");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
      final int _cursorIndexOfIsMyContact = _cursor.getColumnIndexOrThrow("is_my_contact");
      final int _cursorIndexOfIsAccount = _cursor.getColumnIndexOrThrow("is_account");
      final int _cursorIndexOfIsFavorAccount = _cursor.getColumnIndexOrThrow("is_favor_account");
      final int _cursorIndexOfHaveCircleAccess = _cursor.getColumnIndexOrThrow("have_circle_access");
      final int _cursorIndexOfSentCircleAccess = _cursor.getColumnIndexOrThrow("sent_circle_access");
      final int _cursorIndexOfCircleRequestSentOn = _cursor.getColumnIndexOrThrow("circle_request_sent_on");
      final int _cursorIndexOfContactUnlinked = _cursor.getColumnIndexOrThrow("contact_unlinked");
      final int _cursorIndexOfHaveChatAccess = _cursor.getColumnIndexOrThrow("have_chat_access");
      final int _cursorIndexOfChatRequestSentOn = _cursor.getColumnIndexOrThrow("chat_request_sent_on");
      final int _cursorIndexOfHideUserCircles = _cursor.getColumnIndexOrThrow("hide_user_circles");
      final int _cursorIndexOfHideMyCircles = _cursor.getColumnIndexOrThrow("hide_my_circles");
      final int _cursorIndexOfWallpaper = _cursor.getColumnIndexOrThrow("wallpaper");
      final int _cursorIndexOfIsOfficial = _cursor.getColumnIndexOrThrow("is_official");
      final ContactsEntity _result;
      // A false moveToFirst means the cursor is empty, and the method returns null rather than an
      // empty entity.
      if(_cursor.moveToFirst()) {
        _result = new ContactsEntity();
        // The id and flag columns are checked with isNull first, so a stored NULL stays null in
        // the boxed field instead of being read as a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        // The text columns go straight through getString with no isNull check.
        _result.memberId = _cursor.getString(_cursorIndexOfMemberId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.aliasName = _cursor.getString(_cursorIndexOfAliasName);
        _result.displayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.profileId = _cursor.getString(_cursorIndexOfProfileId);
        _result.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        if (_cursor.isNull(_cursorIndexOfIsMyContact)) {
          _result.isMyContact = null;
        } else {
          _result.isMyContact = _cursor.getInt(_cursorIndexOfIsMyContact);
        }
        if (_cursor.isNull(_cursorIndexOfIsAccount)) {
          _result.isAccount = null;
        } else {
          _result.isAccount = _cursor.getInt(_cursorIndexOfIsAccount);
        }
        if (_cursor.isNull(_cursorIndexOfIsFavorAccount)) {
          _result.isFavorAccount = null;
        } else {
          _result.isFavorAccount = _cursor.getInt(_cursorIndexOfIsFavorAccount);
        }
        if (_cursor.isNull(_cursorIndexOfHaveCircleAccess)) {
          _result.haveCircleAccess = null;
        } else {
          _result.haveCircleAccess = _cursor.getInt(_cursorIndexOfHaveCircleAccess);
        }
        if (_cursor.isNull(_cursorIndexOfSentCircleAccess)) {
          _result.sentCircleAccess = null;
        } else {
          _result.sentCircleAccess = _cursor.getInt(_cursorIndexOfSentCircleAccess);
        }
        if (_cursor.isNull(_cursorIndexOfCircleRequestSentOn)) {
          _result.circleRequestSentOn = null;
        } else {
          _result.circleRequestSentOn = _cursor.getInt(_cursorIndexOfCircleRequestSentOn);
        }
        if (_cursor.isNull(_cursorIndexOfContactUnlinked)) {
          _result.contactUnlinked = null;
        } else {
          _result.contactUnlinked = _cursor.getInt(_cursorIndexOfContactUnlinked);
        }
        if (_cursor.isNull(_cursorIndexOfHaveChatAccess)) {
          _result.haveChatAccess = null;
        } else {
          _result.haveChatAccess = _cursor.getInt(_cursorIndexOfHaveChatAccess);
        }
        if (_cursor.isNull(_cursorIndexOfChatRequestSentOn)) {
          _result.chatRequestSentOn = null;
        } else {
          _result.chatRequestSentOn = _cursor.getInt(_cursorIndexOfChatRequestSentOn);
        }
        if (_cursor.isNull(_cursorIndexOfHideUserCircles)) {
          _result.hideUserCircles = null;
        } else {
          _result.hideUserCircles = _cursor.getInt(_cursorIndexOfHideUserCircles);
        }
        if (_cursor.isNull(_cursorIndexOfHideMyCircles)) {
          _result.hideMyCircles = null;
        } else {
          _result.hideMyCircles = _cursor.getInt(_cursorIndexOfHideMyCircles);
        }
        // wallpaper and is_official are read last, but position does not matter because every
        // index was found by name above.
        _result.wallpaper = _cursor.getString(_cursorIndexOfWallpaper);
        _result.isOfficial = _cursor.getInt(_cursorIndexOfIsOfficial);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of rows with this member_id, not a boolean: 0 when there are none and 2
   * when two rows share the key.
   */
  @Override
  public int isUserExist(String memberID) {
    final String _sql = "select count(*) from contacts where member_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (memberID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // count(*) with no GROUP BY always yields exactly one row, so this branch is taken and the
      // else value 0 is reached only if the cursor is empty.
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
   * Counts rows whose is_my_contact is exactly 1 and whose member_id equals the argument. Rows at
   * -1 are not counted, unlike getContacts, which accepts any non-zero value.
   */
  @Override
  public int isPhoneInMyPhoneBook(String phone) {
    final String _sql = "select count(*) from contacts where is_my_contact = 1 and member_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument matches nothing, so the count is 0.
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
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
   * Exact text match on phone_number: "+1 555" and "1555" are different strings, so differences in
   * formatting make a lookup miss. Returns the first matching row, or null.
   */
  @Override
  public ContactsEntity getUserDetailsByPhone(String phone) {
    final String _sql = "select * from contacts where phone_number = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // A schema change that drops or renames any of these 22 columns makes this lookup throw
      // before a row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAliasName = _cursor.getColumnIndexOrThrow("alias_name");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profile_id");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
      final int _cursorIndexOfIsMyContact = _cursor.getColumnIndexOrThrow("is_my_contact");
      final int _cursorIndexOfIsAccount = _cursor.getColumnIndexOrThrow("is_account");
      final int _cursorIndexOfIsFavorAccount = _cursor.getColumnIndexOrThrow("is_favor_account");
      final int _cursorIndexOfHaveCircleAccess = _cursor.getColumnIndexOrThrow("have_circle_access");
      final int _cursorIndexOfSentCircleAccess = _cursor.getColumnIndexOrThrow("sent_circle_access");
      final int _cursorIndexOfCircleRequestSentOn = _cursor.getColumnIndexOrThrow("circle_request_sent_on");
      final int _cursorIndexOfContactUnlinked = _cursor.getColumnIndexOrThrow("contact_unlinked");
      final int _cursorIndexOfHaveChatAccess = _cursor.getColumnIndexOrThrow("have_chat_access");
      final int _cursorIndexOfChatRequestSentOn = _cursor.getColumnIndexOrThrow("chat_request_sent_on");
      final int _cursorIndexOfHideUserCircles = _cursor.getColumnIndexOrThrow("hide_user_circles");
      final int _cursorIndexOfHideMyCircles = _cursor.getColumnIndexOrThrow("hide_my_circles");
      final int _cursorIndexOfWallpaper = _cursor.getColumnIndexOrThrow("wallpaper");
      final int _cursorIndexOfIsOfficial = _cursor.getColumnIndexOrThrow("is_official");
      final ContactsEntity _result;
      // Null when no row has this number.
      if(_cursor.moveToFirst()) {
        _result = new ContactsEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.memberId = _cursor.getString(_cursorIndexOfMemberId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.aliasName = _cursor.getString(_cursorIndexOfAliasName);
        _result.displayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.profileId = _cursor.getString(_cursorIndexOfProfileId);
        _result.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        if (_cursor.isNull(_cursorIndexOfIsMyContact)) {
          _result.isMyContact = null;
        } else {
          _result.isMyContact = _cursor.getInt(_cursorIndexOfIsMyContact);
        }
        if (_cursor.isNull(_cursorIndexOfIsAccount)) {
          _result.isAccount = null;
        } else {
          _result.isAccount = _cursor.getInt(_cursorIndexOfIsAccount);
        }
        if (_cursor.isNull(_cursorIndexOfIsFavorAccount)) {
          _result.isFavorAccount = null;
        } else {
          _result.isFavorAccount = _cursor.getInt(_cursorIndexOfIsFavorAccount);
        }
        if (_cursor.isNull(_cursorIndexOfHaveCircleAccess)) {
          _result.haveCircleAccess = null;
        } else {
          _result.haveCircleAccess = _cursor.getInt(_cursorIndexOfHaveCircleAccess);
        }
        if (_cursor.isNull(_cursorIndexOfSentCircleAccess)) {
          _result.sentCircleAccess = null;
        } else {
          _result.sentCircleAccess = _cursor.getInt(_cursorIndexOfSentCircleAccess);
        }
        if (_cursor.isNull(_cursorIndexOfCircleRequestSentOn)) {
          _result.circleRequestSentOn = null;
        } else {
          _result.circleRequestSentOn = _cursor.getInt(_cursorIndexOfCircleRequestSentOn);
        }
        if (_cursor.isNull(_cursorIndexOfContactUnlinked)) {
          _result.contactUnlinked = null;
        } else {
          _result.contactUnlinked = _cursor.getInt(_cursorIndexOfContactUnlinked);
        }
        if (_cursor.isNull(_cursorIndexOfHaveChatAccess)) {
          _result.haveChatAccess = null;
        } else {
          _result.haveChatAccess = _cursor.getInt(_cursorIndexOfHaveChatAccess);
        }
        if (_cursor.isNull(_cursorIndexOfChatRequestSentOn)) {
          _result.chatRequestSentOn = null;
        } else {
          _result.chatRequestSentOn = _cursor.getInt(_cursorIndexOfChatRequestSentOn);
        }
        if (_cursor.isNull(_cursorIndexOfHideUserCircles)) {
          _result.hideUserCircles = null;
        } else {
          _result.hideUserCircles = _cursor.getInt(_cursorIndexOfHideUserCircles);
        }
        if (_cursor.isNull(_cursorIndexOfHideMyCircles)) {
          _result.hideMyCircles = null;
        } else {
          _result.hideMyCircles = _cursor.getInt(_cursorIndexOfHideMyCircles);
        }
        _result.wallpaper = _cursor.getString(_cursorIndexOfWallpaper);
        _result.isOfficial = _cursor.getInt(_cursorIndexOfIsOfficial);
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
   * Matches on profile_id, the key that updateChatAccess and the chat request time methods also
   * use. Returns the first matching row, or null.
   */
  @Override
  public ContactsEntity getUserDetailsByFavorId(String fenvizoId) {
    final String _sql = "select * from contacts where profile_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fenvizoId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fenvizoId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column lookup and mapping follow the same pattern as getUserDetails, so a change to the
      // entity must be made in every copy.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAliasName = _cursor.getColumnIndexOrThrow("alias_name");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profile_id");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
      final int _cursorIndexOfIsMyContact = _cursor.getColumnIndexOrThrow("is_my_contact");
      final int _cursorIndexOfIsAccount = _cursor.getColumnIndexOrThrow("is_account");
      final int _cursorIndexOfIsFavorAccount = _cursor.getColumnIndexOrThrow("is_favor_account");
      final int _cursorIndexOfHaveCircleAccess = _cursor.getColumnIndexOrThrow("have_circle_access");
      final int _cursorIndexOfSentCircleAccess = _cursor.getColumnIndexOrThrow("sent_circle_access");
      final int _cursorIndexOfCircleRequestSentOn = _cursor.getColumnIndexOrThrow("circle_request_sent_on");
      final int _cursorIndexOfContactUnlinked = _cursor.getColumnIndexOrThrow("contact_unlinked");
      final int _cursorIndexOfHaveChatAccess = _cursor.getColumnIndexOrThrow("have_chat_access");
      final int _cursorIndexOfChatRequestSentOn = _cursor.getColumnIndexOrThrow("chat_request_sent_on");
      final int _cursorIndexOfHideUserCircles = _cursor.getColumnIndexOrThrow("hide_user_circles");
      final int _cursorIndexOfHideMyCircles = _cursor.getColumnIndexOrThrow("hide_my_circles");
      final int _cursorIndexOfWallpaper = _cursor.getColumnIndexOrThrow("wallpaper");
      final int _cursorIndexOfIsOfficial = _cursor.getColumnIndexOrThrow("is_official");
      final ContactsEntity _result;
      // Only the first row is mapped; any later rows with the same profile_id are ignored.
      if(_cursor.moveToFirst()) {
        _result = new ContactsEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getInt(_cursorIndexOfId);
        }
        _result.memberId = _cursor.getString(_cursorIndexOfMemberId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.aliasName = _cursor.getString(_cursorIndexOfAliasName);
        _result.displayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.profileId = _cursor.getString(_cursorIndexOfProfileId);
        _result.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        if (_cursor.isNull(_cursorIndexOfIsMyContact)) {
          _result.isMyContact = null;
        } else {
          _result.isMyContact = _cursor.getInt(_cursorIndexOfIsMyContact);
        }
        if (_cursor.isNull(_cursorIndexOfIsAccount)) {
          _result.isAccount = null;
        } else {
          _result.isAccount = _cursor.getInt(_cursorIndexOfIsAccount);
        }
        if (_cursor.isNull(_cursorIndexOfIsFavorAccount)) {
          _result.isFavorAccount = null;
        } else {
          _result.isFavorAccount = _cursor.getInt(_cursorIndexOfIsFavorAccount);
        }
        if (_cursor.isNull(_cursorIndexOfHaveCircleAccess)) {
          _result.haveCircleAccess = null;
        } else {
          _result.haveCircleAccess = _cursor.getInt(_cursorIndexOfHaveCircleAccess);
        }
        if (_cursor.isNull(_cursorIndexOfSentCircleAccess)) {
          _result.sentCircleAccess = null;
        } else {
          _result.sentCircleAccess = _cursor.getInt(_cursorIndexOfSentCircleAccess);
        }
        if (_cursor.isNull(_cursorIndexOfCircleRequestSentOn)) {
          _result.circleRequestSentOn = null;
        } else {
          _result.circleRequestSentOn = _cursor.getInt(_cursorIndexOfCircleRequestSentOn);
        }
        if (_cursor.isNull(_cursorIndexOfContactUnlinked)) {
          _result.contactUnlinked = null;
        } else {
          _result.contactUnlinked = _cursor.getInt(_cursorIndexOfContactUnlinked);
        }
        if (_cursor.isNull(_cursorIndexOfHaveChatAccess)) {
          _result.haveChatAccess = null;
        } else {
          _result.haveChatAccess = _cursor.getInt(_cursorIndexOfHaveChatAccess);
        }
        if (_cursor.isNull(_cursorIndexOfChatRequestSentOn)) {
          _result.chatRequestSentOn = null;
        } else {
          _result.chatRequestSentOn = _cursor.getInt(_cursorIndexOfChatRequestSentOn);
        }
        if (_cursor.isNull(_cursorIndexOfHideUserCircles)) {
          _result.hideUserCircles = null;
        } else {
          _result.hideUserCircles = _cursor.getInt(_cursorIndexOfHideUserCircles);
        }
        if (_cursor.isNull(_cursorIndexOfHideMyCircles)) {
          _result.hideMyCircles = null;
        } else {
          _result.hideMyCircles = _cursor.getInt(_cursorIndexOfHideMyCircles);
        }
        _result.wallpaper = _cursor.getString(_cursorIndexOfWallpaper);
        _result.isOfficial = _cursor.getInt(_cursorIndexOfIsOfficial);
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
   * Returns LiveData instead of a list. The query runs on Room's query executor, not the caller's
   * thread, first when an observer becomes active and again after each change to the table while
   * observed.
   */
  @Override
  public LiveData<List<ContactsEntity>> getContacts() {
    // A row needs is_account = 0, a non-zero is_my_contact (1 or -1 both pass) and
    // contact_unlinked = 0, and a NULL in any of these excludes it. NOCASE folds only ASCII
    // letters, so "bob" sorts before "Carl" while accented letters compare by raw code.
    final String _sql = "select * from contacts where  is_account = 0 and is_my_contact <> 0 and contact_unlinked=0 Order by name COLLATE NOCASE ASC";
    // One query object serves every recompute of this LiveData, so it is released in finalize
    // rather than after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<ContactsEntity>>(__db.getQueryExecutor()) {
      // Held in a field so the weakly registered observer stays reachable as long as this LiveData
      // is.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ContactsEntity> compute() {
        // The null check makes registration happen once, on the first compute on the executor
        // thread, even though compute runs many times.
        if (_observer == null) {
          // Watches only the contacts table. Any committed change to it reaches onInvalidated
          // whichever method made it.
          _observer = new InvalidationTracker.Observer("contacts") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate marks the data stale, and if observers are active compute runs again on
              // the executor and posts a new list.
              invalidate();
            }
          };
          // A weak registration lets the tracker drop the observer once the LiveData is garbage
          // collected, so an abandoned LiveData stops receiving invalidations without explicit
          // removal.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs each recompute against the latest committed table state; the query object is not
        // released here because the next recompute needs it.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAliasName = _cursor.getColumnIndexOrThrow("alias_name");
          final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
          final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profile_id");
          final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
          final int _cursorIndexOfIsMyContact = _cursor.getColumnIndexOrThrow("is_my_contact");
          final int _cursorIndexOfIsAccount = _cursor.getColumnIndexOrThrow("is_account");
          final int _cursorIndexOfIsFavorAccount = _cursor.getColumnIndexOrThrow("is_favor_account");
          final int _cursorIndexOfHaveCircleAccess = _cursor.getColumnIndexOrThrow("have_circle_access");
          final int _cursorIndexOfSentCircleAccess = _cursor.getColumnIndexOrThrow("sent_circle_access");
          final int _cursorIndexOfCircleRequestSentOn = _cursor.getColumnIndexOrThrow("circle_request_sent_on");
          final int _cursorIndexOfContactUnlinked = _cursor.getColumnIndexOrThrow("contact_unlinked");
          final int _cursorIndexOfHaveChatAccess = _cursor.getColumnIndexOrThrow("have_chat_access");
          final int _cursorIndexOfChatRequestSentOn = _cursor.getColumnIndexOrThrow("chat_request_sent_on");
          final int _cursorIndexOfHideUserCircles = _cursor.getColumnIndexOrThrow("hide_user_circles");
          final int _cursorIndexOfHideMyCircles = _cursor.getColumnIndexOrThrow("hide_my_circles");
          final int _cursorIndexOfWallpaper = _cursor.getColumnIndexOrThrow("wallpaper");
          final int _cursorIndexOfIsOfficial = _cursor.getColumnIndexOrThrow("is_official");
          // getCount sizes the list up front. An empty result gives an empty list, never null.
          final List<ContactsEntity> _result = new ArrayList<ContactsEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row once in ORDER BY
          // order.
          while(_cursor.moveToNext()) {
            final ContactsEntity _item;
            _item = new ContactsEntity();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.id = null;
            } else {
              _item.id = _cursor.getInt(_cursorIndexOfId);
            }
            _item.memberId = _cursor.getString(_cursorIndexOfMemberId);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.aliasName = _cursor.getString(_cursorIndexOfAliasName);
            _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
            _item.profileId = _cursor.getString(_cursorIndexOfProfileId);
            _item.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            if (_cursor.isNull(_cursorIndexOfIsMyContact)) {
              _item.isMyContact = null;
            } else {
              _item.isMyContact = _cursor.getInt(_cursorIndexOfIsMyContact);
            }
            if (_cursor.isNull(_cursorIndexOfIsAccount)) {
              _item.isAccount = null;
            } else {
              _item.isAccount = _cursor.getInt(_cursorIndexOfIsAccount);
            }
            if (_cursor.isNull(_cursorIndexOfIsFavorAccount)) {
              _item.isFavorAccount = null;
            } else {
              _item.isFavorAccount = _cursor.getInt(_cursorIndexOfIsFavorAccount);
            }
            if (_cursor.isNull(_cursorIndexOfHaveCircleAccess)) {
              _item.haveCircleAccess = null;
            } else {
              _item.haveCircleAccess = _cursor.getInt(_cursorIndexOfHaveCircleAccess);
            }
            if (_cursor.isNull(_cursorIndexOfSentCircleAccess)) {
              _item.sentCircleAccess = null;
            } else {
              _item.sentCircleAccess = _cursor.getInt(_cursorIndexOfSentCircleAccess);
            }
            if (_cursor.isNull(_cursorIndexOfCircleRequestSentOn)) {
              _item.circleRequestSentOn = null;
            } else {
              _item.circleRequestSentOn = _cursor.getInt(_cursorIndexOfCircleRequestSentOn);
            }
            if (_cursor.isNull(_cursorIndexOfContactUnlinked)) {
              _item.contactUnlinked = null;
            } else {
              _item.contactUnlinked = _cursor.getInt(_cursorIndexOfContactUnlinked);
            }
            if (_cursor.isNull(_cursorIndexOfHaveChatAccess)) {
              _item.haveChatAccess = null;
            } else {
              _item.haveChatAccess = _cursor.getInt(_cursorIndexOfHaveChatAccess);
            }
            if (_cursor.isNull(_cursorIndexOfChatRequestSentOn)) {
              _item.chatRequestSentOn = null;
            } else {
              _item.chatRequestSentOn = _cursor.getInt(_cursorIndexOfChatRequestSentOn);
            }
            if (_cursor.isNull(_cursorIndexOfHideUserCircles)) {
              _item.hideUserCircles = null;
            } else {
              _item.hideUserCircles = _cursor.getInt(_cursorIndexOfHideUserCircles);
            }
            if (_cursor.isNull(_cursorIndexOfHideMyCircles)) {
              _item.hideMyCircles = null;
            } else {
              _item.hideMyCircles = _cursor.getInt(_cursorIndexOfHideMyCircles);
            }
            _item.wallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            _item.isOfficial = _cursor.getInt(_cursorIndexOfIsOfficial);
            _result.add(_item);
          }
          // Each run builds a new list, so a list an observer already holds is not changed by
          // later runs.
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay open for later runs.
          _cursor.close();
        }
      }

      // Ties the pooled query's release to garbage collection of this object, so it happens at no
      // predictable time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Same filter as getContacts without contact_unlinked=0, so a row holding 1 or NULL there is
   * returned here but not by getContacts. It is a one-shot synchronous read returning a fresh list
   * each call.
   */
  @Override
  public List<ContactsEntity> getIndividualContacts() {
    final String _sql = "select * from contacts where  is_account = 0 and is_my_contact <> 0  Order by name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the caller's thread; Room rejects main-thread queries unless the database allows
    // them.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAliasName = _cursor.getColumnIndexOrThrow("alias_name");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profile_id");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
      final int _cursorIndexOfIsMyContact = _cursor.getColumnIndexOrThrow("is_my_contact");
      final int _cursorIndexOfIsAccount = _cursor.getColumnIndexOrThrow("is_account");
      final int _cursorIndexOfIsFavorAccount = _cursor.getColumnIndexOrThrow("is_favor_account");
      final int _cursorIndexOfHaveCircleAccess = _cursor.getColumnIndexOrThrow("have_circle_access");
      final int _cursorIndexOfSentCircleAccess = _cursor.getColumnIndexOrThrow("sent_circle_access");
      final int _cursorIndexOfCircleRequestSentOn = _cursor.getColumnIndexOrThrow("circle_request_sent_on");
      final int _cursorIndexOfContactUnlinked = _cursor.getColumnIndexOrThrow("contact_unlinked");
      final int _cursorIndexOfHaveChatAccess = _cursor.getColumnIndexOrThrow("have_chat_access");
      final int _cursorIndexOfChatRequestSentOn = _cursor.getColumnIndexOrThrow("chat_request_sent_on");
      final int _cursorIndexOfHideUserCircles = _cursor.getColumnIndexOrThrow("hide_user_circles");
      final int _cursorIndexOfHideMyCircles = _cursor.getColumnIndexOrThrow("hide_my_circles");
      final int _cursorIndexOfWallpaper = _cursor.getColumnIndexOrThrow("wallpaper");
      final int _cursorIndexOfIsOfficial = _cursor.getColumnIndexOrThrow("is_official");
      // An empty list, never null, when no rows qualify.
      final List<ContactsEntity> _result = new ArrayList<ContactsEntity>(_cursor.getCount());
      // Each row becomes a new entity; nothing is cached between calls, so edits to the returned
      // objects do not reach the table.
      while(_cursor.moveToNext()) {
        final ContactsEntity _item;
        _item = new ContactsEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.memberId = _cursor.getString(_cursorIndexOfMemberId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.aliasName = _cursor.getString(_cursorIndexOfAliasName);
        _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.profileId = _cursor.getString(_cursorIndexOfProfileId);
        _item.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        if (_cursor.isNull(_cursorIndexOfIsMyContact)) {
          _item.isMyContact = null;
        } else {
          _item.isMyContact = _cursor.getInt(_cursorIndexOfIsMyContact);
        }
        if (_cursor.isNull(_cursorIndexOfIsAccount)) {
          _item.isAccount = null;
        } else {
          _item.isAccount = _cursor.getInt(_cursorIndexOfIsAccount);
        }
        if (_cursor.isNull(_cursorIndexOfIsFavorAccount)) {
          _item.isFavorAccount = null;
        } else {
          _item.isFavorAccount = _cursor.getInt(_cursorIndexOfIsFavorAccount);
        }
        if (_cursor.isNull(_cursorIndexOfHaveCircleAccess)) {
          _item.haveCircleAccess = null;
        } else {
          _item.haveCircleAccess = _cursor.getInt(_cursorIndexOfHaveCircleAccess);
        }
        if (_cursor.isNull(_cursorIndexOfSentCircleAccess)) {
          _item.sentCircleAccess = null;
        } else {
          _item.sentCircleAccess = _cursor.getInt(_cursorIndexOfSentCircleAccess);
        }
        if (_cursor.isNull(_cursorIndexOfCircleRequestSentOn)) {
          _item.circleRequestSentOn = null;
        } else {
          _item.circleRequestSentOn = _cursor.getInt(_cursorIndexOfCircleRequestSentOn);
        }
        if (_cursor.isNull(_cursorIndexOfContactUnlinked)) {
          _item.contactUnlinked = null;
        } else {
          _item.contactUnlinked = _cursor.getInt(_cursorIndexOfContactUnlinked);
        }
        if (_cursor.isNull(_cursorIndexOfHaveChatAccess)) {
          _item.haveChatAccess = null;
        } else {
          _item.haveChatAccess = _cursor.getInt(_cursorIndexOfHaveChatAccess);
        }
        if (_cursor.isNull(_cursorIndexOfChatRequestSentOn)) {
          _item.chatRequestSentOn = null;
        } else {
          _item.chatRequestSentOn = _cursor.getInt(_cursorIndexOfChatRequestSentOn);
        }
        if (_cursor.isNull(_cursorIndexOfHideUserCircles)) {
          _item.hideUserCircles = null;
        } else {
          _item.hideUserCircles = _cursor.getInt(_cursorIndexOfHideUserCircles);
        }
        if (_cursor.isNull(_cursorIndexOfHideMyCircles)) {
          _item.hideMyCircles = null;
        } else {
          _item.hideMyCircles = _cursor.getInt(_cursorIndexOfHideMyCircles);
        }
        _item.wallpaper = _cursor.getString(_cursorIndexOfWallpaper);
        _item.isOfficial = _cursor.getInt(_cursorIndexOfIsOfficial);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Synchronous read that requires is_account = 0, sorts by name ignoring ASCII case, and returns
   * a fresh list on every call.
   */
  @Override
  public List<ContactsEntity> getIndividualContactsV2() {
    final String _sql = "select * from contacts where  is_account = 0 and (is_my_contact=1 || is_favor_account=1) Order by name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAliasName = _cursor.getColumnIndexOrThrow("alias_name");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profile_id");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
      final int _cursorIndexOfIsMyContact = _cursor.getColumnIndexOrThrow("is_my_contact");
      final int _cursorIndexOfIsAccount = _cursor.getColumnIndexOrThrow("is_account");
      final int _cursorIndexOfIsFavorAccount = _cursor.getColumnIndexOrThrow("is_favor_account");
      final int _cursorIndexOfHaveCircleAccess = _cursor.getColumnIndexOrThrow("have_circle_access");
      final int _cursorIndexOfSentCircleAccess = _cursor.getColumnIndexOrThrow("sent_circle_access");
      final int _cursorIndexOfCircleRequestSentOn = _cursor.getColumnIndexOrThrow("circle_request_sent_on");
      final int _cursorIndexOfContactUnlinked = _cursor.getColumnIndexOrThrow("contact_unlinked");
      final int _cursorIndexOfHaveChatAccess = _cursor.getColumnIndexOrThrow("have_chat_access");
      final int _cursorIndexOfChatRequestSentOn = _cursor.getColumnIndexOrThrow("chat_request_sent_on");
      final int _cursorIndexOfHideUserCircles = _cursor.getColumnIndexOrThrow("hide_user_circles");
      final int _cursorIndexOfHideMyCircles = _cursor.getColumnIndexOrThrow("hide_my_circles");
      final int _cursorIndexOfWallpaper = _cursor.getColumnIndexOrThrow("wallpaper");
      final int _cursorIndexOfIsOfficial = _cursor.getColumnIndexOrThrow("is_official");
      // The list is sized from the cursor row count and filled in sort order.
      final List<ContactsEntity> _result = new ArrayList<ContactsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactsEntity _item;
        _item = new ContactsEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.memberId = _cursor.getString(_cursorIndexOfMemberId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.aliasName = _cursor.getString(_cursorIndexOfAliasName);
        _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.profileId = _cursor.getString(_cursorIndexOfProfileId);
        _item.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        if (_cursor.isNull(_cursorIndexOfIsMyContact)) {
          _item.isMyContact = null;
        } else {
          _item.isMyContact = _cursor.getInt(_cursorIndexOfIsMyContact);
        }
        if (_cursor.isNull(_cursorIndexOfIsAccount)) {
          _item.isAccount = null;
        } else {
          _item.isAccount = _cursor.getInt(_cursorIndexOfIsAccount);
        }
        if (_cursor.isNull(_cursorIndexOfIsFavorAccount)) {
          _item.isFavorAccount = null;
        } else {
          _item.isFavorAccount = _cursor.getInt(_cursorIndexOfIsFavorAccount);
        }
        if (_cursor.isNull(_cursorIndexOfHaveCircleAccess)) {
          _item.haveCircleAccess = null;
        } else {
          _item.haveCircleAccess = _cursor.getInt(_cursorIndexOfHaveCircleAccess);
        }
        if (_cursor.isNull(_cursorIndexOfSentCircleAccess)) {
          _item.sentCircleAccess = null;
        } else {
          _item.sentCircleAccess = _cursor.getInt(_cursorIndexOfSentCircleAccess);
        }
        if (_cursor.isNull(_cursorIndexOfCircleRequestSentOn)) {
          _item.circleRequestSentOn = null;
        } else {
          _item.circleRequestSentOn = _cursor.getInt(_cursorIndexOfCircleRequestSentOn);
        }
        if (_cursor.isNull(_cursorIndexOfContactUnlinked)) {
          _item.contactUnlinked = null;
        } else {
          _item.contactUnlinked = _cursor.getInt(_cursorIndexOfContactUnlinked);
        }
        if (_cursor.isNull(_cursorIndexOfHaveChatAccess)) {
          _item.haveChatAccess = null;
        } else {
          _item.haveChatAccess = _cursor.getInt(_cursorIndexOfHaveChatAccess);
        }
        if (_cursor.isNull(_cursorIndexOfChatRequestSentOn)) {
          _item.chatRequestSentOn = null;
        } else {
          _item.chatRequestSentOn = _cursor.getInt(_cursorIndexOfChatRequestSentOn);
        }
        if (_cursor.isNull(_cursorIndexOfHideUserCircles)) {
          _item.hideUserCircles = null;
        } else {
          _item.hideUserCircles = _cursor.getInt(_cursorIndexOfHideUserCircles);
        }
        if (_cursor.isNull(_cursorIndexOfHideMyCircles)) {
          _item.hideMyCircles = null;
        } else {
          _item.hideMyCircles = _cursor.getInt(_cursorIndexOfHideMyCircles);
        }
        _item.wallpaper = _cursor.getString(_cursorIndexOfWallpaper);
        _item.isOfficial = _cursor.getInt(_cursorIndexOfIsOfficial);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * limit 1 stops at the first match. Returns null when no row passes the filter, for example when
   * the matching row has is_account = 1 or is_my_contact = 0.
   */
  @Override
  public String getContactNameById(String contactId) {
    final String _sql = "select name from contacts where  is_account = 0 and is_my_contact <> 0  and member_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is name, the only selected column.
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
   * Same filter as getContactNameById but returns alias_name, the value setAlias writes. Null when
   * no row qualifies.
   */
  @Override
  public String getContactAliasById(String contactId) {
    final String _sql = "select alias_name from contacts where  is_account = 0 and is_my_contact <> 0  and member_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contactId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contactId);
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
   * Adds have_circle_access = 1 to the base filter, so a row set to 1 by updateCircleAccess
   * appears on the next call, and any other value or NULL keeps it out.
   */
  @Override
  public List<ContactsEntity> getCirclesContacts() {
    final String _sql = "select * from contacts where  is_account = 0 and is_my_contact <> 0 and  have_circle_access = 1  Order by name COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfAliasName = _cursor.getColumnIndexOrThrow("alias_name");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("display_name");
      final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profile_id");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
      final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
      final int _cursorIndexOfIsMyContact = _cursor.getColumnIndexOrThrow("is_my_contact");
      final int _cursorIndexOfIsAccount = _cursor.getColumnIndexOrThrow("is_account");
      final int _cursorIndexOfIsFavorAccount = _cursor.getColumnIndexOrThrow("is_favor_account");
      final int _cursorIndexOfHaveCircleAccess = _cursor.getColumnIndexOrThrow("have_circle_access");
      final int _cursorIndexOfSentCircleAccess = _cursor.getColumnIndexOrThrow("sent_circle_access");
      final int _cursorIndexOfCircleRequestSentOn = _cursor.getColumnIndexOrThrow("circle_request_sent_on");
      final int _cursorIndexOfContactUnlinked = _cursor.getColumnIndexOrThrow("contact_unlinked");
      final int _cursorIndexOfHaveChatAccess = _cursor.getColumnIndexOrThrow("have_chat_access");
      final int _cursorIndexOfChatRequestSentOn = _cursor.getColumnIndexOrThrow("chat_request_sent_on");
      final int _cursorIndexOfHideUserCircles = _cursor.getColumnIndexOrThrow("hide_user_circles");
      final int _cursorIndexOfHideMyCircles = _cursor.getColumnIndexOrThrow("hide_my_circles");
      final int _cursorIndexOfWallpaper = _cursor.getColumnIndexOrThrow("wallpaper");
      final int _cursorIndexOfIsOfficial = _cursor.getColumnIndexOrThrow("is_official");
      // An empty list when no contact has circle access.
      final List<ContactsEntity> _result = new ArrayList<ContactsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContactsEntity _item;
        _item = new ContactsEntity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getInt(_cursorIndexOfId);
        }
        _item.memberId = _cursor.getString(_cursorIndexOfMemberId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.aliasName = _cursor.getString(_cursorIndexOfAliasName);
        _item.displayName = _cursor.getString(_cursorIndexOfDisplayName);
        _item.profileId = _cursor.getString(_cursorIndexOfProfileId);
        _item.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.thumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
        if (_cursor.isNull(_cursorIndexOfIsMyContact)) {
          _item.isMyContact = null;
        } else {
          _item.isMyContact = _cursor.getInt(_cursorIndexOfIsMyContact);
        }
        if (_cursor.isNull(_cursorIndexOfIsAccount)) {
          _item.isAccount = null;
        } else {
          _item.isAccount = _cursor.getInt(_cursorIndexOfIsAccount);
        }
        if (_cursor.isNull(_cursorIndexOfIsFavorAccount)) {
          _item.isFavorAccount = null;
        } else {
          _item.isFavorAccount = _cursor.getInt(_cursorIndexOfIsFavorAccount);
        }
        if (_cursor.isNull(_cursorIndexOfHaveCircleAccess)) {
          _item.haveCircleAccess = null;
        } else {
          _item.haveCircleAccess = _cursor.getInt(_cursorIndexOfHaveCircleAccess);
        }
        if (_cursor.isNull(_cursorIndexOfSentCircleAccess)) {
          _item.sentCircleAccess = null;
        } else {
          _item.sentCircleAccess = _cursor.getInt(_cursorIndexOfSentCircleAccess);
        }
        if (_cursor.isNull(_cursorIndexOfCircleRequestSentOn)) {
          _item.circleRequestSentOn = null;
        } else {
          _item.circleRequestSentOn = _cursor.getInt(_cursorIndexOfCircleRequestSentOn);
        }
        if (_cursor.isNull(_cursorIndexOfContactUnlinked)) {
          _item.contactUnlinked = null;
        } else {
          _item.contactUnlinked = _cursor.getInt(_cursorIndexOfContactUnlinked);
        }
        if (_cursor.isNull(_cursorIndexOfHaveChatAccess)) {
          _item.haveChatAccess = null;
        } else {
          _item.haveChatAccess = _cursor.getInt(_cursorIndexOfHaveChatAccess);
        }
        if (_cursor.isNull(_cursorIndexOfChatRequestSentOn)) {
          _item.chatRequestSentOn = null;
        } else {
          _item.chatRequestSentOn = _cursor.getInt(_cursorIndexOfChatRequestSentOn);
        }
        if (_cursor.isNull(_cursorIndexOfHideUserCircles)) {
          _item.hideUserCircles = null;
        } else {
          _item.hideUserCircles = _cursor.getInt(_cursorIndexOfHideUserCircles);
        }
        if (_cursor.isNull(_cursorIndexOfHideMyCircles)) {
          _item.hideMyCircles = null;
        } else {
          _item.hideMyCircles = _cursor.getInt(_cursorIndexOfHideMyCircles);
        }
        _item.wallpaper = _cursor.getString(_cursorIndexOfWallpaper);
        _item.isOfficial = _cursor.getInt(_cursorIndexOfIsOfficial);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only member_id strings, one per matching row, in no set order because the query has no
   * ORDER BY. An empty list when nothing matches.
   */
  @Override
  public List<String> getPhoneBookContacts() {
    final String _sql = "select member_id from contacts where  is_account = 0 and is_my_contact = 1 or is_my_contact = -1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is member_id, the only column selected.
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
   * Returns image_url of the first row with exactly this phone_number, or null when none matches.
   * limit 1 ends the scan at the first hit.
   */
  @Override
  public String getImageByPhone(String phone) {
    final String _sql = "select image_url from contacts where  phone_number = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (phone == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phone);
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
   * Returns 0 both when no row has this member_id and when the stored value is 0, so a caller
   * cannot tell an unknown member from one without access.
   */
  @Override
  public int getCircleAccessStatus(String memberId) {
    final String _sql = "select have_circle_access from contacts where  member_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (memberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // With several matching rows, the first one SQLite returns decides the result.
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
   * Keyed by profile_id, like updateChatAccess. Returns 0 when no row matches, the same as a
   * stored 0.
   */
  @Override
  public int getChatAccessStatus(String profileId) {
    final String _sql = "select have_chat_access from contacts where  profile_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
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
   * Reads with getLong, the width saveChatRequestTime writes with. Returns 0 when no row has this
   * profile_id.
   */
  @Override
  public long getChatRequestTime(String profileId) {
    final String _sql = "select chat_request_sent_on from contacts where profile_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (profileId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, profileId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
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
   * Reads by member_id with getLong. Returns 0 when no row matches, so an absent member and a
   * stored 0 look alike.
   */
  @Override
  public long getCircleRequestTime(String memberId) {
    final String _sql = "select circle_request_sent_on from contacts where member_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (memberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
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
   * Returns the wallpaper text for the first row with this member_id, or null when none matches.
   */
  @Override
  public String getWallpaper(String memberID) {
    final String _sql = "select wallpaper from contacts where member_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (memberID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberID);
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
}
