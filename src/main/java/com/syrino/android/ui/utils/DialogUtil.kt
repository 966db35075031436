/*
 * Builds and shows the app's modal dialogs: error and info notices, confirmations, chooser menus
 * for media and files, and the "more" menus for posts, comments, chat conversations, members and
 * spaces. Nearly every method creates a SmallDialog, configures it through a SmallDialogBuilder
 * with a title, subtitle, gutter buttons along the bottom and stacked actions, then calls show().
 * Results go back to callers through MNAction, MNConsumer or MNOptional callbacks run from button
 * actions or from a dismiss listener. Several menus open follow-up dialogs, such as report reason
 * to confirm and back again, root menu to additional menu, and recurring share. They keep
 * per-dialog flags so the dismiss listener can tell a real choice from a plain close.
 */
package com.syrino.android.ui.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import com.syrino.android.R
import app.dialog.actions.PostBookmarkAction
import app.dialog.actions.SharePostAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.data.constants.MediaType
import com.syrino.android.data.constants.MimeType
import com.syrino.android.data.constants.RepeatEventAction
import com.syrino.android.data.json.MemberThinData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.webui.JSConfirmDialogData
import com.syrino.android.data.json.webui.JSMultiItemMenuData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.app.navigation.commands.NavigateToPersonalSettings
import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.web3.constants.WalletProvider
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.models.utils.IdFactory
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.SmallDialog
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stateless holder of dialog helpers: every call builds its own SmallDialog and builder, so no
 * state carries over between calls except what callers capture in their callbacks.
 */
@Suppress("unused", "LongParameterList")
object DialogUtil {
    /**
     * Shows the error dialog that fits a boost-related [CommandError].
     */
    @JvmStatic
    fun showBoostContextualError(error: CommandError,
                                 suppressDefaultError: Boolean = false,
                                 onDismiss: MNAction? = null,
                                 onPreUpgradeNavigation: MNConsumer<Boolean>? = null) {
        // Routes on the HTTP-style status of the error: 402 opens the host dialog with an upgrade
        // path, 422 shows the member limit notice, and any other status falls back to the generic
        // error handling below.
        when (error.status) {
            402 -> showBoostReachedLimitToHost(error, onDismiss, onPreUpgradeNavigation)
            422 -> {
                val dialog = SmallDialog()
                // onDismiss is tied to the dialog's dismiss listener rather than to the Okay
                // button, so it runs however the dialog is closed; onPreUpgradeNavigation is not
                // used on this branch.
                dialog.addOnDismissListener { MNCallback.safeInvoke(onDismiss) }
                val builder = SmallDialog.SmallDialogBuilder(dialog)
                builder.withTitle(R.string.error_boost_limit_member)
                builder.withSubtitle(error.message)
                builder.withGutter(ActionWithTitle(R.string.okay))
                builder.show()
            }
            else -> when {
                // suppressDefaultError only matters for statuses other than 402 and 422. When it
                // is set, no dialog appears, but a non-null onDismiss still runs at once so the
                // caller's flow continues.
                !suppressDefaultError -> showError(error, onDismiss)
                onDismiss != null -> onDismiss.run()
            }
        }
    }

    /**
     * Shows the dialog telling a host that the boost limit was reached.
     */
    fun showBoostReachedLimitToHost(error: CommandError,
                                    onDismiss: MNAction? = null,
                                    onPreUpgradeNavigation: MNConsumer<Boolean>? = null) {
        val dialog = SmallDialog()
        // onDismiss runs on any dismissal of this dialog, including after the right-hand button
        // has already invoked onPreUpgradeNavigation.
        dialog.addOnDismissListener { MNCallback.safeInvoke(onDismiss) }
        val builder = SmallDialog.SmallDialogBuilder(dialog)
        builder.withTitle(R.string.error_boost_limit_host)
        builder.withSubtitle(error.message)
        // Close has no action of its own. The right button's label switches between upgrade and
        // host help on the current network's canUpgradeBillingPlan, but both labels run the same
        // handler.
        builder.withGutters(
            ActionWithTitle(R.string.close),
            ActionWithTitle(
                if (Network.current().canUpgradeBillingPlan) R.string.upgrade else R.string.host_help
            ) {
                // Always passes true; the safe call skips the step when no consumer was given.
                onPreUpgradeNavigation?.consume(true)
            }
        )
        builder.show()
    }

    /**
     * Shows the dialog telling a member that the boost limit was reached when joining a livestream.
     */
    @JvmStatic
    fun showBoostReachedLimitForMemberJoin(error: CommandError,
                                           onDismiss: MNAction? = null) {
        val dialog = SmallDialog()
        dialog.addOnDismissListener { MNCallback.safeInvoke(onDismiss) }
        val builder = SmallDialog.SmallDialogBuilder(dialog)
        // Unlike the host variant, the server message becomes the title and the fixed explanation
        // the subtitle.
        builder.withTitle(error.message)
        builder.withSubtitle(R.string.error_boost_limit_live_member_join_message)
        builder.withGutter(ActionWithTitle(R.string.okay))
        builder.show()
    }

    /**
     * Show an error dialog, displayed when we can't start a livestream
     */
    fun showUnableStartLivestream(onSuccess: MNAction,
                                  onCancel: MNAction) {
        // Only the two buttons call back, Cancel to onCancel and Retry to onSuccess; no dismiss
        // listener is registered, so other ways of closing call neither.
        val builder = SmallDialog.SmallDialogBuilder()
        builder.withTitle(R.string.failed_start_live_title)
        builder.withGutters(
            ActionWithTitle(R.string.cancel) { onCancel.run() },
            ActionWithTitle(R.string.retry) { onSuccess.run() }
        )
        builder.show()
    }

    /**
     * Shows an error dialog when reconnecting to a livestream failed.
     */
    fun showFailedReconnectLivestream(onNext: MNAction,
                                      onCancel: MNAction) {
        // Same two-button layout as the start-failure dialog: Cancel runs onCancel and the second
        // button runs onNext to begin a fresh livestream.
        val builder = SmallDialog.SmallDialogBuilder()
        builder.withTitle(R.string.failed_reconnect_live_title)
        builder.withSubtitle(R.string.failed_reconnect_live_message)
        builder.withGutters(
            ActionWithTitle(R.string.cancel) { onCancel.run() },
            ActionWithTitle(R.string.start_new_livestream) { onNext.run() }
        )
        builder.show()
    }

    /**
     * Resolves a string resource into an MNString and delegates to the MNString overload, which
     * owns the layout.
     */
    @JvmStatic
    @JvmOverloads
    fun showError(@StringRes stringResId: Int,
                  onDismiss: MNAction? = null) {
        showError(MNString.fromStringRes(stringResId), onDismiss)
    }

    @JvmStatic
    @JvmOverloads
    fun showError(error: CommandError,
                  onDismiss: MNAction? = null) {
        // A CommandError with no usable message shows nothing. The dismiss callback is still
        // invoked so callers waiting on it are not left hanging.
        if (error.message.isNullOrBlank()) {
            MNCallback.safeInvoke(onDismiss)
            return
        }
        // The check above has ruled out a null message, so the assertion cannot throw here.
        showError(error.message!!, onDismiss)
    }

    /**
     * The empty default lets callers request a generic error; the MNString overload then replaces
     * the blank text with the try-again message.
     */
    @JvmStatic
    @JvmOverloads
    fun showError(message: String = "",
                  onDismissed: MNAction? = null) {
        showError(MNString.fromString(message), onDismissed)
    }

    @JvmStatic
    @JvmOverloads
    fun showError(message: MNString,
                  onDismissed: MNAction? = null) {
        // All the showError overloads end here. The dialog always has the something-went-wrong
        // title, a single Okay gutter, and onDismissed on the dismiss listener.
        val dialog = SmallDialog()
        dialog.addOnDismissListener { MNCallback.safeInvoke(onDismissed) }
        val builder = SmallDialog.SmallDialogBuilder(dialog)
        builder.withGutter(ActionWithTitle(R.string.okay))
        builder.withTitle(R.string.something_went_wrong)
        // Worked example: showError("") or showError("   ") gives a blank message, so the subtitle
        // becomes the try-again-later text; showError("Timeout") shows "Timeout" unchanged.
        builder.withSubtitle(
            if (!message.isNotBlank()) MNString.fromStringRes(R.string.error_try_again_later) else message
        )
        builder.show()
    }

