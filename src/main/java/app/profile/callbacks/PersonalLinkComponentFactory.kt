/*
 * Each run produces a new link editor component with an empty model. Its editor-action listener is
 * wired to a CallbackDispatcher over the personal links fragment with 10.
 */
package app.profile.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import app.ui.callbacks5.CallbackDispatcher

class PersonalLinkComponentFactory(val fragment: PersonalLinksEditFragment) : MNResult<Any?> {
  override fun run(): Any = LinkEditComponent(LinkEditModel()).apply {
    onEditorActionListener = CallbackDispatcher(fragment, 10) as MNConsumer<Int>
  }
}
