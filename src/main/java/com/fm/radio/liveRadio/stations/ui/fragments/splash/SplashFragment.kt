/*
 * Runs the splash screen: it picks how long to wait, gets the app ready online, and then routes to
 * country selection or the main screen. onViewCreated sets splashDelay from connectivity and the
 * stored country flag. When online, it fetches remote config, and the result drives an in-app
 * update check. The update result, or ad consent, starts ads, may load an interstitial, and then
 * calls proceedIfReady, which leads to navigateNext. Returning users get animations, a countdown
 * and a progress bar, while others see terms text with in-app links and a start button. binding is
 * shared by all these callbacks and set to null in onDestroy.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.splash

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.navigation.fragment.findNavController
import com.fm.radio.liveRadio.stations.InternetRadio
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.isNetworkConnected
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent
import com.fm.radio.liveRadio.stations.core.logWithTag
import com.fm.radio.liveRadio.stations.core.runIfSplashAlive
import com.fm.radio.liveRadio.stations.core.utils.InAppUpdater
import com.fm.radio.liveRadio.stations.ui.activities.splash.SplashActivity
import com.fm.radio.liveRadio.stations.ui.activities.splash.SplashViewModel
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.fm.radio.liveRadio.stations.data.remote.dtos.RemoteConfigModel
import dagger.hilt.android.AndroidEntryPoint
import storage.TinyDB
import app.ads.loadInterstitialAd
import app.ads.LinkClickSpan
import app.consent.ConsentFormManager
import app.databinding.SplashBinding
import app.di2.RemoteConfigFetchListener
import stations.AdsRepository
import splash.ProgressUpdateListener
import splash.SplashClickListener
import splash.SplashCountDownTimer
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SplashFragment : Hilt_SplashFragment() {

    /**
     * Shared with the host activity; its tinyDB supplies the stored remote config JSON read in
     * onViewCreated.
     */
    val viewModel: SplashViewModel by activityViewModels()
    /**
     * Set in onCreateView and cleared in onDestroy; callbacks use safe calls, so once it is null
     * they skip view updates.
     */
    var binding: SplashBinding? = null

    @Inject lateinit var tinyDB: TinyDB
    @Inject lateinit var adsRepo: AdsRepository
    @Inject lateinit var consentForm: ConsentFormManager
    /**
     * Built in onViewCreated with the final splashDelay; it is started only on the returning-user
     * path and cancelled in proceedIfReady.
     */
    var countDownTimer: SplashCountDownTimer? = null
    /**
     * Milliseconds. It stays 8000 when online without a stored country, becomes 3000 when offline
     * without one, and 1500 once a country is stored; it sets the countdown and progress length
     * and gates proceedIfReady.
     */
    var splashDelay: Long = 8000

    /**
     * Fallback for the "in_app_update" preference, which selects the no-check branch.
     */
    companion object { const val defaultCode = 0 }

    /** Receives the address of a link tapped in the terms text. */
    interface UrlClickListener {
        fun onUrlClicked(url: String)
    }

    /**
     * A delay of 0 navigates at once; a delay up to 5000 cancels the countdown first so it cannot
     * fire again. With the 8000 default the call does nothing. Example: a stored country gives
     * 1500, which takes the second branch.
     */
    fun proceedIfReady() {
        if (splashDelay == 0L) {
            navigateNext()
        } else if (splashDelay <= 5000L) {
            countDownTimer?.cancel()
            logWithTag("responseTriggered:: inAppUpdate", "")
            navigateNext()
        }
    }

    /**
     * Each animation waits 1 s and then runs for 2 s. The three images move 40 px down and the
     * three texts move 2 px up, all only once.
     */
    fun animateViews() {
        ObjectAnimator.ofFloat(binding?.lottieAnimationView, "translationY", 0f, 40f).apply {
            duration = 2000; repeatCount = 0; startDelay = 1000; start()
        }
        ObjectAnimator.ofFloat(binding?.imgPlaceholder, "translationY", 0f, 40f).apply {
            duration = 2000; repeatCount = 0; startDelay = 1000; start()
        }
        ObjectAnimator.ofFloat(binding?.imgWaves, "translationY", 0f, 40f).apply {
            duration = 2000; repeatCount = 0; startDelay = 1000; start()
        }
        ObjectAnimator.ofFloat(binding?.liveText, "translationY", 0f, -2f).apply {
            duration = 2000; repeatCount = 0; startDelay = 1000; start()
        }
        ObjectAnimator.ofFloat(binding?.radioText, "translationY", 0f, -2f).apply {
            duration = 2000; repeatCount = 0; startDelay = 1000; start()
        }
        ObjectAnimator.ofFloat(binding?.splashLabelText, "translationY", 0f, -2f).apply {
            duration = 2000; repeatCount = 0; startDelay = 1000; start()
        }
    }

    /**
     * The duration equals splashDelay, so the progress covers the whole wait; a null interpolator
     * means linear progress. Each frame goes to ProgressUpdateListener.
     */
    fun startProgressAnimation() {
        ValueAnimator().apply {
            setFloatValues(1f)
            duration = splashDelay
            repeatCount = 0
            interpolator = null
            addUpdateListener(ProgressUpdateListener(this@SplashFragment))
            start()
        }
    }


    /**
     * The back handler is added 300 ms after creation and reads viewLifecycleOwner, so the view
     * must exist by then or that call throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            whenCreated {
                delay(300)
                lifecycleScope.launch {
                    whenCreated {
                        // Tied to the view lifecycle, so the callback is removed when the view is
                        // destroyed.
                        requireActivity().onBackPressedDispatcher.addCallback(
                            viewLifecycleOwner,
                            object : OnBackPressedCallback(true) {
                                override fun handleOnBackPressed() {
                                    logFirebaseEvent(
                                        context,
                                        "Splash_Screen",
                                        "Splash_Screen_Backpress_Clicked"
                                    )
                                    // Logs the press, then finishes the host activity only if the
                                    // splash is still alive.
                                    runIfSplashAlive { (requireActivity() as SplashActivity).finish() }
                                }
                            })
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_splash, container, false)
        binding = SplashBinding.bind(rootView)
        return binding!!.root
    }

    /**
     * Clearing binding here makes later async callbacks see null instead of a stale view.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // `or` evaluates both sides. Offline with no stored country gives !(false or false) =
        // true, so the delay is 3000.
        if (!(isNetworkConnected(requireContext()) or tinyDB.getBoolean("is_country_selected",false))){
            splashDelay = 3000
        }


        // Runs after the offline check, so a stored country always ends at 1500, whatever the
        // connectivity.
        if (tinyDB.getBoolean("is_country_selected",false)){
            splashDelay = 1500
        }

        // Stays disabled until the config result, the update result or the offline branch enables
        // it.
        binding?.btnStart?.isEnabled = false

        countDownTimer = SplashCountDownTimer(this, splashDelay)
        runIfSplashAlive {
            // Skips all network work if the fragment is no longer attached.
            if (!(isAdded && !isDetached)) return@runIfSplashAlive
            if (isNetworkConnected(requireContext()))
            {
                val application = activity?.application as InternetRadio
                // Called by RemoteConfigFetchListener with a flag: true starts the update flow,
                // and false only enables the start button.
                val onConfigListener:(isNetConnected:Boolean)-> Unit = {
                    if (it){
                        viewLifecycleOwnerLiveData.value?.let { lifecycleOwner ->
                            InAppUpdater().run {
                                // 0 skips the check and posts true straight away; 1 and 2 check
                                // with true or false; any other value starts no check and posts
                                // nothing here.
                                val inAppPriority = tinyDB.preferences.getInt("in_app_update", defaultCode)
                                val canCheck =
                                    when (inAppPriority) {
                                        0 -> {
                                            updateInfoLiveData.value = true
                                            null
                                        }
                                        1 -> true
                                        2 -> false
                                        else -> null
                                    }
                                canCheck?.let { canCheckUpdate ->
                                    runIfSplashAlive { splashActivity -> this.checkForUpdate(splashActivity, canCheckUpdate) }
                                }
                                // Fires with the update outcome. Ads start if the outcome is true
                                // or consent allows ad requests; otherwise nothing navigates from
                                // here.
                                updateInfoLiveData.observe(lifecycleOwner) {
                                    binding?.btnStart?.isEnabled = true
                                    if (it or consentForm.consentInformation.canRequestAds()) {
                                        MobileAds.initialize(requireContext())

                                        if (!tinyDB.getBoolean("is_country_selected",false))
                                        {
                                            val navToCountrySelection: (Boolean) -> Unit = {
                                                proceedIfReady()
                                            }
                                            // A null parse result makes the enabled check below
                                            // false, so it falls to the else branch.
                                            val config: RemoteConfigModel? =
                                                Gson().fromJson(
                                                    viewModel.tinyDB.getString("remote_ad_values_release"),
                                                    RemoteConfigModel::class.java
                                                )
                                            if (config?.countrySelectionInterstitial?.isEnabled == true)
                                            {
                                                // The ad is loaded only when the repository holds
                                                // none; if one is already held, neither callback
                                                // runs and proceedIfReady is not called from here.
                                                runIfSplashAlive { splashActivity ->
                                                    if (adsRepo.interstitialAd == null) {
                                                        loadInterstitialAd(
                                                            "SplashFragment",
                                                            splashActivity, getString(R.string.country_selection_interstitial), { interstitialAd ->
                                                                interstitialAd?.let { adsRepo.interstitialAd = interstitialAd }
                                                                navToCountrySelection(true)
                                                            }, {
                                                                adsRepo.interstitialAd = null
                                                                navToCountrySelection(false)
                                                            })
                                                    }
                                                }
                                            } else{
                                                navToCountrySelection(false)
                                            }

                                        }
                                        else
                                        {
                                            proceedIfReady()
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        binding?.btnStart?.isEnabled=true
                    }
                }
                // Fetches and activates remote config, then hands the task result to the listener
                // above.
                application.remoteConfig
                    .fetchAndActivate()
                    .addOnCompleteListener(
                        RemoteConfigFetchListener(
                            application, onConfigListener
                        )
                    )
            }
            else
            {
                binding?.btnStart?.isEnabled = true
            }
        }
        // Logged on every view creation, whatever the branch.
        logFirebaseEvent(context, "Splash_Screen", "splash_shown")

        binding?.apply {
            progressBar.isEnabled = false
            // A missing key reads as true, so isFirstTime is false and the terms and start button
            // are shown; only a stored false takes the automatic path.
            val isFirstTime = !tinyDB.getBoolean("is_first_user", true)
            val btnStart = btnStart
            val termsAndCondition = tvTermsAndCondition

            // After the first run ("is_first_user" cleared) the splash runs on its own with the
            // countdown and progress bar. The first run waits for the start button and terms.
            if (isFirstTime) {

                animateViews()
                countDownTimer?.start()
                lottieAnimationView.playAnimation()
                progressBar.visibility = View.VISIBLE
                startProgressAnimation()
                termsAndCondition.visibility = View.GONE
                btnStart.visibility = View.GONE
                imgPlaceholder.visibility = View.GONE

            } else {
                // Runs on every visit while "is_first_user" is not false, setting the language to
                // English each time.
                logFirebaseEvent(context, "app_install", "app_install")
                tinyDB.putString("app_language", "English")
                termsAndCondition.visibility = View.VISIBLE
                btnStart.visibility = View.VISIBLE
            }

            val context = requireContext()
            val privacyStr = context.getString(R.string.privacy_text)

            val urlClickHandler = object : UrlClickListener {
                override fun onUrlClicked(url: String) {
                    // ACTION_VIEW can throw when no app handles the link; the error is only
                    // printed.
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        this@SplashFragment.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            // LEGACY mode turns the anchors in the privacy string into URLSpans that the loop
            // below replaces.
            val sequence: Spanned = Html.fromHtml(privacyStr, Html.FROM_HTML_MODE_LEGACY)
            val spannable = SpannableStringBuilder(sequence)
            val urls = spannable.getSpans(0, sequence.length, URLSpan::class.java)
            // Swap each link for an in-app click span coloured with the primary red
            for (urlSpan in urls) {
                val start = spannable.getSpanStart(urlSpan)
                val end = spannable.getSpanEnd(urlSpan)
                // The original range and flags are reused so the new spans cover the same text,
                // and removing the URLSpan leaves LinkClickSpan as the only handler for a tap.
                val flags = spannable.getSpanFlags(urlSpan)
                val clickable =
                    LinkClickSpan(urlClickHandler, urlSpan, context)
                spannable.setSpan(clickable, start, end, flags)
                spannable.setSpan(ForegroundColorSpan(context.getColor(R.color.red_primary)),start,end,flags)
                spannable.removeSpan(urlSpan)
            }

            // Without LinkMovementMethod the clickable spans would receive no taps.
            termsAndCondition.movementMethod = LinkMovementMethod.getInstance()
            termsAndCondition.text = spannable

            // The handler gets the fragment and this binding so it can act on the splash views.
            btnStart.setOnClickListener(SplashClickListener(this@SplashFragment,this@apply))
        }

    }

    /**
     * After a 250 ms delay while created: with no stored country, an online device opens country
     * selection and an offline one stores default country values and goes to main; with a stored
     * country it goes straight to main.
     */
    fun navigateNext() {
        lifecycleScope.launch {
            whenCreated {
                delay(250)
                if (!tinyDB.getBoolean("is_country_selected",false))
                {
                    if (isNetworkConnected(requireContext()))
                    {
                        runIfSplashAlive {
                            findNavController()
                                .navigate(R.id.selectCountriesFragment)
                        }
                    }
                    else
                    {
                        // Empty code and flag with the "prefer not to say" name let the main
                        // screen run without a chosen country.
                        tinyDB.putString("user_country", "")
                        tinyDB.putString("user_country_name", resources.getString(R.string.prefer_not_to_say))
                        tinyDB.putString("user_country_flag", "")
                        (requireActivity() as SplashActivity).navigateToMain()
                    }

                }
                else
                {
                    (requireActivity() as SplashActivity).navigateToMain()
                }
            }
        }
    }

}
