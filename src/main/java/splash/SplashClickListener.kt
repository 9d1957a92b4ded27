package splash

import android.view.View
import app.databinding.SplashBinding
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent
import com.fm.radio.liveRadio.stations.ui.fragments.splash.SplashFragment

/** Start on the first-run splash: goes on to the country list or the main screen, once. */
class SplashClickListener(private val fragment: SplashFragment, private val binding: SplashBinding) : View.OnClickListener {

    override fun onClick(view: View) {
        logFirebaseEvent(fragment.context, "Splash_Screen", "Splash_Screen_Start_Clicked")
        binding.btnStart.isEnabled = false
        fragment.navigateNext()
    }
}
