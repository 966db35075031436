package app.about.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.SpaceRequestData
import com.syrino.android.data.json.UserData
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.BaseAboutFragment
import com.syrino.android.ui.utils.DialogUtil

/** Callbacks of the about screen's buttons; each one takes its button out of the busy state. */

/** A joined space refreshes the about screen. */
fun BaseAboutFragment<*>.updateWithResultConsumer(): MNConsumer<UserData> = MNConsumer { onSpaceJoined() }

fun LegacyButtonModel.joinFailedConsumer(): MNConsumer<CommandError> = MNConsumer { error ->
	markIdle()
	DialogUtil.showError(error)
}

/** The fetched referral link goes to the clipboard, and the button is usable again. */
fun LegacyButtonModel.disableConsumer(fragment: BaseAboutFragment<*>): MNConsumer<ReferralLinkData> = MNConsumer { data ->
	markIdle()
	if (fragment.isViewAvailable()) AppUtil.setClipboardText(data.referralLink)
}

fun LegacyButtonModel.enableConsumer(): MNConsumer<CommandError> = MNConsumer { error ->
	markIdle()
	DialogUtil.showError(error)
}

/** A sent invite request is recorded on the space and the screen redrawn. */
fun LegacyButtonModel.onSuccessEnable(space: OwnableSpace, fragment: BaseAboutFragment<*>): MNConsumer<SpaceRequestData> = MNConsumer {
	markIdle()
	(space as? SolmeBex)?.setHasPendingInviteRequest(true)
	fragment.renderAndPopulate()
}

fun LegacyButtonModel.showResultConsumer(fragment: BaseAboutFragment<*>): MNConsumer<CommandError> = MNConsumer { error ->
	markIdle()
	if (fragment.isViewAvailable()) DialogUtil.showError(error)
}

/** Navigation to the space needs nothing more once it succeeded. */
val spaceNavigatedAction: MNAction = MNAction { }

val spaceNavigationErrorConsumer: MNConsumer<CommandError> = MNConsumer { error -> DialogUtil.showError(error) }
