/*
 * Opens the about screen for a bundle's plan, starting from a full bundle, a thin bundle or only a
 * bundle id. A full bundle is shown directly; anything else is fetched first and stored back into
 * the builder. When the bundle's space has a course, that space is refreshed before the screen is
 * built. The screen is external or internal depending on the bundle. A bundle the user neither
 * owns nor can buy ends in failure instead of a screen.
 */
package com.syrino.android.features.payments

import android.content.Intent
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.hasCourse
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment

class PlanAboutLauncher
{
    class BundleNavigationBuilder: NavigationBuilder<BundleNavigationBuilder>()
    {
        /**
         * Used only when no bundle was set; a set bundle's id takes priority.
         */
        private var bundleId: Long? = null
        var bundle: BundleThinData? = null
        private var scrolledToBottom: Boolean = false
        /**
         * Receives the intent handed back when the shown screen is dismissed.
         */
        var dismissHandler: MNConsumer<Intent>? = null

        override fun loadDependenciesAndLaunch()
        {
            // Only a full BundleData skips the network fetch; a thin bundle or a bare id is loaded
            // first.
            when (bundle)
            {
                is BundleData ->
                {
                    // A mutable property cannot be smart-cast, so it is cast explicitly into a
                    // local.
                    val bundle = bundle as BundleData
                    if (bundle.associatedSpace.hasCourse()) fetchSpaceThen { showAboutPlan() }
                    else showAboutPlan()
                }
                else ->
                {
                    // One of withBundle or withBundleId must have been called, or the id is null
                    // here.
                    val id = if (bundle.isNotNull()) bundle!!.id else bundleId
                    NetworkPresenter.getBundle(
                        MBApplication.getMainActivity(),
                        id!!,
                        MNConsumer<BundleData> { fullBundle ->
                            // Keep the full bundle so the about screen can be built from it
                            bundle = fullBundle
                            // Course spaces are refreshed before the screen is built, as for a
                            // full bundle.
                            if (fullBundle.associatedSpace.hasCourse()) fetchSpaceThen { showAboutPlan() }
                            else showAboutPlan()
                        },
                        MNConsumer<CommandError> { error -> onFailure(error) }
                    )
                }
            }
        }

        /**
         * A failed refresh goes to onFailure, and the function is not run.
         */
        fun fetchSpaceThen(function: () -> Unit)
        {
            OwnableSpace.refreshSpace(
                FragmentNavigator.getCurrentFragment(),
                bundle!!.associatedSpace.id,
                MNConsumer { function() },
                MNConsumer<CommandError> { error -> onFailure(error) }
            )
        }

        private fun showAboutPlan()
        {
            val bundle = bundle as BundleData
            // The fragment is built before the availability check and is discarded if that check
            // fails.
            val fragment = if (bundle.isExternalBundle) ExternalPlanAboutFragment.create(bundle, scrolledToBottom)
            else InternalPlanAboutFragment.create(bundle, scrolledToBottom)

            // An unowned bundle that can no longer be bought reports failure naming the bundle,
            // and nothing is shown.
            if (!User.current().hasAcquiredBundle(bundle.id) && !bundle.canBuy)
            {
                onFailure(CommandError.genericClientError(TechDebt.resolveString(R.string.plan_no_longer_available_template, bundle.name)))
                return
            }

            FragmentNavigator.showFragment(
                fragment,
                dismissListener = com.syrino.android.app.callbacks.OnDialogDismissListener { intent -> dismissHandler?.accept(intent) }
            )
            // Success is reported only after the fragment has been handed to the navigator.
            onSuccess()
        }

        fun withBundle(bundle: BundleThinData): BundleNavigationBuilder {
            this.bundle = bundle
            return this
        }

        fun withBundleId(bundleId: Long): BundleNavigationBuilder {
            this.bundleId = bundleId
            return this
        }

        fun withDismissHandler(dismissHandler: MNConsumer<Intent>) = apply {
            this.dismissHandler = dismissHandler
        }

        fun withScrolledToBottom(scrolledToBottom: Boolean) = apply {
            this.scrolledToBottom = scrolledToBottom
        }
    }

    // Each call creates a new builder seeded with either the id or the bundle.
    companion object
    {
        @JvmStatic
        fun forBundle(bundleId: Long): BundleNavigationBuilder {
            return BundleNavigationBuilder().withBundleId(bundleId)
        }

        @JvmStatic
        fun forBundle(bundle: BundleThinData): BundleNavigationBuilder {
            return BundleNavigationBuilder().withBundle(bundle)
        }
    }
}
