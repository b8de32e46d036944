/*
 * Implements the Room database over four tables: contacts, group, messages and group_members.
 * createOpenHelper attaches a RoomOpenHelper delegate to the SQLite open helper built from the
 * configuration. That delegate creates the schema on a new file and checks it after a migration,
 * so this work runs when the file is opened, not at construction. onOpen stores the open
 * connection in mDatabase and starts the invalidation tracker on the tables named in
 * createInvalidationTracker. The four DAO accessors each build their DAO lazily, once per database
 * object, and pass this instance into its constructor.
 */
package net.fenvizo.favorapp.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import net.fenvizo.favorapp.db.dao.ContactsDao;
import net.fenvizo.favorapp.db.dao.ContactsDao_Impl;
import net.fenvizo.favorapp.db.dao.GroupDao;
import net.fenvizo.favorapp.db.dao.GroupDao_Impl;
import net.fenvizo.favorapp.db.dao.GroupMembersDao;
import net.fenvizo.favorapp.db.dao.GroupMembersDao_Impl;
import net.fenvizo.favorapp.db.dao.MessagesDao;
import net.fenvizo.favorapp.db.dao.MessagesDao_Impl;

/**
 * Holds one DAO per table; all four accessors lock on this same object, so concurrent first calls
 * to different accessors run one after another.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile so a thread taking the unsynchronized fast path in contactsDao sees the fully built
  // DAO stored by another thread inside the lock; null until the first call.
  private volatile ContactsDao _contactsDao;

  // Same lazy, volatile publication as _contactsDao, filled by groupDao.
  private volatile GroupDao _groupDao;

  // Same lazy, volatile publication, filled by messagesDao.
  private volatile MessagesDao _messagesDao;

  // Same lazy, volatile publication, filled by groupMembersDao.
  private volatile GroupMembersDao _groupMembersDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 76. The two strings after the delegate are the identity
    // hash and legacy hash that RoomOpenHelper compares with the hash stored in room_master_table
    // when it opens an existing file; the first must equal the value written in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(76) {
      // Runs when RoomOpenHelper creates a new file; it builds the four entity tables and their
      // indices, then records the identity hash.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `member_id` TEXT, `name` TEXT, `alias_name` TEXT, `display_name` TEXT, `profile_id` TEXT, `phone_number` TEXT, `image_url` TEXT, `thumb_url` TEXT, `is_my_contact` INTEGER, `is_account` INTEGER, `is_favor_account` INTEGER, `have_circle_access` INTEGER, `sent_circle_access` INTEGER, `circle_request_sent_on` INTEGER, `contact_unlinked` INTEGER, `have_chat_access` INTEGER, `chat_request_sent_on` INTEGER, `hide_user_circles` INTEGER, `hide_my_circles` INTEGER, `wallpaper` TEXT, `is_official` INTEGER NOT NULL)");
        // Two contacts cannot share a non-null member_id; SQLite treats NULLs as distinct in a
        // unique index, so any number of rows may have a null member_id.
        _db.execSQL("CREATE UNIQUE INDEX `index_contacts_member_id` ON `contacts` (`member_id`)");
        // group is an SQL keyword, which is why every statement in this class wraps it in
        // backticks.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `group_id` TEXT, `svrUUid` TEXT, `rcpt_id` TEXT, `title` TEXT, `image_url` TEXT, `thumb_url` TEXT, `tnc` TEXT, `is_left` INTEGER NOT NULL, `is_favourite` INTEGER NOT NULL, `is_group` INTEGER NOT NULL, `is_blocked` INTEGER NOT NULL, `is_synced` INTEGER NOT NULL, `is_muted` INTEGER NOT NULL, `created_at` INTEGER, `last_message_time` INTEGER, `show_in_home` INTEGER NOT NULL, `wallpaper` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX `index_group_group_id` ON `group` (`group_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `local_message_id` TEXT, `server_message_id` TEXT, `group_id` TEXT, `sender_id` TEXT, `rcpt_id` TEXT, `message_text` TEXT, `message_type` INTEGER, `sent_time` INTEGER, `media_url` TEXT, `media_thumbnail_url` TEXT, `media_size` INTEGER, `media_path` TEXT, `is_recalled` INTEGER, `secret_expiry` INTEGER, `secret_ready` INTEGER, `i_read` INTEGER, `is_read_by_group` INTEGER, `is_sent` INTEGER, `is_delivered` INTEGER, `is_modified` INTEGER, `reply_to` TEXT, `link_title` TEXT, `link_image` TEXT, `link_description` TEXT, `link_author` TEXT, `chunk_status` INTEGER, `chunk_session_key` TEXT, `chunk_progress` INTEGER, `chunk_size` INTEGER, `chunk_meta_data` TEXT, `media_uploaded_status` INTEGER, `media_download_status` INTEGER, `recalled_by_name` TEXT, `recalled_by_id` TEXT, `is_forwarded` INTEGER)");
        // Uniqueness is on the pair: ("a1","u1") and ("a1","u2") can both be stored, but a second
        // ("a1","u1") is rejected.
        _db.execSQL("CREATE UNIQUE INDEX `index_messages_local_message_id_sender_id` ON `messages` (`local_message_id`, `sender_id`)");
        // No surrogate id here; the composite key lets a member appear at most once per group
        // while belonging to many groups.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_members` (`group_id` TEXT NOT NULL, `member_id` TEXT NOT NULL, `is_admin` INTEGER NOT NULL, PRIMARY KEY(`group_id`, `member_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps room_master_table at one row, and this hash must
        // match the identity hash given to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"513dd1108eee0f21c18f7f1dbc4423dd\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four entity tables are dropped; no foreign keys are declared between them, so
        // the order of these drops does not matter.
        _db.execSQL("DROP TABLE IF EXISTS `contacts`");
        _db.execSQL("DROP TABLE IF EXISTS `group`");
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
        _db.execSQL("DROP TABLE IF EXISTS `group_members`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered; otherwise each one's onCreate runs
        // in list order after the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker and the callbacks run, so anything they do through
        // this RoomDatabase already uses the opened connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(22);
        // Column arguments are name, declared type, notNull and primary-key position; id is
        // position 1 of a one-column key and stays nullable because its CREATE has no NOT NULL,
        // while every other column here uses 0.
        _columnsContacts.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsContacts.put("member_id", new TableInfo.Column("member_id", "TEXT", false, 0));
        _columnsContacts.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsContacts.put("alias_name", new TableInfo.Column("alias_name", "TEXT", false, 0));
        _columnsContacts.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0));
        _columnsContacts.put("profile_id", new TableInfo.Column("profile_id", "TEXT", false, 0));
        _columnsContacts.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0));
        _columnsContacts.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsContacts.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0));
        _columnsContacts.put("is_my_contact", new TableInfo.Column("is_my_contact", "INTEGER", false, 0));
        _columnsContacts.put("is_account", new TableInfo.Column("is_account", "INTEGER", false, 0));
        _columnsContacts.put("is_favor_account", new TableInfo.Column("is_favor_account", "INTEGER", false, 0));
        _columnsContacts.put("have_circle_access", new TableInfo.Column("have_circle_access", "INTEGER", false, 0));
        _columnsContacts.put("sent_circle_access", new TableInfo.Column("sent_circle_access", "INTEGER", false, 0));
        _columnsContacts.put("circle_request_sent_on", new TableInfo.Column("circle_request_sent_on", "INTEGER", false, 0));
        _columnsContacts.put("contact_unlinked", new TableInfo.Column("contact_unlinked", "INTEGER", false, 0));
        _columnsContacts.put("have_chat_access", new TableInfo.Column("have_chat_access", "INTEGER", false, 0));
        _columnsContacts.put("chat_request_sent_on", new TableInfo.Column("chat_request_sent_on", "INTEGER", false, 0));
        _columnsContacts.put("hide_user_circles", new TableInfo.Column("hide_user_circles", "INTEGER", false, 0));
        _columnsContacts.put("hide_my_circles", new TableInfo.Column("hide_my_circles", "INTEGER", false, 0));
        _columnsContacts.put("wallpaper", new TableInfo.Column("wallpaper", "TEXT", false, 0));
        // is_official is the one NOT NULL column in contacts; a migration that adds it without NOT
        // NULL makes the equals check below fail.
        _columnsContacts.put("is_official", new TableInfo.Column("is_official", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(1);
        _indicesContacts.add(new TableInfo.Index("index_contacts_member_id", true, Arrays.asList("member_id")));
        final TableInfo _infoContacts = new TableInfo("contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        final TableInfo _existingContacts = TableInfo.read(_db, "contacts");
        // equals compares columns, foreign keys and indices together, and the message prints both
        // shapes so the differing part can be seen.
        if (! _infoContacts.equals(_existingContacts)) {
          throw new IllegalStateException("Migration didn't properly handle contacts(net.fenvizo.favorapp.db.entity.ContactsEntity).\n"
                  + " Expected:\n" + _infoContacts + "\n"
                  + " Found:\n" + _existingContacts);
        }
        final HashMap<String, TableInfo.Column> _columnsGroup = new HashMap<String, TableInfo.Column>(18);
        _columnsGroup.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsGroup.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0));
        _columnsGroup.put("svrUUid", new TableInfo.Column("svrUUid", "TEXT", false, 0));
        _columnsGroup.put("rcpt_id", new TableInfo.Column("rcpt_id", "TEXT", false, 0));
        _columnsGroup.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsGroup.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsGroup.put("thumb_url", new TableInfo.Column("thumb_url", "TEXT", false, 0));
        _columnsGroup.put("tnc", new TableInfo.Column("tnc", "TEXT", false, 0));
        // These NOT NULL flags must mirror the NOT NULL columns in the group CREATE statement,
        // e.g. is_left, is_favourite, is_group, is_blocked, is_synced, is_muted and show_in_home.
        _columnsGroup.put("is_left", new TableInfo.Column("is_left", "INTEGER", true, 0));
        _columnsGroup.put("is_favourite", new TableInfo.Column("is_favourite", "INTEGER", true, 0));
        _columnsGroup.put("is_group", new TableInfo.Column("is_group", "INTEGER", true, 0));
        _columnsGroup.put("is_blocked", new TableInfo.Column("is_blocked", "INTEGER", true, 0));
        _columnsGroup.put("is_synced", new TableInfo.Column("is_synced", "INTEGER", true, 0));
        _columnsGroup.put("is_muted", new TableInfo.Column("is_muted", "INTEGER", true, 0));
        _columnsGroup.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0));
        _columnsGroup.put("last_message_time", new TableInfo.Column("last_message_time", "INTEGER", false, 0));
        _columnsGroup.put("show_in_home", new TableInfo.Column("show_in_home", "INTEGER", true, 0));
        _columnsGroup.put("wallpaper", new TableInfo.Column("wallpaper", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroup = new HashSet<TableInfo.Index>(1);
        _indicesGroup.add(new TableInfo.Index("index_group_group_id", true, Arrays.asList("group_id")));
        final TableInfo _infoGroup = new TableInfo("group", _columnsGroup, _foreignKeysGroup, _indicesGroup);
        final TableInfo _existingGroup = TableInfo.read(_db, "group");
        if (! _infoGroup.equals(_existingGroup)) {
          throw new IllegalStateException("Migration didn't properly handle group(net.fenvizo.favorapp.db.entity.GroupEntity).\n"
                  + " Expected:\n" + _infoGroup + "\n"
                  + " Found:\n" + _existingGroup);
        }
        // The capacity of 36 equals the number of messages columns put below.
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(36);
        _columnsMessages.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsMessages.put("local_message_id", new TableInfo.Column("local_message_id", "TEXT", false, 0));
        _columnsMessages.put("server_message_id", new TableInfo.Column("server_message_id", "TEXT", false, 0));
        _columnsMessages.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0));
        _columnsMessages.put("sender_id", new TableInfo.Column("sender_id", "TEXT", false, 0));
        _columnsMessages.put("rcpt_id", new TableInfo.Column("rcpt_id", "TEXT", false, 0));
        _columnsMessages.put("message_text", new TableInfo.Column("message_text", "TEXT", false, 0));
        _columnsMessages.put("message_type", new TableInfo.Column("message_type", "INTEGER", false, 0));
        _columnsMessages.put("sent_time", new TableInfo.Column("sent_time", "INTEGER", false, 0));
        _columnsMessages.put("media_url", new TableInfo.Column("media_url", "TEXT", false, 0));
        _columnsMessages.put("media_thumbnail_url", new TableInfo.Column("media_thumbnail_url", "TEXT", false, 0));
        _columnsMessages.put("media_size", new TableInfo.Column("media_size", "INTEGER", false, 0));
        _columnsMessages.put("media_path", new TableInfo.Column("media_path", "TEXT", false, 0));
        _columnsMessages.put("is_recalled", new TableInfo.Column("is_recalled", "INTEGER", false, 0));
        _columnsMessages.put("secret_expiry", new TableInfo.Column("secret_expiry", "INTEGER", false, 0));
        _columnsMessages.put("secret_ready", new TableInfo.Column("secret_ready", "INTEGER", false, 0));
        _columnsMessages.put("i_read", new TableInfo.Column("i_read", "INTEGER", false, 0));
        _columnsMessages.put("is_read_by_group", new TableInfo.Column("is_read_by_group", "INTEGER", false, 0));
        _columnsMessages.put("is_sent", new TableInfo.Column("is_sent", "INTEGER", false, 0));
        _columnsMessages.put("is_delivered", new TableInfo.Column("is_delivered", "INTEGER", false, 0));
        _columnsMessages.put("is_modified", new TableInfo.Column("is_modified", "INTEGER", false, 0));
        _columnsMessages.put("reply_to", new TableInfo.Column("reply_to", "TEXT", false, 0));
        _columnsMessages.put("link_title", new TableInfo.Column("link_title", "TEXT", false, 0));
        _columnsMessages.put("link_image", new TableInfo.Column("link_image", "TEXT", false, 0));
        _columnsMessages.put("link_description", new TableInfo.Column("link_description", "TEXT", false, 0));
        _columnsMessages.put("link_author", new TableInfo.Column("link_author", "TEXT", false, 0));
        _columnsMessages.put("chunk_status", new TableInfo.Column("chunk_status", "INTEGER", false, 0));
        _columnsMessages.put("chunk_session_key", new TableInfo.Column("chunk_session_key", "TEXT", false, 0));
        _columnsMessages.put("chunk_progress", new TableInfo.Column("chunk_progress", "INTEGER", false, 0));
        _columnsMessages.put("chunk_size", new TableInfo.Column("chunk_size", "INTEGER", false, 0));
        _columnsMessages.put("chunk_meta_data", new TableInfo.Column("chunk_meta_data", "TEXT", false, 0));
        _columnsMessages.put("media_uploaded_status", new TableInfo.Column("media_uploaded_status", "INTEGER", false, 0));
        _columnsMessages.put("media_download_status", new TableInfo.Column("media_download_status", "INTEGER", false, 0));
        _columnsMessages.put("recalled_by_name", new TableInfo.Column("recalled_by_name", "TEXT", false, 0));
        _columnsMessages.put("recalled_by_id", new TableInfo.Column("recalled_by_id", "TEXT", false, 0));
        _columnsMessages.put("is_forwarded", new TableInfo.Column("is_forwarded", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(1);
        // Column order in the index list matters and must be (local_message_id, sender_id), as in
        // the CREATE INDEX statement.
        _indicesMessages.add(new TableInfo.Index("index_messages_local_message_id_sender_id", true, Arrays.asList("local_message_id", "sender_id")));
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        final TableInfo _existingMessages = TableInfo.read(_db, "messages");
        if (! _infoMessages.equals(_existingMessages)) {
          throw new IllegalStateException("Migration didn't properly handle messages(net.fenvizo.favorapp.db.entity.MessageEntity).\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupMembers = new HashMap<String, TableInfo.Column>(3);
        // Positions 1 and 2 encode the composite key order (group_id, member_id) from PRIMARY KEY
        // in the CREATE statement; swapping them would fail validation.
        _columnsGroupMembers.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1));
        _columnsGroupMembers.put("member_id", new TableInfo.Column("member_id", "TEXT", true, 2));
        _columnsGroupMembers.put("is_admin", new TableInfo.Column("is_admin", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMembers = new HashSet<TableInfo.ForeignKey>(0);
        // Empty because the composite primary key is described through the column positions, not
        // as a separate index.
        final HashSet<TableInfo.Index> _indicesGroupMembers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupMembers = new TableInfo("group_members", _columnsGroupMembers, _foreignKeysGroupMembers, _indicesGroupMembers);
        final TableInfo _existingGroupMembers = TableInfo.read(_db, "group_members");
        if (! _infoGroupMembers.equals(_existingGroupMembers)) {
          throw new IllegalStateException("Migration didn't properly handle group_members(net.fenvizo.favorapp.db.entity.GroupMembersEntity).\n"
                  + " Expected:\n" + _infoGroupMembers + "\n"
                  + " Found:\n" + _existingGroupMembers);
        }
      }
    }, "513dd1108eee0f21c18f7f1dbc4423dd", "254ccf6963e9b92c7ab247e4ae9d0138");
    // The database name from the configuration selects the file, and the callback routes opening
    // through the RoomOpenHelper above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The names are given without backticks; any table missing here would not be tracked for
    // change notifications.
    return new InvalidationTracker(this, "contacts","group","messages","group_members");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction, so either all four tables are emptied or, if a delete fails, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `contacts`");
      _db.execSQL("DELETE FROM `group`");
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `group_members`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so a failed delete still rolls back; the checkpoint and VACUUM run after
      // it, whether or not the deletes succeeded.
      super.endTransaction();
      // A full checkpoint writes pending WAL content into the main file; the cursor is closed at
      // once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's outer
      // transaction is still open; otherwise it rebuilds the file to release the space the deletes
      // freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ContactsDao contactsDao() {
    // Fast path without locking once the DAO exists; volatile makes this read safe.
    if (_contactsDao != null) {
      return _contactsDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, because another thread may have built the DAO between the
        // first check and acquiring the lock.
        if(_contactsDao == null) {
          _contactsDao = new ContactsDao_Impl(this);
        }
        return _contactsDao;
      }
    }
  }

  @Override
  public GroupDao groupDao() {
    // Same double-checked lazy creation as contactsDao, locking on this.
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDao_Impl(this);
        }
        return _groupDao;
      }
    }
  }

  @Override
  public MessagesDao messagesDao() {
    // Same double-checked lazy creation, locking on this.
    if (_messagesDao != null) {
      return _messagesDao;
    } else {
      synchronized(this) {
        if(_messagesDao == null) {
          _messagesDao = new MessagesDao_Impl(this);
        }
        return _messagesDao;
      }
    }
  }

  @Override
  public GroupMembersDao groupMembersDao() {
    // Same double-checked lazy creation, locking on this.
    if (_groupMembersDao != null) {
      return _groupMembersDao;
    } else {
      synchronized(this) {
        if(_groupMembersDao == null) {
          _groupMembersDao = new GroupMembersDao_Impl(this);
        }
        return _groupMembersDao;
      }
    }
  }
}
