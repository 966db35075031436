package com.syrino.android.features.payments.components

import com.syrino.android.extensions.measureTextForStyle
import app.callbacks8.EventConsumer
import app.callbacks8.NavigationCallbackConsumer
import app.callbacks8.PanelActionConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.models.User
import com.syrino.android.extensions.measureTextForStyle
import com.syrino.android.features.onboarding.component.SignedInAsComponent
import com.syrino.android.features.onboarding.component.SignedInAsModel
import com.syrino.android.features.onboarding.component.signedinas.onboarding.SignedInAsOnboardingStyle
import com.syrino.android.models.utils.LocaleUtil
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.BulletTextModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TooltipModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import com.syrino.android.ui.views.BadgeView

/**
 * Builds a checkout price summary in two persistent containers: a card with one row group per
 * price entry, an optional tax row and due-today/due-later totals, and a footer with the purchase
 * button, an alternate-options button, an optional signed-in-as row, a footnote and, on
 * confirmation pages, legal links. onSetupComponents attaches the containers once, and
 * onPopulateView empties and refills them from the model on every call.
 */
class PriceBreakdownComposite(model: PriceBreakdownModel) :
  BaseCompositeComponent<PriceBreakdownComposite, PriceBreakdownModel>(model) {

  /**
   * Kept for the life of the composite and refilled on each populate; its color is reset there
   * too, so a change of contrastStyle takes effect on the next populate.
   */
  private var cardContainer = ContainerComponent.createCard()
  private var footerContainer = ContainerComponent.create()
  /**
   * Assigned only inside onPopulateView, so onShowSpinner and isConfirmButtonWithinScrollBounds
   * throw UninitializedPropertyAccessException if they run before the first populate.
   */
  private lateinit var purchaseButton: ButtonComponent
  /**
   * Read only while building the tax row, so changing it shows nothing until onPopulateView runs
   * again.
   */
  private var isTaxBeingCalculated: Boolean = false

  /**
   * Formats an amount in the model's currency and sub-unit through LocaleUtil and resolves the
   * result against this component; the due rows pass drop as true and every other row passes
   * false.
   */
  private fun formatPrice(price: Int, drop: Boolean): String {
    return LocaleUtil.formatCurrency(
      model.priceCurrency,
      price,
      true,
      drop,
      model.priceCurrencySubUnit)
      .get(this)
  }

  /**
   * Both containers are cleared before they are refilled, so repeated calls replace the rows
   * instead of stacking duplicates.
   */
  override fun onPopulateView() {
    cardContainer.clearChildren()
    if (isDarkStyle()) {
      cardContainer.model.setDarkColor()
    } else {
      cardContainer.model.setWhiteColor(true)
    }

    val contentContainer = ContainerComponent(ContainerModel())

    // When several intervals exist, intervalToggle must be non-null or the !! throws; the toggle
    // is only added when an annual discount exists.
    if (model.hasMultipleIntervals()) {
      val saveToggle = TooltipComponent(
        TooltipModel.createPriceSaveToggle(
          isDarkStyle(),
          model.intervalToggle!!,
          model.annualDiscount))
      if (model.hasAnnualDiscount()) {
        contentContainer.addChild(saveToggle)
      }
      saveToggle.model.invisible()
    }

    val breakdownContainer = ContainerComponent(ContainerModel())

    // title of the checkout
    val headerModel = TextModel()
    headerModel.setText(model.headerTitle)
    val header = TextComponent(headerModel)
    header.setStyle(if (isDarkStyle()) 2097184 else 2162976)
    header.withMarginsRes(R.dimen.pixel_16dp)
    breakdownContainer.addChild(header)

    if (model.hasPriceEntries()) {
      // Each entry adds, in this order: title row, separator, optional badge, optional subtitle,
      // optional feature list, and finally the price on its own line when it does not fit beside
      // the title.
      for (priceEntry in model.priceEntries) {

        // A text price replaces the numeric price, so a text price is shown even when a numeric
        // price is also set.
        val priceToDisplay = if (priceEntry.hasTextPrice()) {
          priceEntry.textPrice
        } else {
          formatPrice(priceEntry.price, false)
        }
        // An entry's own priceStyle overrides both default styles.
        val priceStyle = if (priceEntry.hasPriceStyle()) {
          priceEntry.priceStyle!!
        } else if (isDarkStyle()) {
          3145760
        } else {
          3211552
        }
        // The price is measured with TextStyle3 whatever priceStyle is, against half the screen
        // width left after two 16dp margins. For example, a 1080px screen with 16dp equal to 48px
        // gives (1080 - 96) / 2 = 492, so a price measuring 500px wraps below the title.
        val exceedsContainer: Boolean = measureTextForStyle(priceToDisplay,
          R.style.TextStyle3) > (Config.getScreenWidth() -
          ContextResolver.getDimen(this, R.dimen.pixel_16dp) * 2) / 2f

        // Declared var because it is replaced by a split row when the price fits; the click is
        // ignored when the entry has no titleClickListener.
        var titleComponent: BaseComponent<*, *> = TextComponent.create(priceEntry.title,
          if (isDarkStyle()) 3145728 else 3211520
        ) {
          priceEntry.titleClickListener?.run()
        }

        // price component
        val priceComponent = TextComponent.create(priceToDisplay, priceStyle)
          .setHorizontalAlignment(2)
          .withLeftMarginRes(R.dimen.pixel_16dp)
        priceComponent.model.apply {
          setThemeContext(Network.intermediate(true).theme)
          setOnClickHandler {
            priceEntry.priceClickHandler?.run()
          }
        }
        // A price that fits shares a two-column row with the title; a price that does not fit is
        // left out here and added at the end of the entry instead.
        if (!exceedsContainer) {
          // title and price component on same line
          titleComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(2))
            .setLeftComponent(titleComponent)
            .setRightComponent(priceComponent)
        }
        breakdownContainer.addChild(titleComponent.withMarginsRes(R.dimen.pixel_15dp))

        // separator
        val separator = if (isDarkStyle()) {
          DividerComponent.separator(MNColor.white_alpha30, true)
        } else {
          DividerComponent.separator(MNColor.grey_6, true)
        }
        separator.withHorizontalPaddingRes(R.dimen.pixel_12dp)
        breakdownContainer.addChild(separator)

        // Uses rootView's context, so the root view must already exist when the breakdown is
        // populated.
        if (priceEntry.hasBadge()) {
          val badge = BadgeView(rootView.context)
          badge.setBadgeModel(priceEntry.badge)
          breakdownContainer.addChild(ViewComponent(badge))
        }

        // subtitle if exists
        if (priceEntry.hasSubTitle()) {
          breakdownContainer.addChild(TextComponent.create(
            priceEntry.subTitle,
            if (isDarkStyle()) 4214784 else 4260864))
        }

        // list of features for the price entry item
        if (priceEntry.hasFeaturesList()) {
          val features = ContainerComponent(ContainerModel())
            .withLeftPaddingRes(R.dimen.pixel_20dp)
          breakdownContainer.addChild(features)

          // Dark style passes 0 to the bullet style and light style passes 1, the reverse of the
          // order used for the other two-way choices.
          for (feature in priceEntry.featureList) {
            features.addChild(
              BulletTextComponent(BulletTextModel().setBulletAsDot().setText(feature))
                .setStyle(if (!isDarkStyle()) 1 else 0))
          }

          // moreFeatureCount must be non-null whenever hasMoreFeatures is true, or the !! throws;
          // tapping the link calls the same onSeeMoreClickListener as the alternate-options
          // button.
          if (priceEntry.hasMoreFeatures()) {
            // features read more component
            val showMore = TextComponent.create(
              ContextResolver.getString(this, R.string.show_more_template, priceEntry.moreFeatureCount!!),
              if (isDarkStyle()) 4214784 else 4260864)
            showMore.withTopMarginRes(R.dimen.pixel_15dp)
            showMore.withLeftPaddingRes(R.dimen.pixel_20dp)
            showMore.model.setOnClickHandler { onSeeMoreClickListener?.accept(this@PriceBreakdownComposite) }
            features.addChild(showMore)
          }
        }

        // small price component is under title if it exceeds container
        if (exceedsContainer) {
          breakdownContainer.addChild(priceComponent.withTopMarginRes(R.dimen.pixel_10dp))
        }
      }
    }

    if (model.isTaxCalculationRequired) {
      // construct tax component
      val taxTitleText = if (model.isTaxCalculated && !model.taxLabel.isBlank()) {
        MNString.fromString(model.taxLabel)
      } else {
        MNString.fromStringRes(R.string.taxes)
      }
      // A calculated tax shows its amount; an uncalculated tax shows a formatted zero on the
      // confirmation page and the calculated-at-checkout text everywhere else.
      val taxValueText = if (model.isTaxCalculated) {
        MNString.fromString(formatPrice(model.tax, false))
      } else {
        if (model.isConfirmationPage) {
          MNString.fromString(formatPrice(0, false))
        } else {
          MNString.fromStringRes(R.string.taxes_calculated_at_checkout)
        }
      }
      val taxTitle = TextComponent.create(
        taxTitleText,
        if (isDarkStyle()) 3145728 else 3211520)
      val tax = TextComponent.create(
        taxValueText,
        if (isDarkStyle()) 3145760 else 3211552)
        .setHorizontalAlignment(2)
        .withLeftMarginRes(R.dimen.pixel_16dp)
      val taxContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(2))
        .setLeftComponent(taxTitle)
        .setRightComponent(tax)
        .withMarginsRes(R.dimen.pixel_15dp)
      // Both cells of the row are marked busy, so the label and the value show the pending state
      // together.
      if (isTaxBeingCalculated) {
        taxTitle.model.markBusy()
        tax.model.markBusy()
      }
      breakdownContainer.addChild(taxContainer)
    }

    cardContainer.addChild(breakdownContainer)

    // Separator with container padding
    val separator = if (isDarkStyle()) {
      DividerComponent.separator(MNColor.white_alpha30, true)
    } else {
      DividerComponent.separator(MNColor.grey_6, true)
    }
    separator.withHorizontalPaddingRes(R.dimen.pixel_12dp)
    cardContainer.addChild(separator)

    //Due now & later price breakdown component
    if (model.isDueVisible) {
      val dueContainer = ContainerComponent(ContainerModel())
      dueContainer.clearChildren()
      val dueTodayRow = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(2))
      dueTodayRow.setLeftComponent(
        TextComponent.create(
          if (model.priceDueToday == 0) {
            R.string.total_due
          } else {
            R.string.due_today
          },
          if (isDarkStyle()) 3145760 else 3211552))
        .setRightComponent(
          TextComponent.create(
            formatPrice(model.priceDueToday, true),
            if (isDarkStyle()) 3145760 else 3211552)
            .setHorizontalAlignment(2)
            .withLeftMarginRes(R.dimen.pixel_16dp))
        .withMarginsRes(R.dimen.pixel_15dp)
      dueContainer.addChild(dueTodayRow)

      // The !! on priceDueLater is guarded by hasPriceDueLater; returning subscribers see the
      // next-billing-date label instead of due_later.
      if (model.hasPriceDueLater()) {
        val dueLaterLabel = if (model.isResubscription) {
          MNString.fromStringRes(R.string.due_on_next_billing_date)
        } else {
          MNString.fromStringRes(R.string.due_later)
        }
        val dueLaterRow = HorizontalSplitContainerComponent(HorizontalSplitContainerModel().setColumnWidth(2))
          .setLeftComponent(
            TextComponent.create(
              dueLaterLabel,
              if (isDarkStyle()) 4214784 else 4260864))
        dueContainer.addChild(dueLaterRow.setRightComponent(
          TextComponent.create(
            formatPrice(model.priceDueLater!!, true),
            if (isDarkStyle()) 4214784 else 4260864)
            .setHorizontalAlignment(2)
            .withLeftMarginRes(R.dimen.pixel_16dp))
          .withTopMarginRes(R.dimen.pixel_10dp))
      }
      cardContainer.addChild(dueContainer)
    } else {
      // When the due rows are hidden, a 40dp space takes their place below the separator.
      cardContainer.addChild(DividerComponent.spaceDivider(R.dimen.pixel_40dp))
    }

    footerContainer.clearChildren()
    // CTA Button to confirm purchase
    val confirmButton = ButtonComponent(model.purchaseButtonModel)
    confirmButton.model.apply {
      setThemeContext(Network.intermediate(true).theme)
      buttonText = this@PriceBreakdownComposite.model.buttonText
      setOnClickHandler {
        onButtonClickListener?.accept(this@PriceBreakdownComposite)
      }
    }
    // Kept so spinner and scroll-bounds checks reach the button built by the latest populate.
    purchaseButton = confirmButton
    footerContainer.addChild(confirmButton)

    val seeOtherBuyingOptions = ButtonComponent(model.seeOtherBuyingOptionsModel)
    seeOtherBuyingOptions.withTopMarginRes(R.dimen.pixel_10dp)
    // Shares onSeeMoreClickListener with the feature show-more link, and both pass only this
    // composite, so the handler cannot tell which one was tapped.
    seeOtherBuyingOptions.model.setOnClickHandler {
      onSeeMoreClickListener?.accept(this@PriceBreakdownComposite)
    }
    footerContainer.addChild(seeOtherBuyingOptions)

    // signed in as component to check what account user is signed in as
    if (model.showSignedInAsButton && User.hasCurrent()) {
      val signedInAsModel = SignedInAsModel()
      signedInAsModel.componentStyle = SignedInAsOnboardingStyle()
      signedInAsModel.email = User.current().email
      signedInAsModel.setOnClickHandler(NavigationCallbackConsumer.ACCOUNT_MANAGEMENT)
      val signedInAs = SignedInAsComponent(signedInAsModel)
      signedInAs.withVerticalPaddingRes(R.dimen.pixel_16dp)
      footerContainer.addChild(signedInAs)
    }

    // Always added, then hidden through toggleGone when the model has no footnote, so the footer
    // keeps the same children either way.
    footerContainer.addChild(TextComponent(TextModel()).also {
      it.setStyle(if (isDarkStyle()) 31 else 30)
      it.withTopPaddingRes(R.dimen.pixel_50dp)
      it.setHorizontalAlignment(1)
      it.model.toggleGone(!model.hasFootnote())
      it.model.setText(model.footnote)
    })

    // Legal disclaimer and links
    if (model.isConfirmationPage) {
      footerContainer.addChild(HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
        .setLeftComponent(TextComponent.create(R.string.privacy_policy,
          if (isDarkStyle()) 33 else 32
        ) {
          EventConsumer.OPEN_PRIVACY.accept(it)
        })
        .setRightComponent(TextComponent.create(R.string.terms,
          if (isDarkStyle()) 35 else 34
        ) { PanelActionConsumer.OPEN_TERMS.accept(it) })
        .withTopMarginRes(R.dimen.pixel_16dp))
    }
  }

  /**
   * All content is built in onPopulateView, so this step does nothing.
   */
  override fun onRenderLayout() {
  }

  /**
   * Adds both containers once; onPopulateView only changes their children, which keeps the 8dp
   * margins and footer paddings set here.
   */
  override fun onSetupComponents() {
    addComponent(
      cardContainer
        .withHorizontalMarginsRes(R.dimen.pixel_8dp))
    addComponent(footerContainer
      .withTopPaddingRes(R.dimen.pixel_40dp)
      .withBottomPaddingRes(R.dimen.pixel_45dp)
      .withHorizontalMarginsRes(R.dimen.pixel_8dp))
  }

  /**
   * Turns the busy state of the latest purchase button on or off; this needs at least one populate
   * before it.
   */
  override fun onShowSpinner(isVisible: Boolean) {
    purchaseButton.model.markBusy(isVisible)
  }

  /**
   * Fluent setter that stores the handler and returns this composite for chaining.
   */
  fun setOnSwitchToggleListener(
    handler: MNBiConsumer<PriceBreakdownComposite, Boolean>?,
  ) = apply { onSwitchToggleListener = handler }

  private var onSwitchToggleListener: MNBiConsumer<PriceBreakdownComposite, Boolean>? = null

  fun setOnSeeMoreClickListener(handler: MNConsumer<PriceBreakdownComposite>?) = apply {
    onSeeMoreClickListener = handler
  }

  /**
   * Readable from outside but set only through setOnSeeMoreClickListener.
   */
  var onSeeMoreClickListener: MNConsumer<PriceBreakdownComposite>? = null
    private set

  fun setOnButtonClickListener(handler: MNConsumer<PriceBreakdownComposite>?) = apply {
    onButtonClickListener = handler
  }

  /**
   * Read when the purchase button is tapped, so a handler swapped in after populate still applies
   * to later taps.
   */
  var onButtonClickListener: MNConsumer<PriceBreakdownComposite>? = null

  /**
   * Changes the shared purchase button model directly, so the current button reflects it without a
   * repopulate.
   */
  fun setButtonEnabled(isEnabled: Boolean) = apply {
    model.purchaseButtonModel.markEnabled(isEnabled)
  }

  fun setIsTaxBeingCalculated(isTaxBeingCalculated: Boolean) = apply {
    this.isTaxBeingCalculated = isTaxBeingCalculated
  }

  /**
   * Any nonzero contrastStyle counts as dark, and only zero selects the light styles.
   */
  private fun isDarkStyle(): Boolean = model.contrastStyle != 0

  /**
   * Delegates to the fragment with the button from the latest populate, so it needs at least one
   * populate before it.
   */
  fun isConfirmButtonWithinScrollBounds(fragment: DynamicComponentFragment): Boolean =
    fragment.isWithinScrollBounds(purchaseButton)

  companion object

}
