/*
 * Gives hilt-android's factory the ViewModel map it looks up, filled from the application's
 * ViewModelFactory. The Builder drops the SavedStateHandle and lifecycle it receives, and builds a
 * component that holds only the AppComponent.
 */
package app.di2

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/**
 * The component hilt-android's HiltViewModelFactory builds for a fragment's `by viewModels()`:
 * each ViewModel comes from the application's ViewModelFactory.
 */
class AppViewModelComponent(val app: AppComponent) :
  ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

  /**
   * Makes one Provider for each class the factory knows. Each get() calls app.viewModelFactory()
   * again and builds a new ViewModel, so nothing is cached here.
   */
  override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
    app.viewModelFactory().viewModelClasses.associateWith { modelClass ->
      @Suppress("UNCHECKED_CAST")
      Provider<ViewModel> { app.viewModelFactory().create(modelClass as Class<ViewModel>) }
    }

  /**
   * There are no assisted ViewModels, so this map stays empty.
   */
  override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

  class Builder(val app: AppComponent) : ViewModelComponentBuilder {
    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this

    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

    override fun build(): ViewModelComponent = AppViewModelComponent(app)
  }
}
