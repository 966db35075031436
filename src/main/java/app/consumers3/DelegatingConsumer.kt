/*
 * Adapts one callback to several result shapes, with selector choosing how acceptThrows unpacks
 * the incoming value. List results (selector 0, or any selector outside 0 to 3) pass on their
 * items. Command errors (1 and 2) are logged with a fixed prefix, at warn and error level
 * respectively, before going to MNCallback.safeInvoke. An asset (3) goes to safeInvoke as it is.
 * accept does no unpacking itself: for every selector it hands the value and this consumer to
 * ConsumerDispatch.dispatch.
 */
package app.consumers3


import timber.log.Timber
import app.builder.TextBuilder
import app.dispatch6.ConsumerDispatch
import app.errors.ErrorMessages
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.ListData
import java.io.Serializable

/**
 * Consumer that forwards to [callback] in the way chosen by [selector].
 */
class DelegatingConsumer(
  val callback: MNConsumer<Any?>,
  val selector: Int,
) : MNConsumer<Any?>, Serializable {
  /**
   * Each branch casts value to the type its selector expects, so a value of another type throws
   * ClassCastException before the callback is reached.
   */
  override fun acceptThrows(value: Any?) {
    when (selector) {
      0 -> {
        var data = value as ListData<*>
        callback.accept(data.items)
        return
      }
      1 -> {
        var error = value as CommandError
        Timber.w(ErrorMessages.appendMessage(error, TextBuilder.newBuilder("Failed to refresh the user data: ")))
        MNCallback.safeInvoke(callback,error)
        return
      }
      2 -> {
        var error = value as CommandError
        Timber.e(ErrorMessages.appendMessage(error, TextBuilder.newBuilder("Delete comment failed: ")))
        MNCallback.safeInvoke(callback,error)
        return
      }
      3 -> {
        var asset = value as AssetData
        MNCallback.safeInvoke(callback,asset)
        return
      }
      else -> {
        var memberList = value as ListData<*>
        callback.accept(memberList.items)
        return
      }
    }
  }
  override fun accept(value: Any?) {
    when (selector) {
      0 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      1 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      2 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      3 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      else -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
    }
  }
}
