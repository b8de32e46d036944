/*
 * Fetches the signed-in member's own accounts. It passes the member id and login token, read once
 * from SharedPreferences at construction, to AccountSettingRepository.getMyAccounts.
 */
package net.fenvizo.favorapp.vm

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import net.fenvizo.favorapp.repository.AccountSettingRepository
import net.fenvizo.favorapp.repository.network.Resource

class MyAccountsViewModel(private val commonRepository: AccountSettingRepository,
                          private val sharedPreferences: SharedPreferences)
    : ViewModel() {
    val memberId = sharedPreferences.getString("memberId", "")
    val userId = sharedPreferences.getString("loginToken", "")

    fun getMyAccounts(): LiveData<Resource<Any>> {
        // memberId is passed twice; the second needs no !! after the first assertion smart-casts
        // it.
        return commonRepository.getMyAccounts(memberId!!, userId!!, memberId)
    }
}
