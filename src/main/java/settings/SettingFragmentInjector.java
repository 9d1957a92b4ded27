package settings;

import com.fm.radio.liveRadio.stations.ui.fragments.settingpage.SettingFragment;

/**
 * Implemented by the fragment component; the Hilt base of SettingFragment calls it once, on first attach.
 */
public interface SettingFragmentInjector {
    void injectSettingFragment(SettingFragment settingFragment);
}
