package com.fm.radio.liveRadio.stations.core.utils

import android.app.Activity
import androidx.lifecycle.z_2
import ga.b_2
import ga.c_2
import gd.a_2
import app.consent.InAppUpdateFailureListener
import app.consent.InAppUpdateStateListener

class InAppUpdater {

    var appUpdateManager: b_2? = null
    val updateInfoLiveData = z_2(false)
    val installStateListener = InAppUpdateStateListener(this)

    /**
     * Any exception during setup is caught and reported by setting updateInfoLiveData to true.
     */
    fun checkForUpdate(activity: Activity, immediatelyUpdate: Boolean) {
        a_2.a.b("InAppUpdate info immediate")
        // 1 = immediate update, 0 = flexible update
        val requestUpdateType = if (immediatelyUpdate) 1 else 0
        try {
            // appUpdateManager is replaced on every call, so the listener below is attached to the
            // newest one.
            appUpdateManager = c_2.b(activity)
            val appUpdateInfo = appUpdateManager?.c()
            a_2.a.b("InAppUpdate info $appUpdateInfo")
            appUpdateInfo
                ?.addOnSuccessListener(
                    InAppUpdateCheckUpdate(requestUpdateType, this, activity, immediatelyUpdate)
                )
                ?.addOnFailureListener(InAppUpdateFailureListener(this))
            appUpdateManager?.d(installStateListener)
        } catch (e: Exception) {
            updateInfoLiveData.j(true)
            a_2.a.b("InAppUpdate Exception:: ${e.localizedMessage}")
        }
    }
}
