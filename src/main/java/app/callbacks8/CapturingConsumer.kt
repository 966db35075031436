/*
 * Runs one of five actions chosen by selector. Each action combines two values captured at
 * construction, owner and target, with the argument passed later to acceptThrows. Each branch
 * casts owner, target and the argument to its own types, so an instance must be built with the
 * pair that matches its selector, or the call throws. No shared instances are declared, and each
 * one carries its own captured state.
 */
package app.callbacks8

import com.syrino.android.app.analytics.ImpressionsTracker
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.data.ChatSequencer
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import java.io.Serializable

class CapturingConsumer(@JvmField val owner: Any?, @JvmField val target: Any?, @JvmField val selector: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(args: Any?) {
        when (selector) {
            0 -> run {
                val tracker = (owner as ImpressionsTracker)
                val ids = (target as ArrayList<String>)
                // Selector 0 ignores the argument and removes every captured id from the tracker's
                // adImpressions.
                for (id in ids) {
                    tracker.adImpressions.remove(id)
                }
            }
            1 -> Person.onFlexSpacesFetched((owner as Person), (target as MNAction), (args as ListData<Person>))
            2 -> run {
                val onSuccess = (target as MNConsumer<Any?>)
                val offset = (args as Int)
                (owner as ChatSequencer).rebuild()
                MNCallback.safeInvoke(onSuccess, offset)
            }
            3 -> {
                val recyclerComponent: BaseComponent<*, *> = (target as RecyclerComponent)
                // Selector 3 stamps the fragment's createdAtMillis with the current time and hides
                // the keyboard from the recycler's root view. The Int argument is only
                // type-checked.
                args as Int
                (owner as BaseConversationDetailFragment).createdAtMillis = System.currentTimeMillis()
                AppUtil.hideKeyboard(recyclerComponent.rootView)
            }
            else -> {
                val headerModel = (target as TitleModel)
                val toggle = (args as IconGutterModel)
                (owner as ConversationListFragment).updateHeaderVisibility(true)
                headerModel.toggleSecondaryRightInvisible()
            }
        }
    }
}
