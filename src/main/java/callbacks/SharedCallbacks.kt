package callbacks


import timber.log.Timber
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/** Callbacks of background fetches. */
object SharedCallbacks {
        /** Background conversation fetch finished; the count is only logged. */
        @JvmField
        val onConversationsFetched: MNConsumer<Int> = object : MNConsumer<Int>, Serializable {
            override fun accept(count: Int) = ConsumerDispatch.acceptSafely(this, count)

            override fun acceptThrows(count: Int) {
                Timber.d("Fetched %d conversations", count)
            }
        }
}
