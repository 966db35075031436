/*
 * Routes one callback to one of twenty handlers, chosen by a fixed case index; any other index
 * takes the About-button handler. Each case casts the stored target and the incoming argument to
 * the types it expects, then calls into screens, builders, adapters or models. The same class
 * serves as error forwarder, click handler, fetch-result handler and deferred completer. The
 * target and index are fixed at construction and acceptThrows reads no other state. Each call is
 * handled on its own.
 */
package app.actions3

import app.about.actions.AboutButtonAction
import app.builder.TextBuilder
import app.callbacks.wrappers.ActionConsumer as SubscriptionClickListener
import app.callbacks.CardClickListener
import app.drawing.PathUtils
import app.handlers.RouteConsumer as PurchasesRouteConsumer
import app.handlers.RouteConsumer
import app.handlers.RouteConsumer as TokenGatedRouteConsumer
import app.handlers.RouteConsumer as FreeRouteConsumer
import app.handlers.RouteConsumer as SubscriptionsRouteConsumer
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.data.models.User
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptComponent
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCardPromptModel
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.ChooserFragmentModel
import com.syrino.android.features.onboarding.screens.ShareLocationFragment
import com.syrino.android.features.onboarding.screens.ShareLocationFragmentModel
import com.syrino.android.features.onboarding.screens.forgotpassword.AlertPasswordSentFragmentModel
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber
import java.io.Serializable

/**
 * Serializable [MNConsumer] that runs one of several handlers, chosen by [caseIndex], against [target].
 */
