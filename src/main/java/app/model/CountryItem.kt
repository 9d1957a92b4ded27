package app.model

/**
 * One row of a country picker. The "prefer not to say" row has an empty code, which the pickers
 * show with their own icon instead of a flag. Equality covers every field, which the pickers rely
 * on to add that row only once.
 */
data class CountryItem(
    val name: String,
    val code: String,
    val flagUrl: String = "",
    var isSelected: Boolean = false,
    val countryId: Long = 0,
    val language: String = ""
)
