/*
 * An RxJava error consumer that drops the error and hands onSuccess an empty ArrayList instead.
 */
package app.util.consumers

import com.syrino.android.app.callbacks.MNConsumer
import io.reactivex.functions.Consumer

class ErrorConsumer(val onSuccess: MNConsumer<Any?>) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        onSuccess.accept(ArrayList<Any>())
    }
}
