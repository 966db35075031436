/*
 * Runs one parameterless action chosen by an integer kind against a stored target, for use
 * wherever an MNAction is expected. Target and kind are fixed at construction; runThrows casts the
 * target to the class its branch needs and calls into it, so a mismatched target throws
 * ClassCastException at run time. Kinds 0 to 10 have their own branches, and every other kind
 * opens the send-to-all-instances popup for an event card.
 */
package app.callbacks.wrappers

import app.callbacks.DispatchConsumer as ImageChooserCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.cards.prompt.profile.introduction.LargeIntroPromptCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentModel
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragmentModel
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class ActionRunnable
	: MNAction
	, Serializable
{
	// Receiver of the chosen action; its required class differs per kind, for example VideoStatus
	// for kind 7 or SmallDialog for kind 10.
	@JvmField val target: Any?
	// Selects which action runs against target.
	@JvmField val kind: Int

	constructor(target: Any?, kind: Int) {
		this.kind = kind
		this.target = target
	}

	// Takes no input: everything an action needs comes from target, or from the target component's
	// model in kinds 1 and 6.
	override fun runThrows() {
		when(kind) {
			0 -> {
				val fragment = target as AboutSolmeBexFragment
				fragment.addBottomSpacer()
			}
			1 -> {
				val component = target as ComposerToolbarComponent
				(component.model as ComposerToolbarComponentModel).onRemoveAttachment?.run()
				DialogUtil.showImageChooserDialog(ImageChooserCallback(component, 2))
				AppUtil.hideKeyboard()
			}
			2 -> {
				val component = target as ComposerBarComponent
				Timber.d("Asset Uploaded!")
				component.setUploading(false)
				component.updateCommitState()
			}
			3 -> {
				val card = target as LargeIntroPromptCard
				card.launchPromptFragment(AddIntroFragment())
			}
			4 -> {
				val fragment = target as BaseFeedFragment
				fragment.onAfterDynamicAdd()
			}
			5 -> {
				val fragment = target as PostDetailFragment
				fragment.composer.focus()
			}
			6 -> {
				val component = target as PollLinkAttachmentDefaultComponent
				val model = component.model as PollLinkAttachmentModel
				// A registered click handler takes precedence; only without one is the poll link
				// URL opened.
				if (model.hasClickHandler()) {
					model.signalClick()
				} else {
					UrlUtil.handleUrl(model.pollLinkAttachment.url)
				}
			}
			7 -> {
				val status = target as VideoStatus
				status.markComplete()
			}
			8 -> {
				val model = target as SignUpFragmentModel
				// The create-account button is re-enabled and also taken out of its busy state.
				model.createAccountButtonModel.markEnabled(true)
				model.createAccountButtonModel.markIdle()
			}
			9 -> {
				val model = target as NavigationButtonModel
				model.markIdle()
			}
			10 -> {
				val dialog = target as SmallDialog
				// The shared loading dialog is closed before this small dialog is dismissed.
				LoadingDialog.close()
				dialog.dismiss()
			}
			else -> {
				val card = target as PostCard
				Timber.d("[EVENT] Send Message (ALL INSTANCES) Selected")
				EventMessageAllPopup.create(card as EventCard).show()
			}
		}
	}
}
