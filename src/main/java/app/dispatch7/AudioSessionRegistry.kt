/*
 * Looks up the audio session manager and the users of a conference instance, picked by an integer
 * type, through ConfInstMgr, and also carries small string and canvas helpers; the JvmStatic
 * wrappers only forward to the lookup methods.
 */
package app.dispatch7

import android.graphics.Canvas

import com.belrozo.videobox.confapp.AudioSessionMgr
import com.belrozo.videobox.confapp.CmmUser

object AudioSessionRegistry {

    @JvmStatic
    fun getAudioSessionMgr(confInstType: Int): AudioSessionMgr? = getAudioSession(confInstType)

    @JvmStatic
    fun getUserById(confInstType: Int, userId: Long): CmmUser? = getUserInSession(confInstType, userId)

    /**
     * Asks ConfInstMgr for the instance matching run on each call, so nothing is cached here.
     */
    fun getAudioSession(run: Int): AudioSessionMgr? {
        return com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getConfInst(run).audioObj
    }

    fun getUserInSession(run: Int, userId: Long): CmmUser? {
        return com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getConfInst(run).getUserById(userId)
    }

    fun concatThree(capacity: Int, UNKNOWN: String, Pending: String, initial: String): String {
        return StringBuilder(capacity)
            .append(UNKNOWN)
            .append(Pending)
            .append(initial)
            .toString()
    }

    /**
     * Appends to the caller's builder, so its earlier content stays: "f" with 12 and ';' gives
     * "f12;".
     */
    fun appendToString(builder: StringBuilder, lastFile: Long, c: Char): String {
        return builder
            .append(lastFile)
            .append(c)
            .toString()
    }

    fun restoreCanvas(holder: Int, canvas: Canvas, save: Int, orderId: Int) {
        canvas.restoreToCount(save)
    }
}
