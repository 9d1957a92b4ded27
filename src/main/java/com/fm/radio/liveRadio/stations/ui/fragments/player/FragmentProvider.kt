/*
 * Wraps a fragment as a no-argument function that returns that same instance on each call.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
