/*
 * Event-style LiveData whose observeSafely wrappers share one valueDispatchPending flag, which
 * setValue in ZmMutableLiveData raises. The first wrapper to clear the flag forwards the value and
 * every other wrapper skips it, so each value reaches at most one observer. While a pausable
 * instance is paused, wrappers return without clearing the flag, so the value stays counted as
 * unconsumed.
 */
package us.zoom.core.lifecycle;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

/**
 * 具备事件消费能力的LiveData，即事件被消费一次后，不再消费
 */
public class ZmEventLiveData<T> extends ZmMutableLiveData<T> {

    /**
     * @param paused 是否是暂停状态
     */
    public ZmEventLiveData(boolean pausable, boolean paused) {
        super(pausable, paused);
    }

    public ZmEventLiveData() {
    }

    public ZmEventLiveData(T value, boolean pausable, boolean paused) {
        super(value, pausable, paused);
    }

    @MainThread
    @Override
    public@NonNull ObserverWrapper<T> observeSafely(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        ObserverWrapper<T> wrapper = new ObserverWrapper<T>(observer) {
            @Override
            public void onChanged(T t) {
                if (!ZmAppUtils.isMainThread()) {
                    ZmExceptionDumpUtils.throwIllegalThreadStateException("observe onChanged");
                }
                // Leaving the flag set here lets setPaused(false) see hasPendingObservers as true
                // and re-send the current value.
                if (pausable && paused) {
                    return;
                }
                // Example: with two wrappers and one setValue, the first to run wins compareAndSet
                // and the second finds false and skips.
                if (valueDispatchPending.compareAndSet(true, false)) {
                    try {
                        observer.onChanged(t);
                    } catch (RuntimeException e) {
                        ZmExceptionDumpUtils.throwRuntimeException(e);
                    }
                }
            }
        };
        super.observe(owner, wrapper);
        return wrapper;
    }

    /**
     * @see {@link ZmMutableLiveData#hasPendingObservers}
     * 该接口可以判断该LiveData是否被消费，没被消费则返回true，事件消费了则返回false
     */
    @Override
    public boolean hasPendingObservers() {
        return valueDispatchPending.get();
    }
}
