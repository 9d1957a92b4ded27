package app.consent

import com.fm.radio.liveRadio.stations.core.utils.InAppUpdater

class InAppUpdateStateListener(@JvmField val inAppUpdater: InAppUpdater) : ka.a_2 {

    override fun a(installState: ia.a_2) {
        // Only state code 11 calls b(); a null appUpdateManager does nothing.
        if (installState.c() == 11) {
            inAppUpdater.appUpdateManager?.b()
        }
    }
}
