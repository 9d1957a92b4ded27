/*
 * Runs the country picker in the splash flow: it shows a list from SplashViewModel, remembers the
 * user's pick and saves it to TinyDB before moving to the main screen. The list comes from
 * downloadCountries, which is started in onCreate and again in onViewCreated when online. Rows
 * arrive through countriesState, get a leading "prefer not to say" option and go into the adapter.
 * Taps only fill the selectedCountry fields, and saveData writes them. countriesLoaded is set
 * after the list is laid out and cleared in onDestroyView, and the back handler reads it to decide
 * whether leaving needs a network check.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.selectcountries

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.lifecycle.whenStarted
import utils.LayoutOnceListener
import app.ads.setInterstitialCallbacks
import app.callbacks.SelectCountriesListener
import databinding.FragmentSelectCountriesBinding
import app.ui.CountryAdapter
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.log
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent
import com.fm.radio.liveRadio.stations.core.runIfSplashAlive
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.ui.activities.splash.SplashActivity
import com.fm.radio.liveRadio.stations.ui.activities.splash.SplashViewModel
import dagger.hilt.android.AndroidEntryPoint
import storage.TinyDB
import stations.AdsRepository
import app.model.CountryItem as CountryModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt fills tinyDB and adsRepo before onCreate runs; the class extends
 * Hilt_SelectCountriesFragment, which does that injection.
 */
