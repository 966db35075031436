/*
 * Hosts the navigation drawer page, whose body is a themed Compose drawer drawn from the shared
 * view model's drawerState. Actions come back from the view model as side effects. From
 * onViewCreated until onDestroyView the fragment collects viewModel.sideEffect, carries out the
 * matching drawer, dialog or link action, and then reports back through that effect's onComplete
 * callback. Each intent delivered to onUpdateFragmentView makes the view model refresh.
 */
package com.syrino.android.features.drawer.pages

import com.syrino.android.data.models.User
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.addBodyComponent
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.features.drawer.constants.DrawerPage
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.models.utils.UrlUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NavigationDrawerFragment() : BasePageFragment() {

    /**
     * Handle on the side-effect collector. It runs in the fragment's lifecycleScope, which
     * outlives the view, so onDestroyView has to cancel it.
     */
    private var collectionJob: Job? = null

    /**
     * Scoped to the activity, so the same view model and drawer state survive view recreation.
     * User and network are passed as lambdas, so the view model reads the current ones each time
     * it calls them.
     */
    val viewModel: NavigationDrawerViewModel by activityViewModels {
        NavigationDrawerViewModel.Factory(
            { User.current() },
            { Network.current() },
            SolmeBex,
            IndicatorsRepository,
            MBApplication.navigationBus
        )
    }

    override fun canBodyScroll(): Boolean {
        return false
    }

    override fun isContextValid(): Boolean {
        return true
    }

    override fun onSetupComponents() {
        addBodyComponent {
            MNTheme {
                SolmeBexNavigationDrawer(state = viewModel.drawerState)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this cancel, a recreated view would start a second collector while the first one
        // still runs, and every effect would be handled twice.
        collectionJob?.cancel()
        collectionJob = null
    }

    override fun onUpdateFragmentView(intent: Intent) {
        super.onUpdateFragmentView(intent)
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectionJob = viewModel.sideEffect
            .onEach { effect ->
                when (effect) {
                    is SideEffect.ShowNetworkSwitcher -> {
                        drawerHost.switchToPage(DrawerPage.SWITCHER_MENU)
                        effect.onComplete()
                    }

                    is SideEffect.ShowNetworkDetailsDialog -> {
                        AboutNetworkFragment.create(false, false).show()
                        effect.onComplete()
                    }

                    is SideEffect.ShowCustomLink -> {
                        // Completion is signalled only when the URL handler calls this callback,
                        // not right after the call as in the other branches.
                        UrlUtil.handleUrl(effect.linkUrl, true, true) {
                            effect.onComplete()
                        }
                    }

                    is SideEffect.GoLiveNetwork -> {
                        LiveBroadcastDialog.createForCaster(Network.current()).show()
                        effect.onComplete()
                    }

                    is SideEffect.CloseTheDrawer -> {
                        drawerHost.closeDrawer()
                        effect.onComplete()
                    }

                    // No pending effect.
                    null -> {}
                }
            }.launchIn(lifecycleScope)
    }

}
