// Stand-in for androidx.activity.result.a_2, a name that no activity version holds: wraps the
// handler a list adapter calls after a page is fetched; it answers true when it took over.
package androidx.activity.result

import com.syrino.android.app.callbacks.MNResponder

class a_2(private val responder: MNResponder<Boolean, Int>) {
    fun accept_2(count: Int): Boolean = responder.accept(count) == true
}
