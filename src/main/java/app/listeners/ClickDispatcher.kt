/*
 * Lets one View.OnClickListener serve several components, with caseIndex fixing what target must
 * be. A mismatched type fails with a ClassCastException only when the view is clicked. Clicks open
 * a chat link, run an optional action, open a search result's post, signal a checkbox tooltip or
 * call a link's right-icon listener. Any other index passes target and the clicked view to e3_2.a,
 * the only branch that uses the view.
 */
package app.listeners

import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.chat.component.detail.ChatMessageModel
import com.syrino.android.features.chat.component.detail.message.ChatLinkComponent
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.models.SearchResultEventModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.belrozo.videobox.fragment.e3_2

/** Click listener whose behaviour for [target] is selected by [caseIndex]. */
class ClickDispatcher(val target: Any?, val caseIndex: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (caseIndex) {
            0 -> {
                val component = target as ChatLinkComponent
                AppUtil.launchBrowser((component.model as ChatMessageModel).message.link)
            }
            1 -> {
                // A null action makes the click do nothing.
                val action = target as MNAction?
                action?.run()
            }
            2 -> {
                val component = target as SearchResultEventComponent
                // The post is chosen by the event id and its instance index. The chain only takes
                // effect when it ends in go().
                ContentController.selectPostId((component.model as SearchResultEventModel).event.id)
                    .withInstanceIndex((component.model as SearchResultEventModel).event.instanceIndex)
                    .withSpinner(true).go()
            }
            3 -> (target as CheckBoxComponent).checkBoxModel.signalTooltipClick()
            4 -> {
                val component = target as LinkComponent
                val rightIconClickListener = (component.model as LinkModel).rightIconClickListener
                // With no right-icon listener the click does nothing; when one is set, it receives
                // the component's model.
                rightIconClickListener?.accept(component.model)
            }
            else -> e3_2.a((target as e3_2), view)
        }
    }
}
