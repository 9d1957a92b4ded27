/*
 * Each click goes through runIfMainAlive with the details page, handing it a lambda that calls
 * openEpisodesPage for that page.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.podcastsmodule.podcastdetailspage

import android.view.View
import com.fm.radio.liveRadio.stations.core.runIfMainAlive

class EpisodesClickListener(val podcastDetailPage: PodcastDetailsPage) : View.OnClickListener {

    override fun onClick(view: View?) {
        runIfMainAlive(podcastDetailPage, {
            openEpisodesPage(
                podcastDetailPage,

            )
        })

    }
}
