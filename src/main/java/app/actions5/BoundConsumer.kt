/*
 * Callback bodies for onboarding, payment, search results and tooltip placement live here behind
 * one consumer type, with kind choosing the body. accept does not run a body itself; it passes
 * this object and the value to ConsumerDispatch.dispatch, while acceptThrows holds the bodies.
 * primary and secondary carry each case's captured objects, and the incoming value supplies the
 * runtime data.
 */
package app.actions5

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.TagData
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.screens.NetworkListPromptFragmentModel
import com.syrino.android.features.onboarding.screens.PaymentFragmentModel
import com.syrino.android.features.onboarding.screens.searchnetwork.NetworksLoader
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TooltipModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import app.dispatch6.ConsumerDispatch
import kotlin.jvm.internal.Ref
import java.io.Serializable

/**
 * Each case casts primary, secondary and value to the types it expects, so a wrong pairing of
 * arguments and kind throws ClassCastException only when that case runs.
 */
class BoundConsumer(
  val primary: Any?,
  val secondary: Any?,
  // Selects which of the consumer bodies below runs
  val kind: Int,
) : MNConsumer<Any?>, Serializable {
  override fun accept(value: Any?) {
    ConsumerDispatch.dispatch(this, value)
  }

  @Suppress("UNCHECKED_CAST")
  @Throws(Exception::class)
  override fun acceptThrows(value: Any?) {
    // Kinds 0 to 3 are matched explicitly; every other kind falls through to the tooltip placement
    // branch.
    when (kind) {
      0 -> (primary as MovePostFragmentModel.SearchResults).handleResults(
        secondary as MNConsumer<Int>,
        value as ListData<TagData>
      )
      1 -> {
        val model = primary as NetworkListPromptFragmentModel
        val handler = secondary as SubscriptionHandler
        // The email text is read through the handler on every call, so it reflects the field's
        // contents at the moment of acceptance.
        val email = model.emailModel.inputText.get(handler)
        // On an invalid address only the error is shown: nothing is stored and the strategy does
        // not advance.
        if (!StringUtil.isValidEmailAddress(email)) {
          model.showInvalidEmail()
        } else {
          AppUtil.hideKeyboard()
          Onboarding.userCredentials.email = email
          model.strategy.goForward()
        }
      }
      // customerData is assigned before the secondary action runs, so that action already sees the
      // new customer data.
      2 -> {
        (primary as PaymentFragmentModel).customerData = value as CustomerData
        (secondary as MNAction).run()
      }
      3 -> NetworksLoader.handleResults(
        primary as NetworksLoader, secondary as MNConsumer<Any?>,
        value as ListData<*>
      )
      else -> {
        // The holder's element is read when the value arrives rather than at construction, so a
        // tooltip assigned later is still used; while it is null nothing is drawn.
        val tooltipRef = secondary as Ref.ObjectRef<TooltipComponent?>
        val split = value as HorizontalSplitContainerComponent
        val tooltip = tooltipRef.element
        if (tooltip != null) {
          val rightComponent = split.rightComponent
          // The x position is made relative to the split container, e.g. a right child centred at
          // 540 in a split starting at 40 gives 500; without a right child the screen middle is
          // used instead.
          val x = rightComponent?.xCenterOnScreen ?: Config.getScreenWidthMiddle()
          (tooltip.model as TooltipModel).setXPosition(x - split.xOnScreen).show().markDirty()
          tooltip.renderAndPopulate()
        }
      }
    }
  }
}
