/*
 * When the in-app update request fails, logs the exception message and posts true to the updater's
 * updateInfoLiveData; postValue lets this run off the main thread.
 */
package app.consent

import com.fm.radio.liveRadio.stations.core.utils.InAppUpdater
import com.google.android.gms.tasks.OnFailureListener
import timber.log.Timber

class InAppUpdateFailureListener(@JvmField val inAppUpdater: Any?) : OnFailureListener {

    override fun onFailure(exp: Exception) {
        val updater = inAppUpdater as InAppUpdater
        Timber.d("InAppUpdate Failure Listener:: " + exp.localizedMessage)
        updater.updateInfoLiveData.postValue(true)
    }
}
