/*
 * Builds the wallet confirmation view for a token-gated bundle from a ConfirmWalletModel: a white
 * details card and a transparent footer. onSetupComponents styles the two containers and adds
 * them, and it must run before onPopulateView, which clears and refills both on each call. The
 * card shows what the bundle grants, the token price from plan.tokenGate and the connected wallet.
 * The footer shows each button only when the model's matching flag is set, then the footnote and
 * the policy links. Every color and text style comes from model.style, resolved against
 * themeContext.
 */
package com.syrino.android.features.web3.components

import android.view.Gravity
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.component.button.style.outline.OnDarkOutlineButtonStyle
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.contexts.MBApplication
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.WebFileConstants
import com.syrino.android.contexts.stringWithArgsFor
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.component.SignedInAsComponent
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.onboarding.component.SignedInAsModel
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.BulletTextModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

class ConfirmWalletComposite(model: ConfirmWalletModel) : BaseCompositeComponent<ConfirmWalletComposite, ConfirmWalletModel>(model)
{
    /**
     * Both plan and bundle read through to the model on each access, so a new plan or bundle set
     * on the model is used on the next populate.
     */
    val plan get() = this.model.plan
    val bundle get() = this.model.bundle
    /**
     * Both containers are created once per composite and kept, and onPopulateView only replaces
     * their children.
     */
    private val detailsContainer: ContainerComponent = ContainerComponent.createWhiteCard()
    private val footerContainer: ContainerComponent = ContainerComponent.create()

    public override fun onSetupComponents()
    {
        detailsContainer.withTopPaddingRes(R.dimen.pixel_20dp)
            .withTopMarginRes(R.dimen.pixel_20dp)
            .withHorizontalPaddingRes(R.dimen.pixel_24dp)
            .withBottomPaddingRes(R.dimen.pixel_24dp)
            .model.apply {
                // The labeled this is needed because inside apply the bare this and model refer to
                // the container's model, not the composite's.
                backgroundColor = this@ConfirmWalletComposite.model.style.computeDetailsBackgroundColor(this@ConfirmWalletComposite.themeContext)
                borderColor = this@ConfirmWalletComposite.model.style.computeDetailsBorderColor(this@ConfirmWalletComposite.themeContext)
                setBorderWidth(R.dimen.pixel_1dp)
            }

        footerContainer.withTopMarginRes(R.dimen.pixel_40dp)
            .withBottomMarginRes(R.dimen.pixel_51dp)
            .setStyle(1)
            .model.backgroundColor = MNColor.transparent

        addComponent(detailsContainer)
        addComponent(footerContainer)
    }

