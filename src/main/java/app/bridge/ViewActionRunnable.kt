/*
 * Runs one deferred UI step on target, chosen by type 1 to 5. These open the segment editor, focus
 * the location search field with the keyboard, fire a render-complete listener, scroll an info
 * fragment to the bottom, or re-lay out a horizontal list. Any other type, including 0, does
 * nothing.
 */
package app.bridge


import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.fragments.BaseInfoFragment
import com.syrino.android.ui.views.HorizontalListView

// Runs one of several small tasks on [target], chosen by [type].
class ViewActionRunnable(@JvmField val target: Any?, @JvmField val type: Int)
    : Runnable {

    override fun run() {
        when(type) {
            1 -> {
                val fragment: ProfileEditFragment = target as ProfileEditFragment
                fragment.launchSegmentEditor()
            }
            2 -> {
                val fragment: SearchLocationFragment = target as SearchLocationFragment
                // Focus is requested before showKeyboard so the keyboard opens for a field that
                // already holds focus.
                fragment.mEditText.requestFocus()
                AppUtil.showKeyboard(fragment.mEditText)
            }
            3 -> {
                val component: BaseComponent<*, *> = target as BaseComponent<*, *>
                // The listener is cast to a nullable MNConsumer and is passed the component itself
                // as its argument.
                MNCallback.safeInvoke(component.onRenderCompleteListener as com.syrino.android.app.callbacks.MNConsumer<Any?>?, component)
            }
            4 -> {
                val fragment: BaseInfoFragment<*> = target as BaseInfoFragment<*>
                Timber.Forest.d("Scrolling to bottom")
                fragment.scrollToBottom()
            }
            5 -> {
                val listView: HorizontalListView = target as HorizontalListView
                listView.requestLayout()
            }
        }
    }
}
