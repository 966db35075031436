/*
 * Routes one result to one of nine handlers picked by the integer branch, reading the untyped
 * slots first and second as whatever that branch expects. accept hands itself and the result to
 * ConsumerDispatch, and acceptThrows does the work: it casts the slots and the result, updates
 * model or screen state, then runs or feeds the callback held in a slot. Some branches start
 * follow-up requests whose handlers are other branch-numbered consumers. A slot or result of the
 * wrong type for its branch makes a cast throw ClassCastException.
 */
package app.consumers2



import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.data.json.CourseProgressData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.flexspaces.fragments.SolmeBexFragment
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkModel
import app.activityresult.ConsumerLambda
import app.events3.CalendarRunnable
import app.events.callbacks.ActionResultConsumer
import app.dispatch6.ConsumerDispatch
import app.dispatch6.MultiCaseAction
import app.callbacks.wrappers.ViewEventConsumer
import java.io.Serializable

/**
 * Java serialization of an instance succeeds only when first and second also hold serializable
 * objects; otherwise it throws NotSerializableException.
 */
class BranchingConsumer(
    val first: Any?,
    val second: Any?,
    val branch: Int,
) : MNConsumer<Any?>, Serializable {

    override fun accept(result: Any?) {
        ConsumerDispatch.dispatch(this, result)
    }

    /**
     * Branch numbers 0 to 7 each select one case, and any other value, negative ones included,
     * falls to the wallet case at the end.
     */
    override fun acceptThrows(result: Any?) {
        when (branch) {
            0 -> {
                val space = first as LiveSpaceImpl
                val callback = second as MNConsumer<ChimeMeetingData>
                // The space is marked active before the meeting data reaches the callback, so the
                // callback already sees it active.
                space.isActive = true
                callback.accept(result as ChimeMeetingData)
            }
            1 -> {
                val course = first as CourseImpl
                val callback = second as MNAction
                val progressData = result as CourseProgressData
                // Update course progress
                course.updateCourseProgress(progressData)
    
                // Reset course content
                course.setCourseContent(ListData())
                // The callback runs only after progress is updated and content is reset to an
                // empty ListData, so it observes both changes.
                callback.run()
            }
            2 -> {
                val fragment = first as AboutSolmeBexFragment
                val callback = second as MNConsumer<List<Any?>?>
                val data = result as ListData<*>
                callback.accept(data.items)
            }
            3 -> {
                val callback = first as MNAction
                val errorConsumer = second as MNConsumer<ArrayList<String>?>
                val data = result as ListData<String>
    
                // An empty list means every mentioned member is already in the target space;
                // otherwise the leftover IDs are copied into an ArrayList for errorConsumer, so
                // two unmatched IDs produce a two-element list.
                if (data.isEmpty()) {
                    Timber.d("Member ID(s) mentioned are within the target space. Skipping...")
                    MNCallback.safeInvoke(callback)
                } else {
                    Timber.d("Found ${data.size()} member ID(s) that are not in target space!")
                    MNCallback.safeInvoke(errorConsumer, ArrayList(data.items))
                }
            }
            4 -> {
                val endButtonModel = first as LinkModel
                val eventInfoComposite = second as EventInfoComposite
                val buttonModel = result as LinkModel
    
                // The busy check stops a second tap from starting another fetch while one is
                // running, and nothing happens when the event has no next instance.
                if (!endButtonModel.isBusy) {
                    if (eventInfoComposite.event.hasNextInstance) {
                        endButtonModel.setSpinnerAlignmentStyle(2)
                        endButtonModel.markBusy()
                        // Success goes to CalendarRunnable branch 4 and errors to
                        // ActionResultConsumer branch 0, both built on the same button and
                        // composite.
                        eventInfoComposite.event.fetchNextInstance(
                            eventInfoComposite,
                            CalendarRunnable(endButtonModel, eventInfoComposite, 4),
                            (ActionResultConsumer(eventInfoComposite, endButtonModel, 0) as MNConsumer<CommandError>)
                        )
                    }
                }
            }
            5 -> {
                val button = first as ButtonModel
                val fragment = second as SolmeBexFragment
                val model = result as ButtonModel
                // The button is marked busy before join starts; success runs MultiCaseAction
                // branch 6 and errors go to ViewEventConsumer branch 6.
                button.markBusy()
                fragment.primarySpaceContext.join(
                    fragment,
                    MultiCaseAction(fragment, button, 6),
                    (ViewEventConsumer(button, 6) as MNConsumer<CommandError>)
                )
            }
            6 -> {
                val handler = first as SubscriptionHandler
                val component = second as ButtonModel
                val model = result as ButtonModel
                model.markBusy(true)
                // The clicked model stays busy while sign-out runs, and the Boolean outcome is
                // delivered to ConsumerLambda branch 10 built on the component.
                App.signOut(handler, (ConsumerLambda(component, 10) as MNConsumer<Boolean>))
            }
            7 -> {
                val fragment = first as BaseAboutPlanFragment<*>
                val plan = second as PlanData
                val button = result as LegacyButtonModel
                fragment.onBuyButtonClicked(button, plan)
            }
    
            else -> {
                val model = first as WalletsListModel
                val callback = second as MNAction
                val wallet = result as Wallet
                Timber.d("Result from Create Wallet: $wallet")
                // The list is emptied and hasNext set before markDirty, so the model is flagged
                // with the cleared state; the cast to Wallets throws if walletsList is another
                // type.
                model.walletsList.clear()
                (model.walletsList as Wallets).hasNext = true
                model.markDirty()
                ToastUtil.showSuccess(R.string.connect_wallet_success)
                callback.run()
            }
        }
    }
}
