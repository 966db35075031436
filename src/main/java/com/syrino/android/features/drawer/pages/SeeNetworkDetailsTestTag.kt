/*
 * A semantics block that puts a fixed test tag on the network-details item, so UI tests can find
 * that item by the tag.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

internal object SeeNetworkDetailsTestTag : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        semanticsPropertyReceiver.testTag = "See Network Details Item"
    }
}
