package views

import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.shared.FeedScreenHost

/** Shared answers for views and screens that host feed cards. */
interface BaseInjectableView {

    object Impl {
        /** Whether the host shows a post's own detail screen, judged by its feed context. */
        @JvmStatic
        fun isDetailMode(host: FeedScreenHost): Boolean = FeedContext.isDetailMode(host.hostContext)
    }
}
