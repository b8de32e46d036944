/*
 * Builds the data layer for Dagger. The four DAOs come from one AppDatabase that Koin resolves
 * when the module is constructed, each repository pairs one DAO with the Executor that Dagger
 * supplies, and each view model factory wraps one repository. Dependencies flow from DAO to
 * repository to factory, all through Dagger parameters instead of direct calls, so changing one
 * binding changes every consumer downstream of it. None of the provide methods carries a scope
 * annotation.
 */
package net.fenvizo.favorapp.di.module

import android.app.Application

import dagger.Module
import dagger.Provides

import java.util.concurrent.Executor

import net.fenvizo.favorapp.db.AppDatabase
import net.fenvizo.favorapp.db.ContactsDataRepository
import net.fenvizo.favorapp.db.ContactsDataSource
import net.fenvizo.favorapp.db.GroupDataRepository
import net.fenvizo.favorapp.db.GroupDataSource
import net.fenvizo.favorapp.db.GroupMembersDataRepository
import net.fenvizo.favorapp.db.GroupMembersDataSource
import net.fenvizo.favorapp.db.MessagesDataRepository
import net.fenvizo.favorapp.db.MessagesDataSource
import net.fenvizo.favorapp.db.dao.ContactsDao
import net.fenvizo.favorapp.db.dao.GroupDao
import net.fenvizo.favorapp.db.dao.GroupMembersDao
import net.fenvizo.favorapp.db.dao.MessagesDao
import net.fenvizo.favorapp.vm.ChatsViewModelFactory
import net.fenvizo.favorapp.vm.ContactsViewModelFactory
import net.fenvizo.favorapp.vm.GroupViewModelFactory

import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * DAOs, repositories and view model factories over the app's one database. The database is the
 * AppDatabase of Koin's databaseModule, so Koin must be started before this module is built;
 * Dagger and Koin users then share one Room instance and its invalidation tracker.
 */
@Module
class RoomModule(application: Application) : KoinComponent {

    /**
     * Resolved once, in the constructor, through KoinComponent.get. If Koin has no AppDatabase
     * definition, this throws and the module cannot be created.
     */
    private val appDatabase: AppDatabase = get()

    @Provides
    fun provideContactsDao(): ContactsDao {
        // Room DAOs come from the database object, so every DAO this module hands out is tied to
        // the same appDatabase field.
        return appDatabase.contactsDao()
    }

    @Provides
    fun provideGroupDao(): GroupDao {
        return appDatabase.groupDao()
    }

    @Provides
    fun provideGroupMembersDao(): GroupMembersDao {
        return appDatabase.groupMembersDao()
    }

    @Provides
    fun provideMessagesDao(): MessagesDao {
        return appDatabase.messagesDao()
    }

    @Provides
    fun provideContactsDataRepository(contactsDao: ContactsDao, executor: Executor): ContactsDataRepository {
        // Binds the ContactsDataRepository interface to the ContactsDataSource implementation.
        // Callers see only the interface type.
        return ContactsDataSource(contactsDao, executor)
    }

    @Provides
    fun provideGroupDataRepository(groupDao: GroupDao, executor: Executor): GroupDataRepository {
        return GroupDataSource(groupDao, executor)
    }

    @Provides
    fun providegroupMembersDataRepository(groupMembersDao: GroupMembersDao, executor: Executor): GroupMembersDataRepository {
        return GroupMembersDataSource(groupMembersDao, executor)
    }

    @Provides
    fun provideMessagesDataRepository(messagesDao: MessagesDao, executor: Executor): MessagesDataRepository {
        // Same DAO-plus-Executor shape as the other repositories. MessagesDataRepository is the
        // input that ChatsViewModelFactory below depends on.
        return MessagesDataSource(messagesDao, executor)
    }

    @Provides
    fun provideChatsViewModelFactory(messagesDataRepository: MessagesDataRepository): ChatsViewModelFactory {
        return ChatsViewModelFactory(messagesDataRepository)
    }

    @Provides
    fun provideViewModelFactory(groupDataRepository: GroupDataRepository): GroupViewModelFactory {
        return GroupViewModelFactory(groupDataRepository)
    }

    @Provides
    fun provideContactsViewModelFactory(contactsDataRepository: ContactsDataRepository): ContactsViewModelFactory {
        return ContactsViewModelFactory(contactsDataRepository)
    }
}
