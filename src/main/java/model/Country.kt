package model

/**
 * A row of live_radio_countries as the catalogue sends it. The DAO binds and reads the fields
 * directly; id, name and code are the short names the country lists use.
 */
data class Country(
    @JvmField val countryId: Long,
    @JvmField val countryName: String,
    @JvmField val countryCode: String,
    @JvmField val countryFlag: String
) {
    val id: Long get() = countryId
    val name: String get() = countryName
    val code: String get() = countryCode
}
