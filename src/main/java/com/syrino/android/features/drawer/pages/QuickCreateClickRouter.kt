/*
 * Sends a quick-create item type to the matching handler on the drawer state. The handler is read
 * at call time, so a later reassignment is honoured.
 */
package com.syrino.android.features.drawer.pages

import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType

internal class QuickCreateClickRouter(
    private val drawerState: NavigationDrawerState,
) : (QuickCreateItemType) -> Unit {
    override fun invoke(type: QuickCreateItemType) {
        when (type) {
            QuickCreateItemType.Collection -> drawerState.quickCreateCollectionClickHandler()
            QuickCreateItemType.SolmeBex -> drawerState.quickCreateSolmeBexClickHandler()
        }
    }
}
