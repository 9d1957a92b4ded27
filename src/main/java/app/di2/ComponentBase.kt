package app.di2

import com.fm.radio.liveRadio.stations.InternetRadio
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent

/**
 * What the application's component offers to the start-up code and to hilt-android's runtime
 * (which reads the fragment context flag through getDisableFragmentGetContextFix).
 */
abstract class ComponentBase : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
  abstract fun injectInternetRadio(radio: InternetRadio)

  abstract fun workerFactory(): WorkerFactory

  abstract fun flags(): Set<Boolean>

  abstract fun viewModelFactory(): ViewModelFactory

  override fun getDisableFragmentGetContextFix(): Set<Boolean> = flags()
}
