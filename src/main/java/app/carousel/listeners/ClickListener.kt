/*
 * Dispatches view clicks by the branch fixed at construction. Each case casts the stored subject
 * to its own type and acts on it, and a branch with no case does nothing when clicked. The clicked
 * view argument is not used by any case.
 */
package app.carousel.listeners


import timber.log.Timber
import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.ui.components.headers.ImageTitleComponent
import com.syrino.android.ui.dialogs.ViewImageDialog

class ClickListener(@JvmField val subject: Any, @JvmField val branch: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (branch) {
            1 -> {
                val f = subject as ComposerBarComponent
                Timber.d("Post/Save Button Clicked")
                // Logs the click, then leaves the commit handling to the component's model.
                f.model.signalOnCommitClick()
            }
            // Here the subject is a MemberData, passed to the static launcher that opens a pair
            // conversation for that member.
            2 -> PairConversationDetailFragment.launchForMember(subject as MemberData)
            3 -> {
                val f = subject as MNAction
                f.run()
            }
            4 -> {
                val imageTitleComponent = subject as ImageTitleComponent
                // Fires the title listener only when one is set and the title view is enabled,
                // passing the component itself.
                imageTitleComponent.titleClickListener?.let {
                    if (imageTitleComponent.titleView.isEnabled()) {
                        it.accept(imageTitleComponent)
                    }
                }
            }
            5 -> {
                val f = subject as ViewImageDialog
                Timber.d("Dismiss Clicked")
                f.dismiss()
            }
        }
    }
}
