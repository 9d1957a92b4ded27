/*
 * Inflates the player screen layout and builds a FragmentPlayerBinding from its child views. The
 * public bindingInflater exposes the private inflate as a plain (LayoutInflater) -> binding
 * function, so it can be passed as a factory. Inflate looks up each required child in a fixed
 * order inside a run block. The first lookup that yields null leaves the block and reaches the
 * throw, and the id variable names the view that was missing. The binding is returned only when
 * every lookup succeeds.
 */
package com.fm.radio.liveRadio.stations.ui.fragments.player

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.fm.radio.liveRadio.stations.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.slider.Slider
import app.databinding.FragmentPlayerBinding

/**
 * Function reference to inflate below, typed so it can be handed to code that expects a binding
 * factory.
 */
val bindingInflater: (LayoutInflater) -> FragmentPlayerBinding = ::inflate

/**
 * Either returns a complete binding or throws; it never returns a partial binding.
 */
private fun inflate(inflater: LayoutInflater): FragmentPlayerBinding {
    // With a null parent and attachToRoot false, the inflated root is not attached anywhere, so
    // the caller must add it to a container itself.
    val view = inflater.inflate(R.layout.fragment_player, null, false)
    // id holds the view currently looked up, so a missing one can be reported by name
    var id = R.id.btnNext
    // return@run only exits this block and falls through to the throw below, while the plain
    // return at the end leaves inflate with the binding.
    run {
        // The nullable cast lets a missing view reach the elvis; a view that exists but has
        // another type throws ClassCastException instead of the missing-view error.
        val btnNext = ViewBindings.findChildViewById<View>(view, R.id.btnNext) as ImageView? ?: return@run
        id = R.id.btnPlayPause
        val btnPlayPause = ViewBindings.findChildViewById<View>(view, R.id.btnPlayPause) as ImageView? ?: return@run
        id = R.id.btnPrevious
        val btnPrevious = ViewBindings.findChildViewById<View>(view, R.id.btnPrevious) as ImageView? ?: return@run
        id = R.id.btnSkipAhead
        val btnSkipAhead = ViewBindings.findChildViewById<View>(view, R.id.btnSkipAhead) as ImageView? ?: return@run
        id = R.id.btnSkipBehind
        val btnSkipBehind = ViewBindings.findChildViewById<View>(view, R.id.btnSkipBehind) as ImageView? ?: return@run
        id = R.id.castingTVIcon
        val castingTVIcon = ViewBindings.findChildViewById<View>(view, R.id.castingTVIcon) as ImageView? ?: return@run
        id = R.id.disableRoot
        // Kept as a plain View, so any view type is accepted for this id.
        val disableRoot = ViewBindings.findChildViewById<View>(view, R.id.disableRoot) ?: return@run
        id = R.id.elapsedTimer
        val elapsedTimer = ViewBindings.findChildViewById<View>(view, R.id.elapsedTimer) as TextView? ?: return@run
        id = R.id.favoriteIcon
        val favoriteIcon = ViewBindings.findChildViewById<View>(view, R.id.favoriteIcon) as ImageView? ?: return@run
        id = R.id.header
        // Header, placeholderSlider, playerToolbarLayout, the record views and the spacer are
        // checked for presence but not kept in the binding.
        ViewBindings.findChildViewById<View>(view, R.id.header) as ConstraintLayout? ?: return@run
        id = R.id.img_collapse
        val imgCollapse = ViewBindings.findChildViewById<View>(view, R.id.img_collapse) as ImageView? ?: return@run
        id = R.id.loader
        val loader = ViewBindings.findChildViewById<View>(view, R.id.loader) as CircularProgressIndicator? ?: return@run
        id = R.id.middle
        val middle = ViewBindings.findChildViewById<View>(view, R.id.middle) as ConstraintLayout? ?: return@run
        id = R.id.nav_podcast
        val navPodcast = ViewBindings.findChildViewById<View>(view, R.id.nav_podcast) as LinearLayout? ?: return@run
        id = R.id.placeholderSlider
        ViewBindings.findChildViewById<View>(view, R.id.placeholderSlider) ?: return@run
        // Unchecked cast of the root itself: a root that is not a ConstraintLayout throws
        // ClassCastException here, partway through the lookups.
        val rootView = view as ConstraintLayout
        id = R.id.playerToolbar
        val playerToolbar = ViewBindings.findChildViewById<View>(view, R.id.playerToolbar) as Toolbar? ?: return@run
        id = R.id.playerToolbarLayout
        ViewBindings.findChildViewById<View>(view, R.id.playerToolbarLayout) as LinearLayout? ?: return@run
        id = R.id.progressBar
        val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progressBar) as Slider? ?: return@run
        id = R.id.recordIconId
        ViewBindings.findChildViewById<View>(view, R.id.recordIconId) as ImageView? ?: return@run
        id = R.id.recordTextId
        ViewBindings.findChildViewById<View>(view, R.id.recordTextId) as TextView? ?: return@run
        id = R.id.sleepTimerCount
        val sleepTimerCount = ViewBindings.findChildViewById<View>(view, R.id.sleepTimerCount) as TextView? ?: return@run
        id = R.id.smallNativeAd
        val smallNativeAd = ViewBindings.findChildViewById<View>(view, R.id.smallNativeAd) as FrameLayout? ?: return@run
        id = R.id.smallNativeAdBottom
        val smallNativeAdBottom = ViewBindings.findChildViewById<View>(view, R.id.smallNativeAdBottom) as FrameLayout? ?: return@run
        id = R.id.space_between_toolbar
        ViewBindings.findChildViewById<View>(view, R.id.space_between_toolbar) ?: return@run
        id = R.id.stationDescTextId
        val stationDescTextId = ViewBindings.findChildViewById<View>(view, R.id.stationDescTextId) as TextView? ?: return@run
        id = R.id.stationIcon
        val stationIcon = ViewBindings.findChildViewById<View>(view, R.id.stationIcon) as ImageView? ?: return@run
        id = R.id.stationIconContainer
        val stationIconContainer = ViewBindings.findChildViewById<View>(view, R.id.stationIconContainer) as MaterialCardView? ?: return@run
        id = R.id.stationNameTextId
        val stationNameTextId = ViewBindings.findChildViewById<View>(view, R.id.stationNameTextId) as TextView? ?: return@run
        id = R.id.timerIcon
        val timerIcon = ViewBindings.findChildViewById<View>(view, R.id.timerIcon) as ImageView? ?: return@run
        id = R.id.totalTime
        val totalTime = ViewBindings.findChildViewById<View>(view, R.id.totalTime) as TextView? ?: return@run
        id = R.id.volumeBar
        val volumeBar = ViewBindings.findChildViewById<View>(view, R.id.volumeBar) as Slider? ?: return@run
        id = R.id.volumeDownIcon
        val volumeDownIcon = ViewBindings.findChildViewById<View>(view, R.id.volumeDownIcon) as ImageView? ?: return@run
        id = R.id.volumeUpIcon
        val volumeUpIcon = ViewBindings.findChildViewById<View>(view, R.id.volumeUpIcon) as ImageView? ?: return@run
        id = R.id.waves
        val waves = ViewBindings.findChildViewById<View>(view, R.id.waves) as ImageView? ?: return@run
        // Arguments are positional and must follow the order of FragmentPlayerBinding's
        // constructor parameters; the header, placeholderSlider, playerToolbarLayout, record views
        // and spacer are not among them.
        return FragmentPlayerBinding(
            rootView, btnNext, btnPlayPause, btnPrevious,
            btnSkipAhead, btnSkipBehind, castingTVIcon, disableRoot, elapsedTimer,
            favoriteIcon, imgCollapse, loader, middle, navPodcast,
            playerToolbar, progressBar, sleepTimerCount, smallNativeAd,
            smallNativeAdBottom, stationDescTextId, stationIcon, stationIconContainer, stationNameTextId,
            timerIcon, totalTime, volumeBar, volumeDownIcon, volumeUpIcon,
            waves
        )
    }
    // id was set just before the failed lookup, so it names the missing view; for example, if
    // btnPlayPause is absent, id already holds R.id.btnPlayPause and the message names that
    // resource.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: " + resourceName)
}
