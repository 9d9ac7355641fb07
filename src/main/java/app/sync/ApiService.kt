/*
 * Declares the app's own REST calls for Retrofit. Each returns a Deferred that the caller awaits;
 * it holds the whole Response, so the status code and error body are there as well as the nullable
 * body.
 */
package app.sync

import com.raldalix.data.models.CalendarResponse
import com.raldalix.data.models.GameToken
import com.raldalix.data.models.OfferLimitResponse
import com.raldalix.data.models.Score
import com.raldalix.data.models.ScoreRequest
import com.raldalix.data.models.ScoreResponse
import com.raldalix.data.models.UserClaimedResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The app's own REST API (Retrofit, "OpenRetrofit"): every call takes the full url built by ApiUrlBuilder
 * and the headers (`session-token`, `user-id`).
 */
interface ApiService {
    @GET
    fun timetable(@Url url: String, @HeaderMap headers: Map<String, String>): Deferred<Response<CalendarResponse?>>

    @POST
    fun gameClientToken(@Url url: String, @HeaderMap headers: Map<String, String>): Deferred<Response<GameToken?>>

    /**
     * The query map's entries are appended to the url as query parameters.
     */
    @GET
    fun scores(
        @Url url: String,
        @QueryMap params: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Deferred<Response<List<Score>?>>

    /**
     * The score request is serialized into the request body by the Retrofit converter.
     */
    @POST
    fun sendScore(
        @Url url: String,
        @Body body: ScoreRequest,
        @HeaderMap headers: Map<String, String>
    ): Deferred<Response<ScoreResponse?>>

    @GET
    fun getOfferLimitAsync(@Url url: String, @HeaderMap headers: Map<String, String>): Deferred<Response<OfferLimitResponse?>>

    @GET
    fun getUsersClaimedAsync(@Url url: String, @HeaderMap headers: Map<String, String>): Deferred<Response<UserClaimedResponse?>>
}
