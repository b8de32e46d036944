/*
 * Sends one network request through BaseRepository.getDataFromNetwork, using the stored member id
 * and login token plus fixed literal arguments.
 */
package net.fenvizo.favorapp.vm

import android.content.SharedPreferences

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import net.fenvizo.favorapp.base.BaseRepository
import net.fenvizo.favorapp.repository.network.Resource

class TempViewModel(
    private val commonRepository: BaseRepository,
    private val sharedPreferences: SharedPreferences
) : ViewModel() {

    fun loginUser(): LiveData<Resource<Any>> {
        // Read on every call rather than at construction, so a changed login is picked up each
        // time.
        val memberId = sharedPreferences.getString("memberId", "")
        val userId = sharedPreferences.getString("loginToken", "")

        return commonRepository.getDataFromNetwork(
            memberId!!,
            1,
            "bef67fe0-69ee-11ea-9806-bdb6dbdb8250",
            "",
            "",
            "",
            userId!!,
            memberId
        )
    }
}
