package app.network

import app.network.models.ApiResult
import ek.a_2
import retrofit2.Response

open class BaseRepository : a_2 {
    // wraps an api call into an ApiResult
    suspend fun <ResponseT : Any> safeApiCall(
        call: suspend () -> Response<ResponseT?>
    ): ApiResult<ResponseT> {
        return safeApiResult(call)
    }

    // runs the call and turns the response into a success or an error ApiResult;
    // the error message is the error body text, or "Unknown error" when there is none
    private suspend fun <ResponseT : Any> safeApiResult(
        call: suspend () -> Response<ResponseT?>
    ): ApiResult<ResponseT> {
        val response = call.invoke()
        return if (response.isSuccessful) {
            ApiResult.success(response.a(), response.b())
        } else {
            ApiResult.error(
                Throwable(response.errorBody()?.string()
                    ?: "Unknown error"), response.a(), response.b())
        }
    }
}
