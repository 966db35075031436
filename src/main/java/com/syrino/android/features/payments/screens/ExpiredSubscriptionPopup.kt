/*
 * Shows a popup for an expired subscription on a space passed in under the "space" argument.
 * onCreate turns off dismissal of the shared full-screen container and onBackPressed intercepts
 * back. That leaves the footer buttons as the only way out: choose a new plan, go back to the
 * network, or contact support. The body shows the space's avatar and name, then two templated
 * messages. handlePaymentSuccess reopens the space in after-payment mode.
 */
package com.syrino.android.features.payments.screens

import android.annotation.SuppressLint
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.callbacks.OnBackInterceptListener
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.contexts.stringWithArgsFor
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import app.callbacks.dispatch.CallbackDispatcher
import app.callbacks3.ResultConsumer
import com.syrino.android.app.callbacks.MNConsumer
import app.navigation.SpaceOpenMode
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.utils.sendNavigationCommand
import java.io.Serializable
import java.util.LinkedHashMap

@SuppressLint("WrongConstant")
class ExpiredSubscriptionPopup : FullComponentFragment(), DisableSpaceContext, OnBackInterceptListener {
    companion object {
        @JvmStatic
        fun create(solmeBex: SolmeBex): ExpiredSubscriptionPopup {
            // Each map entry is copied into the arguments with a cast to Serializable, so the
            // space object must be Serializable or the cast throws at runtime.
            val popup = ExpiredSubscriptionPopup()
            // A fresh instance normally has no arguments, so a new Bundle is made; existing
            // arguments would be reused and extended.
            val arguments = popup.arguments ?: Bundle()
            val args: MutableMap<String, Any> = LinkedHashMap()
            args["space"] = solmeBex
            for ((key, value) in args) {
                arguments.putSerializable(key, value as Serializable)
            }
            popup.arguments = arguments
            return popup
        }
    }

    /**
     * Lazy, so the argument is read on first use, after create has attached it. It falls back to
     * SolmeBex.EMPTY when the key is missing.
     */
    private val spaceLazy: Lazy<SolmeBex> = lazy { getArgumentSafe<SolmeBex>("space", SolmeBex.EMPTY) }

    val space: SolmeBex by spaceLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call makes this a no-op when no container instance exists.
        // ExternalPlanAboutFragment.onSecondaryActionClicked turns dismissal back on before it
        // dismisses.
        FullScreenContainerDialog.getInstance()?.enableDismiss(false)
    }

    override fun onSetupComponents() {
        val header = TitleComponent(TitleModel.createFor(this))
        header.model.apply {
            // Removing the primary left item leaves no header control for leaving the popup.
            removePrimaryLeftItem()
            setTitle(R.string.expired_subscription)
            setCornerStyle(1)
            setColorStyle(0)
        }

        header.attachToFragment(this)

        addBodyComponent(
            AttributionComponent(
                AttributionModel()
                    .setStyle(AttributionModel.Style.DETAIL_LIGHT_NO_MARGINS)
                    .setImageUrl(space.lightAvatarUrl)
                    .setTitleText(space.name)
            )
        )

        addBodyComponent(DividerComponent.spaceDivider20dp())

        // The current user's first name fills the template.
        addBodyComponent(
            TextComponent.create(
                stringWithArgsFor(
                    R.string.trouble_with_subscription_template,
                    User.current().firstName
                ),
                3211552
            )
        )

        addBodyComponent(DividerComponent.spaceDivider10dp())

        // The space name fills this template, matching the attribution row above.
        addBodyComponent(
            TextComponent.create(
                stringWithArgsFor(
                    R.string.choose_plan_for_access_template,
                    space.name
                ),
                3211520
            )
        )

        val chooseNewPlanButton = LegacyButtonComponent.create(R.string.choose_new_plan, 105)
        // Both footer action buttons take their theme from the space.
        chooseNewPlanButton.model.setThemeContext(space)
            .setOnClickHandler { ResultConsumer(chooseNewPlanButton, this, 6).accept(chooseNewPlanButton) }
        addFooterComponent(chooseNewPlanButton)

        val backToNetworkButton = LegacyButtonComponent.create(R.string.back_to_network, 202)
        backToNetworkButton.model.setThemeContext(space)
            .setOnClickHandler(app.events.callbacks.ActionResultConsumer(backToNetworkButton, this, 4))
        addFooterComponent(backToNetworkButton)

        // The shared help dispatcher is cast to a consumer typed for this button.
        addFooterComponent(
            LegacyButtonComponent.create(R.string.need_help_contact_support, 140)
                .setOnClickListener(CallbackDispatcher.ON_HELP_CLICKED as MNConsumer<LegacyButtonComponent>)
        )

        withBodyMarginsRes(R.dimen.pixel_16dp, R.dimen.pixel_16dp, R.dimen.pixel_16dp, R.dimen.pixel_0dp)
        withFooterMarginsRes(R.dimen.pixel_16dp, R.dimen.pixel_16dp, R.dimen.pixel_0dp, R.dimen.pixel_16dp)
    }

    /** After a successful payment the space is reopened in after-payment mode. */
    fun handlePaymentSuccess() = sendNavigationCommand(NavigateToSpace(space.id, openMode = SpaceOpenMode.AFTER_PAYMENT))

    override fun isPopupNavigation() = true

    /**
     * Returning true marks every back press as intercepted, so back never leaves this popup.
     */
    override fun onBackPressed() = true
}
