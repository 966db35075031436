/*
 * Runs one of several response handlers as a single serializable consumer, selected by the branch
 * number fixed at construction. The first and second fields carry captured context and are cast
 * only when acceptThrows runs, so a mismatched pairing throws at delivery time. The handlers cover
 * applying fetched user data, marking a card busy, cleaning up after a failed upload,
 * resubscribing to a plan and completing a post checklist item. Branches 0 to 3 are explicit, and
 * any other number is treated as the checklist case.
 */
package app.bindings

import android.content.Intent


import timber.log.Timber
import app.builder.TextBuilder
import app.settings.actions.PlanCancelPromptHandler
import app.settings.actions.PlanPurchaseAction
import app.dispatch5.CaseAction
import results.ResultConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.screens.PastDuePopup
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistModel
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.File
import java.io.Serializable

class BranchedResponseConsumer(
    val first: Any?,
    val second: Any?,
    val branch: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        when (branch) {
            0 -> {
                (first as User).let { user ->
                    (second as MNAction?).let { onComplete ->
                        (value as UserData).let { userData ->
                            user.userData = userData
                            // The device time zone is applied only when the fetched user data is
                            // non-empty. A commit is sent only if the user then reports a pending
                            // time_zone change.
                            if (!userData.isEmpty) {
                                user.timeZone = TimeKeeper.getDeviceTimeZoneID()
                                if (user.hasPendingChange("time_zone")) {
                                    // The log pairs the old zone, read from the freshly assigned
                                    // userData, with the new device zone.
                                    Timber.d(
                                        TextBuilder.build("Updating user time zone from '")
                                            .append(user.userData.timeZone)
                                            .append("' -> '")
                                            .append(user.timeZone)
                                            .append('\'')
                                            .toString()
                                    )
                                    user.commitChanges(MBApplication.getMainActivity(), false, false)
                                }
                            }
                            // The cached data is refreshed and onComplete runs before the past-due
                            // check, so completion is signalled even when the popup follows. A
                            // null from create shows nothing.
                            user.refreshCachedData()
                            MNCallback.safeInvoke(onComplete)
                            if (user.shouldShowPastDueReminderPopup()) {
                                PastDuePopup.create()?.show()
                            }
                        }
                    }
                }
            }
            1 -> {
                (first as ActionCardModel).let { card ->
                    (second as MNAction).let { onError ->
                        (value as ActionCardModel).let {
                            // The value is only type-checked. The card captured in first is marked
                            // busy before onError runs.
                            card.markBusy()
                            onError.run()
                        }
                    }
                }
            }
            2 -> (first as File).let { tempFile ->
                    (second as MNConsumer<CommandError>?).let { onFailure ->
                        (value as CommandError).let { error ->
                            Timber.w("Multi-Part Image Upload Failure: %s", error.message)
                            // The temporary upload file is deleted before the optional failure
                            // consumer receives the error.
                            tempFile.delete()
                            MNCallback.safeInvoke(onFailure, error)
                        }
                    }
                }
            3 -> {
                (first as SettingsPlanFragment).let { fragment ->
                    (second as PlanData).let { resubscribePlan ->
                        (value as LegacyButtonModel).let { buttonModel ->
                            Timber.d("Resubscribing...")
                            // Without a saved card, a payment flow starts for the bundle's
                            // firstPlan, not resubscribePlan. The flow is given a CaseAction
                            // wrapping the button with case 9 and the shared plan result handler.
                            if (!fragment.bundle.hasCard()) {
                                buttonModel.markBusy()
                                PaymentController.beginPaymentFlow(
                                    fragment.bundle,
                                    fragment.bundle.firstPlan,
                                    CaseAction(buttonModel, 9),
                                    (ResultConsumer.PLAN_HANDLER as MNConsumer<Intent?>)
                                )
                            }
                            else {
                                buttonModel.markBusy()
                                val purchaseAction = PlanPurchaseAction(
                                    fragment,
                                    resubscribePlan,
                                    buttonModel,
                                    0
                                )
                                // An external bundle purchases immediately. Otherwise the purchase
                                // is deferred until the expiring-subscription check answers
                                // through PlanCancelPromptHandler, which holds purchaseAction.
                                if (fragment.bundle.isExternalBundle) purchaseAction.run()
                                else PaymentController.checkExpiringNetworkSubscription(
                                    (PlanCancelPromptHandler(
                                        fragment,
                                        resubscribePlan,
                                        purchaseAction,
                                        buttonModel
                                    ) as MNConsumer<Boolean>)
                                )
                            }
                        }
                    }
                }
            }
            else -> { (first as PostChecklistComponent).let {
                    component -> (second as PostChecklistModel).let {
                        model -> (value as ChecklistItemModel<*>).let {
                            // The checklist item is checked first, then the item's post is
                            // selected with a spinner and a logging error handler, and go() starts
                            // the request.
                            component.checkItem()
                            ContentController.selectPostId(model.post.postData.id)
                                .withSpinner(true)
                                .withLoggingErrorHandler()
                                .go()
                        }
                    }
                }
            }
        }
    }
}
