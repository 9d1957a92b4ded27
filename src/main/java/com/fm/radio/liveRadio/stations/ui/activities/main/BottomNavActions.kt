package com.fm.radio.liveRadio.stations.ui.activities.main

import app.databinding.ActivityMainBinding

// The steps BottomNavDestinationListener runs on each destination change.

/** Podcast details: dark status bar over its header art. */
internal suspend fun showDetailsNavigation(activity: MainActivity) = BottomNavStatusBarDark(activity)()

/** Every other screen: light status bar. */
internal suspend fun showDefaultNavigation(activity: MainActivity) = BottomNavStatusBarLight(activity)()

/** The three tabs show the bottom navigation. */
internal fun showTabNavigation(binding: ActivityMainBinding, activity: MainActivity) = BottomNavRevealLayout(binding, activity)()

/** Screens other than the tabs hide it. */
internal suspend fun showNonTabNavigation(binding: ActivityMainBinding, activity: MainActivity) = BottomNavCollapseLayout(binding, activity)()

internal fun showPlayerBar(binding: ActivityMainBinding) = BottomNavRevealPanel(binding)()

internal suspend fun hidePlayerBar(binding: ActivityMainBinding) = BottomNavHidePanel(binding)()
