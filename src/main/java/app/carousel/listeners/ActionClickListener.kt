/*
 * Routes clicks from several views through one View.OnClickListener. The branch given at
 * construction picks the case, and the stored subject is cast to that case's type. A branch with
 * no case does nothing on click, and a subject of the wrong type throws ClassCastException only
 * when clicked. No case reads the clicked view itself.
 */
package app.carousel.listeners


import timber.log.Timber
import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.welcomechecklist.models.json.data.SuggestionData
import com.syrino.android.ui.components.headers.ImageTitleComponent

class ActionClickListener(@JvmField val subject: Any, @JvmField val branch: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (branch) {
            1 -> {
                val f = subject as MNAction
                f.run()
            }
            2 -> {
                val f = subject as SuggestionData
                DeepLinkManager.handleLink(f.actionUrl, true, false)
            }
            3 -> {
                val f = subject as ComposerBarComponent
                Timber.d("Attachments Tray Toggled")
                // Each click flips the tray flag, so two clicks restore the original state.
                f.attachmentsExpanded = !f.attachmentsExpanded
            }
            4 -> {
                val f = subject as PromoCardComponent
                f.model.signalRightButtonClick()
            }
            5 -> {
                val f = subject as PostDetailFragment
                // Refreshes the adapter's first row, then hides the floating badge.
                f.recyclerAdapter.notifyItemChanged(0)
                f.setShouldShowFloatingBadge(false)
            }
            6 -> {
                val imageTitleComponent = subject as ImageTitleComponent
                // Does nothing when no tag listener is set or the title view is disabled.
                // Otherwise the listener receives the component itself.
                imageTitleComponent.tagClickListener?.let {
                    if (imageTitleComponent.titleView.isEnabled()) {
                        it.accept(imageTitleComponent)
                    }
                }
            }
        }
    }
}
