package app.models

/**
 * A row of favorite_podcast_network: a saved podcast with its description, and when it was saved.
 * The DAO binds and reads the fields directly.
 */
data class NetworkTrackData(
    @JvmField val trackId: Int,
    @JvmField val title: String,
    @JvmField val subTitle: String,
    @JvmField val infoText: String,
    @JvmField val icon: String,
    @JvmField val stream: String,
    @JvmField val description: String,
    @JvmField val timestamp: Long
) {
    val id: Int get() = trackId
}
