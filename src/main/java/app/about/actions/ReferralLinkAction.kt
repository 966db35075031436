/*
 * Requests the referral link for the fragment's space when invoked, passing NetworkPresenter a
 * disable consumer and an enable consumer built from the button model.
 */
package app.about.actions

import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.BaseAboutFragment

class ReferralLinkAction(
	private val fragment: BaseAboutFragment<*>,
	private val model: LegacyButtonModel,
) : () -> Unit {
	override fun invoke() = NetworkPresenter.getReferralLink(
		fragment,
		fragment.space.id,
		model.disableConsumer(fragment),
		model.enableConsumer()
	)
}
