/*
 * Builds the equalizer screen on the player's audio session. It attaches an Equalizer, a BassBoost
 * and a PresetReverb to that session and shows their levels on five vertical seek bars and two
 * rotary controllers. State comes from a JSON string in tinyDB into the view model in onCreate,
 * then from the view model into the effects and widgets in setupViews, and goes back to tinyDB as
 * JSON in onPause. Widget changes go to separate listener classes that receive this fragment, the
 * binding and the view model, so they work on the same effect fields. The effects stay alive until
 * onDestroy releases them and marks the view model inactive.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.equalizer

import adapters.PresetAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.PresetReverb
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import bands.PresetData
import bands.PresetItem
import broadcast.BroadcastSender
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.databinding.FragmentEqualizerBinding
import com.fm.radio.liveRadio.stations.ui.fragments.equalizer.model.EqualizerModel
import com.google.gson.Gson
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import listeners.CheckedChangeListener
import listeners.EqualizerBackClickListener
import listeners.PresetSelectListener
import listeners.ResetClickListener
import logging.AppLog

@AndroidEntryPoint
class EqualizerFragment : Hilt_EqualizerFragment<FragmentEqualizerBinding>() {
    companion object {
        /**
         * Accent tint for the controller progress paints, every seek bar thumb and the button
         * background.
         */
        private val ACCENT_COLOR = Color.parseColor("#f1304d")
        /**
         * When true, the layout's back button is made visible in setupViews.
         */
        private val SHOW_OVERLAY = true

    }

    private var paint: Paint? = null

    val viewModel: EqualizerViewModel by viewModels()
    /**
     * Filled in setupViews in band order, so index i holds the bar for band i.
     */
    private val seekBars = arrayOfNulls<SeekBar>(5)
    /**
     * Public so the listener classes that are handed this fragment can reach the effects; null
     * until setupViews creates them.
     */
    var equalizer: Equalizer? = null

    var bassBoost: BassBoost? = null
    var presetReverb: PresetReverb? = null

    /**
     * Reverb position on the 3D controller's scale, derived from a reverb preset index as preset *
     * 19 / 6.
     */
    private var reverbLevel = 0
    /**
     * One entry per band: the band level minus the lowest allowed level, which is the same offset
     * used as seek bar progress.
     */
    private lateinit var points: FloatArray

    /**
     * Set to 5 in setupViews whatever equalizer.numberOfBands reports, matching the five seek bars
     * in the layout.
     */
    private var bandCount: Short = 0

    private lateinit var presetAdapterData: PresetData
    private lateinit var currentSeekBar: VerticalSeekBar
    /**
     * Read once when the fragment instance is constructed; -1 when no media service or player
     * exists at that moment.
     */
    private val audioSessionId = MediaServiceAccessor.service?.exoPlayer?.audioSessionId ?: -1


    override val bindingInflater: (LayoutInflater) -> FragmentEqualizerBinding
        get() = FragmentEqualizerBinding::inflate

    /**
     * Order matters here. The model default must exist before the effects are created, because the
     * BassBoost strength and the reverb preset are taken from it.
     */
    override fun setupViews() {
        BroadcastSender.send("com.fm.radio.liveRadio.stations.requesttocollapseplayer", requireContext())
        binding?.apply {

            // The overlay is hidden only when the stored enable flag is true; a missing flag
            // counts as false.
            if (tinyDB.getBoolean("is_equalizer_enabled", false)) {
                blackOverlay.visibility = View.GONE
            } else {
                blackOverlay.visibility = View.VISIBLE
            }

            viewModel.setActive(true)

            val state = viewModel.state.value
            // On first use there is no model yet, so a new one is stored with reverb preset 0 and
            // bass strength 52. Inside the lambda, state names the new model, not the outer state
            // value.
            val model = state.model ?: EqualizerModel().also { state ->
                viewModel.state.update { it.copy(model = state) }
                viewModel.state.value.model?.presetIndex = 0
                viewModel.state.value.model?.tagIndex = 52
            }

            // Read again after the possible update, so enabled, presetIndex and the band levels
            // come from the current value.
            val equalizerState = viewModel.state.value
            // Priority 0 on the player's session; all three effects take the same enabled flag
            // from the state.
            equalizer = Equalizer(0, audioSessionId)
            bassBoost = BassBoost(0, audioSessionId).apply {
                enabled = equalizerState.enabled
                // Starts from the effect's current settings string and overrides only the
                // strength, which BassBoost keeps in the range 0 to 1000.
                setProperties(BassBoost.Settings(properties.toString()).apply {
                    strength = model.tagIndex.toShort()
                })
            }
            presetReverb = PresetReverb(0, audioSessionId).apply {
                preset = model.presetIndex.toShort()
                enabled = equalizerState.enabled
            }
            equalizer?.enabled = equalizerState.enabled

            val eqPresetIndex = equalizerState.presetIndex
            val customPresetValues = equalizerState.bandLevels

            // Preset index 0 applies the saved per-band levels in millibels, and any other index
            // loads the equalizer's built-in preset with that number. The loop runs to
            // numberOfBands, so bandLevels needs at least that many entries.
            if (eqPresetIndex == 0) {
                for (i in 0 until equalizer!!.numberOfBands) {
                    equalizer!!.setBandLevel(i.toShort(), customPresetValues[i].toShort())
                }
            } else {
                equalizer!!.usePreset(eqPresetIndex.toShort())
            }

            equalizerBackBtn.isVisible = SHOW_OVERLAY
            // The stored flag drives the switch. When it is false, the overlay covers the controls
            // and the switch is unchecked.
            equalizerSwitch.isChecked = tinyDB.getBoolean("is_equalizer_enabled", false)
            paint = Paint()
            presetAdapterData = PresetData()

            // progressPaint and linePaint are force-unwrapped, so the controller views must
            // already hold both paints when setupViews runs.
            controllerBass.progressPaint!!.color = ACCENT_COLOR
            controllerBass.linePaint!!.color = Color.parseColor("#000000")
            controllerBass.invalidate()

            controller3D.progressPaint!!.color = ACCENT_COLOR
            controller3D.linePaint!!.color = Color.parseColor("#000000")
            controller3D.invalidate()

            // When useCustom is false, the controller positions are read back from the live
            // effects; otherwise they come from the saved strengths.
            val useCustom = equalizerState.useCustom
            if (!useCustom) {
                var customProgress = 0
                if (bassBoost != null) {
                    try {
                        // Maps BassBoost strength 0..1000 onto the controller's 0..19 scale with
                        // integer division, e.g. 500 * 19 / 1000 = 9.
                        customProgress = bassBoost!!.roundedStrength * 19 / 1000
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                if (presetReverb != null) {
                    try {
                        // Maps reverb preset indices 0..6 onto the same 0..19 scale, e.g. preset 3
                        // gives 57 / 6 = 9 and preset 6 gives 19.
                        reverbLevel = presetReverb!!.preset * 19 / 6
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // A computed zero is shown as 1, so neither controller is ever set to position 0
                // here.
                if (customProgress == 0) {
                    controllerBass.setProgress(1)
                } else {
                    controllerBass.setProgress(customProgress)
                }
                if (reverbLevel == 0) {
                    controller3D.setProgress(1)
                } else {
                    controller3D.setProgress(reverbLevel)
                }
            } else {
                val bassBoostStrength = equalizerState.bassStrength
                val reverbStrength = equalizerState.reverbStrength

                // Same scaling applied to the stored values, e.g. bassStrength 1000 gives 19 and
                // reverbStrength 2 gives 38 / 6 = 6.
                val customProgress = bassBoostStrength * 19 / 1000
                reverbLevel = reverbStrength * 19 / 6

                if (customProgress == 0) {
                    controllerBass.setProgress(1)
                } else {
                    controllerBass.setProgress(customProgress)
                }

                if (reverbLevel == 0) {
                    controller3D.setProgress(1)
                } else {
                    controller3D.setProgress(reverbLevel)
                }
            }

            val tv = TextView(context)
            tv.text = "Equalizer"
            tv.textSize = 20f
            tv.gravity = Gravity.CENTER_HORIZONTAL

            bandCount = 5
            points = FloatArray(bandCount.toInt())

            // bandLevelRange holds the minimum and maximum band level in millibels, e.g. -1500 and
            // 1500.
            val lowerEqualizerBandLevel = equalizer!!.bandLevelRange[0]
            val upperEqualizerBandLevel = equalizer!!.bandLevelRange[1]

            for (i in 0 until bandCount) {
                val equalizerBandIndex = i.toShort()
                val frequencyHeaderTextView = TextView(context)
                frequencyHeaderTextView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                frequencyHeaderTextView.gravity = Gravity.CENTER_HORIZONTAL
                frequencyHeaderTextView.setTextColor(Color.parseColor("#FFFFFF"))
                // getCenterFreq returns milliHertz, so dividing by 1000 gives Hz, e.g. 60000
                // becomes "60Hz".
                frequencyHeaderTextView.text =
                    ((equalizer!!.getCenterFreq(equalizerBandIndex) / 1000).toString() + "Hz")

                val lowerEqualizerBandLevelTextView = TextView(context)
                val row = LinearLayout(context)
                row.orientation = LinearLayout.VERTICAL
                lowerEqualizerBandLevelTextView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                lowerEqualizerBandLevelTextView.setTextColor(Color.parseColor("#FFFFFF"))
                // Millibels divided by 100 give decibels, e.g. -1500 is shown as "-15dB".
                lowerEqualizerBandLevelTextView.text =
                    ((lowerEqualizerBandLevel / 100).toString() + "dB")

                val upperEqualizerBandLevelTextView = TextView(context)
                lowerEqualizerBandLevelTextView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                upperEqualizerBandLevelTextView.setTextColor(Color.parseColor("#FFFFFF"))
                upperEqualizerBandLevelTextView.text =
                    ((upperEqualizerBandLevel / 100).toString() + "dB")

                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layoutParams.weight = 1.0f;

                var item = TextView(context)

                // Picks the layout's seek bar and label for band i; the else branch is not reached
                // while bandCount is 5.
                when (i) {
                    0 -> {
                        currentSeekBar = seekBar1
                        item = textView1
                    }

                    1 -> {
                        currentSeekBar = seekBar2
                        item = textView2
                    }

                    2 -> {
                        currentSeekBar = seekBar3
                        item = textView3
                    }

                    3 -> {
                        currentSeekBar = seekBar4
                        item = textView4
                    }

                    4 -> {
                        currentSeekBar = seekBar5
                        item = textView5
                    }

                    else -> {
                        currentSeekBar = seekBar1
                    }
                }

                seekBars[i] = currentSeekBar
                currentSeekBar.thumb.setColorFilter(
                    PorterDuffColorFilter(
                        ACCENT_COLOR,
                        PorterDuff.Mode.SRC_IN
                    )
                )

                currentSeekBar.id = i
                // Progress runs from 0 to the width of the level range, so progress = level -
                // lower. With a -1500..1500 range, max is 3000 and a flat level of 0 sits at 1500.
                currentSeekBar.max = upperEqualizerBandLevel - lowerEqualizerBandLevel
                item.text = frequencyHeaderTextView.text

                item.setTextColor(Color.parseColor("#b32a305c"))
                item.textAlignment = View.TEXT_ALIGNMENT_CENTER

                // In custom mode the bars follow the stored levels; otherwise they follow what the
                // equalizer reports after the preset or band levels applied above.
                if (useCustom) {
                    points[i] = (customPresetValues[i] - lowerEqualizerBandLevel).toFloat()
                    presetAdapterData.items.add(
                        PresetItem(
                            frequencyHeaderTextView.text.toString(),
                            points[i]
                        )
                    )
                    currentSeekBar.progress = customPresetValues[i] - lowerEqualizerBandLevel
                } else {
                    points[i] =
                        (equalizer!!.getBandLevel(equalizerBandIndex) - lowerEqualizerBandLevel).toFloat()

                    presetAdapterData.items.add(
                        PresetItem(
                            frequencyHeaderTextView.text.toString(),
                            points[i]
                        )
                    )
                    currentSeekBar.progress =
                        equalizer!!.getBandLevel(equalizerBandIndex) - lowerEqualizerBandLevel
                    // Writes the live level back into the state's band list and sets useCustom.
                    // Later runs of setupViews then take the custom branch and use these values.
                    customPresetValues[i] = equalizer!!.getBandLevel(equalizerBandIndex).toInt()

                    viewModel.state.update { it.copy(useCustom = true) }
                }

                // Each listener gets the band index and the lower bound to turn progress back into
                // a level. It also gets the state value read before the loop, the binding and the
                // view model.
                currentSeekBar.setOnSeekBarChangeListener(SeekBarChangeListener(this@EqualizerFragment,i.toShort(),lowerEqualizerBandLevel,equalizerState,this@apply,viewModel))
            }

            paint?.color = Color.parseColor("#555555")

            // The stroke width is 1.1 times the state's strokeScale, e.g. 2 gives 2.2.
            paint?.strokeWidth = (equalizerState.strokeScale * 1.1).toFloat()

            val button = Button(context)
            button.setBackgroundColor(ACCENT_COLOR)
            button.setTextColor(Color.WHITE)

            equalizerBackBtn.setOnClickListener(EqualizerBackClickListener(this@EqualizerFragment, 0))

            equalizerSwitch.setOnCheckedChangeListener(CheckedChangeListener(this@EqualizerFragment))

            spinnerDropdownIcon.setOnClickListener( ResetClickListener(this@apply, 0))

            controllerBass.setOnProgressChangedListener(BassProgressListener(this@EqualizerFragment))

            controller3D.setOnProgressChangedListener(ReverbProgressListener(this@EqualizerFragment))

            // The adapter lists one name per built-in equalizer preset in index order, so position
            // n names preset n.
            rvTags.setAdapter(
                PresetAdapter(
                    PresetSelectListener(
                        this@EqualizerFragment
                    )
                ).apply {
                    repeat(equalizer!!.numberOfPresets.toInt()) {
                        presetNames.add(equalizer!!.getPresetName(it.toShort()))
                    }
                })
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Restores the saved state before setupViews reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.run {
            // Parses the JSON that onPause saved; when parsing yields null, the view model keeps
            // its current state.
            val savedState = Gson().fromJson(
                tinyDB.getString("equalizer_values"),
                EqualizerViewModel.EqualizerState::class.java
            )

            AppLog.log("Equalizer:: $savedState")
            savedState?.let {
                state.value = it
            }
        }

        // The back-press callback is added only after the fragment reaches STARTED and 400 ms
        // pass. It is bound to viewLifecycleOwner, so it is removed together with the view.
        lifecycleScope.launch {
            whenStarted {
                kotlinx.coroutines.delay(400)
                lifecycleScope.launch {
                    whenStarted {
                        // on back press callback
                        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                            override fun handleOnBackPressed() {
                                popBackStack()
                            }
                        })
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each effect holds native audio resources on the session, so release is called here
        // instead of leaving them to garbage collection.
        equalizer?.release()
        bassBoost?.release()
        presetReverb?.release()

        viewModel.setActive(false)
    }

    override fun onPause() {
        super.onPause()
        lifecycleScope.launch {
            viewModel.run {
                // Saved under the same key that onCreate reads, so the next instance restores this
                // state.
                val equalizerStateStringified = Gson().toJson(state.value)
                tinyDB.putString("equalizer_values", equalizerStateStringified)

                AppLog.log("Equalizer:: $equalizerStateStringified")
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView();
    }

}
