/*
 * Hands the injected ChannelStore and PodcastStore to its users and adds no logic of its own.
 */
package app.ui.handlers

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import stations.ChannelStore
import stations.PodcastStore

class FavoritesViewModel @Inject constructor(
    val favRadiosRepo: ChannelStore, val favPodcastsRepo: PodcastStore
) : ViewModel()
