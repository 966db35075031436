/*
 * An Rx Observable emits a TextView's editor actions as TextViewEditorActionEvent objects.
 * Subscribing creates a listener that acts both as the view's editor action listener and as the
 * subscription's Disposable. Each action is wrapped in an event and given to the handled
 * predicate, and only accepted events are emitted and reported to the view as consumed. Disposing
 * clears the view's listener.
 */
package app.textevents


import com.jakewharton.rxbinding3.internal.checkMainThread
import com.jakewharton.rxbinding3.widget.TextViewEditorActionEvent
import android.view.KeyEvent
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class EditorActionEventObservable(
    private val textView: TextView,
    private val handled: (TextViewEditorActionEvent) -> Boolean
) : Observable<TextViewEditorActionEvent>() {

    override fun subscribeActual(observer: Observer<in TextViewEditorActionEvent>) {
        // Subscriptions made off the main thread are refused here and no listener is installed.
        if (!checkMainThread(observer)) {
            return
        }
        val listener = EditorActionEventListener(textView, observer, handled)
        // The observer gets the Disposable before the listener is attached, so it can cancel
        // before any event arrives.
        observer.onSubscribe(listener)
        // This replaces any editor action listener the view already had, so only one subscription
        // is served at a time.
        textView.setOnEditorActionListener(listener)
    }

    private class EditorActionEventListener(
        private val view: TextView,
        private val observer: Observer<in TextViewEditorActionEvent>,
        private val handled: (TextViewEditorActionEvent) -> Boolean
    ) : MainThreadDisposable(), TextView.OnEditorActionListener {

        override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
            TextViewEditorActionEvent(view, actionId, keyEvent).let {
                try {
                    // Returning true tells the TextView the action was consumed. Rejected actions,
                    // and any action after disposal, return false so the default handling still
                    // runs.
                    if (!isDisposed && handled(it)) {
                        observer.onNext(it)
                        return true
                    }
                } catch (e: Exception) {
                    observer.onError(e)
                    dispose()
                }
                return false
            }
        }

        /**
         * The view's editor action listener is set to null, which removes whatever listener it
         * holds at that moment.
         */
        override fun onDispose() {
            view.setOnEditorActionListener(null)
        }
    }
}
