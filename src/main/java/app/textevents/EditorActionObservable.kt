/*
 * An Rx Observable emits the action ids of a TextView's editor actions that the handled predicate
 * accepts. Subscribing installs a listener that also serves as the subscription's Disposable.
 * Disposing sets the view's editor action listener back to null.
 */
package app.textevents


import com.jakewharton.rxbinding3.internal.checkMainThread
import android.view.KeyEvent
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class EditorActionObservable(
    private val textView: TextView,
    private val handled: (Int) -> Boolean
) : Observable<Int>() {


    override fun subscribeActual(observer: Observer<in Int>) {
        // When the subscriber is not on the main thread, the subscription stops here and nothing
        // is attached.
        if (!checkMainThread(observer)) {
            return
        }
        val listener = EditorActionListener(textView, observer, handled)
        observer.onSubscribe(listener)
        // Setting the listener replaces any editor action listener already on the view.
        textView.setOnEditorActionListener(listener)
    }

    private class EditorActionListener(
        private val view: TextView,
        private val observer: Observer<in Int>,
        private val handled: (Int) -> Boolean
    ) : MainThreadDisposable(), TextView.OnEditorActionListener {

        override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
            try {
                // Only ids the predicate accepts are emitted and marked consumed with true. Ids it
                // rejects, and any action after disposal, return false.
                if (!isDisposed && handled(actionId)) {
                    observer.onNext(actionId)
                    return true
                }
            } catch (e: Exception) {
                // A predicate exception becomes onError, and dispose then detaches the listener.
                observer.onError(e)
                dispose()
            }
            return false
        }

        override fun onDispose() {
            view.setOnEditorActionListener(null)
        }
    }
}
