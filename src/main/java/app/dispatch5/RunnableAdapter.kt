/*
 * Runs one of fourteen no-argument callbacks chosen by caseIndex, using the same pattern as the
 * consumer adapter but with no incoming value. Each branch casts the captured payload to the type
 * it expects and acts on it. Several branches close LoadingDialog as their last or first step.
 * Indexes 0 to 12 have their own branches, and any other index opens the event-delete popup.
 */
package app.dispatch5



import timber.log.Timber
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import ff.SingletonHandlers
import faces.ViewClickDispatcher
import kotlin.jvm.internal.Ref
import pd.SingletonCallbacks
import app.callbacks.wrappers.ActionConsumer
import java.io.Serializable

// Serializable action that runs one of several captured callbacks, selected by caseIndex.
class RunnableAdapter(val payload: Any, val caseIndex: Int) : MNAction, Serializable {

  /**
   * A payload that does not match the branch's type throws ClassCastException here, not when the
   * adapter is built.
   */
  override fun runThrows() {
    when (caseIndex) {
      // This is the success counterpart of the consumer adapter's index 0, which calls
      // signalError.
      0 -> { (payload as DeepLinkContext).signalSuccess() }
      // The payload is another action, which runs through MNCallback.safeInvoke instead of being
      // invoked directly.
      1 -> { MNCallback.safeInvoke(payload as MNAction) }
      2 -> { (payload as GlobalCreationFragmentModel).searchResults.clear() }
      // Any current attachment is cleared before the GIF picker is requested. ActionConsumer with
      // index 2 receives the picked file, and its generic cast is not checked at runtime.
      3 -> { (payload as ComposerBarComponent).apply { clearAttachment(); model.signalOnAttachGifClick((ActionConsumer(this, 2) as MNConsumer<ExternalFileInfo>)) } }
      // The loading dialog closes before the content rebuild starts.
      4 -> { (payload as ArticleComposite).run { LoadingDialog.close(); rebuildCourseContent() } }
      // The view is updated first, then the update is broadcast, and the dialog closes last.
      5 -> { (payload as NotificationFragment).run { updateView(); NotificationManager.broadcastNotificationUpdate(); LoadingDialog.close() } }
      // When onboarding is not active, this branch does nothing at all.
      6 -> { (payload as PriceBreakdownDriver).let { if (Onboarding.isActive) { Timber.d("Plan Name Clicked"); FragmentNavigator.showFragment(ExternalPlanAboutFragment.createLite(it.getBundleData())); } } }
      // saving is reset before the dialog closes and the screen closes.
      7 -> { (payload as AddMiniBioFragment).run { saving = false; LoadingDialog.close(); close() } }
      8 -> { (payload as ProfileFragment).showProfileEdit(1) }
      // Installs a fresh pager adapter and keeps offscreen preloading to the minimum (limit 1). The badge
      // label comes from the first child tab, so childTabs must not be empty, or first() throws
      // NoSuchElementException. childUpdatePending is set only after onPopulateParent has run.
      9 -> { (payload as LegacyBaseTabbedParentFragment).apply { tabAdapter = LegacyBaseTabbedParentFragment.ChildPagerAdapter(this); binding.noSwipeTabPager.let { it.adapter = tabAdapter; it.offscreenPageLimit = 1; }; binding.basicFilterBadge.run { setBadgeModel(BadgeModel.createBasicUnifiedFilter(MNString.fromString(childTabs.first().title))); setOnClickListener(ViewClickDispatcher(this@apply, this, 1)); }; onPopulateParent(); childUpdatePending = true; } }
      // Unit.also gives this branch the value Unit and only dismisses the dialog.
      10 -> Unit.also { (payload as SmallDialog).dismiss() }
      // Both shared SPACE_SETTINGS constants are passed to show.
      11 -> { WebUiNavigator.inSpace(payload as OwnableSpace).settings().show(SingletonCallbacks.SPACE_SETTINGS, SingletonHandlers.SPACE_SETTINGS) }
      // Ref.BooleanRef is Kotlin's holder for a captured mutable Boolean, so whoever holds the
      // same ref sees the flag become true.
      12 -> Unit.also { (payload as Ref.BooleanRef).element = true }
      else -> { Timber.d("Delete All Events Selected"); EventDeletePopup.create(payload as EventCard).show() }
    }
  }
}
