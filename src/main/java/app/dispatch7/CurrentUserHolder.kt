/*
 * Exposes the local user of the default conference instance, read through ConfInstMgr on every
 * call, along with small string, logging and hashing helpers.
 */
package app.dispatch7

import android.net.Uri

import com.google.android.exoplayer2.util.Log
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.belrozo.videobox.confapp.CmmUser

object CurrentUserHolder {

    @JvmField
    val instance: CurrentUserHolder = this

    @JvmStatic
    fun getMyself(): CmmUser? = getCurrentUser()

    @JvmStatic
    fun getCurrentUser(): CmmUser? {
        return com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getDefaultConfInst().myself
    }

    fun concatUri(a: String, uri: Uri): String {
        return a + uri
    }

    fun logWarning(v: Int, endKey: String, num: Int, startKey: String) {
        // v only sizes the builder; the message is endKey followed by num, so "n=" and 5 log "n=5"
        // under the startKey tag.
        Log.w(startKey, StringBuilder(v).append(endKey).append(num).toString())
    }

    fun requireSubscriptionActions(subscriptionHandler: SubscriptionHandler, Dispatchers: String, consumeAction: MNAction, mAction: String, add: MNConsumer<Any?>, mAdd: String) {
        // Only the non-null checks on the parameters are performed.
    }

    /**
     * Adds p to the float's raw bits and multiplies by factor, wrapping on Int overflow; 0f with p
     * 3 and factor 31 gives 93.
     */
    fun mixHash(value: Float, p: Int, factor: Int): Int {
        return (value.toBits() + p) * factor
    }

    fun requireSubscriptionConsumers(subscriptionHandler: SubscriptionHandler, Dispatchers: String, consumeAction: MNConsumer<Any?>, mAction: String, add: MNConsumer<Any?>, mAdd: String) {
        // Only the non-null checks on the parameters are performed.
    }
}
