/*
 * Observable transformer that ties a stream to the lifecycle of the subscription handler. A
 * LifecycleProvider binds directly, a BaseComponent binds through its root view, and any other
 * handler leaves the stream unbound.
 */
package app.imagepicker



import com.trello.rxlifecycle3.LifecycleProvider
import com.trello.rxlifecycle3.kotlin.bindToLifecycle
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo_base.BaseComponent
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class LifecycleBindTransformer(
  val handler: SubscriptionHandler
) : ObservableTransformer<Any?, Any?> {
  public override fun apply(observable: Observable<Any?>): ObservableSource<Any?> = when (handler) {
    is LifecycleProvider<*> -> observable.bindToLifecycle(handler)

    is BaseComponent<*, *> -> observable.bindToLifecycle(handler.rootView)

    else -> observable
  }
}
