/*
 * Serves as one click listener for several views: code chooses a branch and raw is cast to what
 * that branch needs, a deep link string, a composer bar, a feed query fragment or an image title
 * component. Any other code makes the click do nothing.
 */
package clicks

import android.view.View

import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.feed.screens.FeedQueryFragment
import com.syrino.android.ui.components.headers.ImageTitleComponent

import timber.log.Timber

class ClickDispatcher(@JvmField val raw: Any?, @JvmField val code: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (code) {
            0 -> {
                DeepLinkManager.handleLink(raw as String)
            }
            1 -> {
                val component = raw as ComposerBarComponent
                Timber.d("Context Close Clicked")
                // The reset runs only if the model accepts the cancel; the context is hidden and
                // the input cleared before the draft is synced, the context rebound and the commit
                // state recomputed.
                if (component.model.signalOnCancelClick()) {
                    component.binding.contextLayout.visible(false)
                    component.binding.inputEdit.text.clear()
                    component.attachmentsExpanded = component.attachmentsExpanded
                    component.syncDraftContent()
                    component.bindContext()
                    component.updateCommitState()
                    component.clearFocus()
                }
            }
            2 -> {
                val fragment = raw as FeedQueryFragment
                fragment.filterGroup.clearSelection()

                // Find the index of the feed sort that corresponds to the default feed sort id
                for ((index, checkbox) in fragment.sortGroup.allCheckboxes.withIndex()) {
                    val entry = fragment.getEntryFromCheckbox(checkbox)
                    // Stops at the first matching sort, so at most one is toggled; with no match
                    // the sort group is left as it was.
                    if (entry.id == fragment.primarySpace.feedFeature.defaultFeedSortId) {
                        fragment.sortGroup.toggleIndex(index)
                        break
                    }
                }
            }
            3 -> {
                val component = raw as ImageTitleComponent
                if (component.imageClickListener != null && component.model.isEnabled) {
                    component.imageClickListener?.accept(component)
                }
            }
        }
    }

}