    public override fun onPopulateView()
    {
        // Clearing first keeps repeated populates from stacking duplicate rows.
        detailsContainer.clearChildren()
        detailsContainer.addChild(createTitleText(MNString.fromStringRes(R.string.what_you_will_get)))

        detailsContainer.addChild(ContainerComponent.create().also { container ->
            container.withTopPaddingRes(R.dimen.pixel_46dp)
                .withBottomPaddingRes(R.dimen.pixel_22dp)

            container.addChild(createMainText(MNString.fromString(bundle.name)))
            container.addChild(createSubtitleText(MNString.fromStringRes(R.string.token_gated)))

            // Access lines start with a membership line if the bundle is external, followed by one
            // line per product. An external bundle with two products yields three dot bullets.
            val accesses = mutableListOf<MNString>()

            if (bundle.isExternalBundle) {
                accesses.add(MNString.fromStringRes(R.string.membership_to_template))
            }

            bundle.products.forEach {
                accesses.add(MNString.fromStringRes(R.string.access_to_template, it.name))
            }

            accesses.forEach {
                container.addChild(BulletTextComponent(BulletTextModel().setBulletAsDot().setText(it))
                    .setStyle(model.style.computeFeatureListStyle(themeContext)))
            }

            // When not every product is listed, a link shows the hidden count. For example,
            // totalProductCount 8 and productCount 5 fill the template with 3. Tapping it opens
            // ProductListPopup for this bundle and plan.
            if (bundle.totalProductCount > bundle.productCount) {
                val seeMore = stringWithArgsFor(R.string.show_more_template, bundle.totalProductCount - bundle.productCount)
                container.addChild(TextComponent.create(seeMore, model.style.computeFeatureSeeMoreStyle(themeContext)).apply {
                    withTopMarginRes(R.dimen.pixel_15dp)
                        .withLeftPaddingRes(R.dimen.pixel_20dp)

                    this.model.onClickHandler = {
                        ProductListPopup.forBundle(bundle, plan).show()
                    }
                })
            }
        })

        detailsContainer.addChild(DividerComponent.separator(model.style.computeDividerColor(themeContext)))

        detailsContainer.addChild(ContainerComponent.create().also {
            it.withVerticalMarginRes(R.dimen.pixel_24dp)

            it.addChild(createTitleText(MNString.fromStringRes(R.string.token_required_to_join)))
            // The price line fills its template with the plan's token amount and token name.
            it.addChild(createMainText(MNString.fromStringRes(R.string.token_gated_price_template, plan.tokenGate.tokenAmount, plan.tokenGate.tokenName)))
        })

        detailsContainer.addChild(DividerComponent.separator(model.style.computeDividerColor(themeContext)))

        detailsContainer.addChild(ContainerComponent.create().also {
            it.withTopMarginRes(R.dimen.pixel_24dp)

            // The connected status is built with a check icon before the wallet rows but is added
            // after them.
            val connectedIcon = BulletTextComponent.createIconBullet(R.string.connected, model.style.computeStatusStyle(themeContext)).apply {
                withMarginsRes(R.dimen.pixel_0dp)
                this.model.apply {
                    setBullet(R.drawable.check_16)
                    setBulletIconSize(MNDimen.fromDimensionRes(R.dimen.pixel_10dp))
                }
            }

            // Provider name and short address come from model.wallet.
            it.addChild(createTitleText(MNString.fromStringRes(R.string.provider_wallet_template, model.wallet.provider)))
            it.addChild(createSubtitleText(MNString.fromString(model.wallet.shortAddress)))
            it.addChild(connectedIcon)
        })

        footerContainer.clearChildren()
        // Shown only when onConfirmClickHandler is set. Inside this apply the bare model is the
        // button's, hence the labeled reference. The handler receives an MNAction that calls
        // markDirty, for the caller to run.
        if (model.shouldShowConfirm) {
            footerContainer.addChild(ButtonComponent(ButtonModel()).apply {
                model.apply {
                    setThemeContext(themeContext)
                    buttonText = MNString.fromStringRes(R.string.confirm_access)
                    componentStyle = FillButtonStyle()
                    onClickHandler = {
                        this@ConfirmWalletComposite.model.onConfirmClickHandler?.accept(MNAction { markDirty() })
                    }
                }
            })
        }

        // Needs both a handler and more than one bundle on the network, as computed by
        // shouldShowSeeOtherBuyingOptions.
        if (model.shouldShowSeeOtherBuyingOptions) {
            footerContainer.addChild(ButtonComponent(ButtonModel()).apply {
                withTopMarginRes(R.dimen.pixel_10dp)
                model.apply {
                    setThemeContext(themeContext)
                    buttonText = MNString.fromStringRes(R.string.see_other_buying_options)
                    componentStyle = OnDarkOutlineButtonStyle()
                    onClickHandler = { this@ConfirmWalletComposite.model.onSeeOtherBuyingOptionsClickHandler?.run() }
                }
            })
        }

        // Shows the current user's email, and tapping it signs out through the main activity.
        if (model.shouldShowSignedInAs) {
            footerContainer.addChild(SignedInAsComponent(SignedInAsModel().apply {
                componentStyle = this@ConfirmWalletComposite.model.style.signedInStyle
                email = User.current().email
                onClickHandler = { App.signOut(MBApplication.getMainActivity()) }
            }).withVerticalPaddingRes(R.dimen.pixel_17dp))
        }

        footerContainer.addChild(TextComponent(TextModel()).apply {
            setStyle(this@ConfirmWalletComposite.model.style.computeFootnoteStyle(this@ConfirmWalletComposite.themeContext))
                .withTopPaddingRes(R.dimen.pixel_24dp)
                .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                .model.setText(R.string.token_gated_footnote)
        })

        // Privacy policy sits on the left and terms on the right. Each opens its web file slug
        // through NetworkPresenter.launchUrl.
        footerContainer.addChild(HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).apply {
                setLeftComponent(
                    TextComponent.create(R.string.privacy_policy, this@ConfirmWalletComposite.model.style.computePrivacyPolicyStyle(this@ConfirmWalletComposite.themeContext)) {
                        NetworkPresenter.launchUrl(WebFileConstants.WEBFILE_SLUG_PRIVACY_POLICY)
                    }
                )

                setRightComponent(
                    TextComponent.create(R.string.terms, this@ConfirmWalletComposite.model.style.computeTermsOfUseStyle(this@ConfirmWalletComposite.themeContext)) {
                        NetworkPresenter.launchUrl(WebFileConstants.WEBFILE_SLUG_TERMS_OF_USE)
                    }
                )
            }.withTopMarginRes(R.dimen.pixel_16dp)
        )

        // Both containers are flagged dirty once their children have been replaced.
        detailsContainer.model.markDirty()
        footerContainer.model.markDirty()
    }

    /**
     * Left empty because all content is built in onSetupComponents and onPopulateView.
     */
    public override fun onRenderLayout() {}

    ///////////////////////////////////////////////////////////////////////////
    // DEFINITIONS
    ///////////////////////////////////////////////////////////////////////////

    private fun createTitleText(string: MNString): TextComponent {
        // The three helpers pair the text with a style that model.style computes for the current
        // themeContext.
        return TextComponent.create(string, model.style.computeTitleTextStyle(themeContext), 0)
    }

    private fun createSubtitleText(string: MNString): TextComponent {
        return TextComponent.create(string, model.style.computeSubtitleTextStyle(themeContext), 0)
    }

    private fun createMainText(string: MNString): TextComponent {
        return TextComponent.create(string, model.style.computeMainTextStyle(themeContext), 0)
    }
}
