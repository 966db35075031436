package com.syrino.android.features.live.api

/** The list of online live spaces was fetched again. */
object GlobalLiveSpacesRefreshedEvent : GlobalLiveSpacesEvent()
