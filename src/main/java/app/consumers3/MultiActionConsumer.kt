/*
 * A single consumer that dispatches on kind to seven branches, each casting target, extra and the
 * argument to the types that branch needs. If kind is paired with the wrong target or extra, the
 * ClassCastException only shows up when the callback fires, not when it is built. Kinds 0, 2 and 4
 * pass the cast values on to another method, while kinds 1, 3, 5 and the rest do their own work
 * here.
 */
package app.consumers3


import com.syrino.android.R
import app.actions.SwitchedAction
import app.actions2.Networks
import drawer.network.SwitcherActionRunnable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.RestrictedAccessVideoData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.payments.components.BillingSelectorModel
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.dialogs.SmallDialog
import app.callbacks3.SwitchingAction
import java.io.Serializable
import java.util.Arrays
import kotlin.jvm.functions.Function0

class MultiActionConsumer(
	val target: Any,
	val extra: Any?,
	val kind: Int,
) : MNConsumer<Any?>, Serializable {
	override fun acceptThrows(it: Any?) {
        when (kind) {
            // Passes the String in extra and the received EmbeddedLinkData to the two-argument
            // consumer in target.
            0 -> {
                target as MNBiConsumer<String, EmbeddedLinkData>
                extra as String
                it as EmbeddedLinkData
                target.accept(extra, it)
            }

            // Routes a search result. When isSolmeBex is true, solmeBex goes to target; otherwise
            // extra gets a generic CommandError. Exactly one of the two consumers is called for
            // each result.
            1 -> {
                target as MNConsumer<Any?>
                extra as MNConsumer<CommandError>
                it as SearchResultData
                if (it.isSolmeBex) {
                    target.accept(it.solmeBex)
                } else {
                    extra.accept(CommandError.genericError())
                }
            }

            2 -> {
                // Hands the VideoSource, the action in extra and the restricted-access data to
                // VideoSource.onStreamingResolved.
                VideoSource.onStreamingResolved(
                    target as VideoSource,
                    extra as MNAction,
                    it as RestrictedAccessVideoData
                )
            }

            3 -> {
                target as SwitcherPageFragment
                extra as Network
                it as MenuItemComponent
                // Only prompt for a network other than the current one, and only once at a time
                if (extra.id != Networks.current().id && !target.isRemoveDialogShowing) {
                    // The flag is set before the dialog opens, so a second tap while it is up does
                    // nothing. Cancel gets a SwitchedAction on target, and Remove gets the
                    // fragment, the network and the tapped menu item.
                    target.isRemoveDialogShowing = true
                    SmallDialog()
                        .show(
                            target.resolveString(R.string.confirm_remove_network_template, extra.name),
                            target.resolveString(R.string.remove_network_subtitle),
                            null,
                            Arrays.asList(
                                ActionWithTitle(R.string.cancel, SwitchedAction(target, 3)),
                                ActionWithTitle(R.string.remove, SwitcherActionRunnable(0, target, extra, it))
                            )
                        )
                }
            }

            // Forwards the Int consumer in extra and the loaded cheer list to the CheerLoader in
            // target.
            4 -> {
                (target as PostCard.CheerLoader).onCheersLoaded(
                    extra as MNConsumer<Int>,
                    it as ListData<CheerData>
                )
            }

            5 -> {
                target as BillingSelectorModel
                extra as Function0<Unit>
                it as BillingSelectorModel
                // The selector in target collapses before the no-argument function in extra is
                // invoked.
                target.isExpanded = false
                extra.invoke()
            }

            else -> {
                target as ButtonModel
                extra as ConfirmWalletComposite
                it as ButtonModel
                // markBusy is called before the handler is looked up. When onConfirmClickHandler
                // is null, no handler runs and the button has still been marked busy.
                target.markBusy()
                (extra.model as ConfirmWalletModel).onConfirmClickHandler?.accept(SwitchingAction(target, 4))
            }
        }
	}
}
