/*
 * Styles a floating action button model for the network theme with an add icon, makes its click
 * open a GlobalCreationFragment, and then requests tags through NetworkPresenter to decide whether
 * the button stays shown. The subscription handler passed in owns that request. The failure
 * consumer hides the model with gone() and calls markDirty().
 */
package com.syrino.android.features.globalcreation

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.presenters.utils.SubscriptionHandler

object GlobalCreationManager {
    /**
     * The styling and click handler are set on the model before the tag request is made.
     */
    fun initializeFloatingActionButton(
        subscriptionHandler: SubscriptionHandler,
        model: FloatingActionButtonModel
    ) {
        model.apply {
            colorTheme = FloatingActionButtonModel.ColorTheme.NETWORK
            iconId = R.drawable.add_24
            // The debouncer is created once, outside the click lambda, so every click goes through
            // the same instance.
            val openCreation = MNDebouncer().debouncedAction { GlobalCreationFragment().show() }
            onClickHandler = { openCreation.run() }
        }

        // Asks for a single space the user may post in, only to decide visibility: any space
        // shows the button, none or a failed request hides it.
        NetworkPresenter.getTags(
            subscriptionHandler,
            null,
            null,
            true,
            String.empty(),
            1,
            1,
            app.dispatch5.SwitchConsumer2(model, 9) as MNConsumer<com.syrino.android.data.json.ListData<com.syrino.android.data.json.TagData>>,
            MNConsumer { model.gone().markDirty() }
        )
    }
}
