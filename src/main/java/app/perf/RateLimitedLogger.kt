package app.perf

import android.content.Context
import com.google.firebase.perf.util.Rate

/** Token bucket for performance logs: refills at the rate's tokens per second, up to one minute's worth. */
class RateLimitedLogger(val context: Context, val rate: Rate) {
    private val capacity = rate.tokensPerSeconds * 60
    private var tokens = capacity
    private var lastRefill = System.currentTimeMillis()

    /** True when a log may be sent now; takes one token. */
    @Synchronized
    fun tryAcquire(): Boolean {
        val now = System.currentTimeMillis()
        tokens = minOf(capacity, tokens + (now - lastRefill) / 1000.0 * rate.tokensPerSeconds)
        lastRefill = now
        if (tokens < 1) return false
        tokens -= 1
        return true
    }
}
