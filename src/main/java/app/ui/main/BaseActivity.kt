package app.ui.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.BaseApplication
import app.di2.AppActivityComponent
import dagger.hilt.internal.GeneratedComponentManager

/**
 * Base of the app's activities: injects their fields from the application's component, builds the
 * ViewModels of `by viewModels()` through the component's factory, and gives hosted fragments
 * their component.
 */
abstract class BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
  private val component by lazy { AppActivityComponent((application as BaseApplication).component, this) }

  override fun generatedComponent(): Any = component

  override val defaultViewModelProviderFactory: ViewModelProvider.Factory
    get() = (application as BaseApplication).component.viewModelFactory()

  override fun onCreate(savedInstanceState: Bundle?) {
    component.inject(this)
    super.onCreate(savedInstanceState)
  }
}
