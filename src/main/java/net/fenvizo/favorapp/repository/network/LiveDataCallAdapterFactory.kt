/*
 * Retrofit asks this factory for an adapter for each service method. The factory accepts only a
 * LiveData<Resource<X>> return type and builds an adapter whose responseType X tells Retrofit's
 * converter what to parse the body into.
 */
package net.fenvizo.favorapp.repository.network

import androidx.lifecycle.LiveData

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets APIService methods return LiveData<Resource<T>>: the call is enqueued when the LiveData
 * first becomes active, and its response, or failure, is posted once as a Resource.
 */
class LiveDataCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapter factories for this method.
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }
        val resourceType = getParameterUpperBound(0, returnType as ParameterizedType)
        // Any other LiveData type throws IllegalArgumentException when Retrofit looks up the
        // method's adapter.
        require(getRawType(resourceType) == Resource::class.java) { "LiveData type must be a Resource" }
        require(resourceType is ParameterizedType) { "Resource must be parameterized" }
        return LiveDataCallAdapter<Any>(getParameterUpperBound(0, resourceType))
    }

    private class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<Resource<R>>> {

        override fun responseType(): Type = responseType

        override fun adapt(call: Call<R>): LiveData<Resource<R>> {
            return object : LiveData<Resource<R>>() {
                private val started = AtomicBoolean(false)

                override fun onActive() {
                    super.onActive()
                    // onActive runs again after every inactive spell. The flag keeps the single
                    // Call from being enqueued a second time, which Retrofit refuses.
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(object : Callback<R> {
                            override fun onResponse(call: Call<R>, response: Response<R>) {
                                // postValue is used because the callback may not run on the main
                                // thread.
                                postValue(response.toResource())
                            }

                            override fun onFailure(call: Call<R>, throwable: Throwable) {
                                // A transport failure becomes an error Resource that carries only
                                // the throwable's message, which may be null.
                                postValue(Resource.error(throwable.message))
                            }
                        })
                    }
                }
            }
        }
    }
}
