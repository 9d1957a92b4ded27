package casting

import com.connectsdk.discovery.CapabilityFilter

/** The device picker lists only devices that can play an audio URL. */
class CastDeviceFilter : CapabilityFilter("MediaPlayer.Play.Audio")
