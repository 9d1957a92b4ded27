package app.ui.main

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.BaseApplication
import app.di2.AppActivityComponent
import com.fm.radio.liveRadio.stations.core.utils.locale.LocaleHelper
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of the app's activities: injects their fields from the application's component, builds the
 * ViewModels of `by viewModels()` through the component's factory, gives hosted fragments their
 * component, and starts in the app language the user chose.
 */
abstract class BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
  private val component by lazy { AppActivityComponent((application as BaseApplication).component, this) }

  override fun generatedComponent(): Any = component

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = (application as BaseApplication).component.viewModelFactory()

  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(LocaleHelper.onAttach(newBase))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    component.inject(this)
    super.onCreate(savedInstanceState)
  }
}
