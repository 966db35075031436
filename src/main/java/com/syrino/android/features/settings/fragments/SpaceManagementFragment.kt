/*
 * Shows a popup of personal settings for one space, passed as a Serializable argument through
 * create and read lazily into space. The body has a notification switch labeled with the space
 * name and starting from its current setting. The footer depends on the space: an unpaid space
 * with more than one member gets a leave button, a paid space gets a manage-purchases button, and
 * any other space gets no footer.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

import app.consumers4.ActionConsumer as LeaveSpaceClickHandler
import java.io.Serializable

import purchases.ActionConsumer

import updates.SpaceNotificationToggleHandler

@StabilityInferred(parameters = 0)
class SpaceManagementFragment : FullComponentFragment(), DisableSpaceContext {
    /**
     * Falls back to SolmeBex.EMPTY when no "space" argument was stored.
     */
    val space: SolmeBex by lazy { getArgumentSafe<SolmeBex>("space", SolmeBex.EMPTY) }

    companion object {
        @JvmStatic
        fun create(space: SolmeBex): SpaceManagementFragment {
            // Reuses any Bundle already on the fragment, else starts a new one, and stores each
            // pair in it before assigning it back.
            val fragment = SpaceManagementFragment()
            val arguments = fragment.arguments ?: Bundle()
            linkedMapOf<String, Any>("space" to space).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun isPopupNavigation() = true

    override fun onSetupComponents() {
        setBackgroundColorRes(R.color.white)

        val titleModel = TitleModel.createFor(this)
        titleModel.setTitle(R.string.personal_settings)
        titleModel.setCornerStyle(1)
        titleModel.setColorStyle(0)
        TitleComponent(titleModel).attachToFragment(this)

        addBodyComponent(DividerComponent.spaceDivider40dp())
        addBodyComponent(TextComponent.create(R.string.receive_notifications, 3211536))

        val switchModel = SwitchModel()
        // The string template is filled with space.name.
        switchModel.setTitle(ContextResolver.getStringWithArgs(
            this,
            R.string.space_notification_settings_label_template,
            space.name)
        )
        switchModel.setToggled(space.receiveNotifications)
        // The handler gets the switch model and this fragment; what a tap does is decided in that
        // handler.
        switchModel.setOnClickHandler(SpaceNotificationToggleHandler(switchModel, this, 4))
        addBodyComponent(SwitchComponent(switchModel))

        // Worked cases: 5 members and unpaid gives the leave button; 1 member and unpaid gives no
        // footer at all; a paid space gives the manage button whatever its member count, because
        // the first test requires it to be unpaid.
        if (space.memberCount > 1 && !space.isPaid) {
            addFooterComponent(DividerComponent.lineDividerLightBg())
            val leaveButton = LegacyButtonComponent(LegacyButtonModel())
            leaveButton.model.apply {
                // The leave title is filled with space.siloName, not space.name as on the switch
                // label.
                setTitle(MNString.fromStringRes(R.string.leave_space_template, space.siloName))
                setOnClickHandler(LeaveSpaceClickHandler(this@SpaceManagementFragment, 16))
            }
            leaveButton.setStyle(121)
            addFooterComponent(leaveButton)
            addFooterComponent(DividerComponent.spaceDivider20dp())
        } else if (space.isPaid) {
            addFooterComponent(DividerComponent.lineDividerLightBg())
            val manageButton = LegacyButtonComponent(LegacyButtonModel())
            manageButton.model.apply {
                setTitle(R.string.manage_plans_and_purchases)
                setOnClickHandler(ActionConsumer::openPlansAndPurchasesInAppBrowser)
            }
            manageButton.setStyle(126)
            addFooterComponent(manageButton)
            addFooterComponent(DividerComponent.spaceDivider20dp())
        }

        withBodyMarginsRes(R.dimen.pixel_20dp, R.dimen.pixel_20dp, null, null)
    }
}
