package stations

import javax.inject.Inject
import logging.AppLog
import remote.RetrofitService

class FormsRepository @Inject constructor(private val retrofitService: RetrofitService) {

    /**
     * Posts one feedback answer; true when the form accepted it. A failed post is logged, not thrown.
     */
    suspend fun submitFeedback(option: String, text: String): Boolean {
        return try {
            retrofitService.submitFeedback(option, text).isSuccessful
        } catch (e: Exception) {
            e.printStackTrace()
            AppLog.instance.logError("Error submitting feedback")
            false
        }
    }
}
