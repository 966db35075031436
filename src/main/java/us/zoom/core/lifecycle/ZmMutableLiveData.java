/*
 * MutableLiveData with main-thread checks, an optional pause gate, and safe observers that avoid
 * replaying a value already delivered. observeSafely and observeForeverSafely put the raw observer
 * into unActivatedObservers and register a wrapper. Until the next setValue empties that set, the
 * wrapper forwards only if it can claim valueDispatchPending, which setValue raises and any
 * forwarding safe wrapper clears. When pausable and paused, observeSafely wrappers park their
 * observer in pendingObservers, and setPaused(false) re-sends the current value to reach them.
 * Wrappers are dropped through removeObserverWrapper.
 */
package us.zoom.core.lifecycle;

import android.os.SystemClock;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAppUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

/**
 * 自定义LiveData
 * 注意：在使用observeSafely接口时，请一定要检查界面生命周期Destroy时及时调用removeObserverWrapper接口，否则会导致泄露；
 */
public class ZmMutableLiveData<T> extends MutableLiveData<T> {
    private static final String TAG = "ZmMutableLiveData";
    /**
     * Raw observers registered through the safe methods since the last setValue; keyed by the raw
     * observer, so one observer registered twice shares a single entry.
     */
    public HashSet<Observer<? super T>> unActivatedObservers = new HashSet<>();
    /**
     * Observers whose delivery a paused observeSafely wrapper held back; filled only when
     * pausable.
     */
    private HashSet<Observer<? super T>> pendingObservers = new HashSet<>();
    /**
     * Set by setValue and cleared by whichever safe wrapper forwards a value; decides whether a
     * not-yet-activated wrapper may forward.
     */
    public final AtomicBoolean valueDispatchPending = new AtomicBoolean(false);
    /**
     * elapsedRealtime of the last setValue, or -1 until setValue first runs.
     */
    private long valueTimestamp = -1;
    public boolean paused = false;
    /**
     * Lets setValue raise valueDispatchPending even with no observers, so the first safe observer
     * to register can still receive that value; observe and observeForever reset it.
     */
    public boolean notifyPending = false;
    public final boolean pausable;

    public ZmMutableLiveData() {
        this.pausable = false;
    }

    public ZmMutableLiveData(boolean pausable, boolean paused) {
        this.pausable = pausable;
        this.paused = paused;
    }

    public ZmMutableLiveData(T value, boolean pausable, boolean paused) {
        super(value);
        this.pausable = pausable;
        this.paused = paused;
    }

    public void setNotifyPending(boolean pending) {
        this.notifyPending = pending;
    }

    @Override
    public boolean hasActiveObservers() {
        // A paused pausable instance reports no active observers, including in the log lines of
        // postValue and setValue.
        if(pausable) {
            return !paused && super.hasActiveObservers();
        }
        return super.hasActiveObservers();
    }

