package app.model

/** A section heading of the favourites list (Stations, Podcast episodes, Podcasts). */
data class HeadingItem(val text: String) : FavoriteItem
