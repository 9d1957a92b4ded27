/*
 * Checks Google Play for an app update on behalf of an activity, as either an immediate or a
 * flexible update. The result goes to separate success and failure listener objects, and an
 * install-state listener is registered; each of them receives this updater. updateInfoLiveData
 * starts false, and this class sets it to true only when that setup throws.
 */
package com.fm.radio.liveRadio.stations.core.utils

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import timber.log.Timber
import app.consent.InAppUpdateFailureListener
import app.consent.InAppUpdateStateListener

class InAppUpdater {

    var appUpdateManager: AppUpdateManager? = null
    val updateInfoLiveData = MutableLiveData(false)
    val installStateListener = InAppUpdateStateListener(this)

    fun checkForUpdate(activity: Activity, immediatelyUpdate: Boolean) {
        Timber.d("InAppUpdate info immediate")
        // A true immediatelyUpdate selects IMMEDIATE and false selects FLEXIBLE, and the success
        // listener receives both the chosen type and the original flag.
        val requestUpdateType = if (immediatelyUpdate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
        try {
            // Each call creates a new manager from the given activity and replaces the stored one.
            appUpdateManager = AppUpdateManagerFactory.create(activity)
            val appUpdateInfo = appUpdateManager?.appUpdateInfo
            Timber.d("InAppUpdate info $appUpdateInfo")
            appUpdateInfo
                ?.addOnSuccessListener(
                    InAppUpdateCheckUpdate(requestUpdateType, this, activity, immediatelyUpdate)
                )
                ?.addOnFailureListener(InAppUpdateFailureListener(this))
            appUpdateManager?.registerListener(installStateListener)
        } catch (e: Exception) {
            // postValue is used so that this flag can be set from any thread.
            updateInfoLiveData.postValue(true)
            Timber.d("InAppUpdate Exception:: ${e.localizedMessage}")
        }
    }
}
