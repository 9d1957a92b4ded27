package com.fm.radio.liveRadio.stations.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * The remote catalogue's query address: the `catalogue_address` setting, which the application
 * copies here when it starts.
 */
@Volatile
var catalogueAddress = ""

/**
 * The feedback form service's base address (ending in "/"): the `forms_address` setting, which the
 * application copies here when it starts, before Retrofit is built on it.
 */
@Volatile
var formsAddress = ""

/**
 * The host and port whose answer tells that the internet is reachable: the `reachability_host` and
 * `reachability_port` settings, copied here when the application starts.
 */
@Volatile
var reachabilityHost = ""

@Volatile
var reachabilityPort = 0

/**
 * Sends one SQL statement to the remote catalogue and returns its JSON reply
 * (`{"success":…,"result":[{"results":[rows]}]}`), or "" when the catalogue cannot be reached or
 * refuses the statement.
 */
suspend fun queryCatalogue(sql: String): String = withContext(Dispatchers.IO) {
    try {
        val connection = URL(catalogueAddress).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(JSONObject().put("sql", sql).toString().toByteArray()) }
            if (connection.responseCode != HttpURLConnection.HTTP_OK) ""
            else connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        log("catalogue unreachable   ${e.message}")
        ""
    }
}

/** Sends a statement that returns no rows (an UPDATE); the reply is not needed. */
suspend fun updateCatalogue(sql: String) {
    queryCatalogue(sql)
}

/** The rows of the reply's first result. */
fun parseResultsArray(reply: String): JSONArray =
    JSONObject(reply).getJSONArray("result").getJSONObject(0).getJSONArray("results")
