package mappers

import app.model.StationItem
import com.fm.radio.liveRadio.stations.domain.models.Track

/** Turns a favourite Track into its row, keeping its index in its section and the section's type. */
object FavoriteItemMapper {
    fun create(track: Track, position: Int, type: String) = StationItem(
        id = track.id,
        stream = track.stream,
        name = track.title,
        description = track.subTitle,
        language = track.infoText,
        icon = track.icon,
        position = position,
        type = type
    )
}
