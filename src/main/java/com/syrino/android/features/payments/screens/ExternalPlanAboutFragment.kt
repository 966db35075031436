/*
 * Presents an about page for a bundle on top of BaseAboutPlanFragment. The factories store the
 * bundle plus either a scrolled_to_bottom or a lite flag as arguments. onSetupComponents fills a
 * "what you will get" container with the hub, up to six bundle products and an optional see-more
 * row and price row. Then come the hosts, description, about, benefits and price-breakdown cards.
 * A buy click saves the bundle and plan to the onboarding credentials, closes dialogs and sets a
 * success return intent. The secondary action returns a sign-out or alternate-user intent and
 * dismisses the container.
 */
package com.syrino.android.features.payments.screens

import android.content.Intent
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.ProductListItemPriceModel
import com.syrino.android.features.content.shared.ProductListItemSeeMoreComponent
import com.syrino.android.features.content.shared.ProductListItemSeeMoreModel
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import kotlin.math.min

class ExternalPlanAboutFragment : BaseAboutPlanFragment<ExternalPlanAboutFragment>() {

    companion object {
        @JvmStatic
        fun create(
                bundle: BundleData,
                scrolledToBottom: Boolean = false
        ): ExternalPlanAboutFragment {
            val fragment = ExternalPlanAboutFragment()
            HackUtil.attachFragmentArgs(fragment, mapOf("bundle" to bundle, "scrolled_to_bottom" to scrolledToBottom))
            return fragment
        }

        @JvmStatic
        fun createLite(bundle: BundleData): ExternalPlanAboutFragment {
            val fragment = ExternalPlanAboutFragment()
            // The lite variant stores no scrolled_to_bottom argument.
            HackUtil.attachFragmentArgs(fragment, mapOf("bundle" to bundle, "lite" to true))
            return fragment
        }
    }

    override fun onBuyButtonClicked(model: BaseComponentModel<*>, plan: PlanData) {
        // Credentials are saved before any dialog closes, so the chosen bundle and plan are stored
        // before navigation is allowed again by the last step.
        Onboarding.getUserCredentials().setBundleAndPlan(bundle, plan)
        FullScreenContainerDialog.dismissIfShowing()
        LoadingDialog.close()
        containerHost.setReturnIntent(
            Intent().putExtra("Key::choose_plan_success", true)
        )
        setCanNavigate(true)
    }

    override fun onSecondaryActionClicked() {
        // A logged-in user gets the sign-out flag; anyone else gets the alternate-user flag.
        when {
            AppSession.isLoggedIn() -> {
                FragmentNavigator.setReturnIntent(
                    Intent().putExtra("Key::sign_out_user", true)
                )
            }

            else -> {
                FragmentNavigator.setReturnIntent(
                    Intent().putExtra("Key::alternate_user", true)
                )
            }
        }

        // Dismissal is switched on first, so a container that had it turned off, as
        // ExpiredSubscriptionPopup does, can actually be dismissed.
        FullScreenContainerDialog.getInstance()?.enableDismiss(true)
        FullScreenContainerDialog.dismissIfShowing()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        // The "already a member" button is offered only to logged-out users.
        if (!AppSession.isLoggedIn()) {
            setSecondaryButton(R.string.already_a_member, 202)
        }

        addImageBox(bundle.getHeaderImageUrl(), bundle.getHeaderVideo())

        val itemsContainer = ContainerComponent(ContainerModel())
        itemsContainer.model.clipComponents = false
        itemsContainer.withDefaultHorizontalPadding()
        addCardedComponent(R.string.what_you_will_get, itemsContainer)

        val hub = Network.intermediate(true)
        itemsContainer.addChild(
            TextComponent.create(R.string.membership_to, 4260641)
                .withBottomMarginRes(R.dimen.pixel_16dp)
        )

        // The hub's line shows only for a single-product bundle when the price row below will be
        // added, which uses the same condition. The line then separates the hub from the price.
        itemsContainer.addChild(
            ProductListItemComponent(
                ProductListItemModel.fromSpace(hub)
                    .toggleLine(
                        bundle.isSingleProductBundle() &&
                                (
                                        Network.intermediate(true).canPurchaseDigitalPlans() ||
                                                selectedPlan.isNotPaid()
                                        )
                    )
                    .setOnClickHandler {
                        FragmentNavigator.showSpace(hub)
                    }
            )
        )

        val moreToShow = when {
            bundle.isMultiProductBundle() -> {
                // At most 6 products are listed; the rest are reached through "see more"
                val more = bundle.getTotalProductCount() > 6
                itemsContainer.addChild(
                    TextComponent.create(R.string.access_to, 4260641)
                        .withTopMarginRes(R.dimen.pixel_16dp)
                        .withBottomMarginRes(R.dimen.pixel_16dp)
                )

                // The cut uses getProductCount while the see-more check uses getTotalProductCount,
                // so the two counts can differ.
                val products = bundle.getProducts().subList(0, min(bundle.getProductCount(), 6))
                for ((i, space) in products.withIndex()) {
                    val model = ProductListItemModel.fromSpace(space).apply {
                        // The last listed item loses its line only when nothing follows it. That
                        // means no price row (the negation of the price condition) and no see-more
                        // row.
                        if (i == products.lastIndex &&
                            !Network.intermediate(true).canPurchaseDigitalPlans() &&
                            selectedPlan.isPaid() &&
                            !more
                        ) {
                            hideLine()
                        }
                    }

                    model.setOnClickHandler { FragmentNavigator.showSpace(space) }
                    itemsContainer.addChild(ProductListItemComponent(model))
                }

                if (more) {
                    // The loop variable is out of scope here, so this is the fragment's own space,
                    // not a product.
                    val seeMoreModel = ProductListItemSeeMoreModel()
                        .setSpace(space)
                        .setOnClickHandler { FragmentNavigator.showBundleProducts(bundle) }
                    itemsContainer.addChild(ProductListItemSeeMoreComponent(seeMoreModel))
                }
               // The see-more flag becomes moreToShow; single-product bundles always yield false.
               more
            }

            else -> false
        }

        if (Network.intermediate(true).canPurchaseDigitalPlans() || selectedPlan.isNotPaid()) {
            itemsContainer.addChild(
                ProductListItemPriceComponent(
                    ProductListItemPriceModel.fromBundle(viewContext, bundle)
                        .apply { setShowLineDivider(moreToShow) }
                )
            )
        }

        val hosts = space.hostCount
        addPresenceMembersCard(
                R.string.hosts,
                hosts,
                true,
                { consumer -> NetworkPresenter.getSpacePresenceMembers(this, space.id, null, MNConsumer { consumer.accept(it.items) }, MNConsumer { }) },
                app.callbacks3.DeferredActionRunner(this, 7)
        )

        addDescriptionCard(R.string.description, space)
        addAboutCard(false, 0, 1, 2, 3)
        addBenefits(bundle.getBenefits())
        // The breakdown is left out in the lite version and under the same condition that hides
        // the price row.
        if (!isLiteVersion && (Network.intermediate(true).canPurchaseDigitalPlans() || selectedPlan.isNotPaid())) {
            addPriceBreakdown(bundle, selectedPlan)
        }
        addBottomSpacer()
    }

    override fun isPopupNavigation(): Boolean {
        return true
    }
}
