/*
 * Runs work on a shared thread pool and delivers results on the main thread, bound to an optional
 * SubscriptionHandler's lifecycle. The action overload wraps an MNAction in an Observable with
 * no-op consumers and hands it to the generic overload. That overload subscribes on the pool,
 * applies the lifecycle binding, switches to the main thread and wraps both callbacks with the
 * handler.
 */
package com.syrino.android.presenters.threads

import app.dispatch3.ListenerAdapter
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import asyncsubscribers.HandlerErrorSubscriber
import asyncsubscribers.HandlerSubscriber
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

object AsyncExecutor {

    private class DefaultThreadFactory : ThreadFactory {

        /**
         * Counts from 1, so threads are named Mighty #1, Mighty #2 and so on.
         */
        private val threadCounter = AtomicInteger(0)

        override fun newThread(r: Runnable): Thread {
            return Thread(r, "Mighty #${threadCounter.incrementAndGet()}")
        }
    }

    /**
     * Holds at most 10 waiting tasks. The pool adds threads beyond its 5 core threads only when
     * this queue is full. With 5 busy threads and 10 queued tasks, the 16th task starts a sixth
     * thread. Once there are 128 threads and the queue is full, further submissions are rejected.
     */
    private val taskQueue = LinkedBlockingQueue<Runnable>(10)
    private val threadFactory = DefaultThreadFactory()
    //Minimal threads 5, max 128, threads close after 1 second if not in use
    private val executor = ThreadPoolExecutor(5, 128, 1, TimeUnit.SECONDS, taskQueue, threadFactory)

    fun execute(handler: SubscriptionHandler?, action: MNAction): Disposable {
        return execute(
            handler,
            Observable.create(ListenerAdapter(action)),
            RxUtil.getEmptyConsumer(),
            RxUtil.getEmptyConsumer()
        )

    }

    /**
     * observeOn follows compose, so the lifecycle binding is applied before results move to the
     * main thread.
     */
    @JvmStatic
    fun <T> execute(
        handler: SubscriptionHandler?,
        source: Observable<T>,
        onNext: MNConsumer<in T>,
        onError: MNConsumer<Throwable>
    ): Disposable {
        //Run on the pool executor
        return source.subscribeOn(Schedulers.from(executor))
            .compose(RxUtil.bindToLifecycle(handler))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(HandlerSubscriber(handler, onNext), HandlerErrorSubscriber(handler, onError))
    }

}
