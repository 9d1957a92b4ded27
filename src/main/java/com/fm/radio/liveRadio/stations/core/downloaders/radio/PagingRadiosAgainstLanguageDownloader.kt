/*
 * Fetches one page of active radio stations for a language from the remote catalogue and turns the
 * rows into Track objects. downloadRadios builds an SQL statement, optionally narrowed to a
 * country, and sends it through queryCatalogue. It then walks the nested JSON reply row by row.
 * Each station's languages and genres are collapsed into one text by GROUP_CONCAT, and missing
 * values become "Others". Any failure is logged and returned as an empty list, so callers cannot
 * tell an error from an empty page.
 */
package com.fm.radio.liveRadio.stations.core.downloaders.radio

import com.fm.radio.liveRadio.stations.core.capitalizeFirst
import com.fm.radio.liveRadio.stations.core.queryCatalogue
import com.fm.radio.liveRadio.stations.domain.models.Track
import logging.AppLog as Log
import javax.inject.Inject
import org.json.JSONObject

class PagingRadiosAgainstLanguageDownloader @Inject constructor() {


    /**
     * Returns stations whose title contains title, sorted by title and paged by limit and offset;
     * for example, limit 20 with offset 40 gives the 41st to 60th matches. An empty countryCode
     * means every country.
     */
    suspend fun downloadRadios(
        limit: Int,
        offset: Int,
        countryCode: String,
        languageId: Int,
        title: String
    ): List<Track> {

        val radioList: MutableList<Track>

        try {
            // Quotes are doubled so the values cannot break out of the SQL string literals
            val safeCountryCode = countryCode.replace("'", "''")
            val safeTitle = title.replace("'", "''")
            // Both branches share the joins, grouping and paging, and differ only in the
            // country_code condition. The language relation is an inner join, so only stations
            // linked to languageId appear, while genre and country are left joins and may be
            // absent. GROUP BY radio_id keeps one row per station even when it has several genres.
            val query: String = if (countryCode == "") {
                "SELECT r.radio_id, r.radio_title, r.radio_source_url, r.radio_thumbnail, r.radio_state, " +
                        "GROUP_CONCAT(DISTINCT lrl.radio_language_name) AS radio_languages, GROUP_CONCAT(DISTINCT gr.genre_name) AS radio_genres " +
                        "FROM live_radio_radios AS r " +
                        "JOIN live_radio_language_relation AS rlr ON r.radio_id = rlr.radio_id " +
                        "JOIN live_radio_languages AS lrl ON rlr.radio_language_id = lrl.radio_language_id " +
                        "LEFT JOIN live_radio_genre_relation AS rgr ON r.radio_id = rgr.radio_id " +
                        "LEFT JOIN live_radio_genres AS gr ON rgr.genre_id = gr.genre_id " +
                        "LEFT JOIN live_radio_countries AS c ON r.country_id = c.country_id " +
                        "WHERE lrl.radio_language_id = $languageId AND r.radio_title LIKE '%$safeTitle%' AND r.isActive != 0 " +
                        "GROUP BY r.radio_id " +
                        "ORDER BY r.radio_title LIMIT $limit OFFSET $offset;"
            } else {
                "SELECT r.radio_id, r.radio_title, r.radio_source_url, r.radio_thumbnail, r.radio_state, " +
                        "GROUP_CONCAT(DISTINCT lrl.radio_language_name) AS radio_languages, GROUP_CONCAT(DISTINCT gr.genre_name) AS radio_genres " +
                        "FROM live_radio_radios AS r " +
                        "JOIN live_radio_language_relation AS rlr ON r.radio_id = rlr.radio_id " +
                        "JOIN live_radio_languages AS lrl ON rlr.radio_language_id = lrl.radio_language_id " +
                        "LEFT JOIN live_radio_genre_relation AS rgr ON r.radio_id = rgr.radio_id " +
                        "LEFT JOIN live_radio_genres AS gr ON rgr.genre_id = gr.genre_id " +
                        "LEFT JOIN live_radio_countries AS c ON r.country_id = c.country_id " +
                        "WHERE c.country_code = '$safeCountryCode' AND lrl.radio_language_id = $languageId AND r.radio_title LIKE '%$safeTitle%' AND r.isActive != 0 " +
                        "GROUP BY r.radio_id " +
                        "ORDER BY r.radio_title LIMIT $limit OFFSET $offset;"
            }

            val result = queryCatalogue(query)

            radioList = mutableListOf()
            radioList.clear()

            // The reply is read as an object whose "result" array holds objects that each carry a
            // "results" array of rows; a missing array at either level is skipped without error.
            val resultArray = JSONObject(result).optJSONArray("result")

            resultArray?.let {
                for (i in 0 until it.length()) {
                    val objects = it.getJSONObject(i).optJSONArray("results")
                    objects?.let { results ->

                        for (obj in 0 until results.length()) {
                            val jsonObject = results.getJSONObject(obj)

                            // getInt and getString throw on a missing key, which sends the whole
                            // page to the catch block and drops rows already read.
                            val radioId = jsonObject.getInt("radio_id")
                            val radioName = jsonObject.getString("radio_title")
                            val sourceUrl = jsonObject.getString("radio_source_url")
                            val thumbnail = jsonObject.getString("radio_thumbnail")
                            val state = jsonObject.getString("radio_state")
                            var language = jsonObject.getString("radio_languages")
                            var genre = jsonObject.getString("radio_genres")
                            // A JSON null read through org.json's getString comes back as the text
                            // "null", so that text is treated as no value.
                            if (language == "null") {
                                language = "Others"
                            }
                            // The state is appended after the language: a state of "Goa" gives the
                            // capitalizeFirst result of the language followed by ", Goa". An empty
                            // state leaves the language as it came, without capitalizeFirst.
                            language = if (state.isNotEmpty()) {

                                language.capitalizeFirst() + ", " + state
                            } else {
                                language

                            }
                            if (genre == "null") {
                                genre = "Others"
                            }

                            val radioCategory = Track(
                                radioId,
                                radioName,
                                genre,
                                language,
                                thumbnail,
                                sourceUrl
                            )

                            radioList.add(radioCategory)
                        }
                    }


                }
            }

            return radioList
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
