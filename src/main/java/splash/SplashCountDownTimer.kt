package splash

import android.os.CountDownTimer
import com.fm.radio.liveRadio.stations.ui.fragments.splash.SplashFragment

/**
 * The splash's minimum wait. When it runs out and the start checks are done (Start enabled), the
 * splash goes on; otherwise splashDelay drops to 0, so proceedIfReady goes on as soon as they are.
 */
class SplashCountDownTimer(private val fragment: SplashFragment, millis: Long) : CountDownTimer(millis, 500L) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        if (fragment.binding?.btnStart?.isEnabled == true) {
            fragment.navigateNext()
        } else {
            fragment.splashDelay = 0
        }
    }
}
