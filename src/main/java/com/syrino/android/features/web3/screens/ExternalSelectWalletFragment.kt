package com.syrino.android.features.web3.screens

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.BaseOnboardingFragment
import com.syrino.android.features.onboarding.component.SignedInAsComponent
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.components.styles.OnboardingWalletsListStyle
import com.syrino.android.features.web3.models.json.Wallet

@StabilityInferred(parameters = 0)
class ExternalSelectWalletFragment : BaseOnboardingFragment<ExternalSelectWalletModel>()
{
    //region Fields
    val walletsListComposite: WalletsListComposite = WalletsListComposite(WalletsListModel())

    /** Sets the list's refresh layout's minimum height to its rows' height when they differ, so it lays out again. */
    private val fitRows = View.OnLayoutChangeListener { refresh, _, _, _, _, _, _, _, _ ->
        val rows = walletsListComposite.recycler.recycler.parent as View
        rows.measure(View.MeasureSpec.makeMeasureSpec(refresh.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        if (refresh.minimumHeight != rows.measuredHeight) refresh.minimumHeight = rows.measuredHeight
    }
    //endregion

    //region Lifecycle
    override fun onSetupViewModel(): ExternalSelectWalletModel
    {
        return ExternalSelectWalletModel(this)
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()
        // Clears any open keyboard and current focus before the wallet list is built.
        AppUtil.hideKeyboard()
        AppUtil.clearCurrentFocus()
        walletsListComposite.model.apply {
            // The template takes the plan's token-gate amount first and the token name second.
            introText = MNString.fromStringRes(
                R.string.select_wallet_intro_template,
                viewModel.plan.tokenGate.tokenAmount,
                viewModel.plan.tokenGate.tokenName
            )
            walletsList = Wallets.create()
            // Unlinking is turned off because this screen only picks a wallet for the token gate.
            canUserUnlink = false
            onAddWalletHandler = com.syrino.android.app.callbacks.MNBiConsumer { _, onDone ->
                AppUtil.showWalletsList()
                onDone.run()
            }
            onAddWalletClicked = com.syrino.android.app.callbacks.MNAction { }
            style = OnboardingWalletsListStyle()
            onSelectWalletHandler = app.dispatch5.ConsumerAdapter(this@ExternalSelectWalletFragment, 14) as MNConsumer<Wallet>
        }
        // The page scrolls, so the list takes its rows' height: in a scroll the refresh layout (off for this list) measures
        // only its minimum height, so that minimum follows the rows' height at every layout (the wallets reach the list
        // after its first); the frame stays in the refresh layout, whose binding looks it up again when the list's view detaches
        walletsListComposite.recycler.setOnRenderComplete { component ->
            val rows = component.recycler.parent as ViewGroup
            val refresh = component.rootView as SwipeRefreshLayout
            rows.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            component.recycler.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            refresh.removeOnLayoutChangeListener(fitRows)
            refresh.addOnLayoutChangeListener(fitRows)
        }
        addBodyComponent(walletsListComposite)
    }

    override fun onSetupFooterComponents()
    {
        super.onSetupFooterComponents()
        val component = SignedInAsComponent(viewModel.signedInModel)
        addFooterComponent(component)
        component.withVerticalMarginRes(R.dimen.pixel_15dp)
    }
    //endregion

    //region Implementation
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        Analytics.sendEvent(
            "viewed member_funnel",
            "view",
            "member_funnel",
            "sign_up_token_gated_form"
        )
    }

    /**
     * Does nothing when footerModel is null. markDirty runs only after the flag is set on an
     * existing model.
     */
    fun onWalletSelected(selected: Boolean) = setFooterNextEnabled(selected)

    /** While a wallet is being added, the footer's next button shows busy. */
    fun setLoading(isLoading: Boolean)
    {
        viewModel.footerModel?.apply { if (isLoading) markNextButtonBusy() else markNextButtonIdle() }
    }

    private fun setFooterNextEnabled(enabled: Boolean)
    {
        (viewModel.footerModel?.apply {
            isNextButtonEnabled = enabled
        })?.markDirty()
    }
    //endregion
}
