package app.model

/**
 * A saved station, episode or podcast in the favourites list. position is its index in its own
 * section's list and type names that section ("radios", "episodes", "podcasts").
 */
data class StationItem(
    val id: Int,
    val stream: String,
    val name: String,
    val description: String,
    val language: String,
    val icon: String,
    val position: Int,
    val type: String
) : FavoriteItem
