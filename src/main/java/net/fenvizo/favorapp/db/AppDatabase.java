package net.fenvizo.favorapp.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import net.fenvizo.favorapp.db.dao.ContactsDao;
import net.fenvizo.favorapp.db.dao.GroupDao;
import net.fenvizo.favorapp.db.dao.GroupMembersDao;
import net.fenvizo.favorapp.db.dao.MessagesDao;

/**
 * The app's Room database (schema version 76, file "favor.db"), implemented by AppDatabase_Impl:
 * tables contacts, `group`, messages and group_members.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract ContactsDao contactsDao();

    public abstract GroupDao groupDao();

    public abstract MessagesDao messagesDao();

    public abstract GroupMembersDao groupMembersDao();

    /*
     * The migrations of the old schema versions 58 to 63. Nothing records what those versions
     * changed, and no path leads from them to version 76, so Room falls back to recreating the
     * tables for any older file; each step only logs that it was asked for.
     */
    public static final Migration MIGRATION_58_59 = new LoggedMigration(58, 59);

    public static final Migration MIGRATION_59_60 = new LoggedMigration(59, 60);

    public static final Migration MIGRATION_60_61 = new LoggedMigration(60, 61);

    public static final Migration MIGRATION_61_62 = new LoggedMigration(61, 62);

    public static final Migration MIGRATION_62_63 = new LoggedMigration(62, 63);

    private static final class LoggedMigration extends Migration {
        LoggedMigration(int startVersion, int endVersion) {
            super(startVersion, endVersion);
        }

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            android.util.Log.i("AppDatabase", "migrate " + startVersion + " -> " + endVersion);
        }
    }
}
