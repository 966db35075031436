/*
 * An Rx stream of a TextView's text emits the current text when subscribed and then the full text
 * after each change. The base InitialValueObservable emits initialValue, and subscribeListener
 * attaches a TextWatcher that is also the subscription's Disposable.
 */
package app.textevents


import com.jakewharton.rxbinding3.InitialValueObservable
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class TextChangedObservable(
    private val textView: TextView
) : InitialValueObservable<CharSequence>() {

    override fun subscribeListener(observer: Observer<in CharSequence>) {
        val listener = TextChangedListener(textView, observer)
        observer.onSubscribe(listener)
        // addTextChangedListener adds this watcher next to other watchers on the view instead of
        // replacing them.
        textView.addTextChangedListener(listener)
    }

    override val initialValue: CharSequence
        get() = textView.text

    private class TextChangedListener(
        private val view: TextView,
        private val observer: Observer<in CharSequence>
    ) : MainThreadDisposable(), TextWatcher {

        /**
         * s is the whole current text, not only the changed range, so each value the observer gets
         * is a full snapshot of the text.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!isDisposed) {
                observer.onNext(s)
            }
        }

        override fun beforeTextChanged(
            s: CharSequence,
            start: Int,
            count: Int,
            after: Int
        ) { }

        override fun afterTextChanged(s: Editable) {}

        /**
         * Only this watcher is removed, and any other watchers on the view stay in place.
         */
        override fun onDispose() {
            view.removeTextChangedListener(this)
        }

    }
}
