package app.carousel.tasks


import com.facebook.AccessToken
import com.facebook.AccessTokenManager
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.material.appbar.AppBarLayout
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * Runnable that performs one of several small actions on [target] and [secondary], chosen by [caseId].
 */
class PairActionRunnable(
  val target: Any,
  val secondary: Any,
  val caseId: Int,
) : Runnable {
  override fun run() {
    when (caseId) {
      // The secondary value is the query text; the argument list is empty.
      0 -> (this.target as androidx.room.b).r.onQuery((this.secondary as String), Collections.emptyList())
      1 -> AccessTokenManager.a((this.target as AccessTokenManager), (this.secondary as AccessToken.AccessTokenRefreshCallback))
      2 -> {
        val dispatcher = this.target as DrmSessionEventListener.EventDispatcher
        (this.secondary as DrmSessionEventListener).onDrmKeysRemoved(dispatcher.windowIndex, dispatcher.mediaPeriodId)
      }
      3 -> {
        val appBar = this.target as AppBarLayout
        val header = this.secondary as DynamicTitleHeaderComponent
        // A new listener object is added on each run, so running this twice registers two
        // listeners.
        appBar.addOnOffsetChangedListener(header.OffsetChangedListener())
      }
      else -> com.belrozo.videobox.deeplink.a_2.c((this.target as WeakReference<*>), (this.secondary as String))
    }
  }
}
