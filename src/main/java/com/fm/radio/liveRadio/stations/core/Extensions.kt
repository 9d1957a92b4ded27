package com.fm.radio.liveRadio.stations.core

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import coil.load
import com.fm.radio.liveRadio.stations.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val TAG = "LiveRadio"

/** True while the device has a connected network. */
@Suppress("DEPRECATION")
fun Context.isNetworkConnected(): Boolean =
    getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true

@JvmName("isNetworkConnectedIn")
fun isNetworkConnected(context: Context) = context.isNetworkConnected()

val Context.isNetworkConnected: Boolean
    @JvmName("networkConnected") get() = isNetworkConnected()

fun Context.showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

@JvmName("showToastIn")
fun showToast(context: Context, message: String) = context.showToast(message)

/** Analytics is not part of this build: the event goes to the log. */
fun Context?.logFirebaseEvent(name: String, value: String) {
    Log.i("$TAG-event", "$name: $value")
}

@JvmName("logFirebaseEventIn")
fun logFirebaseEvent(context: Context?, name: String, value: String) = context.logFirebaseEvent(name, value)

fun log(message: String) = Log.d(TAG, message)

fun logDebug(message: String) = Log.d(TAG, message)

fun logWithTag(tag: String, msg: String) = Log.d(tag, msg)

@JvmName("logAsTag")
fun String.logWithTag(msg: String) = logWithTag(this, msg)

fun ImageView.loadImage(url: String) = load(url)

/** "english" gives "English". */
fun String.capitalizeFirst(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }

/** The first two letters in upper case, shown in place of an icon: "English" gives "EN". */
fun String.stripPrefixUpper(): String = take(2).uppercase(Locale.getDefault())

private var lastAllowedClick = 0L

/** Lets one click through per second, so a double tap does not open a dialog twice. */
fun isClickAllowed(): Boolean {
    val now = SystemClock.elapsedRealtime()
    if (now - lastAllowedClick < 1000L) return false
    lastAllowedClick = now
    return true
}

fun Context.hideKeyboard(view: View) {
    getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideKeyboardIn")
fun hideKeyboard(context: Context, view: View) = context.hideKeyboard(view)

fun Context.showKeyboard(view: View) {
    view.requestFocus()
    getSystemService(InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

@JvmName("showKeyboardIn")
fun showKeyboard(context: Context, view: View) = context.showKeyboard(view)

/** Colours the status bar; on a dark bar the icons turn light. */
fun Activity.applyStatusBar(@ColorRes color: Int, dark: Boolean) {
    window.statusBarColor = ContextCompat.getColor(this, color)
    WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !dark
}

/**
 * Sets the view's visibility, inside a MotionLayout through every constraint set, which would
 * otherwise put the old value back on the next transition.
 */
fun View.applyConstraintValue(visibility: Int) {
    (parent as? MotionLayout)?.let { layout ->
        layout.constraintSetIds.forEach { layout.getConstraintSet(it)?.setVisibility(id, visibility) }
    }
    this.visibility = visibility
}

fun getMiniPlayerHeight(context: Context): Int =
    context.resources.getDimensionPixelSize(R.dimen.mini_player_height)

/** Milliseconds as "m:ss", or "h:mm:ss" from an hour on. */
fun formatDuration(millis: Long): String {
    val seconds = millis.coerceAtLeast(0L) / 1000
    return if (seconds >= 3600) String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    else String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60)
}

/** The day of the given time as "dd/MM/yyyy". */
fun formatDate(millis: Long): String = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date(millis))

/** Runs the action with the fragment's activity while the fragment is attached to one. */
fun Fragment.withActivity(action: (FragmentActivity) -> Unit) {
    val activity = activity ?: return
    if (isAdded && !activity.isFinishing) action(activity)
}
