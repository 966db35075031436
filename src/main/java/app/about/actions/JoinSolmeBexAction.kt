/*
 * When invoked for a SolmeBex space, joins it through NetworkPresenter, passing the fragment's
 * update-with-result consumer and the button model's join-failed consumer; other spaces are
 * ignored.
 */
package app.about.actions

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.BaseAboutFragment

class JoinSolmeBexAction(
	private val fragment: BaseAboutFragment<*>,
	private val model: LegacyButtonModel,
) : () -> Unit {
	override fun invoke() {
		if (fragment.space !is SolmeBex) return

		NetworkPresenter.joinSolmeBex(
			fragment,
			fragment.space.id,
			fragment.updateWithResultConsumer(),
			model.joinFailedConsumer()
		)
	}
}
