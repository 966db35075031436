/*
 * Converts incoming values into what each caller expects, with caseIndex picking the conversion.
 * accept hands the call to ConsumerDispatch, and acceptThrows holds the branches. An error is
 * logged and wrapped as a general session failure, a conversation list is cut down to its first
 * entry, a search result list goes to SearchResults, and badge or gutter models pass through
 * unchanged.
 */
package app.callbacks3

import app.builder.TextBuilder
import app.errors.ErrorMessages as ErrorText
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.search.SearchResults
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel

import java.io.Serializable

import timber.log.Timber

/**
 * Consumer that maps its value to a result for [target], chosen by [caseIndex].
 */
class ResultMappingConsumer(consumer: MNConsumer<Any?>, val caseIndex: Int) : MNConsumer<Any?>, Serializable {
    val target: MNConsumer<Any?>? = consumer

    override fun accept(p0: Any?) {
        ConsumerDispatch.accept(this, p0)
    }

    override fun acceptThrows(p0: Any?) {
        when (caseIndex) {
            0 -> {
                val err = p0 as CommandError
                // The log line is made by ErrorText.appendMessage from the error and a TextBuilder
                // seeded with the sync-failure prefix.
                Timber.e(ErrorText.appendMessage(err, TextBuilder.create("Failed to synchronize the user: ")))
                MNCallback.safeInvoke(target, AppSessionResult.generalFailure(err))
            }
            1 -> {
                val conversations = (p0 as ListData<Any?>).items
                // An empty list sends a new empty ConversationData instead of failing on index 0;
                // a list of three sends only items[0]. Here target is called directly, not through
                // safeInvoke.
                target!!.accept(if (conversations.isEmpty()) ConversationData() else conversations[0] as ConversationData)
            }
            2 -> {
                MNCallback.safeInvoke(target, p0 as BadgeModel)
            }
            3 -> {
                // target is recast to an MNConsumer of Int, and SearchResults.onSearchFetchSuccess
                // receives the whole list together with it.
                SearchResults.onSearchFetchSuccess((target as MNConsumer<Int>), p0 as ListData<SearchResultData>)
            }
            else -> {
                MNCallback.safeInvoke(target, p0 as ButtonGutterModel)
            }
        }
    }
}
