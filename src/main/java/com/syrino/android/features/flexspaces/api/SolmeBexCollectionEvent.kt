package com.syrino.android.features.flexspaces.api

/** Events about the network's space collections. */
interface SolmeBexCollectionEvent : SolmeBexEvent
