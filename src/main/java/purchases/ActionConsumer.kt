package purchases

import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.LegacyButtonModel

/** Space management buttons. */
object ActionConsumer {
        /** Opens plans and purchases management of the network in the in-app browser. */
        @JvmStatic
        fun openPlansAndPurchasesInAppBrowser(model: LegacyButtonModel) {
            WebUiNavigator.inNetwork().settingsBillingUpgrade().show()
        }
}
