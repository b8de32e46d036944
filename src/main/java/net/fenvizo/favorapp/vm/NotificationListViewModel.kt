/*
 * Requests grouped notifications from AccountSettingRepository through a body built by
 * getNotificationBody. Separately, getListWithAlias takes a NotificationDataGrouped list and
 * overwrites each item's last sender name with a display name built from the matching local
 * contact.
 */
package net.fenvizo.favorapp.vm

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import net.fenvizo.favorapp.db.dao.ContactsDao
import net.fenvizo.favorapp.mvp.model.NotificationDataGrouped
import net.fenvizo.favorapp.mvp.model.getNotificationBody
import net.fenvizo.favorapp.repository.AccountSettingRepository
import net.fenvizo.favorapp.repository.network.Resource
import net.fenvizo.favorapp.utils.Helper

class NotificationListViewModel(private val commonRepository: AccountSettingRepository,
                                private val sharedPreferences: SharedPreferences,
                                private val contactsDao: ContactsDao) : ViewModel() {
    val memberId = sharedPreferences.getString("memberId", "")
    val userId = sharedPreferences.getString("loginToken", "")

    /**
     * The memberId parameter shadows the property of the same name. Both the body and the
     * repository call therefore use the caller's value, and only userId comes from preferences.
     */
    fun getNotificationList(
        memberId: String,
        module: Int,
        notification_status: Int,
        page_size: Int,
        group_by_module_record: Int,
        page_token: String
    ): LiveData<Resource<Any>> {
        val body = getNotificationBody(
            memberId,
            module,
            notification_status,
            page_size,
            group_by_module_record,
            page_token
        )
        return commonRepository.getNotifications(body, userId!!, memberId)
    }

    /**
     * Mutates the given items in place and returns the same list instance. It runs one ContactsDao
     * lookup per item. Items whose sender uuid has no contact row keep their existing name.
     */
    fun getListWithAlias(originalList: List<NotificationDataGrouped>): List<NotificationDataGrouped> {
        originalList.forEach { notification ->
            val entity = contactsDao.getUserDetails(notification.last_msg_sender_uuid)
            entity?.let {
                notification.last_msg_sender_name = Helper.getUserName(entity)
            }
        }
        return originalList
    }
}
