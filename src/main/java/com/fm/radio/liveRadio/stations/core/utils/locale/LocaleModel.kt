package com.fm.radio.liveRadio.stations.core.utils.locale

import androidx.annotation.Keep

/**
 * A data class representing a locale model.
 *
 * @property langName The name of the language.
 * @property langCode The code of the language.
 * @property isSelected Indicates whether this language is selected.
 */
@Keep
data class LocaleModel(
    val langName: String,
    val langCode: String,
    var isSelected: Boolean
)
