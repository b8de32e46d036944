/*
 * Combines a database LiveData with an optional network refresh. The result starts as loading, and
 * the first database value decides through shouldFetch whether to call the network; if not, every
 * later database emission is published as success. On a fetch, the response data is saved on the
 * disk IO executor, then a fresh loadFromDb stream is observed on the main thread to publish
 * success. On failure, the next database emission publishes an error. Construction must happen on
 * the main thread, and loadFromDb runs during init, before subclass property initializers.
 */
package net.fenvizo.favorapp.repository.network

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import net.fenvizo.favorapp.AppExecutors

abstract class NetworkAndDBBoundResource<ResultType, RequestType>
@MainThread constructor(private val appExecutors: AppExecutors) {
    private val result = MediatorLiveData<Resource<ResultType?>>()

    init {
        result.value = Resource.loading()
        @Suppress("LeakingThis")
        val dbSource = loadFromDb()
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                result.addSource(dbSource) { newData ->
                    setValue(Resource.success(newData))
                }
            }
        }
    }

    @MainThread
    private fun setValue(newValue: Resource<ResultType?>) {
        // Skips identical resources, so observers are not notified twice for equal states; this
        // relies on Resource equality.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType?>) {
        val apiResponse = createCall()
        // we re-attach dbSource as a new source, it will dispatch its latest value quickly
        result.addSource(dbSource) { newData -> result.value = Resource.loading() }


        result.addSource(apiResponse) { response ->
            result.removeSource(dbSource)
            // Both sources are dropped before handling, so a late database emission cannot
            // override the network outcome. If response is null, nothing further is added and the
            // result stays at its last value.
            result.removeSource(apiResponse)

            if (response != null) {
                when {
                    response.status.isSuccessful -> appExecutors.diskIO().execute {
                        // When processResponse yields null, saving is skipped, but the database is
                        // still reloaded and reported as success.
                        processResponse(response)?.let {
                            saveCallResult(it) }
                        appExecutors.mainThread().execute {
                            // we specially request a new live data,
                            // otherwise we will get immediately last cached value,
                            // which may not be updated with latest results received from network.
                            result.addSource(loadFromDb()) { newData ->
                                setValue(Resource.success(newData))
                            }
                        }
                    }
                    else ->onFetchFailed().also {
                        // The error is published only once dbSource emits again, and the emitted
                        // data itself is discarded.
                        result.addSource(dbSource) { newData ->
                            result.value = Resource.error(response.errorMessage)
                        }
                    }


                }
            }
        }
    }

    protected fun onFetchFailed() {}

    fun asLiveData() = result as LiveData<Resource<ResultType?>>
    protected abstract fun saveCallResult(item: RequestType?)

    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    @MainThread
    protected abstract fun loadFromDb(): LiveData<ResultType?>

    @MainThread
    protected abstract fun createCall(): LiveData<Resource<RequestType?>>

    /**
     * Unwraps the payload to save; it may be null.
     */
    fun processResponse(response: Resource<RequestType?>): RequestType? {
        return response.data
    }
}