    //region Confirmation & Loading

    /**
     * Asks the user to confirm deleting a card.
     */
    fun showDeleteCardDialog(onDelete: MNAction) {
        // Cancel is a plain gutter with no handler; only the yes-delete button runs onDelete.
        val builder = SmallDialog.SmallDialogBuilder()
        builder.withTitle(R.string.confirm_delete_card)
        builder.withSubtitle(R.string.confirm_delete_card_description)
        builder.withGutters(ActionWithTitle(R.string.cancel), ActionWithTitle(R.string.yes_delete, onDelete))
        builder.show()
    }

    /**
     * Picks between the system document picker and the media gallery, delivering the chosen file
     * to onDismiss; dialog hosts the activity result.
     */
    @JvmStatic
    fun showFileChooser(dialog: MBDialog,
                        mimeTypes: Array<String>,
                        onDismiss: MNConsumer<MNOptional<LocalFileInfo>>) {
        // Worked example: an empty array or ["image/png", "application/pdf"] uses the document
        // picker, since the PDF is not image or video; ["image/jpeg", "video/mp4"] goes to the
        // gallery.
        val shouldUseFileChooser = when {
            mimeTypes.isEmpty() -> true
            else -> mimeTypes.any { !MimeType.isImageOrVideoType(it) }
        }
        if (shouldUseFileChooser) {// either Generic or not image or video
            val getFileIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"

                if (mimeTypes.isNotEmpty() && mimeTypes.first() != "*/*") {
                    putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
                }
            }
            // A fresh request code per call lets the handler below ignore results that belong to
            // other requests on the same dialog.
            val requestCode = IdFactory.generateActivityResultRequestCode()
            // The handler is installed before the activity starts so the result cannot arrive with
            // no handler in place.
            dialog.setActivityResultHandler { resultRequestCode, resultCode, data ->
                if (resultRequestCode == requestCode) {
                    // Only RESULT_OK reaches onDismiss, wrapping the URI as LocalFileInfo, or an
                    // empty optional when the result carries no data. Other result codes produce
                    // no callback from this handler.
                    if (resultCode == Activity.RESULT_OK) onDismiss.consume(MNOptional(data?.data?.let { LocalFileInfo.fromUri(it) }))
                }
            }
            dialog.startActivityForResult(getFileIntent, requestCode)
        } else {
            // Image and video requests go to the gallery helper, which receives the same mime
            // types, host dialog and consumer.
            ExternalServiceHelper.openMediaGallery(mimeTypes, dialog, onDismiss)
        }
    }
    //endregion

    @JvmStatic
    fun showMultiItemMenuDialog(menuData: JSMultiItemMenuData,
                                onSelection: MNConsumer<String>,
                                onCancel: MNAction) {
        // Flags captured by the lambdas below. They let the single dismiss listener tell an item
        // selection apart from a cancel or a plain close.
        var cancelClicked = false
        var anyClicked = false

        val dialog = SmallDialog()
        // onCancel runs when Cancel was tapped or when no item was tapped at all; when an item was
        // chosen, dismissal stays silent because onSelection already reported it.
        dialog.addOnDismissListener {
            if (cancelClicked || !anyClicked) onCancel.run()
        }

        val builder = SmallDialog.SmallDialogBuilder(dialog)
        // Title and subtitle are added only when the web data provides non-blank text.
        if (!menuData.title.isBlank()) builder.withTitle(menuData.title)
        if (!menuData.description.isBlank()) builder.withSubtitle(menuData.description)
        // Without allowCancel there is no Cancel gutter, and withCancelIfGutterEmpty(false) keeps
        // the builder from supplying one of its own.
        if (menuData.allowCancel) {
            builder.withGutter(ActionWithTitle(R.string.cancel) {
                cancelClicked = true
            })
        } else {
            builder.withCancelIfGutterEmpty(false)
        }

        // Items appear in the order the web data lists them, each labelled with its text.
        menuData.items.forEach { itemData ->
            builder.addAction(ActionWithTitle(itemData.text) {
                anyClicked = true
                // An item without an href still counts as clicked, so it suppresses onCancel but
                // sends nothing to onSelection.
                if (itemData.href != null) onSelection.consume(itemData.href!!)
            })
        }

        Timber.d("Showing Multi-Item Menu Dialog...")
        builder.show()
    }

    @JvmStatic
    fun showConfirmationDialog(menuData: JSConfirmDialogData,
                               onSelection: MNConsumer<Boolean>) {
        // Driven by web data: onSelection gets true from the confirm button and false from the
        // reject button; closing the dialog any other way reports nothing, as no dismiss listener
        // is set.
        val dialog = SmallDialog()
        val builder = SmallDialog.SmallDialogBuilder(dialog)

        if (menuData.title.isNotBlankOrNull()) {
            // HTML is stripped from the title only; the message is passed through as given.
            builder.withTitle(HtmlUtil.stripHtml(menuData.title))
        }
        if (menuData.message.isNotBlankOrNull()) {
            builder.withSubtitle(menuData.message)
        }

        val confirmString = when {
            // A blank confirm title falls back to the Okay text, and a blank reject title to
            // Cancel; the callbacks still report true for confirm and false for reject.
            menuData.confirmTitle.isBlank() -> MNString.fromStringRes(R.string.okay)
            else -> MNString.fromString(menuData.confirmTitle)
        }

        val rejectString = when {
            menuData.rejectTitle.isBlank() -> MNString.fromStringRes(R.string.cancel)
            else -> MNString.fromString(menuData.rejectTitle)
        }

        // Confirm is the first gutter and reject the second, whatever labels the data supplies.
        builder.withGutters(
            ActionWithTitle(confirmString) { onSelection.consume(true) },
            ActionWithTitle(rejectString) { onSelection.consume(false) })

        Timber.d("Showing Confirmation Dialog...")
        builder.show()
    }

    /**
     * Asks the user to confirm deleting a comment. On confirmation, runs [onConfirm].
     */
    @JvmStatic
    fun showCommentDeleteConfirm(onConfirm: MNAction) {
        // The dialog is kept in a local so Cancel can dismiss it directly; Delete runs onConfirm
        // and has no explicit dismiss here.
        val shelf = SmallDialog()
        val builder = SmallDialog.SmallDialogBuilder(shelf)
        builder.withTitle(R.string.confirm_delete_comment)
        builder.withGutters(
            ActionWithTitle(R.string.cancel) { shelf.dismiss() },
            ActionWithTitle(R.string.delete) { onConfirm.run() }
        )

        Timber.d("Showing Comment Delete Confirmation...")
        builder.show()
    }

    fun showAppAlreadyDownloadedDialog() {
        // Informational only: the single gutter has no action and its label is upper-cased before
        // display.
        SmallDialog.SmallDialogBuilder(SmallDialog())
            .withTitle(R.string.app_downloaded_suggestion)
            .withGutter(ActionWithTitle(MNString.fromStringRes(R.string.return_checklist).withUpperCase()))
            .show()
    }

    /**
     * Resource-id convenience overload; both ids are resolved and handed to the MNString overload,
     * which applies the blank check.
     */
    @JvmStatic
    @JvmOverloads
    fun showInfo(@StringRes titleResId: Int = R.string.blank,
                 @StringRes subtitleResId: Int = R.string.blank,
                 onDismissed: MNAction? = null) {
        // Named arguments select the MNString overload without gutters, which uses a single Okay
        // button.
        showInfo(
            title = MNString.fromStringRes(titleResId),
            subtitle = MNString.fromStringRes(subtitleResId),
            onDismissed = onDismissed
        )
    }

    @JvmStatic
    @JvmOverloads
    fun showInfo(@StringRes titleResId: Int,
                 @StringRes subtitleResId: Int = R.string.blank,
                 leftGutter: ActionWithTitle,
                 rightGutter: ActionWithTitle? = null,
                 onDismissed: MNAction? = null) {
        showInfo(
            MNString.fromStringRes(titleResId),
            MNString.fromStringRes(subtitleResId),
            leftGutter,
            rightGutter,
            onDismissed
        )
    }

    @JvmStatic
    @JvmOverloads
    fun showInfo(title: MNString,
                 subtitle: MNString = MNString.EMPTY,
                 onDismissed: MNAction? = null) {
        // Nothing is shown when title and subtitle are both blank, and onDismissed is not called
        // in that case either.
        if (title.isBlank() && subtitle.isBlank()) return
        val dialog = SmallDialog()
        dialog.addOnDismissListener { MNCallback.safeInvoke(onDismissed) }
        val builder = SmallDialog.SmallDialogBuilder(dialog)
        builder.withTitle(title)
        builder.withSubtitle(subtitle)
        builder.withGutter(ActionWithTitle(R.string.okay))
        builder.show()
    }

    fun showChatBlockedMemberWarning(
        member: PersonThinData,
        onUnblock: MNAction? = null,
        onCancel: MNAction? = null
    ) {
        // onCancel is attached to the dismiss listener as well as to the Cancel button.
        val dialog = SmallDialog()
        dialog.addOnDismissListener { MNCallback.safeInvoke(onCancel) }
        SmallDialog.SmallDialogBuilder(dialog)
            .withTitle(R.string.chat_with_blocked_member_text)
            .withSubtitle(MNString.fromStringRes(R.string.chat_with_blocked_member_title_template, member.fullName))
            .withGutters(
                ActionWithTitle(R.string.cancel) { MNCallback.safeInvoke(onCancel) },
                ActionWithTitle(R.string.continue_text) {
                    // Continue unblocks the member through the current user and passes onUnblock
                    // along as that call's callback.
                    User.current().unblockMember(member, onUnblock)
                }
            )
            .show()
    }

    @JvmStatic
    @JvmOverloads
    fun showInfo(title: MNString = MNString.EMPTY,
                 subtitle: MNString = MNString.EMPTY,
                 leftGutter: ActionWithTitle,
                 rightGutter: ActionWithTitle? = null,
                 onDismissed: MNAction? = null) {
        // Same blank rule as the simpler overload: with no title and no subtitle the call is a
        // no-op and the gutters and onDismissed are never used.
        if (title.isBlank() && subtitle.isBlank()) return

        val dialog = SmallDialog()
        dialog.addOnDismissListener { MNCallback.safeInvoke(onDismissed) }

        val builder = SmallDialog.SmallDialogBuilder(dialog)
        builder.withTitle(title)
        builder.withSubtitle(subtitle)
        // A null rightGutter gives a single-button dialog holding leftGutter; otherwise both are
        // shown, left first.
        if (rightGutter != null)
            builder.withGutters(leftGutter, rightGutter)
        else builder.withGutter(leftGutter)
        builder.show()
    }

    /**
     * Displays a dialog for the user to either upload or take a photo.
     *
     * @param onDismiss Called when the user dismisses the dialog. Will be supplied an empty optional
     * if the user canceled, and a [LocalFileInfo] if they chose a valid image.
     */
    @JvmStatic
    fun showImageChooserDialog(onDismiss: MNConsumer<in MNOptional<LocalFileInfo>>) {
        // Only the two stacked actions are offered; each hands the dialog to ExternalServiceHelper
        // as its host together with onResult.
        val dialog = SmallDialog()
        val builder = SmallDialog.SmallDialogBuilder(dialog)
        // True once a real result has been delivered, so the dismiss listener does not also send
        // an empty optional.
        var handled = false
        dialog.addOnDismissListener {
            if (!handled) onDismiss.consume(MNOptional.empty())
        }
        // handled must be set before dismiss(): otherwise the dismiss listener would see false and
        // call onDismiss with an empty optional, and then this lambda would call it a second time
        // with the real result.
        val onResult = MNConsumer<MNOptional<LocalFileInfo>> { result ->
            handled = true
            dialog.dismiss()
            onDismiss.consume(result)
        }

        // The same dialog serves as the launch host for both the camera and the gallery, and their
        // results come back through onResult.
        builder.addAction(ActionWithTitle(R.string.take_photo, { ExternalServiceHelper.openCameraToTakePhoto(dialog, onResult) }, false))
               .addAction(ActionWithTitle(R.string.photo_library, { ExternalServiceHelper.openPhotoGallery(dialog, onResult) }, false))
               .show()
    }

    /**
     * Displays a dialog for the user to access any media.
     *
     * @param onDismiss Called when the user dismisses the dialog. Will be supplied an empty optional
     * if the user canceled, and a [LocalFileInfo] if they chose a valid file.
     */
    @JvmStatic
    fun showMediaChooserDialog(mimeTypes: Array<String> = arrayOf("*/*"),
                               onDismiss: MNConsumer<MNOptional<LocalFileInfo>>) {
        // Same handled-flag pattern as the image chooser, with a record-video action added and a
        // browse action that calls showFileChooser with mimeTypes and onResult.
        val dialog = SmallDialog()
        val builder = SmallDialog.SmallDialogBuilder(dialog)
        var handled = false
        dialog.addOnDismissListener {
            if (!handled) onDismiss.consume(MNOptional.empty())
        }
        val onResult = MNConsumer<MNOptional<LocalFileInfo>> { result ->
            handled = true
            dialog.dismiss()
            onDismiss.consume(result)
        }

        // Browse forwards mimeTypes, so the default wildcard array and caller-supplied types
        // follow the routing in showFileChooser.
        builder.addAction(ActionWithTitle(R.string.take_photo, { ExternalServiceHelper.openCameraToTakePhoto(dialog, onResult) }, false))
               .addAction(ActionWithTitle(R.string.record_video, { ExternalServiceHelper.openCameraToRecordVideo(dialog, onResult) }, false))
               .addAction(ActionWithTitle(R.string.browse, { showFileChooser(dialog, mimeTypes, onResult) }, false))
               .show()
    }

    //region Member Actions

    /**
     * Adds the follow or unfollow action for a member.
     */
    fun addFollowMemberAction(person: Person,
                              builder: SmallDialog.SmallDialogBuilder,
                              onSelectionTapped: MNConsumer<String>) {
        // The current follow state picks the label and the action: already following shows
        // unfollow, otherwise follow, each named with the member's first name.
        if (User.current().hasFollowedMember(person.id)) {
            builder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.unfollow_name_template, person.firstName)
            ) { User.current().unfollowMember(person, onSelectionTapped) })
        } else {
            builder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.follow_name_template, person.firstName)
            ) { User.current().followMember(person, onSelectionTapped) })
        }
    }

    /**
     * Adds the block or unblock action for a member.
     */
    fun addBlockMemberAction(person: Person,
                             builder: SmallDialog.SmallDialogBuilder,
                             onSelectionTapped: MNConsumer<String>) {
        // Mirrors the follow logic using the current user's blacklist: a listed member gets
        // unblock, anyone else gets block.
        if (User.current().hasBlacklistedMember(person.id)) {
            builder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.unblock_name_template, person.firstName)
            ) { User.current().unblockMember(person, onSelectionTapped) })
        } else {
            builder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.block_name_template, person.firstName)
            ) { User.current().blockMember(person, onSelectionTapped) })
        }
    }
    //endregion

    //region Report Reason Dialog

    fun addReportMemberAction(builder: SmallDialog.SmallDialogBuilder,
                              person: Person,
                              postId: Long?,
                              itemType: String?) {
        // The report action does not report at once; it opens the reason dialog with the same post
        // id and item type.
        builder.addAction(ActionWithTitle(
            MNString.fromStringRes(R.string.report_name_template, person.firstName)
        ) { showReportReasonDialog(person, postId, itemType) })
    }

    /**
     * Each reason button passes a fixed reason key ("offensive", "spam", "pretending" or "other")
     * to the confirmation step; postId and itemType pass through unchanged and may be null.
     */
    fun showReportReasonDialog(person: Person,
                               postId: Long?,
                               itemType: String?) {
        val builder = SmallDialog.SmallDialogBuilder()
        builder.withTitle(MNString.fromStringRes(R.string.why_report_member_subtitle_template, person.firstName))
        builder.addAction(ActionWithTitle(R.string.they_are_offensive) {
            showReportMemberConfirmDialog(person, "offensive", postId, itemType)
        })
        builder.addAction(ActionWithTitle(R.string.they_are_spamming) {
            showReportMemberConfirmDialog(person, "spam", postId, itemType)
        })
        builder.addAction(ActionWithTitle(R.string.they_are_pretending) {
            showReportMemberConfirmDialog(person, "pretending", postId, itemType)
        })
        builder.addAction(ActionWithTitle(R.string.other) {
            showReportMemberConfirmDialog(person, "other", postId, itemType)
        })
        builder.show()
    }

    fun showReportMemberConfirmDialog(person: Person,
                                      reason: String,
                                      postId: Long?,
                                      itemType: String?) {
        val builder = SmallDialog.SmallDialogBuilder()

        builder.withTitle(
            MNString.fromStringRes(
                R.string.report_member_title_confirmation_template,
                person.firstName
            )
        )

        // Back reopens the reason dialog with the original arguments, so the user can pick another
        // reason; Report sends the chosen reason key through the current user.
        builder.withGutters(
            ActionWithTitle(R.string.back) { showReportReasonDialog(person, postId, itemType) },
            ActionWithTitle(R.string.report) { User.current().reportMember(person, reason, postId, itemType) }
        )

        builder.show()
    }
    //endregion

    //region Chat

    @JvmStatic
    fun showPairConversationMoreMenu(
        person: Person,
        conversationId: Long,
        isMuted: Boolean,
        onSelectionTapped: MNConsumer<String>
    ) {
        // The conversation is looked up by id; if it is missing or empty, the mute and archive
        // actions are left out.
        val builder = SmallDialog.SmallDialogBuilder()
        val conversation: Conversation? = Conversations.findConversationById(conversationId)
        val allowMuting = Network.current().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)
        val hasConversation = (conversation != null && !conversation.isEmpty)

        // Follow or unfollow comes first and is offered whether or not a conversation exists.
        addFollowMemberAction(person, builder, onSelectionTapped)

        if (hasConversation) {
            if (allowMuting) {
                addMuteConversationAction(conversationId, isMuted, builder, onSelectionTapped)
            }
            addArchiveConversationAction(conversationId, builder, onSelectionTapped)
        }
        // Block and unblock sit in a second-level dialog built when this action is tapped, and
        // that dialog gets the default cancel gutter.
        builder.addAction(ActionWithTitle(R.string.more_down_arrow) {
            val moreBuilder = SmallDialog.SmallDialogBuilder()
            addBlockMemberAction(person, moreBuilder, onSelectionTapped)
            moreBuilder.withCancelIfGutterEmpty(true)
            moreBuilder.show()
        })
        // Every chat menu variant ends with the notification settings entry and asks the builder
        // for a cancel gutter.
        builder.addAction(ActionWithTitle(R.string.notification_settings) { FragmentNavigator.showNotificationSettings() })
        builder.withCancelIfGutterEmpty(true)
        builder.show()
    }

    @JvmStatic
    fun showGroupConversationMoreMenu(
        conversationId: Long,
        isMuted: Boolean,
        onSelectionTapped: MNConsumer<String>
    ) {
        // Group variant of the pair menu: no follow or block actions, and mute and archive only
        // for an existing non-empty conversation.
        val builder = SmallDialog.SmallDialogBuilder()
        val conversation: Conversation? = Conversations.findConversationById(conversationId)
        val allowMuting = Network.current().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)

        if (conversation != null && !conversation.isEmpty) {
            if (allowMuting) {
                addMuteConversationAction(conversationId, isMuted, builder, onSelectionTapped)
            }
            addArchiveConversationAction(conversationId, builder, onSelectionTapped)
        }
        builder.addAction(ActionWithTitle(R.string.notification_settings) { FragmentNavigator.showNotificationSettings() })
        builder.withCancelIfGutterEmpty(true)
        builder.show()
    }

    @JvmStatic
    fun showAllMemberChatConversationMoreMenu(
        conversationId: Long,
        isMuted: Boolean,
        onSelectionTapped: MNConsumer<String>
    ) {
        // No conversation lookup here, so mute depends only on the feature flag and archive is
        // never offered.
        val allowMuting = Network.current().isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)
        val builder = SmallDialog.SmallDialogBuilder()

        if (allowMuting) {
            addMuteConversationAction(conversationId, isMuted, builder, onSelectionTapped)
        }
        builder.addAction(ActionWithTitle(R.string.notification_settings) { FragmentNavigator.showNotificationSettings() })
        builder.withCancelIfGutterEmpty(true)
        builder.show()
    }

    /**
     * Adds the archive action, only for conversations with a valid id.
     */
    fun addArchiveConversationAction(conversationId: Long,
                                     builder: SmallDialog.SmallDialogBuilder,
                                     onSelectionTapped: MNConsumer<String>) {
        // Negative ids get no archive action; zero and above qualify.
        if (conversationId >= 0L) {
            builder.addAction(ActionWithTitle(R.string.archive_conversation) {
                Conversations.archiveConversation(conversationId, onSelectionTapped)
            })
        }
    }

    /**
     * Adds the mute or unmute action, only for conversations with a valid id.
     */
    fun addMuteConversationAction(conversationId: Long,
                                  isMuted: Boolean,
                                  builder: SmallDialog.SmallDialogBuilder,
                                  onSelectionTapped: MNConsumer<String>) {
        if (conversationId >= 0L) {
            // The label follows isMuted, but both labels open the same mute-options flow with
            // onSelectionTapped; conversationId is used only for the id check.
            builder.addAction(ActionWithTitle(
                if (isMuted) R.string.unmute_conversation else R.string.mute_conversation
            ) { Conversations.showMuteOptions(onSelectionTapped) })
        }
    }
    //endregion

    //region PostCard Menu Dialogs

    @JvmStatic
    fun showDraftDirtyDiscardDialog(onDiscard: MNAction, onKeep: MNAction) {
        // No runs onKeep and Yes runs onDiscard; there is no dismiss listener, so other ways of
        // closing call neither.
        val dialog = SmallDialog()
        val builder = SmallDialog.SmallDialogBuilder(dialog)
        builder.withTitle(R.string.confirm_abandon_changes)
        builder.withGutters(
            ActionWithTitle(R.string.no) { onKeep.run() },
            ActionWithTitle(R.string.yes) { onDiscard.run() })
        builder.show()
    }

    @JvmStatic
    fun showProcessingPostMoreMenu(card: PostCard, onDismiss: MNConsumer<MoreMenuResult>) {
        // Each action records its result here before passing it to onDismiss; the card only
        // supplies its friendly type name for the labels.
        var result: MoreMenuResult

        val shelf = SmallDialog()
        val builder = SmallDialog.SmallDialogBuilder(shelf).apply {
            addAction(ActionWithTitle(R.string.cancel_posting_move_to_draft) {
                result = MoreMenuResult.CANCEL_POST_DELETE_IMAGES
                onDismiss.consume(result)
            })
            addAction(ActionWithTitle(MNString.fromStringRes(R.string.edit_template,
                card.postTypeFriendly)) {
                result = MoreMenuResult.EDIT_AFTER_CANCEL
                onDismiss.consume(result)
            })
            addAction(ActionWithTitle(MNString.fromStringRes(R.string.delete_post_template,
                card.postTypeFriendly)) {
                result = MoreMenuResult.DELETE_POST_AFTER_CANCEL
                onDismiss.consume(result)
            })
            addAction(ActionWithTitle(R.string.learn_more_uploading_video) {
                result = MoreMenuResult.LEARN_MORE_PROCESSING_VIDEO
                onDismiss.consume(result)
            })
        }

        // No dismiss listener is attached, so closing without choosing an action sends no
        // MoreMenuResult.
        builder.show()
    }

    @JvmStatic
    fun showShareConfirmationDialog(context: Context, card: PostCard, shareSingleInstance: Boolean) {
        // Cancel dismisses explicitly; Continue runs a SharePostAction built from
        // shareSingleInstance, the context and the card.
        val shelf = SmallDialog()
        val builder = SmallDialog.SmallDialogBuilder(shelf)
        builder.withTitleStyle(1)
        builder.withTitle(R.string.confirm_share)
        builder.withGutters(
            ActionWithTitle(R.string.cancel) { shelf.dismiss() },
            ActionWithTitle(R.string.continue_text) {
                SharePostAction(shareSingleInstance, context, card).run()
            }
        )
        builder.show()
    }

    /** Asks whether to share only this instance of a recurring event or the whole series. */
    private fun showRecurringShareMenu(context: Context, card: EventCard, isPublic: Boolean) {
        // For public networks both choices share immediately; otherwise each choice first shows
        // the share confirmation with its single-instance flag. isTerminalAction is true in both
        // cases.
        if (isPublic) {
            showSingleVsAllInstanceDialog(RepeatEventAction.SHARE, true,
                SharePostAction(true, context, card), SharePostAction(false, context, card))
        } else {
            showSingleVsAllInstanceDialog(RepeatEventAction.SHARE, true,
                { showShareConfirmationDialog(context, card, true) }, { showShareConfirmationDialog(context, card, false) })
        }
    }

    @JvmStatic
    fun showShareConfirmationDialog(context: Context, comment: Comment) {
        val shelf = SmallDialog()
        val builder = SmallDialog.SmallDialogBuilder(shelf)
        builder.withTitleStyle(1)
        builder.withTitle(R.string.confirm_share)
        builder.withGutters(
            ActionWithTitle(R.string.cancel) { shelf.dismiss() },
            ActionWithTitle(R.string.continue_text) {
                AppUtil.launchShareCard(context, comment)
            }
        )
        builder.show()
    }

    @JvmStatic
    fun showSingleVsAllInstanceDialog(action: Int,
                                      isTerminalAction: Boolean,
                                      onSingleEventClickHandler: MNAction,
                                      onAllEventsClickHandler: MNAction) {

        // The title comes from the action code; the two handlers are bound to the matching "only
        // this event" and "all events" style rows.
        SmallDialog.SmallDialogBuilder().apply {
            withTitle(RepeatEventAction.getDisplayString(action))

            // With action 2 the rows are "only this event" and sync to calendar, and the calendar
            // row always carries the down arrow.
            if (action == 2) {
                addAction(ActionWithTitle(
                    MNString.fromStringRes(R.string.only_this_event)
                        .withConditionalDownArrow(!isTerminalAction),
                    onSingleEventClickHandler
                ))
                addAction(ActionWithTitle(
                    MNString.fromStringRes(R.string.sync_to_calendar)
                        .withConditionalDownArrow(true),
                    onAllEventsClickHandler
                ))
            } else {
                // Otherwise "all events in series" comes before "only this event"; both show the
                // down arrow only for non-terminal actions.
                addAction(ActionWithTitle(
                    MNString.fromStringRes(R.string.all_events_in_series)
                        .withConditionalDownArrow(!isTerminalAction),
                    onAllEventsClickHandler
                ))
                addAction(ActionWithTitle(
                    MNString.fromStringRes(R.string.only_this_event)
                        .withConditionalDownArrow(!isTerminalAction),
                    onSingleEventClickHandler
                ))
            }

        }.show()
    }

    @JvmStatic
    fun showRootMoreMenu(context: Context, card: PostCard, feedContext: Int, onDismiss: MNConsumer<MoreMenuResult>) {
        // Non-members of the card's owning space get a join prompt instead; after a successful
        // join the same menu is reopened with identical arguments.
        if (!card.owningSpaceTag.isMember) {
            showJoinOwningSpaceDialog(
                tag = card.owningSpaceTag,
                onSuccess = { showRootMoreMenu(context, card, feedContext, onDismiss) }
            )
            return
        }

        // Shared click marker: edit sets it to 1, and it is handed to the bookmark and mute
        // actions. The dismiss listener sends NONE only while it is still 0.
        val hasClicked = AtomicInteger(0)
        val shelf = SmallDialog()
        shelf.addOnDismissListener {
            if (hasClicked.get() == 0) onDismiss.consume(MoreMenuResult.NONE)
        }
        val builder = SmallDialog.SmallDialogBuilder(shelf)
        // Cheering appears only on non-course cards with cheering enabled; the label follows
        // whether the user has already cheered.
        if (!card.isCourseItem && card.cheeringEnabled) {
            builder.addAction(ActionWithTitle(iff(card.hasCurrentUserCheered, R.string.uncheer, R.string.cheer)) {
                onDismiss.consume(MoreMenuResult.CHEER_ITEM)
            })
        }
        builder.addAction(ActionWithTitle(R.string.comment) {
            onDismiss.consume(MoreMenuResult.COMMENT)
        })
        // Event cards get add-to-calendar, passing the navigator's subscription handler; the arrow
        // flag follows the event's recurrence.
        if (card is EventCard) {
            val event = card.event
            builder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.add_to_calendar)
                    .withConditionalDownArrow(event.isRecurring)
            ) { event.addToCalendar(FragmentNavigator.subscriptionHandler) })
        }
        // Save and mute are omitted for course items; their labels flip on the current bookmark
        // and mute state and use the post type's friendly name.
        if (!card.isCourseItem) {
            builder.addAction(ActionWithTitle(
                MNString.fromStringRes(
                    if (card.hasCurrentUserBookmarked) R.string.unsave_post_template else R.string.save_post_template,
                    card.postTypeFriendly
                ), PostBookmarkAction(hasClicked, card, onDismiss, 0)
            ))
            builder.addAction(ActionWithTitle(
                MNString.fromStringRes(
                    if (card.hasCurrentUserMuted) R.string.unmute_post_template else R.string.mute_post_template,
                    card.postTypeFriendly
                ), app.dialog.actions.MuteOrBlockMenuAction(hasClicked, card, onDismiss as MNConsumer<Any?>, 0)
            ))
        }
        // Messaging attendees requires an event card where the user may message and RSVP is
        // enabled.
        if (card is EventCard
            && card.canCurrentUserMessage
            && card.event.rsvpEnabled) {
            builder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.send_message).withConditionalDownArrow(
                    card.event.isRecurring
                )
            ) { card.sendMessage() })
        }
        if (card is EventCard
            && card.canCurrentUserEditSettings
        ) {
            builder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.event_settings)
                    .withConditionalDownArrow(card.event.isRecurring)
            ) { card.openEventSettings() })
        }
        // Edit marks hasClicked before reporting EDIT_POST, so the dismiss that follows does not
        // also send NONE.
        if (!card.isCourseItem && card.canCurrentUserEdit) {
            val isRecurringEvent = card is EventCard && card.event.isRecurring
            builder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.edit).withConditionalDownArrow(isRecurringEvent)
            ) {
                hasClicked.set(1)
                onDismiss.consume(MoreMenuResult.EDIT_POST)
            })
        }
        // Move checks only edit permission and post type, not the course-item flag, so course
        // items the user can edit still get it; space pages and event pages are excluded.
        if (card.canCurrentUserEdit
            && card.postType != "space_page"
            && card.postType != "event_page"
        ) {
            builder.addAction(ActionWithTitle(R.string.move) { card.openMoveDialog() })
        }
        // Course lessons and cards the user may not share get no share entry.
        if (!(card is CourseItemCard && card.isCourseLesson()) && card.canCurrentUserShare) {
            // Recurring events open the instance-vs-series share menu; the network's public flag
            // is passed so that menu decides whether to confirm first.
            if (card is EventCard && card.isRecurring) {
                // Sharing a recurring event offers a sub-menu: just this instance vs all instances
                if (Network.current().isPublic) {
                    builder.addAction(ActionWithTitle(R.string.share_down_arrow) {
                        showRecurringShareMenu(context, card, true)
                    })
                } else {
                    builder.addAction(ActionWithTitle(R.string.share_down_arrow) {
                        showRecurringShareMenu(context, card, false)
                    })
                }
            } else if (Network.current().isPublic) {
                // Non-recurring cards get an action object built from the context, card, onDismiss
                // and 1; the public and private branches use different labels and action classes.
                builder.addAction(ActionWithTitle(R.string.share, app.payments.callbacks.ConfirmFragmentAction(context, card, onDismiss, 1)))
            } else {
                builder.addAction(ActionWithTitle(R.string.share_down_arrow, actions2.PollAnswerSwitchAction(context, card, onDismiss, 1)))
            }
        }

        // The overflow entry for the additional menu is omitted for course items, and it passes
        // the same feedContext and onDismiss.
        if (!card.isCourseItem) {
            builder.addAction(ActionWithTitle(R.string.more_down_arrow) {
                showAdditionalMoreMenu(card, feedContext, onDismiss)
            })
        }
        builder.show()
    }

    @JvmStatic
    fun showAdditionalMoreMenu(
        card: PostCard,
        feedContext: Int,
        onDismiss: MNConsumer<MoreMenuResult>
    ) {
        // The hide-from-feed option below depends on this check of feedContext.
        val validFeedContext: Boolean = FeedContext.isValidContext(feedContext)

        // This menu has its own counter and dismiss listener, independent of the root menu's, so
        // each dialog decides on its own whether to report NONE.
        val hasClicked = AtomicInteger(0)
        val shelf = SmallDialog()
        shelf.addOnDismissListener {
            if (hasClicked.get() == 0) onDismiss.consume(MoreMenuResult.NONE)
        }
        val builder = SmallDialog.SmallDialogBuilder(shelf)
        // Delete needs delete permission, marks the click and reports DELETE_POST; the arrow flag
        // is set for recurring event cards.
        if (card.canCurrentUserDelete) {
            builder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.delete_post_template, card.postTypeFriendly)
                    .withConditionalDownArrow(
                        card is EventCard && card.isRecurring)
            ) {
                hasClicked.set(1)
                onDismiss.consume(MoreMenuResult.DELETE_POST)
            })
        }
        // The report, block and report-member entries below apply only to posts the current user
        // did not write.
        if (!card.isCurrentUserPost) {
            builder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.report_post_template,
                    card.postTypeFriendly), app.dialog.actions.PostBookmarkAction(hasClicked, card, onDismiss, 1)))
        }
        if (!card.isCurrentUserPost) {
            builder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.block_member_title_template, card.creator.firstName),
                app.dialog.actions.MuteOrBlockMenuAction(hasClicked, card, onDismiss as MNConsumer<Any?>, 1)))
        }
        if (!card.isCurrentUserPost) {
            // Builds a Person from the card's creator and attaches the post id with item type
            // "Post", which the report flow carries through to reportMember.
            addReportMemberAction(builder, Person.create(card.creator), card.postId, "Post")
        }
        // Hiding from the feed also requires a valid feed context; it marks the click and reports
        // HIDE_POST.
        if (!card.isCurrentUserPost && validFeedContext) {
            builder.addAction(ActionWithTitle(
                MNString.fromStringRes(R.string.hide_from_activity_feed,
                    card.postTypeFriendly)
            ) {
                hasClicked.set(1)
                onDismiss.consume(MoreMenuResult.HIDE_POST)
            })
        }
        // Copying the post id is offered on every card, with no permission check.
        builder.addAction(ActionWithTitle(MNString.fromStringRes(R.string.copy_post_id_template,
            card.postTypeFriendly)) { card.copyPostIdToClipboard() })
        builder.show()
    }

    /**
     * Creates the cancel action of a post's more menu.
     */
    fun createCancelAction(onDismiss: MNConsumer<MoreMenuResult>): ActionWithTitle {
        // The returned action only reports NONE; the caller decides where it is placed.
        return ActionWithTitle(R.string.cancel) { onDismiss.consume(MoreMenuResult.NONE) }
    }

    /**
     * Hides a post from a feed, showing a loading dialog while the request runs.
     */
    fun hidePostFromFeed(card: PostCard,
                         contextType: String,
                         onSuccess: MNAction,
                         onDismiss: MNConsumer<MoreMenuResult>) {
        // The dark loading dialog covers the request and is closed on both the success and the
        // error path before anything else runs.
        LoadingDialog.showDark()
        User.current()
            .togglePostBlacklist(FragmentNavigator.subscriptionHandler, card.postId, contextType, true,
                {
                    // Order on success: close loading, run onSuccess, then report HIDE_POST to the
                    // menu's consumer.
                    LoadingDialog.close()
                    onSuccess.run()
                    onDismiss.consume(MoreMenuResult.HIDE_POST)
                },
                { error ->
                    LoadingDialog.close()
                    // Failures show the generic error dialog, and onDismiss is not called.
                    showError(error)
                })
    }

    /** Hides the post for the given reason; a failure goes to onError. */
    @JvmStatic
    fun blacklistPost(card: PostCard, reason: String, onSuccess: MNAction, onError: MNConsumer<*>) {
        // Same request as hidePostFromFeed, but reason fills the argument that hidePostFromFeed
        // fills with contextType; no MoreMenuResult is reported.
        LoadingDialog.showDark()
        User.current()
            .togglePostBlacklist(FragmentNavigator.subscriptionHandler, card.postId, reason, true,
                {
                    LoadingDialog.close()
                    onSuccess.run()
                },
                { error ->
                    val errorConsumer = onError as MNConsumer<Any?>
                    LoadingDialog.close()
                    // The error is forwarded to onError through accept, after the loading dialog
                    // has closed.
                    errorConsumer.accept(error)
                })
    }

    /**
     * Display context menu for a comment.
     */
    fun showCommentMoreDialog(
        context: Context,
        card: PostCard,
        comment: Comment,
        onEdit: MNAction,
        onReply: MNAction,
        onDelete: MNAction) {

        val shelf = SmallDialog()
        val builder = SmallDialog.SmallDialogBuilder(shelf)
        // Edit and delete rights come from being host or moderator of the card's owning space, or
        // from owning the comment.
        val usersCommentOrHostMod = card.owningSpaceTag.isHostOrModerator || comment.isUserComment
        // Public networks share directly; otherwise sharing goes through the confirmation dialog
        // first.
        if (Network.current().isPublic)
            builder.addAction(ActionWithTitle(R.string.share) { AppUtil.launchShareCard(context, comment) })
        else builder.addAction(ActionWithTitle(R.string.share_down_arrow) { showShareConfirmationDialog(context, comment) })
        if (usersCommentOrHostMod) {
            builder.addAction(ActionWithTitle(R.string.edit) { onEdit.run() })
        }
        builder.addAction(ActionWithTitle(R.string.reply) { onReply.run() })
        if (usersCommentOrHostMod) {
            builder.addAction(ActionWithTitle(R.string.delete) { onDelete.run() })
        }
        // Further options exist only for comments written by others, and the comment builds that
        // menu itself.
        if (!comment.isUserComment) {
            builder.addAction(ActionWithTitle(R.string.more_down_arrow) { comment.showMoreMenu() })
        }

        Timber.d("Showing Comment More Dialog...")
        builder.show()
    }

    fun showCreatePollMenuDialog(draftPost: DraftPost<out PostCard>,
                                 onTypeChoiceListener: MNConsumer<Int>) {
        val dialog = SmallDialog()
        val builder = SmallDialog.SmallDialogBuilder(dialog)
        // Non-poll drafts see all three poll types; a poll draft loses the row for the type it
        // already has.
        val isPoll = draftPost is DraftPoll
        // Worked example: a DraftPoll with pollType "list" hides multiple choice and shows
        // hot/cold and percentage; a pollType of "continuous" hides hot/cold instead.
        if (!isPoll || (draftPost as DraftPoll).pollType != "list") {
            builder.addAction(ActionWithTitle(R.string.multiple_choice_poll) {
                onTypeChoiceListener.consume(R.string.multiple_choice_poll)
                dialog.dismiss()
            })
        }
        if (!isPoll || (draftPost as DraftPoll).pollType != "continuous") {
            builder.addAction(ActionWithTitle(R.string.hot_cold_poll) {
                onTypeChoiceListener.consume(R.string.hot_cold_poll)
                dialog.dismiss()
            })
        }
        if (!isPoll || (draftPost as DraftPoll).pollType != "percentage") {
            builder.addAction(ActionWithTitle(R.string.percentage_poll) {
                onTypeChoiceListener.consume(R.string.percentage_poll)
                dialog.dismiss()
            })
        }
        // If every type was filtered out, nothing is shown and the listener is never called.
        if (!builder.hasActions()) {
            return
        }
        builder.show()
    }

    fun showCreatePostMenuDialog(draftPost: DraftPost<out PostCard>,
                                 onTypeChoiceListener: MNConsumer<Int>) {
        // All permission checks use the draft's owning-space tag with its fallback, so the offered
        // types follow what the user may create there.
        val owningSpaceTagWithFallback = draftPost.owningSpaceTagWithFallback
        val dialog = SmallDialog()
        val builder = SmallDialog.SmallDialogBuilder(dialog)
        // Quick post is hidden when the draft is already a tip, and also when the user cannot
        // create tips.
        if (draftPost.postType != "tip"
            && User.current().canCreate(owningSpaceTagWithFallback, "tip")) {
            builder.addAction(ActionWithTitle(R.string.add_quick_post) {
                onTypeChoiceListener.consume(R.string.add_quick_post)
                dialog.dismiss()
            })
        }
        if ((draftPost !is DraftPoll || draftPost.pollType != "")
            && User.current().canCreate(owningSpaceTagWithFallback, "poll")) {
            builder.addAction(ActionWithTitle(R.string.ask_question) {
                onTypeChoiceListener.consume(R.string.ask_question)
                dialog.dismiss()
            })
        }
        // The listener receives the chosen row's string resource id as the type identifier, and
        // the dialog is then dismissed.
        if (User.current().canCreate(owningSpaceTagWithFallback, "event")) {
            builder.addAction(ActionWithTitle(R.string.create_event) {
                onTypeChoiceListener.consume(R.string.create_event)
                dialog.dismiss()
            })
        }
        if (User.current().canCreate(owningSpaceTagWithFallback, "article")) {
            builder.addAction(ActionWithTitle(R.string.create_article) {
                onTypeChoiceListener.consume(R.string.create_article)
                dialog.dismiss()
            })
        }
        // Create poll needs the same poll permission as the ask-a-question row above.
        if (User.current().canCreate(owningSpaceTagWithFallback, "poll")) {
            builder.addAction(ActionWithTitle(R.string.create_poll_arrow) {
                onTypeChoiceListener.consume(R.string.create_poll_arrow)
                dialog.dismiss()
            })
        }
        // With no permitted type, no dialog appears and onTypeChoiceListener is never called.
        if (!builder.hasActions()) {
            return
        }
        builder.show()
    }

    fun showPollChoiceDialog(space: SolmeBex) {
        // Each poll row opens a new post screen for a DraftPoll created for this space with the
        // chosen poll type.
        val onPollTypeSelected = MNConsumer<String> { pollType -> PostFragment.create(DraftPoll.createForSpace(space, pollType)).show() }
        val builder = SmallDialog.SmallDialogBuilder()
        builder.addAction(ActionWithTitle(R.string.ask_a_question, app.dispatch6.ViewUpdateAction(space, 14)))
        // The keys "list", "continuous" and "percentage" are the same pollType values that
        // showCreatePollMenuDialog checks against.
        builder.addAction(ActionWithTitle(R.string.multiple_choice_poll) { onPollTypeSelected.consume("list") })
        builder.addAction(ActionWithTitle(R.string.hot_cold_poll) { onPollTypeSelected.consume("continuous") })
        builder.addAction(ActionWithTitle(R.string.percentage_poll) { onPollTypeSelected.consume("percentage") })
        builder.show()
    }

    fun displayContentReplacementAlertDialog(existingMediaType: Int,
                                             newMediaType: Int,
                                             onCancel: MNAction,
                                             onRemoveAndContinue: MNAction) {
        val builder = SmallDialog.SmallDialogBuilder()
        // The title depends on the existing media type; the subtitle combines the new type with a
        // text naming the existing one.
        builder.withTitle(MediaType.getAlertTitleFromMediaType(existingMediaType))
        builder.withSubtitle(MediaType.getAlertSubTitleFromMediaType(newMediaType,
            MediaType.getExistingMediaTypeText(existingMediaType)))
        builder.withGutters(
            ActionWithTitle(R.string.cancel) { onCancel.run() },
            ActionWithTitle(R.string.remove) { onRemoveAndContinue.run() }
        )
        builder.show()
    }

    @JvmStatic
    fun showRsvpMembersListMoreMenu(card: EventCard,
                                    preSelectedOption: String,
                                    onShowFilteredCalendar: MNConsumer<String>) {
        // View event is always present; send message and the filtered calendar depend on the
        // card's permissions and recurrence.
        val builder = SmallDialog.SmallDialogBuilder()
        builder.addAction(ActionWithTitle(R.string.view_event) { card.navigateToEvent() })
        if (card.canCurrentUserMessage) {
            // preSelectedOption is forwarded so the message flow starts with that option selected.
            builder.addAction(ActionWithTitle(R.string.send_message) { card.sendMessage(preSelectedOption) })
        }
        // Recurring events pass their series id to onShowFilteredCalendar.
        if (card.isRecurring) {
            builder.addAction(ActionWithTitle(R.string.view_filtered_calendar) {
                onShowFilteredCalendar.consume(card.event.recurringSeriesId)
            })
        }
        builder.withCancelIfGutterEmpty(true)
        builder.show()
    }

    @JvmStatic
    fun showProfileEventsListMoreMenu(person: Person) {
        val builder = SmallDialog.SmallDialogBuilder()
        builder.addAction(ActionWithTitle(R.string.all_events) { FragmentNavigator.showAllEvents() })
        // The current user sees a plain view-profile label; for anyone else the label names the
        // person's first name.
        builder.addAction(ActionWithTitle(
            if (person.isCurrentUser)
                MNString.fromStringRes(R.string.view_profile)
            else MNString.fromStringRes(R.string.users_profile_template, person.firstName)
        ) { person.navigateToProfile() })
        builder.withCancelIfGutterEmpty(true)
        builder.show()
    }

    @JvmStatic
    fun showPromptDismissDialog(handler: SubscriptionHandler,
                                promptId: String,
                                onDismissed: MNAction) {
        val builder = SmallDialog.SmallDialogBuilder()
        // One error consumer serves both requests and shows the generic error dialog on failure.
        val onError = MNConsumer<CommandError> { error -> showError(error) }
        // Remind later snoozes and stop showing dismisses the prompt; both pass onDismissed and
        // the same handler to the current user.
        builder.addAction(ActionWithTitle(R.string.remind_later) {
            User.current().snoozePrompt(handler, promptId, onDismissed, onError)
        })
        builder.addAction(ActionWithTitle(R.string.stop_showing_this) {
            User.current().dismissPrompt(handler, promptId, onDismissed, onError)
        })
        builder.show()
    }

    /**
     * Actions are added in list order; an empty list still shows a dialog with no actions.
     */
    fun showMenu(actionItems: List<ActionWithTitle>) {
        val builder = SmallDialog.SmallDialogBuilder()
        for (actionItem in actionItems) {
            builder.addAction(actionItem)
        }
        builder.show()
    }

    //endregion

    //region Dialogs For Feedback from User

    fun showSaveOrRevertPostDraftDialog(draftPost: DraftMiveRo, onNext: MNConsumer<Boolean>) {
        val builder = SmallDialog.SmallDialogBuilder()
        builder.withTitle(R.string.in_the_middle_of_something)
        // Save for later is offered only for new posts; an edit may only be reverted.
        if (!draftPost.isEditing) {
            //Only show "Save for Later" if this post is not an edit.
            builder.addAction(ActionWithTitle(R.string.save_post_for_later) {
                onNext.consume(false)
            })
        }
        // onNext gets false for saving and true for reverting or deleting; the label depends on
        // whether the draft is being edited.
        builder.addAction(ActionWithTitle(
            if (draftPost.isEditing) R.string.revert_changes else R.string.delete_post) {
            onNext.consume(true)
        })
        builder.show()
    }

    fun showExpiringNetworkSubscriptionDialog(
        bundle: BundleThinData,
        plan: PlanData,
        onResult: MNConsumer<Boolean>
    ) {
        val builder = SmallDialog.SmallDialogBuilder()
        // The title template fills in the subscribe-or-purchase wording for the plan and the
        // bundle name.
        builder.withTitle(
            MNString.fromStringRes(
                R.string.alert_expiring_network_template,
                PaymentUtils.getSubscribeToOrPurchase(plan),
                bundle.name
            )
        )

        // The subtitle adds the formatted end date of the current user's canceling network
        // subscription before the same plan wording and bundle name.
        builder.withSubtitle(
            MNString.fromStringRes(
                R.string.alert_expiring_network_description_template,
                TimeKeeper.formatMonthDayYear(User.current().cancelingNetworkSubscriptionEndDate),
                PaymentUtils.getSubscribeToOrPurchase(plan),
                bundle.name
            )
        )

        // Cancel reports false and the buy button reports true; its label comes from the plan.
        builder.withGutters(
            ActionWithTitle(R.string.cancel) { onResult.consume(false) },
            ActionWithTitle(PaymentUtils.getBuyButtonShortDefinitive(plan)) { onResult.consume(true) }
        )
        builder.show()
    }

    fun showNoPlanToggleDuringTrialDialog(oppositePlan: PlanData) {
        val builder = SmallDialog.SmallDialogBuilder()
        builder.withTitle(R.string.alert_no_toggle_trial)
        // The opposite plan's interval text is lower-cased before it goes into the explanation
        // template.
        builder.withSubtitle(
            MNString.fromStringRes(
                R.string.alert_no_toggle_trial_description_template,
                oppositePlan.intervalText.withLowerCase()
            )
        )
        builder.withGutter(ActionWithTitle(R.string.okay))
        builder.show()
    }

    fun showUnlinkWalletDialog(
        isActiveWallet: Boolean,
        onSuccess: MNAction,
        onCancel: MNAction
    ) {
        val dialog = SmallDialog()
        dialog.addOnDismissListener { MNCallback.safeInvoke(onCancel) }
        // The subtitle is filled in only for the active wallet; onCancel runs from the Cancel
        // button and from the dismiss listener.
        SmallDialog.SmallDialogBuilder(dialog)
            .withTitle(R.string.unlink_wallet_title)
            .withSubtitle(
                if (isActiveWallet)
                    MNString.fromStringRes(R.string.unlink_active_wallet_subtitle)
                else MNString.EMPTY
            )
            .withGutters(
                ActionWithTitle(R.string.cancel, onCancel),
                ActionWithTitle(R.string.disconnect, onSuccess)
            )
            .show()
    }

    fun showLeaveLivestreamConfirm(onConfirmed: MNAction) {
        val builder = SmallDialog.SmallDialogBuilder()
        // Cancel has no handler; only Continue runs onConfirmed.
        builder.withTitle(R.string.confirm_leave_live_title)
        builder.withSubtitle(R.string.confirm_leave_live_message)
        builder.withGutters(
            ActionWithTitle(R.string.cancel),
            ActionWithTitle(R.string.continue_text) { onConfirmed.run() }
        )
        builder.show()
    }

    fun showImportContactsAcknowledgeDialog(onSuccess: MNAction) {
        // Acknowledgement only: Cancel does nothing and Okay runs onSuccess.
        SmallDialog.SmallDialogBuilder()
            .withTitle(R.string.import_contacts)
            .withSubtitle(R.string.import_contacts_acknowledge_template)
            .withGutters(ActionWithTitle(R.string.cancel), ActionWithTitle(R.string.okay, onSuccess))
            .show()
    }

    @JvmStatic
    fun showJoinOwningSpaceDialog(space: OwnableSpace, onSuccess: MNAction) {
        // Adapts an OwnableSpace to the common join dialog, wrapping its plain name in an
        // MNString.
        showJoinToContributeDialog(MNString.fromString(space.name), space.type, space.id, onSuccess)
    }

    @JvmStatic
    fun showJoinOwningSpaceDialog(tag: Tag, onSuccess: MNAction) {
        // Adapts a Tag to the same dialog; the tag already holds its name as an MNString and
        // converts itself to a space type.
        showJoinToContributeDialog(tag.name, tag.toSpaceType(), tag.id, onSuccess)
    }

    fun showJoinToContributeDialog(spaceName: MNString,
                                   spaceType: String,
                                   spaceId: Long,
                                   onSuccess: MNAction) {
        val builder = SmallDialog.SmallDialogBuilder()
        builder.withTitle(R.string.join_now_to_contribute)
        builder.withSubtitle(MNString.fromStringRes(R.string.to_contribute_need_be_member_template, spaceName))
        builder.withGutters(
            ActionWithTitle(R.string.cancel),
            ActionWithTitle(R.string.join) {
                // Joining goes through the navigator's subscription handler, and onSuccess is
                // passed to joinSpace, which decides when it runs.
                User.current().joinSpace(FragmentNavigator.subscriptionHandler, spaceType, spaceId, onSuccess)
            }
        )
        builder.show()
    }

    //endregion

    //region Members & Wallet

    @JvmStatic
    fun showMemberMoreOptions(member: MemberThinData,
                              spaceContextId: Long,
                              onSelectionTapped: MNConsumer<String>) {
        val builder = SmallDialog.SmallDialogBuilder()

        // Each Person.create(member) call builds the person passed to the follow action here and
        // to the block action below.
        addFollowMemberAction(Person.create(member), builder, onSelectionTapped)

        // Only show chat option if private chat with this member is enabled.
        if (User.current().isPrivateChatEnabled(member)) {
            builder.addAction(ActionWithTitle(R.string.chat) {
                Conversations.openPairConversation(member)
            })
        }

        // Block and unblock are kept in a second-level dialog, as in the pair chat menu.
        builder.addAction(ActionWithTitle(R.string.more_down_arrow) {
            val moreBuilder = SmallDialog.SmallDialogBuilder()
            addBlockMemberAction(Person.create(member), moreBuilder, onSelectionTapped)
            moreBuilder.withCancelIfGutterEmpty(true)
            moreBuilder.show()
        })

        builder.withCancelIfGutterEmpty(true)
        builder.show()
    }

    fun showAddWalletDialog(onDismiss: MNConsumer<WalletProvider>) {
        // Each action reports its wallet provider to onDismiss; the subtitle is fixed text.
        val builder = SmallDialog.SmallDialogBuilder()
        builder.withSubtitle(R.string.coinbase_available_on_web)
        builder.addAction(ActionWithTitle(R.string.add_metamask_wallet) {
            onDismiss.consume(WalletProvider.METAMASK)
        })
        builder.addAction(ActionWithTitle(R.string.add_wallet_connect_wallet) {
            onDismiss.consume(WalletProvider.WALLET_CONNECT)
        })
        builder.show()
    }

    //endregion

    //region Subscriptions
    fun showPushNotificationsDisabledDialog() {
        val builder = SmallDialog.SmallDialogBuilder()
        builder.withTitle(R.string.push_notifications_disabled)
        // Cancel has no handler; the second button opens the app's system settings page.
        builder.withGutters(
            ActionWithTitle(R.string.cancel),
            ActionWithTitle(R.string.go_to_settings) { AppUtil.launchAppSettings() }
        )
        builder.show()
    }
    //endregion

    fun showSpaceMoreMenu(space: OwnableSpace) {
        val builder = SmallDialog.SmallDialogBuilder(SmallDialog())
        builder.addAction(ActionWithTitle(MNString.fromStringRes(R.string.see_details)) {
            // The details view gets a no-op success action, and errors show the generic error
            // dialog.
            space.showSpaceAbout(MNAction {}, MNConsumer<CommandError> { showError(it) })
        })
        // Invite, go live, personal settings and management are each gated by their own permission
        // or membership check.
        if (space.canInvite()) {
            builder.addAction(ActionWithTitle(MNString.fromStringRes(R.string.invite)) {
                ExternalServiceHelper.invite(space, MNAction {})
            })
        }
        if (space.canCurrentUserGoLive) {
            builder.addAction(ActionWithTitle(R.string.go_live) { LiveBroadcastDialog.createForCaster(space).show() })
        }
        if (space.isMember) {
            builder.addAction(ActionWithTitle(MNString.fromStringRes(R.string.personal_settings)) {
                // For SolmeBex spaces the action object built from the space and 7 runs; other
                // spaces send a navigation command to personal settings.
                if (space is SolmeBex) app.actions3.PromptAction(space, 7).run() else sendNavigationCommand(NavigateToPersonalSettings())
            })
        }
        if (space.isHostOrModerator) {
            // Only hosts and moderators see the management entry; it opens the space's settings
            // with their success and failure handlers.
            builder.addAction(ActionWithTitle(space.groupManagementTitle, app.dispatch5.RunnableAdapter(space, 11)))
        }
        builder.show()
    }

    /** Offers to share the referral link of a space; does nothing without a link. */
    @JvmStatic
    fun showReferralPromptDialog(data: ReferralLinkData?, handler: SubscriptionHandler?) {
        val link = data?.referralLink
        // Returns when data is null or the link is blank; after this check the compiler treats
        // link as non-null for the dialog below.
        if (link.isNullOrBlank()) return
        val dialog = SmallDialog()
        // The link itself is the subtitle; Share passes it to the dialog's shareData and Cancel
        // dismisses.
        SmallDialog.SmallDialogBuilder(dialog)
            .withTitle(R.string.share)
            .withSubtitle(link)
            .withGutters(
                ActionWithTitle(R.string.cancel) { dialog.dismiss() },
                ActionWithTitle(R.string.share) { dialog.shareData(link) })
            .show()
    }
}
