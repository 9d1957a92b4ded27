/*
 * Bundles four callbacks around one target, and each casts the target to the type it needs. A
 * database step resets the dropped-event records, a change listener forwards a list, a
 * begin-sign-in failure handler reports an error type to the activity, and a toolbar click is
 * passed on to the filtered-stations screen.
 */
package app.callbacks

import android.database.sqlite.SQLiteDatabase
import androidx.appcompat.widget.Toolbar
import androidx.credentials.playservices.HiddenActivity
import android.view.MenuItem
import com.google.android.exoplayer2.w_2
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnFailureListener
import credentialsupport.RetryableErrors
import mediautil.ChangeListenerHost
import persistence.EventStore

class MultiActionListener(
    val target: Any
) : OnFailureListener,
    Toolbar.OnMenuItemClickListener,
    EventStore.DbFunction<Any?, Any?>,
    ChangeListenerHost.Listener<Any?> {

    // Clears the dropped-event records and stamps the metrics upload time
    override fun apply(o: Any?): Any? {
        val store = target as EventStore
        val database = o as SQLiteDatabase
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        // The upload time is read from the store's wall clock at the moment this runs, so it is
        // stamped after the delete within the same call.
        database.compileStatement(
            "UPDATE global_log_event_state SET last_metrics_upload_ms=" +
            store.wallClock.now()
        ).execute()
        // This step always returns null; its work is done only through the two statements.
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val list = target as List<Any>
        val surface = value as w_2.b_2
        surface.W(list)
    }

    override fun onFailure(e: Exception) {
        val activity = target as HiddenActivity
        // Retryable status codes are reported as an interrupted request
        val errorType = when {
            e is ApiException &&
                RetryableErrors.statusCodes.contains(e.statusCode) ->
                "GET_INTERRUPTED"
            else -> "GET_NO_CREDENTIALS"
        }
        activity.a(activity.a!!, errorType,
            "During begin sign in, failure response from one tap: ${e.message}")
    }

    /**
     * The return value tells the toolbar whether the click was consumed, as decided by the
     * fragment's handler.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val stations = target as com.fm.radio.liveRadio.stations.ui.fragments.filteredstationspage.FilteredStations
        return com.fm.radio.liveRadio.stations.ui.fragments.filteredstationspage.FilteredStations.handleToolbarMenuItemClick(stations, item)
    }
}
