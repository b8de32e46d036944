/*
 * Exposes account listing, preferred and followed account updates, and notification lookups as
 * LiveData streams of Resource. Each method wraps a single APIService call in an anonymous
 * NetworkResource whose createCall supplies the request. NetworkResource issues that call from its
 * own initializer, so the request goes out when the method is invoked, not when the LiveData is
 * first observed. The returned stream starts as loading and then settles to success or error,
 * based on the "stat" field of the response body. The injected context is handed to every resource
 * it builds.
 */
package net.fenvizo.favorapp.repository

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData

import javax.inject.Singleton

import net.fenvizo.favorapp.db.dao.ContactsDao
import net.fenvizo.favorapp.mvp.model.AddFollowReqBody
import net.fenvizo.favorapp.mvp.model.AddPreferedReqBody
import net.fenvizo.favorapp.mvp.model.GetAccountReqBody
import net.fenvizo.favorapp.mvp.model.getNotificationBody
import net.fenvizo.favorapp.repository.network.APIService
import net.fenvizo.favorapp.repository.network.NetworkResource
import net.fenvizo.favorapp.repository.network.Resource

@Singleton
class AccountSettingRepository(val apiServices: APIService, private val context: Context, private val contactsDao: ContactsDao) {
    fun getAccountsList(
        memberId: String,
        accountType: String,
        searchWord: String,
        includeOfficialAccount: Int,
        includeAdvertisingAccount: Int,
        loginToken: String,
        userId: String,
        inlcudeFollowingAccount:Int
    ):LiveData<Resource<Any>>{
        return  object : NetworkResource<Any>(
            context
        ){
            override fun createCall(): LiveData<Resource<Any>> {
                // The body takes the filter flags in its own order, with the following-account
                // flag last. The login token and user id travel as separate service arguments
                // rather than inside the body.
                return apiServices.getMyAccountsList(GetAccountReqBody(memberId,accountType,searchWord,includeOfficialAccount,includeAdvertisingAccount,inlcudeFollowingAccount),
                    loginToken,userId)
            }
        }.asLiveData()
    }
    fun addPrefferredAccount(
        addPreferedReqBody: AddPreferedReqBody,
        loginToken: String,
        userId: String
    ):LiveData<Resource<Any>>{
        return  object : NetworkResource<Any>(
            context
        ){
            override fun createCall(): LiveData<Resource<Any>> {
                // The prepared request body is passed through unchanged, so the caller owns
                // building it.
                return apiServices.addPrefferredAccount(addPreferedReqBody,loginToken,userId)
            }
        }.asLiveData()
    }

    fun addFollowAccount(
        addPreferedReqBody: AddFollowReqBody,
        loginToken: String,
        userId: String
    ):LiveData<Resource<Any>>{
        return  object : NetworkResource<Any>(
            context
        ){
            override fun createCall(): LiveData<Resource<Any>> {
                // The parameter is named like the preferred-account body but has type
                // AddFollowReqBody; it is forwarded unchanged to the follow endpoint.
                return apiServices.addFollowAccount(addPreferedReqBody,loginToken,userId)
            }
        }.asLiveData()
    }
    fun getNotifications(
        notificationBody: getNotificationBody,
        loginToken: String,
        userId: String
    ):LiveData<Resource<Any>>{
        Log.d("done","done")
        return  object : NetworkResource<Any>(
            context
        ){
            override fun createCall(): LiveData<Resource<Any>> {
                // The caller's notification body and credentials reach the service unchanged, and
                // the response is interpreted by NetworkResource like every other call here.
                return apiServices.getNotificationList(notificationBody,loginToken,userId)
            }
        }.asLiveData()
    }

    fun getMyAccounts(
        memberId: String,
        loginToken: String,
        userId: String
    ):LiveData<Resource<Any>>{
        Log.d("done","done")
        return  object : NetworkResource<Any>(
            context
        ){
            override fun createCall(): LiveData<Resource<Any>> {
                // The three numeric arguments are fixed here, so callers can only vary the member
                // and the credentials.
                return apiServices.getAccountsListV2(memberId,1,0,1,loginToken,userId)
            }
        }.asLiveData()
    }




}
