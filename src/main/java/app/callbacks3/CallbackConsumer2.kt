/*
 * Adapts a single-value consumer for several callers, choosing by kind how the input is cast and
 * what reaches callback. Kind 0 wraps a CommandError as an AppSessionResult failure, and kinds 1
 * and 4 pass the input through unchanged. Kind 2 unwraps an optional file and forwards it only
 * when it is present and a supported image. Kind 3 logs a save error and forwards it. Any other
 * kind hands the error and callback to SearchResults.onSearchFetchError.
 */
package app.callbacks3


import timber.log.Timber
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.search.SearchResults
import java.io.Serializable
import app.media.types.FileTypeUtils

/**
 * Consumer that hands its input, or a result derived from it, to [callback];
 * the handling is selected by [kind].
 */
class CallbackConsumer2(
    @JvmField val callback: MNConsumer<Any>,
    @JvmField val kind: Int
) : MNConsumer<Any>, Serializable {

    /**
     * The input is cast per kind before dispatch, so a wrong type throws ClassCastException before
     * callback is touched.
     */
    override fun acceptThrows(input: Any) {
        when (kind) {
            CALLBACK_REGISTRATION_ERROR -> logic(input as CommandError)
            CALLBACK_SELECT_NETWORK -> logic(input as OwnableSpace)
            CALLBACK_PHOTO_SELECTED -> logic(input as MNOptional<*>)
            CALLBACK_FEED_EVENT_ADD_ERROR -> onSaveError(input as CommandError)
            CALLBACK_LOAD_START_DATE -> logic(input as ListData<Any?>)
            else -> SearchResults.onSearchFetchError(callback as MNConsumer<CommandError>, input as CommandError)
        }
    }

    private fun logic(error: CommandError) {
        // Listeners on callback receive an AppSessionResult rather than the raw CommandError.
        callback.accept(AppSessionResult.generalFailure(error))
    }

    private fun logic(result: OwnableSpace) {
        callback.accept(result)
    }

    private fun logic(optionalFile: MNOptional<*>) {
        // When the value is null, or FileTypeUtils rejects the file, this ends without calling
        // callback. A selection can therefore produce no callback at all.
        val value = optionalFile.value as LocalFileInfo?
        if (value != null && FileTypeUtils.isSupportedImage(value)) {
            MNCallback.safeInvoke(callback, value)
        }
    }

    private fun onSaveError(error: CommandError) {
        // The message is logged first, and then the same CommandError object is forwarded.
        Timber.e("Could not save post: ${error.message}")
        MNCallback.safeInvoke(callback, error)
    }

    private fun logic(bundles: ListData<Any?>) {
        callback.accept(bundles)
    }

    /**
     * Every value above 4 falls to the search error path in the else arm.
     */
    companion object {
        private const val CALLBACK_REGISTRATION_ERROR = 0
        private const val CALLBACK_SELECT_NETWORK = 1
        private const val CALLBACK_PHOTO_SELECTED = 2
        private const val CALLBACK_FEED_EVENT_ADD_ERROR = 3
        private const val CALLBACK_LOAD_START_DATE = 4
    }
}
