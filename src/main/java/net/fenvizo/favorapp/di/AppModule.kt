/*
 * Koin modules declaring app-wide singletons: default SharedPreferences with one shared editor,
 * and a Room database plus the contacts DAO resolved from it.
 */
package net.fenvizo.favorapp.di

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.room.Room
import net.fenvizo.favorapp.db.AppDatabase
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

val appModule = module {
    single { getSharedPrefs(androidApplication()) }

    // One Editor instance is shared by every injector, and edits persist only after apply or
    // commit.
    single { getSharedPrefs(androidApplication()).edit() }
}

val databaseModule = module {
    single {
        // Upgrades from version 58 through 63 migrate step by step; any other version change wipes
        // the data through the destructive fallback.
        Room.databaseBuilder(
            androidApplication(),
            AppDatabase::class.java,
            "favor.db"
        ).addMigrations(
            AppDatabase.MIGRATION_58_59,
            AppDatabase.MIGRATION_59_60,
            AppDatabase.MIGRATION_60_61,
            AppDatabase.MIGRATION_61_62,
            AppDatabase.MIGRATION_62_63
        ).allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .build()
    }
    single { get<AppDatabase>().contactsDao() }
}

fun getSharedPrefs(androidApplication: Application): SharedPreferences =
    PreferenceManager.getDefaultSharedPreferences(androidApplication)
