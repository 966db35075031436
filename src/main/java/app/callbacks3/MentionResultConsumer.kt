/*
 * Turns a search or fetch outcome into a value for callback, with mode choosing how the input is
 * read. Mode 0 treats the input as a CommandError, logs it with a fixed prefix and passes a
 * failure result from AppSessionResult.muatFailure. Every other mode treats the input as a list of
 * search results and passes one MemberMention per item.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.models.MemberMention
import app.dispatch6.ConsumerDispatch
import app.errors.ErrorMessages
import java.io.Serializable

/**
 * Consumer whose body is selected by [mode]; every variant forwards to [callback].
 */
class MentionResultConsumer(@JvmField val callback: MNConsumer<Any?>,
                            @JvmField val mode: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(o: Any?) {
        ConsumerDispatch.dispatch(this, o)
    }

    override fun acceptThrows(o: Any?) {
        when (mode) {
            0 -> {
                run {
                    val result = o as CommandError
                    Timber.d(ErrorMessages.appendError(result, StringBuilder("Failed to fetch the target network for injection: ")))
                    MNCallback.safeInvoke(callback, AppSessionResult.muatFailure(result))
                }
            }
            else -> {
                run {
                    @Suppress("UNCHECKED_CAST")
                    val listData = o as ListData<SearchResultData>
                    val foundMentions = listData.items

                    // Order and size are kept: the mention list follows listData.items one to one,
                    // so an empty result gives an empty list.
                    callback.accept(foundMentions.map { MemberMention(it.user) })
                }
            }
        }
    }
}
