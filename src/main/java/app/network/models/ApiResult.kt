package app.network.models

/**
 * The outcome of an API call: the response body on success, or the error (the error body's text) on failure.
 */
class ApiResult<T : Any>(val data: T?, val error: Throwable?, val code: Int) {
    companion object {
        fun <T : Any> success(data: T?, code: Int): ApiResult<T> = ApiResult(data, null, code)

        fun <T : Any> error(error: Throwable, data: T?, code: Int): ApiResult<T> = ApiResult(data, error, code)
    }
}
