// androidx.compose.ui.platform.f_2 is the app's own code under a name that no compose version holds: a delayed
// onboarding step; kind 2 moves on from the welcome screen.
package androidx.compose.ui.platform

import com.syrino.android.features.onboarding.models.Onboarding

class f_2(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 2) Onboarding.navigator.showNext(target)
    }
}
