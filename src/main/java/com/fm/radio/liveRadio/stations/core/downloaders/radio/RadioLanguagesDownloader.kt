/*
 * Fetches a page of language categories from the remote catalogue, each with the number of
 * stations linked to it, and maps them to TracksByCategories entries. downloadTracks filters
 * languages by a name fragment and, optionally, a country. It sends the SQL through queryCatalogue
 * and reads the rows that parseResultsArray returns. Errors of any kind are logged and turned into
 * an empty list.
 */
package com.fm.radio.liveRadio.stations.core.downloaders.radio

import com.fm.radio.liveRadio.stations.core.capitalizeFirst
import com.fm.radio.liveRadio.stations.core.parseResultsArray
import com.fm.radio.liveRadio.stations.core.queryCatalogue
import com.fm.radio.liveRadio.stations.core.stripPrefixUpper
import com.fm.radio.liveRadio.stations.domain.models.TracksByCategories
import logging.AppLog as Log
import javax.inject.Inject

class RadioLanguagesDownloader @Inject constructor() {


    suspend fun downloadTracks(
        limit: Int,
        offset: Int,
        countryCode: String, name: String
    ): List<TracksByCategories> {

        val languagesList: MutableList<TracksByCategories>

        try {
            // Quotes are doubled so the values cannot break out of the SQL string literals
            val safeCountryCode = countryCode.replace("'", "''")
            val safeName = name.replace("'", "''")
            // Languages are ranked by how many radios they are linked to, largest first, then
            // paged by limit and offset. The isActive condition is in WHERE, so a language whose
            // left joins find no station gets NULL there and drops out. An empty countryCode
            // removes the country condition.
            val query: String = if (countryCode == "") {
                "SELECT rli.radio_language_id, rli.radio_language_name, rli.radio_language_code, COUNT(rlr.radio_id) AS radio_count FROM " +
                        "live_radio_languages AS rli LEFT JOIN live_radio_language_relation AS rlr ON rli.radio_language_id = rlr.radio_language_id LEFT JOIN " +
                        "live_radio_radios AS r ON rlr.radio_id = r.radio_id LEFT JOIN live_radio_countries AS c ON r.country_id = c.country_id WHERE " +
                        "rli.radio_language_name LIKE '%$safeName%' AND r.isActive != 0 GROUP BY rli.radio_language_id, rli.radio_language_name, rli.radio_language_code " +
                        "ORDER BY radio_count DESC LIMIT $limit OFFSET $offset;"
            } else {
                "SELECT rli.radio_language_id, rli.radio_language_name, rli.radio_language_code, COUNT(rlr.radio_id) AS radio_count FROM " +
                        "live_radio_languages AS rli LEFT JOIN live_radio_language_relation AS rlr ON rli.radio_language_id = rlr.radio_language_id LEFT JOIN " +
                        "live_radio_radios AS r ON rlr.radio_id = r.radio_id LEFT JOIN live_radio_countries AS c ON r.country_id = c.country_id WHERE c.country_code = '$safeCountryCode' AND " +
                        "rli.radio_language_name LIKE '%$safeName%' AND r.isActive != 0 GROUP BY rli.radio_language_id, rli.radio_language_name, rli.radio_language_code " +
                        "ORDER BY radio_count DESC LIMIT $limit OFFSET $offset;"
            }
            val result = parseResultsArray(queryCatalogue(query))

            languagesList = mutableListOf()
            languagesList.clear()

            for (i in 0 until result.length()) {
                val jsonObject = result.getJSONObject(i)
                // The id is read as a Long and narrowed with toInt for the model.
                val languageId = jsonObject.getLong("radio_language_id")
                val languageName = jsonObject.getString("radio_language_name").capitalizeFirst()
                val languageCode = jsonObject.getString("radio_language_code")
                val radioCount = jsonObject.getInt("radio_count")
                // The subtitle is the count followed by " Stations", so a count of 12 shows "12
                // Stations". The last field is the capitalized name passed through
                // stripPrefixUpper.
                val languageTrack = TracksByCategories(
                    languageId.toInt(),
                    languageName,
                    "$radioCount Stations",
                    languageName.stripPrefixUpper()
                )
                languagesList.add(languageTrack)
            }
            return languagesList
        } catch (e: Exception) {
            e.printStackTrace()
            e.localizedMessage?.let {
                Log.wtf("Error downloading and inserting radios")
                Log.error(it)
            }
            return listOf()
        }

    }
}
