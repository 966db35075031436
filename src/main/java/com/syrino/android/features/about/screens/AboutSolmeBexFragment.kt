/*
 * Builds the about screen for a SolmeBex space and shows it as a popup. create writes the space
 * and two display flags into the arguments bundle. The space is read back lazily the first time
 * space is used. onSetupComponents adds the header badges and stops there for a secret space the
 * user has not joined. Otherwise it adds an instructors presence card, then the description,
 * about, table-of-contents, manage and welcome-posts cards. It ends with either a plan bundle
 * carousel or a plain spacer.
 */
package com.syrino.android.features.about.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.MemberData
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.models.spaces.about.SolmeBexAboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.fragments.BaseAboutFragment
import java.io.Serializable

class AboutSolmeBexFragment : BaseAboutFragment<AboutSolmeBexFragment>()
{
    companion object
    {
        // With the defaults, create(solmeBex) gives the full screen, not scrolled to the bottom.
        @JvmStatic
        fun create(solmeBex: SolmeBex, showLiteVersion: Boolean = false, scrolledToBottom: Boolean = false): AboutSolmeBexFragment
        {
            val fragment = AboutSolmeBexFragment()
            // Reuses any bundle the new fragment already holds and otherwise starts an empty one.
            val arguments = fragment.arguments ?: Bundle()
            // linkedMapOf keeps insertion order, so the keys go into the bundle in the order
            // listed.
            val argumentMap = linkedMapOf<String, Any>(
                "space" to solmeBex,
                "lite" to showLiteVersion,
                "scrolled_to_bottom" to scrolledToBottom
            )
            for ((key, value) in argumentMap)
            {
                // Every value must be Serializable; the cast throws ClassCastException for any
                // SolmeBex that does not implement it, so a new argument type must too.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Built on first access, after the arguments bundle is available; a missing "space" argument
     * falls back to SolmeBex.EMPTY instead of failing.
     */
    private val spaceLazy: Lazy<SolmeBexAboutSpace> = lazy {
        SolmeBexAboutSpace(getArgumentSafe("space", SolmeBex.EMPTY))
    }

    override val space get() = spaceLazy.value

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        setupHeader(BadgeModel.createStatusBadge(space, false), BadgeModel.createPrivacyBadge(space, 1))

        if (space.isSecret && !space.isMember) return

        // The capture consumer and the tap action share this one options object, so the card
        // preview and the full members list both filter to instructors.
        val memberQueryOptions = MemberQueryOptions.create("instructors")
        val attributionDisplayName = space.attributionDisplayName
        // The count shown is space.memberCount. Tapping the card opens GeneralMembersListFragment
        // filtered by this space's id and the same options.
        addPresenceMembersCard(
            attributionDisplayName,
            space.memberCount,
            false,
            app.callbacks.wrappers.CaptureConsumer(this, memberQueryOptions, 0) as MNConsumer<MNConsumer<List<MemberData>>>,
            { FragmentNavigator.showFragment(GeneralMembersListFragment.forSpaceMembersFiltered(attributionDisplayName, space.id, memberQueryOptions)) }
        )
        addDescriptionCard(space.name, space)
        // Passes indices 0 through 3, whereas the network about screen passes 1 through 3.
        addAboutCard(canSeeSpaceContent() && !isLiteVersion, 0, 1, 2, 3)
        addTableOfContentsCard(space)
        addManageCard()
        addWelcomePostsCard()

        // Example: a paid space the user has not joined, with multiple suggested plan bundles,
        // shown in full mode, gets the carousel. A member, or any lite screen, falls through to
        // the spacer.
        if (space.isPaid && space.isMember.not() && space.isSuggestedPlanBundleTypeMultiple && isLiteVersion.not())
        {
            addBottomBundleCarouselCard(
                R.string.get_access_with_plans,
                app.callbacks.wrappers.ActionConsumer(this, 0) as MNConsumer<MNConsumer<List<com.syrino.android.data.json.finance.BundleThinData>>>,
                app.callbacks.wrappers.ActionRunnable(this, 0)
            )
        }
        else
        {
            // The carousel and the spacer exclude each other, so the carousel branch adds no
            // spacer.
            addBottomSpacer()
        }
    }

    override fun isPopupNavigation(): Boolean
    {
        return true
    }
}
