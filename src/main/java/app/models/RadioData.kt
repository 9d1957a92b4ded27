package app.models

/**
 * A row of favorite_radios: a saved station and when it was saved. The DAO binds and reads the
 * fields directly.
 */
data class RadioData(
    @JvmField val trackId: Int,
    @JvmField val title: String,
    @JvmField val subTitle: String,
    @JvmField val infoText: String,
    @JvmField val icon: String,
    @JvmField val stream: String,
    @JvmField val timestamp: Long
) {
    val id: Int get() = trackId
}