@AndroidEntryPoint(Fragment::class)
class SelectCountriesFragment(
): Hilt_SelectCountriesFragment(), CountryAdapter.CountrySelectListener {

    /**
     * Set in onCreateView and nulled only in onDestroy. Every use dereferences it with !!.
     */
    private var binding: FragmentSelectCountriesBinding? = null
    @Inject lateinit var tinyDB: TinyDB
    @Inject lateinit var adsRepo: AdsRepository

    /**
     * Built once per fragment instance with this fragment as its selection listener. Its countries
     * list is refilled on every non-empty emission.
     */
    val countriesAdapter = CountryAdapter(this)
    /**
     * True only after a layout pass with at least one adapter row. It lets the back handler skip
     * the network check.
     */
    var countriesLoaded = false
    /**
     * Code and flag start empty, and the name is set in onCreate. With those defaults untouched,
     * saveData takes its "prefer not to say" branch.
     */
    var selectedCountryCode: String = ""
    var selectedCountryName: String = ""
    var selectedCountryFlag: String = ""
    /**
     * Scoped to the host activity, so the downloaded countries are shared with it rather than
     * refetched per fragment.
     */
    private val splashViewModel: SplashViewModel by activityViewModels()
    /**
     * Only records the tapped row in memory. Nothing is persisted until saveData runs.
     */
    override fun onCountrySelected(country: CountryModel) {

        logFirebaseEvent(context, "Country_Screen", "Country_Screen_item_clicked")
        selectedCountryCode = country.code
        selectedCountryName = country.name
        selectedCountryFlag = country.flagUrl
    }
    /**
     * true shows the list and sets the red tick; false hides the list and loader and sets the gray
     * tick. The true branch leaves the loader to the caller.
     */
    private fun updateSelectMenu(show: Boolean) {
        binding!!.selectToolbar.apply {
            menu.findItem(R.id.selectMenuItem).apply {
                if(show){
                    setIcon(R.drawable.ic_tick_red)
                    binding!!.localeRecycler.visibility = View.VISIBLE
                }else{
                    binding!!.localeRecycler.visibility = View.GONE
                    setIcon(R.drawable.ic_tick_gray)
                    binding!!.loader.visibility = View.GONE
                }
            }
        }
    }
    /**
     * The default name needs resources, so it is read here, once the fragment is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectedCountryName = resources.getString(R.string.prefer_not_to_say)

        lifecycleScope.launch(Dispatchers.IO) {
            splashViewModel.downloadCountries()
        }

        // Registers the back-press handler shortly after the fragment is created
        lifecycleScope.launch {
            whenCreated {
                // The callback is added 200 ms after creation, once the fragment has started, and
                // follows the fragment's lifecycle: off while it is stopped, back when it starts.
                delay(200)
                lifecycleScope.launch {
                    whenStarted {
                        requireActivity().onBackPressedDispatcher.addCallback(
                            this@SelectCountriesFragment, object : OnBackPressedCallback(true) {
                                override fun handleOnBackPressed() {
                                    logFirebaseEvent(
                                        context,
                                        "Country_Screen",
                                        "Country_Screen_Backpress_Clicked"
                                    )
                                    // Both branches that leave write the same "prefer not to say"
                                    // values and navigate without an interstitial. Only when the
                                    // list never loaded and there is no network does the user
                                    // stay, with a toast.
                                    if (countriesLoaded) {
                                        tinyDB.putString("user_country", "")
                                        tinyDB.putString("user_country_name", resources.getString(R.string.prefer_not_to_say))
                                        tinyDB.putString("user_country_flag", "")
                                        tinyDB.putBoolean("is_country_selected", true)
                                        (requireActivity() as SplashActivity).navigateToMain()
                                    } else {
                                        if (requireContext().isNetworkConnected()) {
                                            tinyDB.putString("user_country", "")
                                            tinyDB.putString("user_country_name", resources.getString(R.string.prefer_not_to_say))
                                            tinyDB.putString("user_country_flag", "")
                                            tinyDB.putBoolean("is_country_selected", true)
                                            (requireActivity() as SplashActivity).navigateToMain()
                                        } else {
                                            requireContext().showToast(getString(R.string.network_error))
                                        }
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = FragmentSelectCountriesBinding.inflate(inflater, container, false)
        return binding!!.root
    }
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader shows first. Offline, the menu goes gray and the loader is hidden at once,
        // but the collector below still waits for any later emission.
        with(binding!!) {
            loader.visibility = View.VISIBLE
            if (!requireContext().isNetworkConnected()) {
                updateSelectMenu(false)
                loader.visibility = View.GONE
            } else {
                lifecycleScope.launch(Dispatchers.IO) {
                    splashViewModel.downloadCountries()
                }
            }
            // Collection runs in the fragment's lifecycleScope, not the view's, and switches to
            // Main for all view work. collectLatest cancels an unfinished block when a newer list
            // arrives.
            lifecycleScope.launch(Dispatchers.IO) {
                launch {
                    val list = splashViewModel.countriesState.collectLatest { countries ->
                        if (countries.isNotEmpty()) {
                            withContext(Dispatchers.Main) {
                                // A new list of rows is made from each emission, so the first
                                // option added below never touches the state flow's own list.
                                val countryList = countries.map { CountryModel(it.name, it.code, it.countryFlag, countryId = it.id) }.toMutableList()
                                log("countryList:: $countryList")
                                with(binding!!.localeRecycler) {
                                    countriesAdapter.apply {
                                        // The adapter is reassigned on every emission.
                                        // setHasFixedSize tells RecyclerView that content changes
                                        // do not resize the view.
                                        adapter = this
                                        setHasFixedSize(true)
                                    }
                                    if (countryList.isNotEmpty() && countryList.size > 0) {
                                        // The option's name matches the string saveData compares
                                        // against, and its code and flag are empty. Picking it
                                        // therefore leads to the first branch of saveData.
                                        val firstOp = CountryModel(
                                            this@SelectCountriesFragment.resources.getString(R.string.prefer_not_to_say),
                                            "", "", true
                                        )
                                        // contains relies on CountryModel's equals. Because
                                        // countryList is rebuilt each time, the option is skipped
                                        // only if the download itself held an equal row.
                                        if (!countryList.contains(
                                                element = firstOp
                                            )
                                        ) {
                                            // With initialPosition 0, a list of 50 countries
                                            // becomes 51 rows with the option on top.
                                            countryList.add(
                                                index = initialPosition, element = firstOp
                                            )
                                        }

                                        // The adapter's own list is cleared and refilled in place,
                                        // then notifyDataSetChanged rebinds every row.
                                        countriesAdapter.countries.let {
                                            it.clear()
                                            it.addAll(countryList)
                                        }
                                        countriesAdapter.notifyDataSetChanged()
                                        // The work waits for the next global layout, so
                                        // countriesLoaded becomes true only once rows have been
                                        // laid out. Then the loader hides and the menu shows.
                                        viewTreeObserver.addOnGlobalLayoutListener(
                                            LayoutOnceListener(this) {
                                                if (countriesAdapter.countries.size > 0) {
                                                    countriesLoaded = true
                                                }
                                                binding!!.loader.visibility = View.GONE
                                                updateSelectMenu(true)
                                            })
                                    }
                                }
                            }
                        }
                    }
                    log("countries:: $list")
                }
            }
            // Menu clicks are handed to SelectCountriesListener together with this fragment.
            selectToolbar.setOnMenuItemClickListener(SelectCountriesListener(this@SelectCountriesFragment))
        }
    }
    fun saveData() {
        // With the untouched defaults, or after picking the top option, the fixed "prefer not to
        // say" values are stored.
        if (selectedCountryCode == "" && selectedCountryFlag == "" && selectedCountryName == resources.getString(R.string.prefer_not_to_say)) {
            tinyDB.putString("user_country", selectedCountryCode)
            tinyDB.putString("user_country_name", resources.getString(R.string.prefer_not_to_say))
            tinyDB.putString("user_country_flag", "")
            tinyDB.putBoolean("is_country_selected", true)
            runIfSplashAlive { showSplashInterstitial(it) }

        } else if (selectedCountryCode != "" && selectedCountryFlag != "" && selectedCountryName != "") {
            tinyDB.putString("user_country", selectedCountryCode.uppercase())
            tinyDB.putString("user_country_name", selectedCountryName)
            tinyDB.putString("user_country_flag", selectedCountryFlag)
            tinyDB.putBoolean("is_country_selected", true)
            runIfSplashAlive { showSplashInterstitial(it) }

        }
    }
    /**
     * Reset here so a recreated view must lay out its list again before back press skips the
     * network check.
     */
    override fun onDestroyView() {
        countriesLoaded = false
        super.onDestroyView()
    }
    /**
     * Shows the interstitial held in AdsRepository, or navigates at once if there is none.
     * Dismissal or failure also navigates. Clearing the reference on show and on dismiss stops the
     * same ad from being reused.
     */
    private fun showSplashInterstitial(activity: Activity) {
        if(adsRepo.interstitialAd != null){
            adsRepo.interstitialAd!!.show(activity)
            setInterstitialCallbacks(
                screenName = "SplashFragment", interstitialAd = adsRepo.interstitialAd!!,
                onAdDismiss = {
                    adsRepo.interstitialAd = null
                    (requireActivity() as SplashActivity).navigateToMain()
                },
                onFailed = {
                    (requireActivity() as SplashActivity).navigateToMain()
                },
                onShown = {
                    adsRepo.interstitialAd = null
                })
        } else {
            (requireActivity() as SplashActivity).navigateToMain()
        }
    }
    companion object {
        /**
         * Row index for the "prefer not to say" option.
         */
        private const val initialPosition = 0
    }
}
