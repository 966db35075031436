/*
 * Maps an integer code to a fixed reaction to finished work, mostly type checks on the result.
 * Code 1 logs the refresh result and closes the loading dialog. Code 5 logs a CommandError at
 * debug level and serves as the error consumer in EventConsumer's space navigation. No other code
 * does more than cast.
 */
package app.callbacks8


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

class ResultConsumer(@JvmField val type:Int) : MNConsumer<Any?>, Serializable {

    companion object {
        @JvmField val NO_OP       = ResultConsumer(0)
        @JvmField val REFRESH_DONE = ResultConsumer(1)
        @JvmField val CHIME_MEETING = ResultConsumer(2)
        @JvmField val DEEP_LINK_RESULT = ResultConsumer(3)
        @JvmField val BASE_SETTINGS       = ResultConsumer(4)
        @JvmField val PRODUCTS_ERROR = ResultConsumer(5)
        @JvmField val TITLE_DEFAULT = ResultConsumer(6)
    }

    override fun acceptThrows(aResultOfWork: Any?) {
            when (type){
                0 ->{
                }
                1 ->{
                    // A null refresh result is allowed and logged as null, and the dialog closes
                    // either way.
                    val refreshed = aResultOfWork as Boolean?
                    Timber.d("Refresh Completed: %s", refreshed)
                    LoadingDialog.close()
                }
                2 ->{
                    (aResultOfWork as ChimeMeetingData)
                }
                3 ->{
                    (aResultOfWork as DeepLinkResult?)
                }
                4 ->{
                    (aResultOfWork as ButtonGutterModel)
                }
                5 ->{
                    val error = aResultOfWork as CommandError
                    // The throwable itself is logged at debug level, not error level, so this
                    // failure is not surfaced to the user.
                    Timber.d(error)
                }
                else ->{
                    (aResultOfWork as AvatarGutterModel)
                }
            }
    }

    override fun accept(aResultOfWork: Any?) {
        // Routes through ConsumerDispatch with this consumer and the value rather than calling
        // acceptThrows directly.
        ConsumerDispatch.dispatch(this,aResultOfWork)
    }
}
