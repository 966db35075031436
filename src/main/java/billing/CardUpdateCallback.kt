package billing

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.CustomerData
import com.syrino.android.features.settings.fragments.billing.UpdateCardFragment
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable

/** Ends the update-card screen once the user data was refreshed after a card change (kind 0). */
class CardUpdateCallback(@JvmField val button: ButtonGutterModel, @JvmField val fragment: UpdateCardFragment, @JvmField val customer: CustomerData, @JvmField val kind: Int) : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        // The user is refreshed (or the refresh failed): the card screen hands the customer back and closes.
        button.markIdle()
        MBFragment.postResult(fragment.requestID, customer)
        FragmentNavigator.handleBackPressed()
    }
}
