/*
 * Runs one uncached network request and turns the server's JSON envelope into a Resource. The call
 * starts from init, so building the object, even anonymously, triggers createCall at once while
 * the result shows loading. When the response arrives the source is detached. A successful body is
 * read as a Gson LinkedTreeMap: a "stat" of 0.0 passes the response through as success, and any
 * other "stat" becomes an error carrying "msg". A missing "stat" or an unsuccessful status gives a
 * fixed error text. Callers observe asLiveData.
 */
package net.fenvizo.favorapp.repository.network

import android.content.Context
import android.util.Log

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.google.gson.internal.LinkedTreeMap

abstract class NetworkResource<RequestType>(private val context: Context) {
    private val result = MediatorLiveData<Resource<Any>>()

    init {
        result.value = Resource.loading()
        // createCall runs during construction, before a subclass's own property initializers, so
        // overrides should rely only on captured values.
        fetchFromNetwork()
    }

    private fun fetchFromNetwork() {
        val apiResponse = createCall()
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)

            // A null response leaves the result at loading, since the source is already removed.
            if (response != null) {
                when {
                    response.status.isSuccessful -> {
                        // Throws if data is null or not a LinkedTreeMap.
                        var data = response.data as LinkedTreeMap<String, Any>
                        Log.d("done",data.toString())
                        // The server reports success with a "stat" of 0 and puts the error text in "msg"
                        if (data.containsKey("stat")) {
                            var stats = data.get("stat")
                        // Gson reads untyped JSON numbers as Double, so {"stat":0} arrives as 0.0
                        // and succeeds, while {"stat":"0"} fails this check and ends in the final
                        // else as an error.
                        if (stats==0.0) {
                            setValue(response)

                        } else if (stats=="-1") {
                            // Storing the text on the response and then building a new error
                            // resource means a missing "msg" becomes the literal string "null".
                            response.errorMessage = data.get("msg").toString()
                            setValue(Resource.error(response.errorMessage))
                        }
                        else if (stats==-1.0)
                        {
                            response.errorMessage = data.get("msg").toString()
                            setValue(Resource.error(response.errorMessage))
                        }

                            else if (stats==" -1.0 ")
                        {
                            response.errorMessage = data.get("msg").toString()
                            setValue(Resource.error(response.errorMessage))
                        }
                        else {
                            response.errorMessage = data.get("msg").toString()
                            setValue(Resource.error(response.errorMessage))
                        }
                        }
                        else {
                            setValue(Resource.error("Something went wrong please try again later."))
                        }
                    }
                    else -> setValue(Resource.error("Something went wrong please try again later.")
                    )
                }
            }

        }
    }

    @MainThread
    private fun setValue(newValue: Resource<Any>) {
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    fun asLiveData() = result as LiveData<Resource<Any>>
    @MainThread
    protected abstract fun createCall(): LiveData<Resource<Any>>

}
