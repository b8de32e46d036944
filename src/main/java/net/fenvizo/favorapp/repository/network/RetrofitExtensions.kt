/*
 * Bridges Retrofit to Resource: a reified create shortcut and a Response-to-Resource converter.
 */
package net.fenvizo.favorapp.repository.network

import retrofit2.Response
import retrofit2.Retrofit

inline fun <reified T> Retrofit.create(): T = this.create(T::class.java)

fun <ResultType> Response<ResultType>.toResource(): Resource<ResultType> {

    // Error body text, else the status message; also used when a successful response has a null
    // body.
    val errorHandle: String = this.errorBody()?.string() ?: this.message()

    return if (this.isSuccessful) {
        val data: ResultType? = this.body()
        data?.let {
            Resource.success(it)
        } ?: Resource.error(errorHandle)
    } else {
        Resource.error(errorHandle)
    }
}
