package com.fm.radio.liveRadio.stations

import com.fm.radio.liveRadio.stations.core.catalogueAddress
import com.fm.radio.liveRadio.stations.core.downloaders.radio.PagingRadioDownloader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Radios come from the catalogue as Tracks, by country and by search text. */
@RunWith(RobolectricTestRunner::class)
class DownloadersTest {
    private val downloader = PagingRadioDownloader()

    @Test
    fun radiosOfACountryBecomeTracks() = runBlocking {
        CatalogueStandIn.use()
        val radios = downloader.downloadRadios(90, 0, "US", "")
        assertEquals(listOf("Coastal Pop Radio", "Metro News Talk", "Rock 'n' Roll FM", "Sunrise Hits 101"), radios.map { it.title })
        assertEquals("Others", radios[0].infoText)
        val sunrise = radios[3]
        assertEquals("${CatalogueStandIn.base}/media/radio_1.wav", sunrise.stream)
        assertEquals("English, California", sunrise.infoText)
        assertEquals(9, downloader.downloadRadios(90, 0, "", "").size)
    }

    @Test
    fun searchTextWithAQuoteFindsItsRadio() = runBlocking {
        CatalogueStandIn.use()
        assertEquals(listOf("Rock 'n' Roll FM"), downloader.downloadRadios(90, 0, "", "rock 'n'").map { it.title })
    }

    @Test
    fun unreachableCatalogueGivesNoRadios() = runBlocking {
        // No catalogue answers at this address, so the failure must come back as an empty list
        // rather than an exception.
        catalogueAddress = "http://127.0.0.1:9/query"
        assertTrue(downloader.downloadRadios(90, 0, "US", "").isEmpty())
    }
}
