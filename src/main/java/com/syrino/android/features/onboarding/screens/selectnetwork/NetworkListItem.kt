/*
 * Sealed, so every entry type must sit in this package and module, which lets a when over entries
 * be exhaustive.
 */
package com.syrino.android.features.onboarding.screens.selectnetwork

sealed interface NetworkListItem
