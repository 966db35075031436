/*
 * Renders one wallet as a tappable card: a horizontal split with the provider image on the left
 * and, on the right, the provider name, the shortened address, a connected marker and an optional
 * disconnect button. onSetupComponents builds the tree and its styling, onPopulateView copies data
 * from the WalletListItemModel into the children, and onRenderLayout recolours the card, border
 * and texts from the model's style and selection state. Every tappable part funnels into click(),
 * while the disconnect button instead runs the model's onUnlinkClickedHandler. The
 * unlinkButtonAdded flag carries state from one populate to the next.
 */
package com.syrino.android.features.web3.components

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.outline.SmallOnLightOutlineButtonStyle
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.extensions.inTextEllipsis
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent
import app.layout.setHeightWrapContent
import app.layout.setWidthWrapContent

class WalletListItemComposite(
    model: WalletListItemModel,
) : BaseCompositeComponent<WalletListItemComposite, WalletListItemModel>(model) {

    val container = ContainerComponent.create()
    val splitContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
    val detailsContainer = ContainerComponent(ContainerModel())
    val providerImage = ImageComponent(ImageModel())
    val providerText = TextComponent(TextModel())
    val addressText = TextComponent(TextModel())
    val connectedBullet = BulletTextComponent.createIconBullet(R.string.connected, 5)
    val unlinkButton = ButtonComponent(ButtonModel())
    /**
     * Becomes true the first time the disconnect button is attached and is never reset, so later
     * populates only toggle its visibility and never attach it a second time.
     */
    private var unlinkButtonAdded = false

    override fun onSetupComponents() {
        container.apply {
            setStyle(30)
            withTopPaddingRes(R.dimen.pixel_8dp)
            withHorizontalPaddingRes(R.dimen.pixel_16dp)
            withBottomPaddingRes(R.dimen.pixel_16dp)
        }
        container.model.apply {
            setWhiteColor(true)
            setCornerRadius(R.dimen.pixel_24dp)
            // The card, both texts, the image, the bullet, the details column and the split
            // container all get this same click() handler, so a tap anywhere on the row except the
            // disconnect button reports a single kind of click.
            setOnClickHandler { click() }
        }

        providerText.apply {
            model.setOnClickHandler { click() }
            setStyle(3211552)
        }

        addressText.apply {
            model.setOnClickHandler { click() }
            setStyle(5309440)
        }

        connectedBullet.apply {
            withMarginsRes(R.dimen.pixel_0dp)
            withTopPaddingRes(R.dimen.pixel_4dp)
            withBottomPaddingRes(R.dimen.pixel_8dp)
        }
        connectedBullet.model.apply {
            setBullet(R.drawable.check_16)
            setBulletIconSize(MNDimen.fromDimensionRes(R.dimen.pixel_10dp))
            setBulletIconRightMargin(MNDimen.fromDimensionRes(R.dimen.pixel_2dp))
            setOnClickHandler { click() }
        }

        unlinkButton.apply {
            withHorizontalPaddingRes(R.dimen.pixel_16dp)
            withVerticalPaddingRes(R.dimen.pixel_5dp)
        }
        unlinkButton.model.apply {
            setWidthWrapContent()
            setHeightWrapContent()
            buttonText = MNString.fromStringRes(R.string.disconnect)
            componentStyle = SmallOnLightOutlineButtonStyle()
            // The lambda looks up model.onUnlinkClickedHandler at tap time rather than at setup,
            // so a handler assigned later, such as during list binding, is the one that runs.
            setOnClickHandler { this@WalletListItemComposite.model.onUnlinkClickedHandler.run() }
        }

        // Children stack in insertion order; when unlinking is allowed, onPopulateView appends the
        // disconnect button after the bullet.
        detailsContainer.apply {
            model.setOnClickHandler { click() }
            addChild(providerText)
            addChild(addressText)
            addChild(connectedBullet)
        }

        providerImage.apply {
            withTopMarginRes(R.dimen.pixel_8dp)
            withRightPaddingRes(R.dimen.pixel_16dp)
            model.setOnClickHandler { click() }
        }

        splitContainer.apply {
            setSkipAttachingClickListeners(true)
            setLeftComponent(providerImage)
            setRightComponent(detailsContainer)
        }
        splitContainer.model.apply {
            setColumnWidth(4)
            setOnClickHandler { click() }
        }

        container.addChild(splitContainer)
        // Only the outer card is registered with the composite; every other child reaches the
        // screen through it.
        addComponent(container)
    }

    /**
     * Shared by every tappable child, so a row tap always goes through the model's signalClick.
     */
    fun click() {
        model.signalClick()
    }

    /**
     * While the spinner shows, the disconnect button is marked busy and disabled; hiding the
     * spinner reverses both, so repeated calls with the same flag leave the button in the same
     * state.
     */
    override fun onShowSpinner(show: Boolean) {
        super.onShowSpinner(show)

        val buttonModel = unlinkButton.model
        if (show) {
            buttonModel.markBusy()
            buttonModel.markDisabled()
        } else {
            buttonModel.markIdle()
            buttonModel.markEnabled()
        }
    }

    override fun onPopulateView() {
        val imageModel = providerImage.model
        imageModel.setImageUrl(model.wallet.providerImageUrl)
        // The height is a dimension resource resolved through this component's context.
        imageModel.setImageHeight(ContextResolver.dimenFor(this, R.dimen.pixel_32dp))

        providerText.model.setText(model.wallet.provider)

        addressText.model.setText(model.wallet.address.inTextEllipsis(6, 4))

        // The bullet is shown only when isConnected is true; list binding in WalletsListComposite
        // always sets it to true.
        connectedBullet.model.toggleVisible(model.isConnected)

        // The button is added as a child once, on the first populate where unlinking is
        // allowed. The details container is then rendered again so the new child appears. Its
        // visibility then follows the model's canUserUnlink flag on each populate.
        if (model.canUserUnlink && !unlinkButtonAdded) {
            unlinkButtonAdded = true
            detailsContainer.addChild(unlinkButton)
            detailsContainer.renderAndPopulate()
        }
        unlinkButton.model.toggleVisible(model.canUserUnlink)
    }

    override fun onRenderLayout() {
        container.model
            .apply {
                // Example: a selected wallet gets a 2dp border coloured from
                // Network.intermediate(true); an unselected one gets setWhiteColor(true) and a 1dp
                // border width. Each child model is marked dirty after its change so the new
                // values are applied.
                if (model.isSelected) {
                    setBorderColorFromSpace(Network.intermediate(true))
                    setBorderWidth(R.dimen.pixel_2dp)
                } else {
                    setWhiteColor(true)
                    setBorderWidth(R.dimen.pixel_1dp)
                }
                // Colors are computed against the component model's own theme
                backgroundColor = model.style.computeBackgroundColor(themeContext)
            }
            .markDirty()

        providerText.model
            .apply {
                // Text colours, like the background, come from the item style and the theme
                // context, so a change of style or theme only shows after a fresh render.
                setOverrideTextColor(model.style.computeProviderNameColor(themeContext))
            }
            .markDirty()

        addressText.model
            .apply {
                setOverrideTextColor(model.style.computeAddressTextColor(themeContext))
            }
            .markDirty()
    }
}
