package com.fm.radio.liveRadio.stations.core.utils

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.gms.tasks.OnSuccessListener
import timber.log.Timber

/**
 * Starts the store's update flow of the requested type (1 immediate, 0 flexible) when an update is
 * available, or resumes an immediate one already under way. updateInfoLiveData gets true once the
 * flow is over, or at once when there is nothing to update.
 */
class InAppUpdateCheckUpdate(
    private val requestUpdateType: Int,
    private val inAppUpdater: InAppUpdater,
    private val activity: Activity,
    private val immediatelyUpdate: Boolean
) : OnSuccessListener<AppUpdateInfo> {

    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
        val availability = appUpdateInfo.updateAvailability()
        val available = availability == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(requestUpdateType)
        val resumed = immediatelyUpdate && availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        val manager = inAppUpdater.appUpdateManager
        if ((available || resumed) && manager != null && !activity.isFinishing) {
            Timber.d("InAppUpdate starting flow type $requestUpdateType")
            manager.startUpdateFlow(appUpdateInfo, activity, AppUpdateOptions.defaultOptions(requestUpdateType))
                .addOnCompleteListener { inAppUpdater.updateInfoLiveData.postValue(true) }
        } else {
            inAppUpdater.updateInfoLiveData.postValue(true)
        }
    }
}
