/*
 * Routes two-argument callbacks to fragment-specific handlers chosen by an integer index, casting
 * the fragment and both untyped arguments to the types that branch expects. A mismatched index and
 * fragment fails with a ClassCastException only when accept runs. The private extension functions
 * run in the cast fragment's scope, so members such as adapter, isLiteVersion and deselectMember
 * resolve against it.
 */
package app.activityresult


import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.content.shared.LegacyAvatarBarModel
import com.syrino.android.features.content.shared.LegacyPresenceBarComponent
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.fragments.BaseInfoFragment
import com.syrino.android.ui.fragments.component.BaseComponentFragment
import java.io.Serializable

class DispatchingBiConsumer(val fragment: BaseComponentFragment, val index: Int) : MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(model: Any?, shim: Any?) {
        // Index 0 needs a ConversationMemberFragment, 1 a ProfileFragment given a non-null button,
        // 2 a SettingsPlanFragment with a non-null LinkInfo, and any other index a
        // BaseInfoFragment with a non-null avatar item.
        when(index) {
            0    -> (fragment as ConversationMemberFragment).setupAvatars(model as AvatarBarModel?, shim as Avatar?)
            1    -> (fragment as ProfileFragment).singleButton = model as LegacyButtonComponent
            2    -> (fragment as SettingsPlanFragment).processLinkClicked(model as TextComponent?, shim as LinkInfo)
            else -> (fragment as BaseInfoFragment<*>).onAvatarClicked(model as LegacyPresenceBarComponent?, shim as LegacyAvatarBarModel.Item)
        }
    }

    private fun ConversationMemberFragment.setupAvatars(model: AvatarBarModel?, avatar: Avatar?) {
        // A null avatar leaves selection and list untouched; otherwise the person is deselected
        // and the whole adapter is redrawn.
        avatar?.let {
            deselectMember(it.person.id)
            adapter.notifyDataSetChanged()
        }
    }

    private fun BaseInfoFragment<*>.onAvatarClicked(component: LegacyPresenceBarComponent?, item: LegacyAvatarBarModel.Item) {
        when {
            // Lite builds and plan-about screens ignore avatar taps; elsewhere the item's dataTag
            // must hold MemberData, whose id opens that member's profile.
            isLiteVersion || (this is BaseAboutPlanFragment<*>) -> return
            else -> {
                val data = item.dataTag as MemberData
                Timber.d("Launching Member Profile %s", data.id)
                FragmentNavigator.showFragment(ProfileFragment.createForUser(data.id))
            }
        }
    }

    private fun SettingsPlanFragment.processLinkClicked(model: TextComponent?, linkInfo: LinkInfo) {
        val clicked = linkInfo.url
        return when {
            // The clicked URL is compared with string resources, so only the store and help links
            // open the browser, on the subscription management and help pages; any other link does
            // nothing.
            clicked == ContextResolver.stringFor(this, R.string.store_url) -> AppUtil.launchBrowser(AppConfig.subscriptionAppleManageLink)
            clicked == ContextResolver.stringFor(this, R.string.help_url) -> AppUtil.launchBrowser(AppConfig.helpPageLink)
            else -> {}
        }
    }
}
