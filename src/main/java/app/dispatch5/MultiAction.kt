/*
 * Runs one of nine no-argument bodies, chosen by caseId, against a single untyped target that each
 * case casts to the type it expects. Cases 0 through 7 each act on one screen element or helper,
 * such as a deep-link context, a composer bar, a course fragment or a dialog. Any other caseId
 * treats the target as a Person that has just been blocked. run forwards this instance to
 * ActionDispatcher instead of calling runThrows directly. A caseId paired with a target of the
 * wrong type fails at the cast with ClassCastException.
 */
package app.dispatch5


import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.app.callbacks.MNConsumer
import app.callbacks.wrappers.ActionRunnable
import app.dispatch6.ActionDispatcher
import app.notifications.FcmCallbacks
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Person
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable

/**
 * Serializable action whose body is selected by [caseId].
 */
class MultiAction(
    @JvmField val target: Any?,
    @JvmField val caseId: Int,
) : MNAction, Serializable {

    override fun runThrows() {
        when (caseId) {
            0 -> {
                val context = this.target as DeepLinkContext
                context.signalSuccess()
            }
            1 -> {
                val component = this.target as ComposerToolbarComponent
                // The model's remove handler is nullable, so the removal step is skipped when it
                // is absent; when present, it runs before the picker opens.
                val onRemoveAttachment = (component.model as ComposerToolbarComponentModel).onRemoveAttachment
                onRemoveAttachment?.run()
                // The analytics event is sent before the popup is created, tagged with the screen
                // name from the model's analyticsContext.
                Analytics.sendEvent(
                    "open gif_picker",
                    "click",
                    "gif_picker",
                    (component.model as ComposerToolbarComponentModel).analyticsContext.screenName,
                )
                GifPickerPopup.create(
                    (component.model as ComposerToolbarComponentModel).draftRepositoryKey,
                    (component.model as ComposerToolbarComponentModel).analyticsContext,
                ).show()
            }
            2 -> {
                val component = this.target as ComposerBarComponent
                // The component is prepared before the click is signalled, so the picker's result
                // reaches a ready component through case 4 of RoutingConsumer.
                component.clearAttachment()
                (component.model as ComposerBarModel).signalOnAttachImageClick((app.callbacks5.RoutingConsumer(component, 4) as MNConsumer<LocalFileInfo>))
            }
            3 -> {
                val fragment = this.target as CourseContentFragment
                fragment.loadChildren()
            }
            4 -> {
                // The target is cast as nullable and passed to the static finishCompletedCheck, so
                // a null view reaches that method unchanged.
                val view = this.target as SmallCompletePromptView?
                SmallCompletePromptView.finishCompletedCheck(view)
            }
            5 -> {
                val builder = this.target as PostNavigationBuilder
                builder.onSuccess()
            }
            6 -> {
                val component = this.target as PlanLinkAttachmentDefaultComponent
                // A model with its own click handler receives the click. Otherwise the plan link's
                // url is handed to UrlUtil.handleUrl.
                if ((component.model as PlanLinkAttachmentModel).hasClickHandler()) {
                    (component.model as PlanLinkAttachmentModel).signalClick()
                } else {
                    UrlUtil.handleUrl((component.model as PlanLinkAttachmentModel).planLinkAttachment.url)
                }
            }
            7 -> {
                val myDialog = this.target as SmallDialog?
                LoadingDialog.showDark()
                MBApplication.getMainActivity().initializeFCM(ActionRunnable(myDialog, 10), FcmCallbacks.FCM_ERROR_HANDLER)
            }
            else -> {
                val person = this.target as Person
                // The loading dialog is closed first, then all feeds are marked stale. After that,
                // a neutral toast is built from the blocked-member template filled with the
                // person's full name.
                LoadingDialog.close()
                Feed.markAllStale()
                ToastUtil.showNeutral(
                    MNString.fromStringRes(R.string.you_have_blocked_member_template, person.fullName)
                )
            }
        }
    }

    override fun run() {
        ActionDispatcher.run(this)
    }
}
