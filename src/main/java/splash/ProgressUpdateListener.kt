package splash

import android.animation.ValueAnimator
import com.fm.radio.liveRadio.stations.ui.fragments.splash.SplashFragment

/** Moves the splash progress bar with the animator's value (0 to 1 over splashDelay). */
class ProgressUpdateListener(private val fragment: SplashFragment) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progressBar = fragment.binding?.progressBar ?: return
        progressBar.progress = ((animation.animatedValue as Float) * progressBar.max).toInt()
    }
}
