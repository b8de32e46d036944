/*
 * Checks the Room queries behind the contacts and chat screens against a database built by the
 * app's own Koin module. setUp stops any running Koin before starting one with databaseModule,
 * since Koin refuses a second start. tearDown closes the database and stops Koin, so each test
 * gets a fresh container and database. Small factories build entities with only the fields the
 * queries filter on. The last test reads through ChatsViewModel, whose data source runs each task
 * at once on the test thread.
 */
package net.fenvizo.favorapp.db

import android.app.Application
import net.fenvizo.favorapp.db.entity.ContactsEntity
import net.fenvizo.favorapp.db.entity.GroupEntity
import net.fenvizo.favorapp.db.entity.MessageEntity
import net.fenvizo.favorapp.di.databaseModule
import net.fenvizo.favorapp.vm.ChatsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The database as di/AppModule.kt's databaseModule builds it, read through the queries the chat
 * list and the contacts screens run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseTest {

    private lateinit var db: AppDatabase

    @Before
    fun setUp() {
        stopKoin()
        val app = RuntimeEnvironment.getApplication()
        // The AppDatabase type of the field lets get() resolve the database the module provides.
        db = startKoin { androidContext(app); modules(databaseModule) }.koin.get()
    }

    @After
    fun tearDown() {
        // The database is closed before Koin stops, while the instance is still the one the module
        // handed out.
        db.close()
        stopKoin()
    }

    /**
     * The flags are Ints, and the test treats -1 and 1 alike as "my contact"; isFavorAccount is
     * always 0 here.
     */
    private fun contact(memberId: String, name: String, isMyContact: Int, isAccount: Int = 0, unlinked: Int = 0) =
        ContactsEntity().apply {
            this.memberId = memberId
            this.name = name
            this.isMyContact = isMyContact
            this.isAccount = isAccount
            this.isFavorAccount = 0
            this.contactUnlinked = unlinked
        }

    @Test
    fun individualContactsAreThePeopleInTheBookOrFriendsByName() {
        val dao = db.contactsDao()
        dao.insertContacts(contact("m1", "zoe", 1))
        dao.insertContacts(contact("m2", "Adam", -1))
        dao.insertContacts(contact("m3", "bob", 0))
        dao.insertContacts(contact("m4", "Official", 1, isAccount = 1))
        dao.insertContacts(contact("m5", "carl", 1, unlinked = 1))

        // m3 (isMyContact 0) and m4 (an account) are left out, while m2 (-1) and the unlinked m5
        // stay in.
        assertEquals(listOf("Adam", "carl", "zoe"), dao.individualContacts.map { it.name })

        // Setting bob's flag to 1 brings him into the list.
        dao.updateToMyContact("m3", 1)
        // Inserting m1 again replaces the row rather than adding one, so the size stays 4.
        dao.insertContacts(contact("m1", "Zoe Renamed", 1))
        // Sorting ignores case: a plain byte order would put "Zoe Renamed" before "bob", because
        // 'Z' (90) sorts before 'b' (98).
        assertEquals(listOf("Adam", "bob", "carl", "Zoe Renamed"), dao.individualContacts.map { it.name })
        assertEquals(4, dao.individualContacts.size)
    }

    private fun group(id: String, lastMessageTime: Long, left: Int = 0, shown: Int = 1) =
        GroupEntity().apply {
            groupId = id
            title = id
            // Only lastMessageTime decides the order; title just repeats the id.
            this.lastMessageTime = lastMessageTime
            isLeft = left
            showInHome = shown
        }

    @Test
    fun chatListIsNewestFirstWithoutLeftOrHiddenChatsAndPages() {
        val dao = db.groupDao()
        dao.insertGroup(group("old", 100))
        dao.insertGroup(group("newest", 300))
        dao.insertGroup(group("middle", 200))
        // The left and hidden chats have the newest times, 400 and 500, yet must still drop out.
        dao.insertGroup(group("left", 400, left = 1))
        dao.insertGroup(group("hidden", 500, shown = 0))

        // The chat list asks for (limit, offset).
        assertEquals(listOf("newest", "middle", "old"), dao.getRefreshGroups(10, 0).map { it.groupId })
        // Limit 2 at offset 0 gives the two newest; limit 2 at offset 2 skips them, which leaves
        // "old".
        assertEquals(listOf("newest", "middle"), dao.getRefreshGroups(2, 0).map { it.groupId })
        assertEquals(listOf("old"), dao.getRefreshGroups(2, 2).map { it.groupId })
    }

    private fun message(local: String, group: String, sender: String, read: Long, sent: Long) =
        MessageEntity().apply {
            localMessageId = local
            groupId = group
            senderId = sender
            // The text repeats the local id, so a returned message can be identified by either
            // field.
            messageText = local
            sentTime = sent
            iRead = read
        }

    @Test
    fun unreadCountIsOthersUnreadMessagesOfThatChat() {
        val dao = db.messagesDao()
        // Unread for "me" in g1 counts a and b only: c has a nonzero iRead (5), d is my own, and e
        // is in g2, which gives 2.
        dao.insertMessages(message("a", "g1", "friend", 0, 1))
        dao.insertMessages(message("b", "g1", "friend", 0, 2))
        dao.insertMessages(message("c", "g1", "friend", 5, 3))
        dao.insertMessages(message("d", "g1", "me", 0, 4))
        dao.insertMessages(message("e", "g2", "friend", 0, 5))

        // The lambda runs each task it is handed straight away, so the view model's reads return
        // filled values.
        val chats = ChatsViewModel(MessagesDataSource(dao) { it.run() })
        assertEquals(2, chats.getUnreadMessagesCount("g1", "me"))
        // The last message goes by sentTime, so d (4) wins although "me" sent it.
        assertEquals("d", chats.getLastMessage("g1")!!.localMessageId)
    }
}
