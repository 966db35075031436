/*
 * Base for services that process start requests one at a time on a background thread. onCreate
 * starts a HandlerThread and binds a ServiceHandler to its looper. onStartCommand wraps each
 * request in a Message carrying its startId, lets the subclass fill it through parseMessage, and
 * queues it. The handler then calls the subclass's handleMessage on that thread. Clients bound in
 * the same process reach the instance through LocalBinder and set the success and error consumers
 * that subclasses read back.
 */
package com.syrino.android.app.services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Process.THREAD_PRIORITY_BACKGROUND

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.presenters.utils.RxUtil

abstract class MNService : Service() {
    private var looper: Looper? = null
    private var serviceHandler: ServiceHandler? = null
    /**
     * Both consumers are non-null and start as RxUtil's empty consumer, so the getters can be used
     * before any client sets them.
     */
    private var successHandler: MNConsumer<AssetData> = RxUtil.getEmptyConsumer()
    private var errorHandler: MNConsumer<CommandError> = RxUtil.getEmptyConsumer()

    private val localBinder = LocalBinder()

    fun getOnErrorHandler(): MNConsumer<CommandError> = errorHandler

    fun getOnSuccessHandler(): MNConsumer<AssetData> = successHandler

    fun setOnErrorHandler(handler: MNConsumer<CommandError>) {
        this.errorHandler = handler
    }

    fun setOnSuccessHandler(handler: MNConsumer<AssetData>) {
        this.successHandler = handler
    }

    abstract fun getStartCommandFlag(): Int

    abstract fun handleMessage(msg: Message)

    override fun onCreate() {
        super.onCreate()
        val name = javaClass.simpleName
        // start() has to come first, because HandlerThread.getLooper waits until the thread has
        // created its looper.
        HandlerThread(name, THREAD_PRIORITY_BACKGROUND).run {
            start()
            this@MNService.looper = this.looper
            serviceHandler = ServiceHandler(looper)
        }
    }

    override fun onDestroy() {
        // Pending messages are removed first, then quitSafely stops the thread once any message
        // already being handled returns.
        serviceHandler?.removeCallbacksAndMessages(null)
        looper?.quitSafely()
        super.onDestroy()
    }

    /**
     * Called to start this service, resulting in a call to handleMessage().
     *
     * @param intent The intent needed to start the service
     * @param flags An integer representing the action (normal, redeliver, restart)
     * @param startId An integer representing the startId
     *
     * @return An integer representing the startCommandFlag
     */
    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        // If the handler is not yet created, the request is skipped, but the subclass's flag is
        // still returned.
        serviceHandler?.obtainMessage()?.let { msg ->
            msg.arg1 = startId
            parseMessage(msg, intent)
            serviceHandler?.sendMessage(msg)
        }
        return getStartCommandFlag()
    }

    abstract fun parseMessage(
        msg: Message,
        intent: Intent?,
    )

    /**
     * Passes messages from the service's background thread on to handleMessage().
     */
    inner class ServiceHandler(
        looper: Looper,
    ) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            // Only InterruptedException is caught, and the interrupt flag is set again so later
            // code on this thread can see it.
            try {
                this@MNService.handleMessage(msg)
            } catch (e: InterruptedException) {
                // Restore interrupt status.
                Thread.currentThread().interrupt()
            }
        }
    }

    inner class LocalBinder : Binder() {
        fun getService(): MNService {
            return this@MNService
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return localBinder
    }
}
