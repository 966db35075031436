package com.syrino.android.features.globalcreation

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Configures the shared floating action button that opens global creation.
 */
object GlobalCreationManager {
    fun initializeFloatingActionButton(
        subscriptionHandler: SubscriptionHandler,
        model: FloatingActionButtonModel
    ) {
        model.apply {
            colorTheme = FloatingActionButtonModel.ColorTheme.NETWORK
            iconId = R.drawable.add_24
            // The click is debounced so a rapid double tap opens one creation sheet rather than
            // stacking several.
            onClickHandler = MNDebouncer().debouncedConsumer {
                GlobalCreationFragment().show()
            }
        }

        // Requests a single highlighted tag only to decide visibility: any successful response
        // shows the button, and a failed request hides it.
        NetworkPresenter.getTags(
            subscriptionHandler = subscriptionHandler,
            isHighlighted = true,
            text = String.empty(),
            page = 1,
            perPage = 1,
            dataConsumer = {
                model.isVisible = true
            },
            errorConsumer = {
                model.isVisible = false
            }
        )
    }
}
