package app.consent

import c7.t0_2
import com.fm.radio.liveRadio.stations.core.utils.InAppUpdater
import com.google.android.exoplayer2.w_2
import com.google.android.gms.tasks.OnFailureListener
import q8.p_2

/**
 * inAppUpdater must be a t0_2 for invoke, but an InAppUpdater for onFailure.
 */
class InAppUpdateFailureListener(@JvmField val inAppUpdater: Any?) : OnFailureListener,
    p_2.a_2 {

    override fun invoke(listener: Any?) {
        val state = inAppUpdater as t0_2
        val flag = state.l
        (listener as w_2.b_2).X(state.e, flag)
    }

    override fun onFailure(exp: Exception) {
        val updater = inAppUpdater as InAppUpdater
        gd.a_2.a.b("InAppUpdate Failure Listener:: " + exp.localizedMessage)
        // postValue allows this call from a background thread.
        updater.updateInfoLiveData.postValue(true)
    }
}
