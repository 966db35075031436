package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrino.android.features.notifications.screens.NotificationFragment

/** Pull-to-refresh of the notification list: fetches the whole list again. */
class RefreshListener(
    @JvmField val fragment: NotificationFragment
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.fetchNotifications()
    }
}
