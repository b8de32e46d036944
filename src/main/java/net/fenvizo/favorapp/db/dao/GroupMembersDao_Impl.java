/*
 * Implements GroupMembersDao on a RoomDatabase over the group_members table, whose rows hold
 * group_id, member_id and is_admin. The constructor builds one insertion adapter and six shared
 * statements, each with fixed SQL. Every write method acquires its statement, binds arguments,
 * runs it inside a transaction, then ends the transaction and releases the statement in a finally
 * block. The two reads build a fresh query per call, copy each cursor row into a new object, and
 * close the cursor before releasing the query. A null string argument is bound as SQL NULL. Since
 * "= NULL" is never true in SQL, a null id matches no rows.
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

import net.fenvizo.favorapp.db.JoinGroupMembersContacts;
import net.fenvizo.favorapp.db.entity.GroupMembersEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupMembersDao_Impl implements GroupMembersDao {
    private final RoomDatabase __db;

    // Writes whole GroupMembersEntity rows. Because the SQL is INSERT OR REPLACE, a row that
    // breaks a uniqueness constraint on the table replaces the existing row instead of failing the
    // insert.
    private final EntityInsertionAdapter __insertionAdapterOfGroupMembersEntity;

    // Each field below holds one reusable UPDATE or DELETE. Every acquire of one in this class is
    // matched by a release in a finally block, after the transaction has ended.
    private final SharedSQLiteStatement __preparedStmtOfUpdateNewAdmin;

    private final SharedSQLiteStatement __preparedStmtOfUpdateRemoveAdmin;

    private final SharedSQLiteStatement __preparedStmtOfSetGroupAdmin;

    private final SharedSQLiteStatement __preparedStmtOfRemoveGroupUser;

    private final SharedSQLiteStatement __preparedStmtOfRemoveGroupUsers;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public GroupMembersDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGroupMembersEntity = new EntityInsertionAdapter<GroupMembersEntity>(__db) {
            @Override
            public String createQuery() {
                // The column order fixes the bind indexes used in bind(): 1 is group_id, 2 is
                // member_id and 3 is is_admin.
                return "INSERT OR REPLACE INTO `group_members`(`group_id`,`member_id`,`is_admin`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GroupMembersEntity value) {
                // Null ids are stored as SQL NULL rather than rejected. Such a row can never be
                // found by the "group_id = ?" queries in this class.
                if (value.groupId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.groupId);
                }
                if (value.memberId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.memberId);
                }
                // is_admin is always bound as a number, so it needs no null branch.
                stmt.bindLong(3, value.isAdmin);
            }
        };
        this.__preparedStmtOfUpdateNewAdmin = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Fixes is_admin at 1, just as updateRemoveAdmin fixes it at 0. setGroupAdmin
                // takes the value as a parameter instead.
                String _query = "update group_members set is_admin = 1 where group_id = ? and member_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateRemoveAdmin = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "update group_members set is_admin = 0 where group_id = ? and member_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfSetGroupAdmin = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The flag is parameter 1, ahead of the WHERE arguments. setGroupAdmin therefore
                // binds admin_flag, then group_id, then member_id.
                String _query = "update group_members set is_admin = ? where group_id = ? and member_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfRemoveGroupUser = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "delete from group_members where group_id = ? and member_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfRemoveGroupUsers = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes every member row of one group. clear's statement has no WHERE and
                // empties the table.
                String _query = "delete from group_members where group_id = ? ";
                return _query;
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "delete from group_members";
                return _query;
            }
        };
    }

    @Override
    public void insertGroupMembers(GroupMembersEntity groupMembersEntity) {
        // If insert throws, setTransactionSuccessful is skipped. endTransaction then rolls the
        // insert back instead of committing it.
        __db.beginTransaction();
        try {
            __insertionAdapterOfGroupMembersEntity.insert(groupMembersEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateNewAdmin(String group_id, String member_id) {
        // The statement is acquired before the transaction starts and released only after it ends,
        // so an exception while binding or executing still returns it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNewAdmin.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (group_id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, group_id);
            }
            _argIndex = 2;
            if (member_id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, member_id);
            }
            // The affected-row count is discarded. Promoting a member who has no row in the group
            // changes nothing and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateNewAdmin.release(_stmt);
        }
    }

    @Override
    public void updateRemoveAdmin(String group_id, String uid) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRemoveAdmin.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (group_id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, group_id);
            }
            _argIndex = 2;
            if (uid == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, uid);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateRemoveAdmin.release(_stmt);
        }
    }

    @Override
    public void setGroupAdmin(String group_id, String uid, int admin_flag) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetGroupAdmin.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // Example: setGroupAdmin("g1", "u1", 1) binds 1 to the first placeholder, "g1" to the
            // second and "u1" to the third. That has the same effect as updateNewAdmin("g1",
            // "u1").
            _stmt.bindLong(_argIndex, admin_flag);
            _argIndex = 2;
            if (group_id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, group_id);
            }
            _argIndex = 3;
            if (uid == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, uid);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetGroupAdmin.release(_stmt);
        }
    }

    @Override
    public void removeGroupUser(String group_id, String uid) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveGroupUser.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (group_id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, group_id);
            }
            _argIndex = 2;
            if (uid == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, uid);
            }
            // Removing a member who is not in the group deletes zero rows without error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfRemoveGroupUser.release(_stmt);
        }
    }

    @Override
    public void removeGroupUsers(String group_id) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveGroupUsers.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (group_id == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, group_id);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfRemoveGroupUsers.release(_stmt);
        }
    }

    @Override
    public void clear() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // This statement has no placeholders, so nothing is bound before it runs.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<GroupMembersEntity> getGroupMembers(String group_id) {
        final String _sql = "select * from group_members where group_id = ?";
        // A new query object is taken per call, sized for one argument. It is released in the
        // finally block once the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (group_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, group_id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up once before the loop. A missing column throws here,
            // before any row is read.
            final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
            final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
            final int _cursorIndexOfIsAdmin = _cursor.getColumnIndexOrThrow("is_admin");
            // The list is presized to the cursor's row count. It comes back empty, not null, when
            // the group has no rows.
            final List<GroupMembersEntity> _result = new ArrayList<GroupMembersEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GroupMembersEntity _item;
                _item = new GroupMembersEntity();
                _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
                _item.memberId = _cursor.getString(_cursorIndexOfMemberId);
                _item.isAdmin = _cursor.getInt(_cursorIndexOfIsAdmin);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<JoinGroupMembersContacts> getMembersDetails(String group_id) {
        // Because of the inner join, a member with no contacts row of the same member_id is left
        // out of the result. A member matching several contacts rows appears once per match. The
        // selected member_id comes only from group_members, so the later lookup of "member_id" by
        // name is unambiguous.
        final String _sql = "select group_members.member_id, group_members.is_admin, contacts.name, contacts.profile_id, contacts.phone_number, contacts.image_url, contacts.thumb_url, contacts.is_my_contact from group_members inner join contacts on group_members.member_id = contacts.member_id where group_members.group_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (group_id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, group_id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // These are unqualified result-column names. They work because the SELECT list names
            // each column once.
            final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
            final int _cursorIndexOfIsAdmin = _cursor.getColumnIndexOrThrow("is_admin");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfProfileId = _cursor.getColumnIndexOrThrow("profile_id");
            final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phone_number");
            final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
            final int _cursorIndexOfThumbUrl = _cursor.getColumnIndexOrThrow("thumb_url");
            final int _cursorIndexOfIsMyContact = _cursor.getColumnIndexOrThrow("is_my_contact");
            final List<JoinGroupMembersContacts> _result = new ArrayList<JoinGroupMembersContacts>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final JoinGroupMembersContacts _item;
                final String _tmpMember_id;
                _tmpMember_id = _cursor.getString(_cursorIndexOfMemberId);
                final int _tmpIs_admin;
                _tmpIs_admin = _cursor.getInt(_cursorIndexOfIsAdmin);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final String _tmpProfile_id;
                _tmpProfile_id = _cursor.getString(_cursorIndexOfProfileId);
                final String _tmpPhone_number;
                _tmpPhone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
                final String _tmpImage_url;
                _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
                final String _tmpThumb_url;
                _tmpThumb_url = _cursor.getString(_cursorIndexOfThumbUrl);
                final int _tmpIs_my_contact;
                _tmpIs_my_contact = _cursor.getInt(_cursorIndexOfIsMyContact);
                // The constructor arguments follow the SELECT order: member id, admin flag, name,
                // profile id, phone number, image url, thumb url, then the is_my_contact flag.
                _item = new JoinGroupMembersContacts(_tmpMember_id,_tmpIs_admin,_tmpName,_tmpProfile_id,_tmpPhone_number,_tmpImage_url,_tmpThumb_url,_tmpIs_my_contact);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
