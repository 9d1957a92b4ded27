package remote

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The feedback form, posted as a form response relative to the forms base address.
 */
interface RetrofitService {
    @FormUrlEncoded
    @POST("feedback/formResponse")
    suspend fun submitFeedback(
        @Field("entry.option") option: String,
        @Field("entry.text") text: String
    ): Response<Unit>
}
