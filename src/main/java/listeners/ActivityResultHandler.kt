package listeners

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.fm.radio.liveRadio.stations.core.log

/** The answer of an activity driver mode started; only its result code is noted. */
class ActivityResultHandler : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        log("DriverMode result: ${result.resultCode}")
    }
}
