/*
 * Pairs a result with its status, a code and an error message; the factories build each state, and
 * none of them sets code.
 */
package net.fenvizo.favorapp.repository.network

data class Resource<T> (
    var status: Status,
    var data: T? = null,
    var code: String? = null,
    var errorMessage: String? = null
) {

    companion object {
        fun <ResultType> success(data: ResultType?): Resource<ResultType> {
            return Resource(Status.SUCCESS, data, null, null)
        }

        fun <ResultType> loading(): Resource<ResultType> {
            // Message defaults to null here.
            return Resource(Status.LOADING, null, null)
        }

        fun <ResultType> error(message: String?): Resource<ResultType> {
            return Resource(Status.ERROR, null, null, message)
        }
    }
}
