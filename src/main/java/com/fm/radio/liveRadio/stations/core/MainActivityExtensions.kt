package com.fm.radio.liveRadio.stations.core

import androidx.fragment.app.Fragment
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import com.fm.radio.liveRadio.stations.ui.activities.splash.SplashActivity

/** Runs the action only while the fragment is attached to a MainActivity that is not finishing. */
fun Fragment.runIfMainAlive(action: (MainActivity) -> Unit) {
    val activity = activity as? MainActivity ?: return
    if (isAdded && !activity.isFinishing && !activity.isDestroyed) action(activity)
}

@JvmName("runIfMainAliveFor")
fun runIfMainAlive(fragment: Fragment, action: (MainActivity) -> Unit) = fragment.runIfMainAlive(action)

fun Fragment.withMainActivity(action: (MainActivity) -> Unit) = runIfMainAlive(action)

/** Runs the action only while the fragment is attached to a SplashActivity that is not finishing. */
fun Fragment.runIfSplashAlive(action: (SplashActivity) -> Unit) {
    val activity = activity as? SplashActivity ?: return
    if (isAdded && !activity.isFinishing && !activity.isDestroyed) action(activity)
}
