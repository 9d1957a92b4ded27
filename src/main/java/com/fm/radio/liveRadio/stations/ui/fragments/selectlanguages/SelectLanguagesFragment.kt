/*
 * Shows a fixed list of languages in a recycler, with the app's current language moved to the top
 * and marked, and applies the user's choice when the toolbar's select menu item is tapped. Adapter
 * taps arrive in onLocaleSelected, which only records a code and name; nothing changes until
 * handleMenuItem compares that code with the applied language, saves the new locale and its name,
 * recreates the host activity and raises languageChanged on the main view model. Back presses are
 * routed to navigateBack after the fragment is created.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.selectlanguages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import app.ui.LocaleAdapter
import com.fm.radio.liveRadio.stations.R
import com.fm.radio.liveRadio.stations.core.runIfMainAlive
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.core.utils.locale.LocaleHelper
import com.fm.radio.liveRadio.stations.core.utils.locale.LocaleModel
import com.fm.radio.liveRadio.stations.databinding.FragmentSelectLanguagesBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.NavigationClickListener

@AndroidEntryPoint
class SelectLanguagesFragment :
    Hilt_SelectLanguagesFragment<FragmentSelectLanguagesBinding>(),
    LocaleAdapter.LocaleSelectListener {

    /**
     * Copy of locales taken after reordering; it refills the adapter each time the view is
     * initialized.
     */
    private val sortedLocales = arrayListOf<LocaleModel>()
    /**
     * Set from the applied language in viewInitialized and overwritten by each adapter tap;
     * handleMenuItem ignores the select item until this is initialized.
     */
    private lateinit var selectedLocale: String
    private lateinit var selectedLocaleName: String
    /**
     * Declaration order is the display order, except that checkLocaleSelection moves the current
     * language to index 0; since the list belongs to the fragment, that move persists across view
     * recreations.
     */
    private val locales = arrayListOf(
        LocaleModel("English", "en", false),
        LocaleModel("Afrikaans (Afrikaans)", "af", false),
        LocaleModel("Arabic (العربية)", "ar", false),

        LocaleModel("Chinese (普通话)", "zh", false),
        LocaleModel("Czech (Čeština)", "cs", false),
        LocaleModel("Danish (Dansk)", "da", false),
        LocaleModel("Dutch (Nederlands)", "nl", false),
        LocaleModel("French (Français)", "fr", false),
        LocaleModel("Greek (Ελληνικά)", "el", false),
        LocaleModel("German (Deutsch)", "de", false),
        LocaleModel("Hindi (हिन्दी)", "hi", false),
        LocaleModel("Indonesian", "in", false),
        LocaleModel("Italian (Italiano)", "it", false),
        LocaleModel("Japanese (日本語)", "ja", false),
        LocaleModel("Korean (한국어)", "ko", false),
        LocaleModel("Malay (Bahasa Melayu)", "ms", false),
        LocaleModel("Norwegian (Norsk)", "no", false),
        LocaleModel("Persian (فارسی)", "fa", false),
        LocaleModel("Portuguese (Português)", "pt", false),
        LocaleModel("Russian (Русский)", "ru", false),
        LocaleModel("Spanish (Español)", "es", false),
        LocaleModel("Thai (ไทย)", "th", false),
        LocaleModel("Turkish (Türkçe)", "tr", false),
        LocaleModel("Vietnamese (Tiếng Việt)", "vi", false),
        LocaleModel("Urdu (اردو)", "ur", false),


        )

    /**
     * The fragment passes itself as listener, so row taps reach onLocaleSelected.
     */
    private val adapter = LocaleAdapter(this)

    override val bindingInflater: (LayoutInflater) -> FragmentSelectLanguagesBinding
        get() = FragmentSelectLanguagesBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            whenCreated {
                delay(550)
                // Take over the back press once the view lifecycle owner is available
                lifecycleScope.launch {
                    whenCreated {
                        // The callback is bound to viewLifecycleOwner, so it is removed when the
                        // view is destroyed.
                        requireActivity().onBackPressedDispatcher.addCallback(
                            viewLifecycleOwner,
                            object : OnBackPressedCallback(true) {
                                override fun handleOnBackPressed() {
                                    navigateBack()
                                }
                            })
                    }
                }
            }
        }
    }

    override fun viewInitialized() {
        binding?.let {
            it.localeRecycler.adapter = adapter
            it.localeRecycler.setHasFixedSize(true)

            // The choice starts as the applied language, so pressing select without tapping a row
            // shows "Already Selected".
            selectedLocale = LocaleHelper.getLanguage(requireContext())
            // Falls back to "English" when no name has been stored yet.
            selectedLocaleName = preferences.getString("app_language") ?: "English"
            // Must run before locales is copied below so the adapter receives the reordered list.
            checkLocaleSelection()

            sortedLocales.clear()
            sortedLocales.addAll(locales)
            adapter.locales.clear()
            adapter.locales.addAll(sortedLocales)

            it.selectToolbar.apply {
                setNavigationOnClickListener(NavigationClickListener(this@SelectLanguagesFragment))
                setOnMenuItemClickListener { item -> handleMenuItem(this@SelectLanguagesFragment, item) }
            }
        }
    }

    // Marks the current locale as selected and moves it to the top of the list
    private fun checkLocaleSelection(){

        // Indexing stays valid while moving a match: moving index i to 0 shifts entries 0..i-1
        // down by one and keeps the size. For example, with [en, af, ar] and "af" selected, the
        // list becomes [af, en, ar], and index 2 is still the unvisited "ar".
        for (index in 0 until locales.size) {
            val locale = locales[index]
            if (locale.langCode == selectedLocale) {
                locale.isSelected = true
                val currentLocale = locales[index]
                locales.removeAt(index)
                locales.add(0,currentLocale)
                // Lets the adapter know which code to highlight.
                adapter.selectedLangCode = selectedLocale
            } else {
                locale.isSelected = false
            }
        }
    }

    companion object {
        fun handleMenuItem(fragment: SelectLanguagesFragment, item: MenuItem): Boolean {

            when (item.itemId) {
                R.id.selectMenuItem -> {

                    if (fragment::selectedLocale.isInitialized) {

                        // Only a language that differs from the applied one is saved; otherwise a
                        // toast is shown.
                        if (fragment.selectedLocale != LocaleHelper.getLanguage(fragment.requireContext())){

                            LocaleHelper.setLocale(fragment.requireContext(), fragment.selectedLocale)
                            fragment.preferences.putString("app_language", fragment.selectedLocaleName)
                            // Recreating the activity reloads its resources under the new locale.
                            fragment.hostActivity?.recreate()
                            fragment.mainViewModel.languageChanged.setValue(true)

                            fragment.runIfMainAlive {
                                fragment.navigateBack()
                            }
                        }else{
                            fragment.requireContext().showToast("Already Selected")
                        }
                    }
                    // The select item is always consumed, even when nothing changes; any other
                    // item returns false.
                    return true
                }
            }

            return false
        }
    }

    /**
     * Only records the choice; it is applied when the select menu item is tapped.
     */
    override fun onLocaleSelected(locale: LocaleModel) {
        selectedLocale = locale.langCode
        selectedLocaleName = locale.langName
    }
}
