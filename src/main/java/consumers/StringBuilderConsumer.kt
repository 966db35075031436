package consumers

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.LogcatEntry
import java.io.Serializable

/** Joins the stored log lines into one text (kind 5). */
class StringBuilderConsumer(@JvmField val onSuccess: MNConsumer<String>, @JvmField val builder: StringBuilder, @JvmField val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun accept(value: Any?) = ConsumerDispatch.acceptSafely(this, value as Any)

    override fun acceptThrows(value: Any?) {
        // Kind 5: every stored log line is appended, one per line, and the text handed on.
        @Suppress("UNCHECKED_CAST")
        for (entry in value as List<LogcatEntry>) builder.append(entry).append('\n')
        onSuccess.accept(builder.toString())
    }
}
