/*
 * Starts the application in a fixed order. It first overrides the outside addresses kept in core
 * with values from the manifest's meta-data. It then builds the application component from five
 * modules and injects the app into it, and only after that runs the platform's onCreate.
 * generatedComponent returns that same component, so it can be used only once onCreate has set the
 * lateinit field.
 */
package app

import android.app.Application
import android.content.pm.PackageManager
import app.di2.AppComponent
import appcontext.ContextModule
import com.fm.radio.liveRadio.stations.InternetRadio
import com.fm.radio.liveRadio.stations.core.catalogueAddress
import com.fm.radio.liveRadio.stations.core.formsAddress
import com.fm.radio.liveRadio.stations.core.reachabilityHost
import com.fm.radio.liveRadio.stations.core.reachabilityPort
import dagger.hilt.internal.GeneratedComponentManager
import modules.ConsentModule
import modules.DatabaseModule
import modules.NetworkModule
import modules.RadioModule

/**
 * Reads the outside addresses from the manifest's settings, then builds the application's
 * component and injects the application before its own onCreate runs.
 */
abstract class BaseApplication : Application(), GeneratedComponentManager<Any> {
  lateinit var component: AppComponent

  override fun generatedComponent(): Any = component

  override fun onCreate() {
    val settings = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
    // Each current value is passed as the default, so a key absent from the meta-data leaves that
    // address as it was.
    catalogueAddress = settings.getString("catalogue_address", catalogueAddress)
    formsAddress = settings.getString("forms_address", formsAddress)
    reachabilityHost = settings.getString("reachability_host", reachabilityHost)
    reachabilityPort = settings.getInt("reachability_port", reachabilityPort)
    // The addresses are assigned above this line, so they already hold the manifest values when
    // the component and its modules are created.
    component = AppComponent(ContextModule(this), ConsentModule(), DatabaseModule(), NetworkModule(), RadioModule())
    // The cast throws ClassCastException unless the running application is an InternetRadio.
    component.injectInternetRadio(this as InternetRadio)
    super.onCreate()
  }
}
