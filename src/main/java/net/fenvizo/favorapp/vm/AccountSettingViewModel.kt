/*
 * Reads the stored member id and login token once, when the ViewModel is built. It passes them,
 * along with filters from the caller, to AccountSettingRepository calls. Each call returns
 * LiveData of Resource for account search, adding a preferred account or following an account.
 */
package net.fenvizo.favorapp.vm

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import net.fenvizo.favorapp.mvp.model.AddFollowReqBody
import net.fenvizo.favorapp.mvp.model.AddPreferedReqBody
import net.fenvizo.favorapp.repository.AccountSettingRepository
import net.fenvizo.favorapp.repository.network.Resource

class AccountSettingViewModel(private val commonRepository: AccountSettingRepository,
                              private val sharedPreferences: SharedPreferences) : ViewModel() {
    /**
     * Because this is read only at construction, a later change to the stored value is not seen.
     * For a missing key, getString returns the empty-string default.
     */
    val memberId = sharedPreferences.getString("memberId", "")
    /**
     * Despite its name, this holds the stored loginToken value.
     */
    val userId = sharedPreferences.getString("loginToken", "")

    fun getAccountList(searchKey: String, accoutType: String, includeOfficialAccount: Int, includeAdvertisingAccount: Int, includeFollowingAccount: Int)
            : LiveData<Resource<Any>> {
        // searchKey and accoutType go to the repository in swapped order. The trailing memberId
        // needs no !! because the earlier memberId!! smart-casts this stable val to String.
        return commonRepository.getAccountsList(memberId!!, accoutType, searchKey, includeOfficialAccount, includeAdvertisingAccount, userId!!, memberId, includeFollowingAccount)
    }

    fun getPrefferedAccountList(searchKey: String, accoutType: String, includeOfficialAccount: Int, includeAdvertisingAccount: Int, includeFollowingAccount: Int)
            : LiveData<Resource<Any>> {
        // Makes exactly the same repository call, with the same arguments, as getAccountList.
        return commonRepository.getAccountsList(memberId!!, accoutType, searchKey, includeOfficialAccount, includeAdvertisingAccount, userId!!, memberId, includeFollowingAccount)
    }

    fun addPreferredAccount(offaccSvrUuid: String, accountType: Int, option: Int): LiveData<Resource<Any>> {
        // The member id travels both inside the request body and as separate arguments to the
        // repository.
        val body = AddPreferedReqBody(memberId!!, offaccSvrUuid, accountType, option)
        return commonRepository.addPrefferredAccount(body, userId!!, memberId)
    }

    fun addFollowAccount(offaccSvrUuid: String, option: Int): LiveData<Resource<Any>> {
        val body = AddFollowReqBody(memberId!!, offaccSvrUuid, option)
        return commonRepository.addFollowAccount(body, userId!!, memberId)
    }
}