    /**
     * 注意：不建议调用该接口（不安全或者不可控，可能导致界面展示最新数据）
     */
    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        notifyPending = false;
        super.observe(owner, observer);
    }

    /**
     * 注意：不建议调用该接口（不安全或者不可控，可能导致界面展示最新数据）
     */
    @MainThread
    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        notifyPending = false;
        super.observeForever(observer);
    }

    /**
     * post接口是线程安全的，最终也会调到setValue接口
     */
    @MainThread
    @Override
    public void postValue(T value) {
        if (!ZmAppUtils.isMainThread()) {
            ZmExceptionDumpUtils.throwRuntimeException(new IllegalThreadStateException("value=" + value));
        }
        ZMLog.d(TAG, "postValue mUnActivateObservers size=%d hasActiveObservers=%b", unActivatedObservers.size(), hasActiveObservers());
        super.postValue(value);
    }

    @Override
    public void removeObservers(@NonNull LifecycleOwner owner) {
        androidx.activity.result.c.e("can not call removeObservers");
        super.removeObservers(owner);
    }

    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        ZMLog.d(TAG, "setValue mUnActivateObservers size=%d hasActiveObservers=%b", unActivatedObservers.size(), hasActiveObservers());
        // The flag is raised only when someone could receive the value: with no observers and
        // notifyPending false, the value is stored but no not-yet-activated safe wrapper will
        // forward it.
        if (hasObservers() || notifyPending) {
            valueDispatchPending.set(true);
        }
        // Clearing makes every safe wrapper registered so far forward this and later values
        // unconditionally, pausing aside.
        unActivatedObservers.clear();
        valueTimestamp = SystemClock.elapsedRealtime();
        super.setValue(value);
    }

    public long getValueTimestamp() {
        return valueTimestamp;
    }
    public boolean hasPendingObservers() {
        return !pendingObservers.isEmpty();
    }

    public boolean isPausable() {
        return pausable;
    }

    /**
     * @param paused 仅在类初始化为 pausable=true 时有效
     */
    public void setPaused(boolean paused) {
        // On a non-pausable instance a call that would change paused returns here, so paused keeps
        // its constructor value.
        if(!pausable && this.paused != paused) {
            return;
        }
        this.paused = paused;
        // Resuming re-sends the current value through setValue, which raises the flag and empties
        // unActivatedObservers, so parked observers receive it.
        if(!paused && hasObservers() && hasPendingObservers()) {
            setValue(getValue());
        }
    }

    /**
     * 新增observer接口，使用ObserverWrapper包装observer；
     * 返回值ObserverWrapper可以做removeObserverWrapper使用。
     */
    @SuppressWarnings("unchecked")
    public @NonNull ObserverWrapper<T> observeSafely(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // Must be added before observe, because LiveData may call the wrapper at once if the owner
        // is already active.
        unActivatedObservers.add(observer);
        ObserverWrapper<T> wrapper = new ObserverWrapper<T>(observer) {
            @Override
            public void onChanged(T t) {
                if (!ZmAppUtils.isMainThread()) {
                    ZmExceptionDumpUtils.throwIllegalThreadStateException("observe onChanged");
                }
                // Example: a new observer whose held value was already delivered finds the flag
                // false and skips it; after the next setValue the set is empty and it forwards.
                if (!unActivatedObservers.contains(observer) || valueDispatchPending.compareAndSet(true, false)) {
                    if(pausable) {
                        // Parking the observer makes hasPendingObservers true, so setPaused(false)
                        // re-sends the value.
                        if (paused) {
                            getPendingObservers(ZmMutableLiveData.this).add(observer);
                            return;
                        } else {
                            getPendingObservers(ZmMutableLiveData.this).remove(observer);
                        }
                    }
                    try{
                        // Clearing before the callback means an observer registered later is not
                        // replayed this value.
                        valueDispatchPending.set(false);
                        observer.onChanged(t);
                    } catch (RuntimeException e) {
                        ZmExceptionDumpUtils.throwRuntimeException(e);
                    }
                }
            }
        };
        // Goes through this class's observe, which also clears notifyPending.
        observe(owner, wrapper);
        return wrapper;
    }

    /**
     * 与observeSafely使用原理相同
     */
    @SuppressWarnings("unchecked")
    public@NonNull ObserverWrapper<T> observeForeverSafely(@NonNull Observer<? super T> observer) {
        unActivatedObservers.add(observer);
        ObserverWrapper<T> wrapper = new ObserverWrapper<T>(observer) {
            @Override
            public void onChanged(T t) {
                if (!ZmAppUtils.isMainThread()) {
                    ZmExceptionDumpUtils.throwIllegalThreadStateException("observeForever onChanged");
                }
                // Same rule as observeSafely without the pause branch, so forever observers ignore
                // paused.
                if (!unActivatedObservers.contains(observer) || valueDispatchPending.compareAndSet(true, false)) {
                    try{
                        valueDispatchPending.set(false);
                        observer.onChanged(t);
                    } catch (RuntimeException e) {
                        ZmExceptionDumpUtils.throwRuntimeException(e);
                    }

                }
            }
        };
        observeForever(wrapper);
        return wrapper;
    }

    // observeForeverSafely under the name the UI proxies use.
    public @NonNull ObserverWrapper<T> wrapObserver(@NonNull Observer<? super T> observer) {
        return observeForeverSafely(observer);
    }

    /**
     * 使用observeSafely后，一定要在适当时机调用该接口解注册
     */
    public void removeObserverWrapper(@NonNull ObserverWrapper<? super T> observer) {
        // The sets are keyed by the wrapped raw observer, while LiveData holds the wrapper itself.
        unActivatedObservers.remove(observer.observer);
        if (pausable) {
            pendingObservers.remove(observer.observer);
        }
        super.removeObserver(observer);
    }

    /**
     * Returns the live set, not a copy; the wrappers add to and remove from it through this
     * method.
     */
    public static HashSet getPendingObservers(ZmMutableLiveData pmd) {
        return pmd.pendingObservers;
    }
}
