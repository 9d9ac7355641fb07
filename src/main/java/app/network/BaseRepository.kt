package app.network

import app.network.models.ApiResult
import org.koin.core.component.KoinComponent
import retrofit2.Response

open class BaseRepository : KoinComponent {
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
            ApiResult.success(response.body(), response.code())
        } else {
            ApiResult.error(
                Throwable(response.errorBody()?.string()
                    ?: "Unknown error"), response.body(), response.code())
        }
    }
}
