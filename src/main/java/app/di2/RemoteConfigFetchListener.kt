/*
 * Handles the end of a remote config fetch task. On success, it copies two remote values from
 * InternetRadio's remoteConfig into its TinyDB and reports the outcome through
 * remoteConfigFetched. An unsuccessful task only reports false.
 */
package app.di2

import com.fm.radio.liveRadio.stations.InternetRadio
import com.fm.radio.liveRadio.stations.core.log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class RemoteConfigFetchListener(private val radio: InternetRadio, private val remoteConfigFetched: (Boolean) -> Unit) : OnCompleteListener<Boolean> {

        override fun onComplete(task: Task<Boolean>) {
                if (task.isSuccessful) {
                        // Only 0, 1 and 2 are stored; any other value, say 5, leaves the
                        // previously saved in_app_update preference untouched.
                        val inAppUpdateValue = radio.remoteConfig.getLong("in_app_update")
                        runCatching { inAppUpdateValue }.onSuccess {
                                if (inAppUpdateValue == 0L || inAppUpdateValue == 1L || inAppUpdateValue == 2L) {
                                        // apply() updates the in-memory preferences at once and
                                        // writes to disk in the background.
                                        radio.tinyDB.preferences.edit().putInt("in_app_update", inAppUpdateValue.toInt()).apply()
                                }
                        }.onFailure {
                                log("RemoteConfig:: ${it.printStackTrace()}")
                        }
                        val remoteAdValuesRelease = radio.remoteConfig.getString("remote_ad_values_release")
                        runCatching { remoteAdValuesRelease }.onSuccess {
                                // The string is stored as fetched, and the callback reports true
                                // only after this write.
                                radio.tinyDB.putString("remote_ad_values_release", remoteAdValuesRelease)
                                remoteConfigFetched(true)
                        }.onFailure {
                                log("RemoteConfig:: ${it.printStackTrace()}")
                                remoteConfigFetched(false)
                        }
                } else {
                        // A failed task stores nothing.
                        remoteConfigFetched(false)
                }
        }
}
