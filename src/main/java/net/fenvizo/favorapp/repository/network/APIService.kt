/*
 * Retrofit interface in which every method sends the x-api-token and x-api-userId headers and
 * returns LiveData<Resource<Any>>. Four methods POST a request body and two GET with query
 * parameters.
 */
package net.fenvizo.favorapp.repository.network

import androidx.lifecycle.LiveData

import net.fenvizo.favorapp.mvp.model.AddFollowReqBody
import net.fenvizo.favorapp.mvp.model.AddPreferedReqBody
import net.fenvizo.favorapp.mvp.model.GetAccountReqBody
import net.fenvizo.favorapp.mvp.model.getNotificationBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The account, notification and circle endpoints the Koin repositories use. Each call's body
 * comes back as the Gson tree NetworkResource reads, in a LiveData (see
 * LiveDataCallAdapterFactory).
 */
interface APIService {

    @POST("/apiv2/im/accounts/getMemberAccounts")
    fun getMyAccountsList(@Body body: GetAccountReqBody, @Header("x-api-token") token: String, @Header("x-api-userId") userId: String): LiveData<Resource<Any>>

    @POST("/apiv2/im/accounts/setMemberPreferredAccounts")
    fun addPrefferredAccount(@Body body: AddPreferedReqBody, @Header("x-api-token") token: String, @Header("x-api-userId") userId: String): LiveData<Resource<Any>>

    /**
     * This path starts with /api/, while the other paths start with /apiv2/.
     */
    @POST("/api/im/accounts/followOfficialAccount")
    fun addFollowAccount(@Body body: AddFollowReqBody, @Header("x-api-token") token: String, @Header("x-api-userId") userId: String): LiveData<Resource<Any>>

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's own path. The
     * slash-led paths start at the host root instead, and the two only agree when the base URL has
     * no path.
     */
    @POST("apiv2/im/notifications/GetMemberNotifications")
    fun getNotificationList(@Body body: getNotificationBody, @Header("x-api-token") token: String, @Header("x-api-userId") userId: String): LiveData<Resource<Any>>

    /**
     * Each include_ flag goes out as an Int query value. The caller chooses which kinds of account
     * to list.
     */
    @GET("/apiv2/im/accounts/getMemberPreferredAccounts")
    fun getAccountsListV2(
        @Query("mbrid") mbrid: String,
        @Query("include_official_accounts") includeOfficialAccounts: Int,
        @Query("include_advertising_accounts") includeAdvertisingAccounts: Int,
        @Query("include_following_accounts") includeFollowingAccounts: Int,
        @Header("x-api-token") token: String,
        @Header("x-api-userId") userId: String
    ): LiveData<Resource<Any>>

    /**
     * No leading slash here either. All six query values are sent as given, including empty
     * strings.
     */
    @GET("apiv2/im/moment/getCircles")
    fun getCircles(
        @Query("mbrid") mbrid: String,
        @Query("friends_only") friendsOnly: Int,
        @Query("friend") friend: String,
        @Query("svruuid") svruuid: String,
        @Query("fus") fus: String,
        @Query("update_uuid") updateUuid: String,
        @Header("x-api-token") token: String,
        @Header("x-api-userId") userId: String
    ): LiveData<Resource<Any>>
}
