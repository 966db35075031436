/*
 * Abstract Observer that holds the observer it wraps in a public final field, so code holding only
 * the wrapper can reach the original.
 */
package us.zoom.core.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

public abstract class ObserverWrapper<T> implements Observer<T> {

    public final @NonNull Observer<? super T> observer;
    public ObserverWrapper(@NonNull Observer<? super T> observer) {
        this.observer = observer;
    }
}
