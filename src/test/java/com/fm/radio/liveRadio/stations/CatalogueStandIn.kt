package com.fm.radio.liveRadio.stations

import com.fm.radio.liveRadio.stations.core.catalogueAddress
import com.fm.radio.liveRadio.stations.core.formsAddress
import com.fm.radio.liveRadio.stations.core.reachabilityHost
import com.fm.radio.liveRadio.stations.core.reachabilityPort
import java.io.File
import java.net.URL

/** Starts the catalogue stand-in (stubs/catalogue) once, in its own process on a free port, and points the app (and its connectivity probe) at it. */
object CatalogueStandIn {
    val base: String by lazy {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "catalogue.CatalogueServer", "0")
            .redirectError(ProcessBuilder.Redirect.INHERIT).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        process.inputStream.bufferedReader().readLine().substringAfter(" on ")
    }

    fun use() {
        catalogueAddress = "$base/query"
        formsAddress = "$base/forms/"
        URL(base).let { reachabilityHost = it.host; reachabilityPort = it.port }
    }
}
