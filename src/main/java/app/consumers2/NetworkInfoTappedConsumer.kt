package app.consumers2

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.about.screens.AboutNetworkFragment
import java.io.Serializable

/** Tap on the network a bundle provides membership to. */
class NetworkInfoTappedConsumer() : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // The network a bundle gives membership to is shown with its about page.
        FragmentNavigator.showFragment(AboutNetworkFragment.create(false, false))
    }

    companion object {
        @JvmField
        val INSTANCE = NetworkInfoTappedConsumer()
    }
}
