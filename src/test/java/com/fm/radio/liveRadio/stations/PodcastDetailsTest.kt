package com.fm.radio.liveRadio.stations

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fm.radio.liveRadio.stations.core.services.MediaServiceAccessor
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stations.StationStore

/** J18, J12: a stand-in podcast's details page, its Play all and its heart. */
@RunWith(RobolectricTestRunner::class)
class PodcastDetailsTest {
    private val episodes = listOf("Die Brücke von 1888", "Salz und Silber", "Der letzte Postreiter")

    @Test
    fun pageShowsThePodcastAndListsItsEpisodes() {
        val main = openZeitreise()
        assertEquals("Zeitreise", main.findViewById<TextView>(R.id.podcastTitle).text.toString())
        assertEquals("3 Episodes", main.findViewById<TextView>(R.id.podcastEpisodesText).text.toString())
        val list = main.findViewById<RecyclerView>(R.id.rvEpisodes)
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(episodes[0], list.getChildAt(0).findViewById<TextView>(R.id.itemPodcastTitle).text.toString())
    }

    @Test
    fun playAllQueuesTheEpisodesFromTheFirst() {
        val main = openZeitreise()
        // Under Robolectric a tone plays out at once and the queue moves on: read it before the looper runs.
        main.findViewById<View>(R.id.play_all_container).performClick()
        assertEquals("episodes", MediaServiceAccessor.getRadioType())
        assertEquals(episodes, MediaServiceAccessor.service!!.queue.map { it.title })
        assertEquals(0, MediaServiceAccessor.getCurrentTrackIndex())
    }

    @Test
    fun heartSavesAndRemovesThePodcast() = runBlocking {
        val main = openZeitreise()
        val store = (RuntimeEnvironment.getApplication() as InternetRadio).component.favoriteRepositoryProvider.get() as StationStore
        main.findViewById<View>(R.id.btnAddToFav).performClick()
        TestApp.settle(500)
        assertEquals(listOf("Zeitreise"), store.observeStations().first().map { it.title })
        main.findViewById<View>(R.id.btnAddToFav).performClick()
        TestApp.settle(500)
        assertEquals(0, store.observeStations().first().size)
    }

    /** Opens the first podcast of the Albums page (the stand-in's newest, Zeitreise) as a user would. */
    private fun openZeitreise(): MainActivity {
        val main = TestApp.startMain().get()
        main.findViewById<View>(R.id.podcastFragment2).performClick()
        TestApp.settle(2000)
        main.findViewById<RecyclerView>(R.id.podcastsRV).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        TestApp.settle(2500)
        return main
    }
}
