package app.models

/**
 * A row of favorite_podcasts: a saved episode, when it was saved and the podcast it belongs to.
 * The DAO binds and reads the fields directly.
 */
data class TrackData(
    @JvmField val trackId: Int,
    @JvmField val title: String,
    @JvmField val subTitle: String,
    @JvmField val infoText: String,
    @JvmField val icon: String,
    @JvmField val stream: String,
    @JvmField val timestamp: Long,
    @JvmField val podcastId: Int
) {
    val id: Int get() = trackId

    /** An episode's Track carries its podcast's id as its description. */
    val description: Int get() = podcastId
}
