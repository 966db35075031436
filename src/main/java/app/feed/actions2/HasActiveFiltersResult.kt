/*
 * Returns, as an untyped result, whether the post screen's composer toolbar has mentions or
 * hashtags toggled; it is true if either one is.
 */
package app.feed.actions2

import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.features.feed.screens.PostFragment

class HasActiveFiltersResult(
    val fragment: PostFragment
) : MNResult<Any> {

    override fun run(): Any {
        return fragment.run {
            composerToolbarComponent.model.mentionsToggled || composerToolbarComponent.model.hashtagsToggled
        }
    }
}
