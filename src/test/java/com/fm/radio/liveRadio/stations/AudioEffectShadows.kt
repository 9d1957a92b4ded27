package com.fm.radio.liveRadio.stations

import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Optional
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAudioEffect
import org.robolectric.shadows.ShadowEqualizer

/** What a device reports and Robolectric's audio effects lack: a fresh BassBoost reads strength 0 instead of failing. */
@Implements(BassBoost::class)
class BassBoostShadow : ShadowAudioEffect() {
    override fun getDefaultParameter(parameter: ByteBuffer): Optional<ByteBuffer> =
        if (parameter.order(ByteOrder.nativeOrder()).getInt(0) == BassBoost.PARAM_STRENGTH) Optional.of(ByteBuffer.allocate(2)) else Optional.empty()
}

/** What a device reports and Robolectric's audio effects lack: the Equalizer's five bands range over -15..15 dB around 60 Hz..14 kHz instead of 0..0 at 0 Hz. */
@Implements(Equalizer::class)
class EqualizerShadow : ShadowEqualizer() {
    override fun getDefaultParameter(parameter: ByteBuffer): Optional<ByteBuffer> {
        val value = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder())
        return when (parameter.order(ByteOrder.nativeOrder()).getInt(0)) {
            Equalizer.PARAM_LEVEL_RANGE -> Optional.of(value.putShort(-1500).putShort(1500).flip())
            Equalizer.PARAM_CENTER_FREQ -> Optional.of(value.putInt(intArrayOf(60, 230, 910, 3600, 14000)[parameter.getInt(4)] * 1000).flip())
            else -> super.getDefaultParameter(parameter)
        }
    }
}
