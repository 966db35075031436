/*
 * Wraps a target object and an integer selector in one serializable MNAction, so a single class
 * stands for fourteen distinct callbacks (values 0 to 13) plus a fallback. run passes the action
 * to ActionDispatcher.runSafely, and runThrows casts instance to the type its selector expects and
 * performs that case's work. The selector and the target's type must agree; a mismatched pair
 * fails at the cast with a ClassCastException.
 */
package app.callbacks5


import timber.log.Timber
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.features.chat.fragments.SolmeBexConversationDetailFragment
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.PromoCardModel
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentSmallComponent
import com.syrino.android.features.onboarding.screens.PaymentFragment
import com.syrino.android.features.onboarding.screens.authentication.social.linkedin.LinkedInAuthFragmentModel
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.views.IconWithTextView
import java.io.Serializable

/**
 * Action whose behaviour on [instance] is chosen by [value].
 */
class ActionFactory(
    val instance: Any,
    val value: Int
) : MNAction, Serializable {
    /**
     * Every branch casts instance before doing anything else, so a wrong pairing throws before any
     * side effect happens.
     */
    override fun runThrows() {
        when (value) {
            0 -> {
                val instance = this.instance as MainFragment
                instance.runPendingAction()
            }

            // Logs, then moves DeepLinkManager to state 1 before delivering a success result to
            // the consumer through MNCallback.safeInvoke.
            1 -> {
                // Only the MNConsumer part of this cast is checked at runtime; the DeepLinkResult
                // type argument is erased.
                val instance = this.instance as MNConsumer<DeepLinkResult>
                Timber.d("Deep Link Endpoint Executed Successfully")
                DeepLinkManager.transitionState(1)
                MNCallback.safeInvoke(instance, DeepLinkResult.success())
            }

            2 -> {
                val instance = this.instance as AvatarBarModel
                instance.markDirty()
            }

            3 -> {
                val instance = this.instance as SolmeBexConversationDetailFragment
                instance.composer.model.markDirty()
            }

            4 -> {
                val instance = this.instance as GlobalCreationFragment
                instance.replaceHeaderComponent(
                    instance.spaceSelectedComponent,
                    instance.searchBarComponent
                )
            }

            // Runs only while the commit button is shown. It sets the input's right padding to the
            // button width plus the button's right padding, for example 96 + 8 = 104. Left, top
            // and bottom padding are reset to 0.
            5 -> {
                val instance = this.instance as ComposerBarComponent
                if (instance.binding.commitTextButton.isShown()) {
                    val width =
                        instance.binding.commitTextButton
                            .getWidth() + instance.binding.commitTextButton.getPaddingRight()
                    instance.binding.inputEdit.setPadding(0, 0, width, 0)
                }
            }

            6 -> {
                val instance = this.instance as PromoCardComponent
                (instance.model as PromoCardModel).markIdle()
            }

            // Clears checkingContentFromDb and closes the global LoadingDialog together.
            7 -> {
                val instance = this.instance as TableOfContentsDriver
                instance.checkingContentFromDb = false
                LoadingDialog.close()
            }

            8 -> {
                val instance = this.instance as NavigationDrawerViewModel
                instance.refresh()
            }

            9 -> {
                val instance = this.instance as ArticleComposite
                instance.rebuildCourseContent()
            }

            // Both the component and its wrappedView are cast, so either one can throw if the
            // types differ.
            10 -> {
                val instance = this.instance as ViewComponent<*>
                (instance.wrappedView as IconWithTextView).hideSpinner()
            }

            11 -> {
                // A registered click handler on the model takes precedence; without one, the
                // attachment's URL is opened through UrlUtil.handleUrl.
                val instance = this.instance as ExternalLinkAttachmentSmallComponent
                if ((instance.model as ExternalLinkAttachmentModel).hasClickHandler()) {
                    (instance.model as ExternalLinkAttachmentModel).signalClick()
                } else {
                    UrlUtil.handleUrl(
                        (instance.model as
                                ExternalLinkAttachmentModel).externalLinkAttachment.url
                    )
                }
            }

            12 -> {
                val instance = this.instance as PaymentFragment
                // The !! throws NullPointerException if priceBreakdownDriver has not been set yet,
                // before the busy state is cleared.
                val priceBreakdownDriver =
                    instance.priceBreakdownDriver!!
                // Leaves the busy state and makes the card form editable again, in that order.
                priceBreakdownDriver.toggleBusy(false)
                instance.paymentSelector.setCardFormReadOnly(false)
            }

            13 -> {
                val instance = this.instance as LinkedInAuthFragmentModel
                instance.performPostSocialAuth()
            }

            else -> {
                // Any value outside 0 to 13, negative ones included, treats instance as another
                // MNAction and invokes it through MNCallback.safeInvoke.
                val instance = this.instance as MNAction
                Timber.d("Edit Comment Selected...")
                MNCallback.safeInvoke(instance)
            }
        }
    }

    /**
     * Every branch makes the same call, so value has no effect on how the action is dispatched
     * here.
     */
    override fun run() {
        when (value) {
            0 -> ActionDispatcher.runSafely(this)
            1 -> ActionDispatcher.runSafely(this)
            2 -> ActionDispatcher.runSafely(this)
            3 -> ActionDispatcher.runSafely(this)
            4 -> ActionDispatcher.runSafely(this)
            5 -> ActionDispatcher.runSafely(this)
            6 -> ActionDispatcher.runSafely(this)
            7 -> ActionDispatcher.runSafely(this)
            8 -> ActionDispatcher.runSafely(this)
            9 -> ActionDispatcher.runSafely(this)
            10 -> ActionDispatcher.runSafely(this)
            11 -> ActionDispatcher.runSafely(this)
            12 -> ActionDispatcher.runSafely(this)
            13 -> ActionDispatcher.runSafely(this)
            else -> ActionDispatcher.runSafely(this)
        }
    }
}
