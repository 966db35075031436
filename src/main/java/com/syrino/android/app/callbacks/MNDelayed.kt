/*
 * Runs callback on the UI thread once delay has passed since the most recent run(). run() cancels
 * and then restarts the timer, so repeated calls push the firing back. cancel() stops it. Ticks
 * are ignored because the interval equals the delay.
 */
package com.syrino.android.app.callbacks

import android.os.CountDownTimer
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.managers.AppUtil

@StabilityInferred(parameters = 0)
class MNDelayed(delay: Long, val callback: () -> Unit)
{
    private val timer: CountDownTimer = object : CountDownTimer(delay, delay)
    {
        override fun onTick(millisUntilFinished: Long)
        {
            return
        }

        override fun onFinish()
        {
            AppUtil.runOnUiThread { callback() }
        }
    }

    fun run()
    {
        timer.cancel()
        timer.start()
    }

    fun cancel()
    {
        timer.cancel()
    }
}
