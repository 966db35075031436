/*
 * One-shot requests from the drawer view model to its fragment. Each one carries onComplete, which
 * the fragment calls once it has acted; for a custom link, that happens only when the URL handler
 * calls back.
 */
package com.syrino.android.features.drawer.pages

sealed class SideEffect {

    abstract val onComplete: () -> Unit

    class ShowNetworkSwitcher(
        override val onComplete: () -> Unit
    ) : SideEffect()

    class ShowNetworkDetailsDialog(
        override val onComplete: () -> Unit
    ) : SideEffect()

    class ShowCustomLink(
        val linkUrl: String,
        override val onComplete: () -> Unit
    ) : SideEffect()

    class CloseTheDrawer(
        override val onComplete: () -> Unit
    ) : SideEffect()

    class GoLiveNetwork(
        override val onComplete: () -> Unit
    ) : SideEffect()
}
