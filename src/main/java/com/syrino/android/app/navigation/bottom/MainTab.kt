/*
 * Configures the main tab, which is always visible, starts selected and leaves iconDrawableResId
 * at 0, supplying the current network's avatar URLs as its icon. The icon URL, indicator and
 * coachmark flag are getters. They follow the network and the selection state each time the tab
 * re-renders.
 */
package com.syrino.android.app.navigation.bottom

import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.containers.ContainerFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.features.bottomtabs.views.BottomTabView
import com.syrino.android.models.global.CoachmarksModel
import kotlin.reflect.KClass

class MainTab(tab: TabLayout.Tab, bottomTabView: BottomTabView) : BottomNavigationTab(tab, bottomTabView) {
    override val tabId: Int = R.id.bottom_tab_main
    override var iconDrawableResId: Int = 0
    override val isVisible = true
    /**
     * Starts true, so the selected avatar is used and no indicator is shown before any tab
     * callback runs.
     */
    override var isSelected = true
    override val containerClass: KClass<out ContainerFragment> = MainContainerFragment::class
    override var iconSizeResId: Int = R.dimen.pixel_32dp
    /**
     * When selected, the dark or light avatar is used; when unselected, the grey ones. The dark
     * URL is kept only when DARK_MODE_BRAND_ASSETS is enabled, and the light one replaces it when
     * the flag is off or the dark URL is null.
     */
    override val iconUrl: String
        get() {
            val network = Network.current()

            return if (isSelected) {
                network.darkAvatarUrl.takeIf { Network.current().isFeatureFlagEnabled(FeatureFlag.DARK_MODE_BRAND_ASSETS) }
                    ?: network.lightAvatarUrl
            } else {
                network.greyDarkAvatarUrl.takeIf { Network.current().isFeatureFlagEnabled(FeatureFlag.DARK_MODE_BRAND_ASSETS) }
                    ?: network.greyLightAvatarUrl
            }
        }
    /**
     * A bullet marks new feed activity only while the tab is unselected.
     */
    override val indicatorStyle: IndicatorStyle
        get() = when {
            !isSelected && Network.current().feedFeature.hasFeedNewActivity -> IndicatorStyle.BULLET
            else -> IndicatorStyle.NONE
        }

    override val onTabReselected: MNAction = MNAction { }
    /**
     * Shown only while unselected and while CoachmarksModel still reports the post-tab pulse
     * coachmark as due.
     */
    override val showCoachmark: Boolean
        get() = !isSelected && CoachmarksModel.getInstance().shouldShowCoachmark("pref_bottom_bar_post_tab_pulse")
}
