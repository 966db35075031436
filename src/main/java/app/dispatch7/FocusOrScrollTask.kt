/*
 * Scrolls a profile edit screen to the section picked by value and, for some values, opens an
 * editor after a delay. The public constructor always sets kind to 1, and run treats every kind
 * the same way.
 */
package app.dispatch7

import app.bridge.ViewActionRunnable
import app.profile.callbacks.ShowPersonalLinksAction
import app.tasks.DelayedRunnable

import com.syrino.android.features.profile.screens.ProfileEditFragment

import timber.log.Timber

class FocusOrScrollTask private constructor(val kind: Int, val value: Int, val owner: Any) : Runnable {
    constructor(value: Int, owner: ProfileEditFragment) : this(1, value, owner)

    override fun run() {
        when (kind) {
            else -> {
                val action = value
                val fragment = owner as ProfileEditFragment
                // Values 1 to 5 index components directly, so the list needs an entry at each
                // index used; 31 also targets index 3 but then goes on to the location picker.
                // Values 2, 4 and 31 schedule a follow-up action with a delay of 300 after the
                // scroll.
                when (action) {
                    1 -> {
                        Timber.d("Scrolling to Mini Bio...")
                        fragment.scrollToComponent(fragment.components[1], true)
                    }
                    2 -> {
                        Timber.d("Scrolling to Segment...")
                        fragment.scrollToComponent(fragment.components[2], true)
                        fragment.runWithDelay(ViewActionRunnable(fragment, 1), 300)
                    }
                    3 -> {
                        Timber.d("Scrolling to Location...")
                        fragment.scrollToComponent(fragment.components[3], true)
                    }
                    4 -> {
                        Timber.d("Scrolling to Personal Links, then going into Personal Links Editor...")
                        fragment.scrollToComponent(fragment.components[4], true)
                        fragment.runWithDelay(ShowPersonalLinksAction.INSTANCE, 300)
                    }
                    31 -> {
                        Timber.d("Scrolling to Location, then going into Location Picker...")
                        fragment.scrollToComponent(fragment.components[3], true)
                        fragment.runWithDelay(DelayedRunnable(fragment, 2), 300)
                    }
                    5 -> {
                        Timber.d("Scrolling to Introduction...")
                        fragment.scrollToComponent(fragment.components[5], true)
                    }
                }
                // Runs after any value, including unmatched ones that scroll nowhere, so the
                // target argument is gone once run returns.
                fragment.arguments?.remove("target")
            }
        }
    }
}
