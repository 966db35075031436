/*
 * Routes one incoming value to one of many unrelated UI and data handlers, chosen by the integer
 * kind fixed when the consumer is built. The target field holds the object that the chosen branch
 * acts on, and the value passed to acceptThrows is the callback argument. Each branch casts both
 * target and value to the types that kind expects, and in several branches the value is ignored
 * and only its arrival matters. A kind and target that do not match throw ClassCastException on
 * the first call, not when the consumer is built. Any kind outside 0 to 23 falls to the last
 * branch.
 */
package app.callbacks2


import com.syrino.android.R
import timber.log.Timber
import android.text.Editable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.viewpager.ViewPagerTabLayoutDriver
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.posts.global.components.SpaceSelectedModel
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.features.onboarding.screens.forgotpassword.AlertPasswordSentFragmentModel
import com.syrino.android.features.onboarding.screens.user.profile.AccountManagementFragment
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.utils.DialogUtil
import app.about.actions.ReferralLinkAction
import kotlinx.coroutines.CompletableDeferred
import java.io.Serializable
import kotlin.collections.toList
import kotlin.jvm.internal.Ref

/**
 * Neither field is checked at construction, so the pairing of target and kind is only tested when
 * a value first arrives.
 */
class DispatchConsumer(
    val target: Any?,
    val kind: Int,
) : MNConsumer<Any?>, Serializable {
    /**
     * No branch catches anything, so a failed cast or an exception from a handler reaches the
     * caller.
     */
    @Throws(Throwable::class)
    override fun acceptThrows(value: Any?) {
        // For example, kind 5 with a CommandError value forwards that error to the
        // PostNavigationBuilder held in target.
        when (kind) {
            // The value is ignored and every call rebuilds the tabs.
            0 -> (target as ViewPagerTabLayoutDriver).repopulate()
            1 ->
                (target as GlobalCreationFragmentModel).let { model ->
                    (value as SpaceSelectedModel).let { spaceSelectedModel ->
                        spaceSelectedModel.space = Tag.empty()
                        // The space is reset to an empty tag before the recycler is notified, so
                        // the redraw already shows the cleared selection.
                        model.recyclerModel.notifyDataSetChanged()
                        // The cleared handler is optional and is skipped when it is null.
                        model.onSelectedSpaceClearedHandler?.run()
                    }
                }
            2 ->
                (target as CourseContentFragment).let { fragment ->
                    (value as AttributionModel).let {
                        // A count of 3 opens the instructor list for the course, while a count of
                        // 1, or of 0, opens the profile of the single attributed user.
                        if (fragment.card.attributedUserCount > 1) {
                            FragmentNavigator.showFragment(
                                GeneralMembersListFragment.forCourseInstructors(
                                    fragment.card.post.attributionDisplayName,
                                    fragment.space.id,
                                    fragment.space.courseFeature.overviewId,
                                ),
                            )
                        }
                        else {
                            FragmentNavigator.showFragment(
                                ProfileFragment.createForUser(
                                    fragment.card.attributedUser.id,
                                ),
                            )
                        }
                    }
                }
            3 ->
                (target as BugReporterFragment).let { fragment ->
                    (value as Editable).let {
                        // The text itself is unused, and each edit makes the fragment re-evaluate
                        // its submit state.
                        fragment.updateSubmitState()
                    }
                }
            4 ->
                (target as EventInfoComposite).let { composite ->
                    (value as TextModel).let {
                        // The composite passes itself to addToCalendar.
                        composite.event.addToCalendar(composite)
                    }
                }
            5 ->
                (target as PostNavigationBuilder).onFailure(value as CommandError)
            6 ->
                (target as SolmeBexFragment).let { fragment ->
                    (value as TextGutterModel).let {
                        // The image opens only when the space has a background image and the title
                        // has faded out, so in every other case the tap does nothing.
                        if (fragment.primarySpaceContext.hasBackgroundImage && fragment.titleComponent.isTitleFadedOut()) {
                            ViewImageDialog.createUsingUrl(
                                fragment.primarySpaceContext.backgroundImageUrl,
                            ).show()
                        }
                    }
                }
            // The deferred completes with a Success holding a new list copied from the fetched
            // items, and a second completion on the same deferred has no effect.
            7 ->
                (target as CompletableDeferred<Any?>).complete(
                    SimpleResult.Success<List<Any?>, CommandError>((value as ListData<Any?>).items.toList()),
                )
            8 ->
                (target as ReferredUserJoinedFragment).let { fragment ->
                    (value as ReferralLinkData).let {
                        // textToCopy is assigned before markDirty is called, so the model is
                        // marked dirty only once it already holds the new referral link.
                        val model: ClipboardFieldModel = fragment.clipboardField.model
                        model.textToCopy = it.referralLink
                        model.markDirty()
                    }
                }
            9 ->
                (target as LiveBroadcastFragment).let { fragment ->
                    (value as Int).let {
                        // The Int value is unused, and only the state of the streamer controls
                        // decides which component goes on the right of the title bar.
                        if (fragment.isStreamerControlsEnabled()) {
                            fragment.titleBar.setRightComponent(fragment.composer)
                        }
                        else {
                            fragment.titleBar.setRightComponent(fragment.defaultRightComponent)
                        }
                    }
                }
            10 ->
                (target as GeneralMembersListFragment.RecyclerViewAdapter).let { adapter ->
                    (value as ListData<Any?>).let {
                        // Only the items of the fetched page are passed on to the adapter.
                        adapter.onFetchSuccess(it.items)
                    }
                }
            11 ->
                (target as NotificationFragment).let { fragment ->
                    (value as CommandError).let {
                        // A failed fetch is logged with its message, and the view is still updated
                        // afterwards.
                        Timber.w("Fetch Failed: %s", it.message)
                        fragment.updateView()
                    }
                }
            12 ->
                (target as AlertPasswordSentFragmentModel).let { model ->
                    (value as AppSessionResult).let {
                        // On success the flow moves forward; on failure an info dialog with the
                        // magic-link error strings appears and the screen stays where it is.
                        if (it.isSuccess) {
                            model.strategy.goForward()
                        }
                        else {
                            DialogUtil.showInfo(
                                MNString.fromStringRes(
                                    R.string.send_magic_link_error_title,
                                ),
                                MNString.fromStringRes(
                                    R.string.send_magic_link_error_message,
                                ),
                            )
                        }
                    }
                }
            13 ->
                (target as AccountManagementFragment).let { fragment ->
                    (value as Boolean).let {
                        // True hides the informer container and false shows it.
                        if (it) {
                            (fragment.informerContainer.model as ContainerModel).gone()
                        }
                        else {
                            (fragment.informerContainer.model as ContainerModel).show()
                        }
                    }
                }
            14 ->
                (target as () -> Any?).let { onSuccess ->
                    (value as OwnableSpace).let {
                        // The space is unused, and the callback runs once for each accepted value.
                        onSuccess.invoke()
                    }
                }
            15 ->
                (target as PriceBreakdownDriver).let { driver ->
                    (value as CommandError).let {
                        // When tax calculation fails, the tax data is cleared to EMPTY and the
                        // calculating flag is turned off, so the breakdown does not stay in a
                        // calculating state.
                        driver.payload.setTaxData(TaxData.EMPTY)
                        driver.setIsTaxBeingCalculated(false)
                    }
                }
            16 ->
                (target as OwnableSpace).let { space ->
                    (value as ProductListItemModel).let {
                        Timber.d("Showing Space About UI (Bundled Product Mode)...")
                        // The about popup is set to skip the plan page and to use bundled product
                        // mode before go() shows it.
                        ContentController.selectSpaceForAboutPopup(space)
                            .withForceSkipPlanAboutPage(true)
                            .withBundledProductMode(true)
                            .go()
                    }
                }
            17 ->
                (target as AddMiniBioFragment).let { fragment ->
                    (value as TextGutterModel).let {
                        fragment.save()
                    }
                }
            18 ->
                (target as ProfileFragment).let { fragment ->
                    (value as LegacyButtonComponent).let {
                        // The button component is ignored, and each press calls showProfileEdit
                        // with 0.
                        fragment.showProfileEdit(0)
                    }
                }
            19 ->
                (target as ConfirmWalletComposite).let { fragment ->
                    (value as TextModel).let {
                        // The popup lists the products of the bundle and plan held by the
                        // composite.
                        FragmentNavigator.showFragment(
                            ProductListPopup.forBundle(
                                fragment.bundle,
                                fragment.plan,
                            ),
                        )
                    }
                }
            20 ->
                (target as Ref.BooleanRef).let { booleanRef ->
                    (value as BaseComponent<*, *>).let {
                        // The flag can only be cleared here and is never set back to true, so a
                        // ref shared by several components ends up false if any of them was busy.
                        if (it.model.isBusy) {
                            booleanRef.element = false
                        }
                    }
                }
            21 ->
                (target as LegacyComponentAdapter<*>).let { adapter ->
                    (value as Int).let {
                        // The list is only updated when no handler has consumed the fetch result
                        if (adapter.postFetchSuccessHandler?.accept_2(it) != true) {
                            // With a leading non-data item and 5 new items, items 1 to 5 are
                            // inserted and item 0 is refreshed. With 0 items and that leading
                            // item, only item 0 is refreshed; with 0 items and no leading item,
                            // item 0 is removed. Negative counts take the same paths as 0.
                            if (it > 0) {
                                adapter.notifyItemRangeInserted(
                                    if (adapter.hasFirstNonDataItem) 1 else 0,
                                    it,
                                )
                                adapter.notifyItemChanged(0)
                            }
                            else if (adapter.hasFirstNonDataItem) {
                                adapter.notifyItemChanged(0)
                            }
                            else {
                                adapter.notifyItemRemoved(0)
                            }
                        }
                        // The fetching flag is cleared on every call, whether or not the handler
                        // took the result.
                        adapter.isFetchingPrevious = false
                    }
                }
            // Here the value is itself a consumer, and it receives the visibility flag of the
            // model held in target.
            22 -> {
                (target as BaseComponentModel<*>).let { model ->
                    (value as MNConsumer<Any?>).accept(model.visibilityFlag)
                }
            }
            // The referral action is built with both the fragment and the pressed button model,
            // and it runs only through runWhenNotBusy.
            23 ->
                (target as BaseAboutFragment<*>).let { fragment ->
                    (value as LegacyButtonModel).let { model ->
                        fragment.runWhenNotBusy(model, ReferralLinkAction(fragment, model))
                    }
                }
            else ->
                (target as MNAction).let { onClicked ->
                    (value as TextGutterModel).let {
                        // The TextGutterModel is unused, and the stored action is run through
                        // MNCallback.safeInvoke.
                        MNCallback.safeInvoke(onClicked)
                    }
                }
        }
    }
}
