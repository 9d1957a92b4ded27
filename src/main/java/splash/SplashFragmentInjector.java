package splash;

import com.fm.radio.liveRadio.stations.ui.fragments.splash.SplashFragment;

/**
 * Implemented by the fragment component; the Hilt base of SplashFragment calls it once, on first attach.
 */
public interface SplashFragmentInjector {
    void injectSplashFragment(SplashFragment splashFragment);
}
