/*
 * Semantics block that sets the fixed test tag UI tests use to find the personal-settings row.
 */
package com.syrino.android.features.drawer.pages

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag

object PersonalSettingsTestTag : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.testTag = "Personal Settings Item"
    }
}
