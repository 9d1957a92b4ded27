package com.fm.radio.liveRadio.stations.ui.fragments.librariesmodule.fragments

import app.ui.TabPagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenStarted
import broadcast.BroadcastSender
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.bases.BaseFragment
import com.fm.radio.liveRadio.stations.databinding.FragmentLibraryBinding
import com.fm.radio.liveRadio.stations.ui.fragments.librariesmodule.favoritepage.FavoritePage
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.library.LibraryMenuListener

class LibraryFragment :
    BaseFragment<FragmentLibraryBinding>() {
    override val bindingInflater: (LayoutInflater) -> FragmentLibraryBinding
        get() = FragmentLibraryBinding::inflate

    // "true" while the player is expanded, "false" while it is collapsed
    private var playerState = "false"

    companion object{
        const val DEFAULT_TAB = 0
    }

    override fun setPlayerCollapsed() {
        this.playerState = "false"
    }

    override fun setPlayerExpanded() {
        this.playerState = "true"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back handling is started from onCreate but held back until the page has started.
        onBackPressed()
    }

    override fun setupViews() {

        mainViewModel.lastSubTitle = ""
        mainViewModel.lastPosition = -1

        binding?.run {
            this@LibraryFragment.run {
                val adapter = TabPagerAdapter(childFragmentManager)

                // Favorite is the only tab, so DEFAULT_TAB index 0 points to it.
                val favoritePage = FavoritePage()
                val favoriteTabName = getString(R.string.favorite)
                adapter.addFragment(favoritePage, favoriteTabName)

                tabsViewPager.adapter = adapter
                // Called after the adapter is set, since the tabs take their titles from it.
                tabLayout.setupWithViewPager(tabsViewPager)
            }
        }
        binding?.toolbar?.setOnMenuItemClickListener(LibraryMenuListener(this))
    }

    private fun onBackPressed() {
        lifecycleScope.launch {
            whenCreated {
                // The callback is added 300 ms after creation, once the page has started.
                delay(300)
                lifecycleScope.launch {
                   whenStarted {
                       // Bound to the fragment's lifecycle: taken off while the page is stopped and
                       // put back each time it starts again (its view is rebuilt, not the fragment).
                       requireActivity().onBackPressedDispatcher.addCallback(this@LibraryFragment, object : OnBackPressedCallback(true) {
                           override fun handleOnBackPressed() {
                               // While the player is expanded, back only asks it to collapse; the
                               // page pops only when the player is collapsed.
                               if (playerState=="true") BroadcastSender.sendBroadcast("com.fm.radio.liveRadio.stations.requesttocollapseplayer", requireContext())
                               if (playerState=="false")
                                   popBackStack()
                           }

                       })
                    }
                }
            }
        }

    }
}
