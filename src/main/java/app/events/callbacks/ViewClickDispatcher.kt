/*
 * Routes a view click to one of six handlers chosen by kind, casting target to the type that kind
 * expects, so each target must be built with its matching kind. Kinds 0 to 4 act on event info,
 * plain actions, search result articles, badge flows and legacy edit fields. Every other kind
 * passes the target and the clicked view to c1_2.d.
 */
package app.events.callbacks

import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.models.SearchResultArticleModel
import com.syrino.android.ui.components.BadgeFlowComponent
import com.syrino.android.ui.components.BadgeFlowModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.belrozo.videobox.fragment.c1_2

class ViewClickDispatcher(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (target as EventInfoComposite).model.handleChangeRSVPClick()
            }

            1 -> {
                // A null target makes this click do nothing.
                val action: MNAction? = target as MNAction?
                action?.run()
            }

            2 -> {
                val target = target as SearchResultArticleComponent

                // The article's post data is wrapped in a post card and opened with a spinner.
                ContentController.selectCard(
                    PostCard.create((target.model as SearchResultArticleModel).postData)
                ).withSpinner(true).go()
            }

            3 -> {
                val target = target as BadgeFlowComponent
                with(BadgeFlowComponent.Companion) {
                    (target.model as BadgeFlowModel).getSeeAllHandler().run()
                }
            }

            4 -> {
                val target: LegacyEditComponent = target as LegacyEditComponent
                // The error handler fires only when the field is enabled and shows error text;
                // otherwise the click is dropped.
                if (target.model.isEnabled && target.model.hasErrorText) MNCallback.safeInvoke(
                    target.onErrorClickHandler,
                    target
                )
            }

            else -> c1_2.d(target as c1_2, v)
        }
    }
}
