/*
 * Builds the about screen for a network space and shows it as a popup. create stores the lite and
 * scrolled-to-bottom flags as fragment arguments. The space shown comes from a field built when
 * the fragment is constructed, not from those arguments. onSetupComponents runs the base setup,
 * adds a header with status and privacy badges, then adds the cards in a fixed order. A secret
 * space the user has not joined gets only the header, while members also get a
 * hosts-and-moderators presence card and, when allowed, an ambassador card.
 */
package com.syrino.android.features.about.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.about.NetworkAboutSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.invite.components.AmbassadorCardComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.fragments.BaseAboutFragment

class AboutNetworkFragment
    : BaseAboutFragment<AboutNetworkFragment>()
{
    companion object
    {
        // Only the two flags are attached here; the space is never passed in as an argument.
        @JvmStatic
        fun create(showLiteVersion: Boolean, scrolledToBottom: Boolean): AboutNetworkFragment
        {
            val fragment = AboutNetworkFragment()
            HackUtil.attachFragmentArgs(
                fragment,
                mapOf(
                    "lite" to showLiteVersion,
                    "scrolled_to_bottom" to scrolledToBottom
                )
            )
            return fragment
        }
    }

    // Built once per fragment instance, so every read of space returns this same object.
    private val networkSpace: NetworkAboutSpace = NetworkAboutSpace(
        Network.intermediate(true)
    )

    override val space: NetworkAboutSpace get() = networkSpace

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        setupHeader(
            BadgeModel.createStatusBadge(space, false),
            BadgeModel.createPrivacyBadge(space, 1)
        )

        // For a secret space whose user is not a member, this return skips every card below,
        // including the bottom spacer.
        if (space.isSecret && !space.isMember) return

        // This checks the fragment's own isMember, which is separate from the space.isMember test
        // above.
        if (isMember)
        {
            val memberQueryOptions = MemberQueryOptions.create("hosts_moderators")
            val attributionDisplayName = space.attributionDisplayName
            addPresenceMembersCard(
                attributionDisplayName,
                space.hostCount,
                false,
                app.callbacks.wrappers.ViewEventConsumer(this, 0) as MNConsumer<MNConsumer<List<com.syrino.android.data.json.MemberData>>>,
                app.callbacks.wrappers.CaptureAction(attributionDisplayName, this, memberQueryOptions, 0)
            )
        }

        addDescriptionCard(space.name, space)
        // The full about content needs both visible space content and a non-lite screen, so a lite
        // screen passes false even to a member.
        addAboutCard(canSeeSpaceContent() && !isLiteVersion, 1, 2, 3)
        addManageCard()

        // All three conditions must hold; a member of a space with invites enabled still gets no
        // ambassador card unless the AMBASSADOR flag is on.
        if (isMember && space.canInvite && space.isFeatureFlagEnabled(FeatureFlag.AMBASSADOR))
        {
            addBodyComponent(AmbassadorCardComponent())
        }

        addWelcomePostsCard()
        addBottomSpacer()
    }

    override fun isPopupNavigation(): Boolean
    {
        return true
    }
}
