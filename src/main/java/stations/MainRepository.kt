package stations

import javax.inject.Inject

/**
 * The app-wide repository MainViewModel holds as appRepo.
 */
class MainRepository @Inject constructor(private val formsRepository: FormsRepository) {

    suspend fun submitFeedback(option: String, text: String): Boolean =
        formsRepository.submitFeedback(option, text)
}
