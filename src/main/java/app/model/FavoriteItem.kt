package app.model

/** A row of the favourites list: a section heading or a saved item. */
interface FavoriteItem
