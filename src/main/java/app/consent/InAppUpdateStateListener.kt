package app.consent

import com.fm.radio.liveRadio.stations.core.utils.InAppUpdater
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

class InAppUpdateStateListener(@JvmField val inAppUpdater: InAppUpdater) : InstallStateUpdatedListener {

    override fun onStateUpdate(installState: InstallState) {
        // A downloaded flexible update is installed at once; a null appUpdateManager does nothing.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            inAppUpdater.appUpdateManager?.completeUpdate()
        }
    }
}
