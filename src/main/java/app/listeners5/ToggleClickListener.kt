/*
 * Handles clicks for six kinds of target chosen by the construction-time kind, and treats every
 * kind above 4 as a FieldEditText. Depending on the kind, it signals subtitle or GIF clicks to
 * their models, toggles the ambassador rewards section, dismisses an unimplemented component,
 * forwards a generic component click, or focuses a field and shows the keyboard.
 */
package app.listeners5


import com.syrino.android.R
import timber.log.Timber
import android.view.View
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.invite.screens.AmbassadorFragment
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.ViewHelper
import com.syrino.android.ui.views.FieldEditText

class ToggleClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val component = target as AttributionComponent
                component.model.signalSubtitleClick()
            }

            1 -> {
                val fragment = target as AmbassadorFragment
                // The flag, the subtitle's visibility and the arrow icon flip together, so the
                // arrow points up while the rewards subtitle is shown.
                if (fragment.rewardsExpanded) {
                    fragment.rewardsExpanded = false
                    ViewHelper.removeViews(fragment.mRewardsSubtitle)
                    fragment.mRewardsIcon.setImageResource(R.drawable.arrow_tip_down)
                } else {
                    fragment.rewardsExpanded = true
                    ViewHelper.showViews(fragment.mRewardsSubtitle)
                    fragment.mRewardsIcon.setImageResource(R.drawable.arrow_tip_up)
                }
            }

            2 -> {
                val component = target as GifPickerItemComponent
                // Clicks that arrive before the GIF has loaded are ignored.
                if (component.model.isGifLoaded) {
                    component.model.signalClick()
                }
            }

            3 -> {
                val component = target as UnimplementedComponent
                Timber.d("Dismissing Component")
                val model = component.model
                // The model is hidden and marked dirty before the dismissal is signalled.
                model.gone()
                model.markDirty()
                model.signalDismissClick()
            }

            4 -> {
                val component = target as BaseComponent<*, *>
                component.invokeClickListener(false)
            }

            else -> {
                val component = target as FieldEditText
                if (component.focusable) {
                    component.mInputText.requestFocus()
                    AppUtil.showKeyboard()
                }

                // The custom listener runs whether or not the field is focusable.
                component.customClickListener?.onClick(view)
            }
        }
    }
}
