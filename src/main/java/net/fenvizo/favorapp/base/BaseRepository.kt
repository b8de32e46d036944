package net.fenvizo.favorapp.base

import android.content.Context

import androidx.lifecycle.LiveData

import net.fenvizo.favorapp.repository.network.APIService
import net.fenvizo.favorapp.repository.network.NetworkResource
import net.fenvizo.favorapp.repository.network.Resource

/**
 * Network calls shared by the Koin view models, each a NetworkResource over APIService.
 */
open class BaseRepository(val apiServices: APIService, private val context: Context) {

    /**
     * The circle posts of a member (friendsOnly 1: only the posts of friend), as getCircles
     * returns them.
     */
    fun getDataFromNetwork(
        mbrid: String,
        friendsOnly: Int,
        friend: String,
        svruuid: String,
        fus: String,
        updateUuid: String,
        token: String,
        userId: String
    ): LiveData<Resource<Any>> {
        return object : NetworkResource<Any>(
            context
        ) {
            override fun createCall(): LiveData<Resource<Any>> {
                return apiServices.getCircles(mbrid, friendsOnly, friend, svruuid, fus, updateUuid, token, userId)
            }
        }.asLiveData()
    }
}
