/*
 * Gathers unrelated helpers: unsigned addition, remembering a coroutine scope canceller in a
 * composition, lookups of the video session manager through ConfInstMgr, string building, and
 * null-checked action runs. Several JvmStatic members only delegate to others in this object. The
 * video lookups differ in their source, reading either the default conference instance or the
 * current one.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package app.helpers

import android.app.Activity

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller

import com.syrino.android.app.callbacks.MNAction
import com.belrozo.videobox.confapp.VideoSessionMgr
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr

import kotlinx.coroutines.CoroutineScope

object BuilderAppender {

    /**
     * The unsigned sum wraps modulo 2^64 and converts back to the same bits, so -1 plus 1 gives 0.
     */
    fun addUnsigned(offset: Long, threadId: Long): Long {
        return offset.toULong().plus(threadId.toULong()).toLong()
    }

    /**
     * Stores the new canceller as the composer's remembered value and returns that same instance.
     */
    fun rememberScopeCanceller(rootScope: CoroutineScope, composer: Composer): CompositionScopedCoroutineScopeCanceller {
        val scopeCanceller = CompositionScopedCoroutineScopeCanceller(rootScope)
        composer.updateRememberedValue(scopeCanceller)
        return scopeCanceller
    }

    @JvmStatic
    fun getVideoSessionMgr(): VideoSessionMgr? {
        return com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getDefaultConfInst().videoObj
    }

    fun concatActivity(a: String, tag: Activity): String {
        return a + tag
    }

    fun concatFive(a: String, b: String, c: String, d: String, e: String): String {
        return a + b + c + d + e
    }

    /**
     * init only sets the capacity; num and padding are appended as digits, so 16, "a", 2, ".m", 0
     * yields "a2.m0".
     */
    fun buildString(init: Int, base: String, num: Int, ext: String, padding: Int): StringBuilder {
        return StringBuilder(init)
            .append(base)
            .append(num)
            .append(ext)
            .append(padding)
    }

    fun runAction(action: MNAction, copy: String, owner: Any, ownerName: String) {
        action.run()
    }

    fun appendWithChar(builder: StringBuilder, a: String, empty: Char, m4aExt: String) {
        builder.append(a)
        builder.append(empty)
        builder.append(m4aExt)
    }

    fun appendStrings(builder: StringBuilder, source: String, a: String, extensionRaw: String, AUDIO_FILE_EXTENSION: String) {
        builder.append(source)
        builder.append(a)
        builder.append(extensionRaw)
        builder.append(AUDIO_FILE_EXTENSION)
    }

    fun sumInts(a: Int, b: Int, c: Int, d: Int): Int {
         return a + b + c + d
     }

    /**
     * Reads the current conference instance, unlike getVideoSessionMgr, which reads the default
     * one.
     */
    @JvmStatic
    fun getVideoObj(): VideoSessionMgr? = ConfInstMgr.getInstance().currentConfInst.videoObj

    @JvmStatic
    fun getVideoSession(): VideoSessionMgr? = ConfInstMgr.getInstance().currentConfInst.videoObj

    @JvmStatic
    fun getDefaultVideoObj(): VideoSessionMgr? = getVideoSessionMgr()

    /**
     * A null value is appended as the text "null".
     */
    @JvmStatic
    fun concat(a: String, value: Any?): String = a + value

    @JvmStatic
    fun concat5(a: String, b: String, c: String, d: String, e: String): String = concatFive(a, b, c, d, e)

    /**
     * Int overflow wraps silently in the sum.
     */
    @JvmStatic
    fun computeOffset(a: Int, b: Int, c: Int, d: Int): Int = sumInts(a, b, c, d)

    /** Checks the action and the result for null under the given names, then runs the action. */
    fun runChecked(action: MNAction?, actionName: String, result: Any?, resultName: String) {
        // The action is checked first, so when both are null the IllegalArgumentException names
        // actionName.
        requireNotNull(action) { "Parameter specified as non-null is null: $actionName" }
        requireNotNull(result) { "Parameter specified as non-null is null: $resultName" }
        action.run()
    }

    /**
     * This and the next two functions forward to runChecked unchanged.
     */
    fun invokeWithName(action: MNAction?, actionName: String, result: Any?, resultName: String) = runChecked(action, actionName, result, resultName)

    fun checkArgs(action: MNAction?, actionName: String, result: Any?, resultName: String) = runChecked(action, actionName, result, resultName)

    fun checkAndRun(action: MNAction?, actionName: String, result: Any?, resultName: String) = runChecked(action, actionName, result, resultName)
}
