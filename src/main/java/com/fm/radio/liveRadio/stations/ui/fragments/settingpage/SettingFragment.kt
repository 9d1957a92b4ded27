/*
 * Runs the settings screen: it shows the stored country flag, country name and app language, hooks
 * each row to its click listener, and lets the user pick a preferred country from a dialog.
 * Tapping the country row checks on an IO coroutine that countries were downloaded, then opens the
 * dialog on the main thread. The dialog fills the shared adapter from the view model's countries
 * flow, with the stored country first, and taps come back through onCountrySelected into pending
 * fields. OK writes those fields to tinyDB and relaunches MainActivity when that is the host.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.settingpage

import app.ui.CountryDialogAdapter
import app.ui.LocaleAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import coil.load
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.logFirebaseEvent
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.core.utils.locale.LocaleModel
import com.fm.radio.liveRadio.stations.databinding.DialogCountriesBinding
import app.databinding.FragmentSettingBinding
import app.model.CountryItem as CountryModel
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import common.ShareClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.settings.listeners.ClearCountryClickListener as CountryDialogCancelListener
import app.settings.listeners.CountryDialogKeyListener
import app.settings.listeners.FeedbackClickListener
import settings.LanguageClickListener
import settings.NotificationClickListener
import app.settings.listeners.PrivacyPolicyClickListener
import app.settings.listeners.RateUsClickListener
import settings.SettingViewModel
import java.util.Locale

class SettingFragment : Hilt_SettingFragment<FragmentSettingBinding>(), CountryDialogAdapter.CountryDialogListener,
    LocaleAdapter.LocaleSelectListener {

    private val viewModel: SettingViewModel by viewModels<SettingViewModel>()
    /**
     * Created once per fragment and reused each time the dialog opens, which is why
     * initCountriesList clears its list before refilling it.
     */
    private val countriesAdapter = CountryDialogAdapter(this)

    /**
     * countryName, countryCode and countryFlag hold the pending dialog choice; initCountriesList
     * resets them to the stored values, onCountrySelected overwrites them, and only the OK button
     * persists them.
     */
    var countryName = ""
    var countryCode = ""
    var languageName = ""
    private var countryFlag = ""
    /**
     * A getter, so each access reads viewModel.appSettings again rather than caching it.
     */
    private val appSettings get() = viewModel.appSettings

    /**
     * Supplies the inflate reference the base class uses to build this screen's binding.
     */
    override val bindingInflater: (LayoutInflater) -> FragmentSettingBinding get() = FragmentSettingBinding::inflate

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /** Leaves the settings screen, as its toolbar's back does. */
    fun closeScreen() = navigateBack()

    override fun viewInitialized() {
        binding?.apply {
            // The toolbar arrow navigates back directly, without the analytics event that the
            // back-press callback logs first.
            settingToolbar.root.setNavigationOnClickListener { navigateBack() }

            // Theme preference is read here but not applied
            val isDefaultTheme = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                tinyDB.preferences.getString("is_theme_enabled", "System default")
            } else {
                tinyDB.preferences.getString("is_theme_enabled", "Light mode")
            }

            // Load country flag
            tinyDB.getString("user_country_flag")?.let { flag ->
                when (flag) {
                    "" -> {
                        // A stored but empty flag shows the ic_later drawable; a null value skips
                        // both branches and leaves the icon untouched.
                        countryIcon.load(R.drawable.ic_later)
                    }
                    else -> {
                        // Any non-empty stored value is handed to Coil as the image source, and a
                        // failed load falls back to ic_placeholder.
                        countryIcon.load(flag) {
                            error(R.drawable.ic_placeholder)
                        }
                    }
                }
            }

            countryNameText.text = tinyDB.getString("user_country_name")
            // The "English" default applies only when the stored value is null; an empty stored
            // string is shown as is.
            languageNameText.text = tinyDB.getString("app_language") ?: "English"
        }

        binding?.apply {
            appLanguageContainerId.setOnClickListener(LanguageClickListener())
            rateContainerId.setOnClickListener(RateUsClickListener(this@SettingFragment))
            notificationContainerId.setOnClickListener(NotificationClickListener(this@SettingFragment))
            preferredCountryContainerId.setOnClickListener {
                // The download count is read on Dispatchers.IO, and each branch returns to Main
                // because dialogs and toasts must be shown on the main thread; any count above
                // zero opens the dialog.
                lifecycleScope.launch(Dispatchers.IO) {
                    // The dialog is only shown once the countries have been downloaded
                    if (appSettings.countriesDownloaded.get() > 0L) {
                        withContext(Dispatchers.Main) {
                            countryDialog()
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            showToast(requireContext(), "The countries have not been downloaded yet.")
                        }
                    }
                }
            }
            feedbackContainerId.setOnClickListener(FeedbackClickListener(this@SettingFragment))
            privacyContainerId.setOnClickListener(PrivacyPolicyClickListener(this@SettingFragment))
            shareContainerId.setOnClickListener(ShareClickListener(this@SettingFragment))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            whenStarted {
                // The 480 ms wait only counts down while the fragment is started, because
                // whenStarted suspends the block otherwise.
                delay(480L)
                lifecycleScope.launch {
                    whenStarted {
                        // Tied to the fragment's lifecycle: taken off while the page is stopped and
                        // put back each time it starts again (its view is rebuilt, not the fragment).
                        requireActivity().onBackPressedDispatcher.addCallback(
                            this@SettingFragment,
                            object : OnBackPressedCallback(true) {
                                // Logs the back click before leaving, so the event is recorded
                                // even though navigateBack ends the screen.
                                override fun handleOnBackPressed() {
                                    logFirebaseEvent(
                                        context,
                                        "Setting_Clicked",
                                        "Back_Button_Clicked",
                                    )
                                    navigateBack()
                                }
                            },
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh dialog and binding on every call, but reuses the single countriesAdapter
     * across calls.
     */
    private fun countryDialog() {
        val dialogBuilder = AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog)
        val dialogBinding = DialogCountriesBinding.inflate(LayoutInflater.from(requireContext()))
        dialogBinding.apply {
            dialogBuilder.setView(root)
            val dialog = dialogBuilder.create()
            dialog.show()
            // Once non-cancelable, outside taps and the default back handling no longer close the
            // dialog, leaving the two buttons and the key listener to do it.
            dialog.setCancelable(false)
            localeRecycler.adapter = countriesAdapter
            localeRecycler.setHasFixedSize(true)
            // Each opening starts another collector in lifecycleScope, which also reloads the
            // pending fields from tinyDB.
            initCountriesList()
            cancelLanguageBtnID.setOnClickListener(CountryDialogCancelListener(this@SettingFragment, dialog))
            okayLanguageBtnID.setOnClickListener {
                dialog.dismiss()
                // The code is stored uppercased with Locale.ROOT, and initCountriesList compares
                // that uppercased value to each item's code unchanged.
                tinyDB.putString("user_country", countryCode.uppercase(Locale.ROOT))
                tinyDB.putString("user_country_name", countryName)
                tinyDB.putString("user_country_flag", countryFlag)
                (activity as? MainActivity)?.let { mainAct ->
                    requireActivity().finish()
                    val intent = Intent(requireContext(), MainActivity::class.java)
                    intent.putExtra("country_changed", "country_changed_value")
                    startActivity(intent)
                    appSettings.countryChanged.set(true)
                }
            }
            dialog.setOnKeyListener(CountryDialogKeyListener(dialog))
            logFirebaseEvent(context, "Setting_Clicked", "Preferred_Country_Clicked")
        }
    }

    private fun initCountriesList() {
        lifecycleScope.launch {
            viewModel.countries.collect { list ->
                val countries = list as MutableList<CountryModel>
                val userCountry = (tinyDB.getString("user_country") ?: "").uppercase(Locale.ROOT)
                countryCode = userCountry
                countryName = tinyDB.getString("user_country_name")
                countryFlag = tinyDB.getString("user_country_flag")
                countriesAdapter.selectedCountryCode = userCountry
                // Move the user's country to the top and mark it as selected
                for (i in countries.indices) {
                    if (countries[i].code == userCountry) {
                        countries[i].isSelected = true
                        countries.add(0, countries[i])
                        countries.removeAt(i + 1)
                    } else {
                        countries[i].isSelected = false
                    }
                }
                // With no stored country, a selected entry built from the prefer_not_to_say string
                // is put first, so the list always shows one chosen row.
                if (userCountry == "") {
                    val preferNotToSay = resources.getString(R.string.prefer_not_to_say)
                    countries.add(0, CountryModel(preferNotToSay, "", "", true))
                }
                // Clearing before addAll replaces rather than appends, and notifyDataSetChanged
                // redraws every row.
                countriesAdapter.countries.clear()
                countriesAdapter.countries.addAll(countries)
                countriesAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Records the tap only; nothing reaches tinyDB until OK is pressed, and cancelling leaves the
     * stored country unchanged.
     */
    override fun onCountrySelected(country: CountryModel) {
        countryCode = country.code
        countryName = country.name
        countryFlag = country.flagUrl
        languageName = country.language
    }

    /**
     * Locale picks are ignored on this screen.
     */
    override fun onLocaleSelected(locale: LocaleModel) {}
}
