package com.syrino.android.app.navigation.commands

/**
 * A command about the network as a whole (its settings, collections, feed ...), not one space.
 */
interface NetworkNavigationCommand