class DispatchingConsumer(val target: Any, val caseIndex: Int)
    : MNConsumer<Any?>, Serializable {

    /**
     * The casts in every branch are unchecked, so a target or argument of the wrong type for the
     * chosen index fails with ClassCastException at the cast, before that case does any work.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(arg: Any?) {
        // Indices 0 to 19 have their own branches; negative or larger values fall through to the
        // else branch, which expects a BaseAboutFragment target.
        when (caseIndex) {
            0 -> {
                val builder = target as SpaceAboutNavigationBuilder
                val error = arg as CommandError
                builder.onFailure(error)
            }

            1 -> {
                val fragment = target as CourseContentFragment
                // The VideoSource is built from this argument together with the fragment's current
                // space and card.
                val data = arg as JSVideoSourceData
                // The result is sent back through CardClickListener with case 4 on the same
                // fragment. That index belongs to the CardClickListener class, not to the cases of
                // this one.
                VideoManager.launchForFragmentResult(
                    fragment,
                    VideoSource.createFromCard(fragment.space, fragment.card, data),
                    (CardClickListener(fragment, 4) as MNConsumer<String>)
                )
            }

            2 -> {
                val component = target as DiscoveryCardPromptComponent
                // The flag is inverted before use: true means the component handles scrolling
                // itself, so the feed host's scroll intercept is turned off, and false turns it
                // on.
                val handlesScroll = arg as Boolean
                (component.model as DiscoveryCardPromptModel).feedHost.toggleHostScrollIntercept(!handlesScroll)
            }

            3 -> {
                // The target wraps a downstream error consumer. The error dialog is shown first,
                // and the same error is then passed on unchanged.
                val onError = target as MNConsumer<CommandError>
                val error = arg as CommandError
                DialogUtil.showError(error)
                onError.accept(error)
            }

            4 -> {
                val builder = target as PostNavigationBuilder
                arg as OwnableSpace
                builder.continueNavigation()
            }

            5 -> {
                val fragment = target as PostFragment
                val shouldDismiss = arg as Boolean
                // Only true acts. False leaves both the flag and any open full-screen dialog
                // untouched.
                if (shouldDismiss) {
                    // The fragment is marked as dismissed before the dialog is closed, so the flag
                    // is already set by the time the dismissal happens.
                    fragment.isFullScreenDismissed = true
                    FullScreenContainerDialog.dismissIfShowing()
                }
            }

            6 -> {
                val fragment = target as SolmeBexFragment
                arg as IconGutterModel
                DialogUtil.showSpaceMoreMenu(fragment.primarySpaceContext)
            }

            7 -> {
                val result = target as CompletableDeferred<SimpleResult<Any?, Any?>>
                val error = arg as CommandError
                // The failure is only logged at debug level. The caller learns of it through the
                // Failure result that completes the deferred below.
                val message = PathUtils.compose(error, TextBuilder.MessageBuilder("Failed to query for highlighted hashtags: "))
                Timber.d(message)
                // A CompletableDeferred completes only once, so if it has already completed this
                // call returns false and the earlier result stands.
                result.complete(SimpleResult.Failure(error))
            }

            8 -> {
                val fragment = target as ReferredUserJoinedFragment
                arg as LegacyButtonModel
                // Which button action runs depends on whether the current user has private chat
                // enabled with the referred user: if so a pair conversation opens, otherwise that
                // user's profile. Each path sends its own analytics event against the current
                // network id.
                if (User.current().isPrivateChatEnabled(fragment.userArgument.value)) {
                    Analytics.sendSpaceEvent(
                        "clicked invite accepted modal say hello button", "click", "button",
                        "clicked_invite_welcome_say_hello", Network.current().id
                    )
                    PairConversationDetailFragment.launchForMember(fragment.userArgument.value)
                } else {
                    Analytics.sendSpaceEvent(
                        "clicked invite accepted modal view profile button", "click", "button",
                        "clicked_invite_welcome_view_profile", Network.current().id
                    )
                    ProfileFragment.createForUser(fragment.userArgument.value.id).show()
                }
            }

            9 -> {
                val adapter = target as GeneralMembersListFragment.RecyclerViewAdapter
                val error = arg as CommandError
                adapter.onFetchFail(error)
            }

            10 -> {
                target as ChooserFragmentModel
                arg as TextModel
                Timber.d("Title Button (Find Yours) Clicked")
                // Starts onboarding with the REQUEST_NETWORKS strategy, whatever text model was
                // clicked.
                Onboarding.navigator.beginStrategy(OnboardingStrategy.REQUEST_NETWORKS)
            }

            11 -> {
                val fragment = target as ShareLocationFragment
                arg as ButtonModel
                // The permission check is handed to the fragment's view model, which must be a
                // ShareLocationFragmentModel or the cast fails.
                Timber.d("Requesting Location Permission")
                (fragment.viewModel as ShareLocationFragmentModel).checkLocationPermission(fragment)
            }

            12 -> {
                val model = target as AlertPasswordSentFragmentModel
                arg as ButtonModel
                model.signInWithStoredCredentials()
            }

            13 -> {
                val builder = target as PlanAboutLauncher.BundleNavigationBuilder
                val error = arg as CommandError
                builder.onFailure(error)
            }

            14 -> {
                val fragment = target as ExternalPlanAboutFragment
                arg as ProductListItemSeeMoreModel
                // The popup gets the fragment's bundle and its currently selected plan.
                ProductListPopup.forBundle(fragment.bundle, fragment.selectedPlan).show()
            }

            15 -> {
                val fragment = target as ProfileEditFragment
                arg as StackedAvatarComponent
                fragment.launchAvatarEditor()
            }

            16 -> {
                val fragment = target as SettingsPurchasesFragment
                val summary = arg as PaymentsSummaryData
                // Rebuilds the purchases screen in this order: reset, optional price summary,
                // past-due box, the five sections, spacer, then one render pass.
                fragment.reset()
                val hasUpcomingCharges = summary.upcomingCharges.totalCount > 0
                if (hasUpcomingCharges) {
                    // The price summary shows only the first upcoming charge item.
                    fragment.setPriceSummary(summary.upcomingCharges.items.first())
                }
                // The past-due box may be absent, in which case the safe call skips the margin.
                // With upcoming charges it gets no top margin; without them it gets the 20dp
                // dimension.
                fragment.addPastDueSubscriptionDangerBoxIfNecessary(fragment)
                    ?.withTopMargin(
                        if (!hasUpcomingCharges) ContextResolver.getDimensionPixelSize(fragment, R.dimen.pixel_20dp) else 0
                    )
                if (hasUpcomingCharges) {
                    fragment.addSection(R.string.upcoming_charges)
                    for (item in summary.upcomingCharges.items) {
                        // Each upcoming charge becomes a navigation button with a past-due badge
                        // when needed. Its click listener uses index 13 of the ActionConsumer
                        // class, not case 13 of this class.
                        val subscriptionSettingsTitle = PaymentUtils.getSubscriptionSettingsTitle(item)
                        val badge = if (item.isPastDue) BadgeModel.createSettingsPastDueBadge() else null
                        val button = fragment.addButton(
                            subscriptionSettingsTitle.get(fragment), badge,
                            SubscriptionClickListener(item, 13)
                        )
                        (button.model as NavigationButtonModel).titleMaxLines = 2
                        button.model.markDirty()
                    }
                    // A "view more" row is added when the server reports more charges than were
                    // sent. For example, totalCount 7 with 5 items adds the row, while 5 with 5
                    // does not.
                    if (summary.upcomingCharges.totalCount > summary.upcomingCharges.items.size) {
                        fragment.addButton(R.string.view_more, RouteConsumer.VIEW_UPCOMING_CHARGES)
                    }
                }
                // Subscriptions, one-time purchases, free and token-gated items each follow the
                // same pattern. A section appears only when its totalCount is above zero, and a
                // "view more" route is added when totalCount exceeds the items returned. All
                // routes come from the one RouteConsumer type imported under several aliases.
                if (summary.subscriptions.totalCount > 0) {
                    fragment.addSection(R.string.active_subscriptions)
                    for (item in summary.subscriptions.items) {
                        fragment.addPurchaseButton(item)
                    }
                    if (summary.subscriptions.totalCount > summary.subscriptions.items.size) {
                        fragment.addButton(R.string.view_more, SubscriptionsRouteConsumer.VIEW_SUBSCRIPTIONS)
                    }
                }
                if (summary.purchases.totalCount > 0) {
                    fragment.addSection(R.string.one_time_purchases)
                    for (item in summary.purchases.items) {
                        fragment.addPurchaseButton(item)
                    }
                    if (summary.purchases.totalCount > summary.purchases.items.size) {
                        fragment.addButton(R.string.view_more, PurchasesRouteConsumer.VIEW_PURCHASES)
                    }
                }
                if (summary.free.totalCount > 0) {
                    fragment.addSection(R.string.free)
                    for (item in summary.free.items) {
                        fragment.addPurchaseButton(item)
                    }
                    if (summary.free.totalCount > summary.free.items.size) {
                        fragment.addButton(R.string.view_more, FreeRouteConsumer.VIEW_FREE)
                    }
                }
                if (summary.tokenGated.totalCount > 0) {
                    fragment.addSection(R.string.token_gated)
                    for (purchaseData in summary.tokenGated.items) {
                        fragment.addPurchaseButton(purchaseData)
                    }
                    if (summary.tokenGated.totalCount > summary.tokenGated.items.size) {
                        fragment.addButton(R.string.view_more, TokenGatedRouteConsumer.VIEW_TOKEN_GATED)
                    }
                }
                // Rendering runs once, after every row has been added.
                fragment.addSpacer()
                fragment.renderAndPopulate()
            }

            17 -> {
                val container = target as ListCreatorContainerComponent<*>
                arg as LegacyButtonModel
                val model = container.model as ListCreatorContainerModel
                // Adding is refused at the maximum. For example, maxSize 5 with 5 items shows the
                // toast and adds nothing, while 4 items proceeds.
                if (model.hasMaxSize() && container.itemCount >= model.maxSize) {
                    ToastUtil.showNeutral(model.maxItemReachedText)
                } else {
                    // Fires only on the add that takes the list from exactly minSize items to one
                    // more. For example, with minSize 2 and 2 items, the right-hand parts of the
                    // first two rows are made visible and then a third row is added.
                    if (model.hasMinSize() && container.itemCount == model.minSize) {
                        // Reveal the right-hand part of each row once the minimum is exceeded
                        for (child in container.components.take(model.minSize)) {
                            (child as? HorizontalSplitContainerComponent)?.rightComponent?.model?.toggleGone(false)
                        }
                    }
                    container.addItem(false)
                    // Picks the component just before the last one and treats it as the newly
                    // added row. The code therefore expects one trailing component after the rows,
                    // and the cast fails if that slot is not a HorizontalSplitContainerComponent.
                    val row = container.components[container.size() - 1 - 1] as HorizontalSplitContainerComponent
                    // The new row's left component must exist, because the !! throws otherwise.
                    row.leftComponent!!.model.requestFocus()
                }
                // The model is signalled in both branches, including when the maximum blocked the
                // add.
                model.signalNewButtonClicked()
            }

            18 -> {
                val adapter = target as LegacyComponentAdapter<*>
                val error = arg as CommandError
                // The post-fetch error handler is optional and is skipped when null.
                adapter.postFetchErrorHandler?.accept(error)
                // The fetching flag is cleared whether or not a handler ran, so the adapter is not
                // left marked as still fetching after a failed page.
                adapter.isFetchingNext = false
            }

            19 -> {
                // The roles are reversed here compared with other cases: the target is a component
                // model, the argument is the handler, and the handler receives the model's data
                // tag.
                val model = target as BaseComponentModel<*>
                val handler = arg as MNConsumer<Any?>
                handler.accept(model.dataTag)
            }

            else -> {
                val fragment = target as BaseAboutFragment<*>
                val button = arg as LegacyButtonModel
                // The About action is wrapped in runWhenNotBusy with the clicked button, and it is
                // only built and run inside that callback.
                fragment.runWhenNotBusy(button) { AboutButtonAction(fragment, button).run() }
            }
        }
    }

}
