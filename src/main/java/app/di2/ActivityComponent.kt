/*
 * inject sets fields on the two activity types it recognizes, taking shared objects from the app
 * component. fragmentComponentBuilder returns a small builder that records a fragment and builds
 * AppFragmentComponent from it and the same app component.
 */
package app.di2

import android.app.Activity
import androidx.fragment.app.Fragment
import app.ui.main.BaseActivity
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import com.fm.radio.liveRadio.stations.ui.activities.splash.SplashActivity
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent

/**
 * One activity's component: it injects the activity's fields and builds the component of each
 * fragment the activity hosts (hilt-android's FragmentComponentManager asks for it).
 */
class AppActivityComponent(val app: AppComponent, val activity: Activity) :
  ActivityComponent, GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {

  fun inject(activity: BaseActivity) {
    // Any other BaseActivity subclass matches neither branch and is left untouched. Only
    // MainActivity also receives adsRepo, read from the app's provider.
    when (activity) {
      is SplashActivity -> activity.tinyDB = app.provideTinyDB()
      is MainActivity -> {
        activity.tinyDB = app.provideTinyDB()
        activity.adsRepo = app.adsRepositoryProvider.get()
      }
    }
  }

  override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
    // lateinit: build must follow fragment(), or reading this throws
    // UninitializedPropertyAccessException.
    private lateinit var fragment: Fragment

    override fun fragment(fragment: Fragment): FragmentComponentBuilder = apply { this.fragment = fragment }

    override fun build(): FragmentComponent = AppFragmentComponent(app, fragment)
  }
}
