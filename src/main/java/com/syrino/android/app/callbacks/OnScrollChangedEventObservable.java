/*
 * Turns a view's ViewTreeObserver scroll-changed callbacks into an RxJava Observable. Each
 * subscription gets its own ScrollListener, registered on the view's tree observer and disposed
 * through MainThreadDisposable, whose onDispose removes it again. Events reach the observer only
 * while the subscription is live and the given SubscriptionHandler reports its view as available,
 * so scrolling after the screen goes away is ignored.
 */
package com.syrino.android.app.callbacks;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;

import com.jakewharton.rxbinding3.internal.Preconditions;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * A {@link android.view.ViewTreeObserver.OnScrollChangedListener} scroll changed event on a
 * {@link View} that respect's the Android lifecycle for subscriptions.
 */
public class OnScrollChangedEventObservable extends Observable<OnScrollChangedEvent>
{
    public final View view;
    public final SubscriptionHandler subscriptionHandler;

    public OnScrollChangedEventObservable(View view, SubscriptionHandler subscriptionHandler)
    {
        this.view = view;
        this.subscriptionHandler = subscriptionHandler;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void subscribeActual(Observer<? super OnScrollChangedEvent> observer)
    {
        // When the call is not on the main thread, the check has already signalled an error to the
        // observer, so nothing is registered.
        if (!Preconditions.checkMainThread(observer))
        {
            return;
        }
        final ScrollListener listener = new ScrollListener(view, observer);
        // The disposable is handed over before registration, so the observer can cancel before any
        // event arrives.
        observer.onSubscribe(listener);
        view.getViewTreeObserver().addOnScrollChangedListener(listener);
    }

    public final class ScrollListener extends MainThreadDisposable implements ViewTreeObserver.OnScrollChangedListener
    {
        public final View view;
        public final Observer<? super OnScrollChangedEvent> observer;

        public ScrollListener(View view, Observer<? super OnScrollChangedEvent> observer)
        {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public final void onScrollChanged()
        {
            // Both conditions are checked per event, because disposal and view availability can
            // change after subscription.
            if (!isDisposed() && subscriptionHandler.isViewAvailable())
            {
                observer.onNext(OnScrollChangedEvent.create());
            }
        }

        @Override
        public final void onDispose()
        {
            if (view != null)
            {
                // Removes exactly the listener this subscription added, leaving other subscribers
                // on the same view registered.
                view.getViewTreeObserver().removeOnScrollChangedListener(this);
            }
        }
    }
}
