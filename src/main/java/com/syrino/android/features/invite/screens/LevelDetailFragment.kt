/*
 * Shows one ambassador reward level as a popup screen: its name, image and reward text,
 * how-to-redeem notes when the level has custom reward data, a prompt naming the next level, a
 * copyable referral link and a link to view referrals. The space id and level id are read lazily
 * from the arguments that create stores, with the current network and current user as fallbacks.
 * onCreate logs a view event and starts fetching the referral link, whose result is written into
 * the clipboard component's model. onSetupComponents fills and styles each component, and the
 * order of its addBodyComponent calls sets the on-screen order.
 */
package com.syrino.android.features.invite.screens

import com.syrino.android.app.callbacks.MNAction
import android.os.Bundle
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.extensions.load
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.IconView
import java.io.Serializable

class LevelDetailFragment : FullComponentFragment(), DisableSpaceContext {

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    val clipboardComponent = ClipboardFieldComponent(ClipboardFieldModel())
    private val rewardTitle = TextComponent(TextModel())
    private val rewardInstructions = TextComponent(TextModel())
    private val redeemTitle = TextComponent(TextModel())
    private val hostMessage = TextComponent(TextModel())
    private val inviteMembers = TextComponent(TextModel())
    private val viewReferrals = TextComponent(TextModel())
    /**
     * Built on first use inside onSetupComponents rather than at construction; the component wraps
     * this same view instance.
     */
    private val iconView by lazy { IconView(viewContext) }
    private val iconViewComponent by lazy { ViewComponent(iconView) }

    /**
     * Falls back to the current network's id when no "space" argument was stored.
     */
    val spaceId: Long by lazy {
        getArgumentSafe("space", Network.current().id)
    }

    /**
     * Falls back to the id of the current user's ambassador level when no "ambassador_level"
     * argument was stored.
     */
    private val ambassadorLevelId: Long by lazy {
        getArgumentSafe("ambassador_level", User.current().currentAmbassadorLevel.id)
    }
    /**
     * Looked up on the current network, not on the network identified by spaceId.
     */
    private val ambassadorLevel: AmbassadorLevel by lazy {
        Network.current().getAmbassadorLevelById(ambassadorLevelId)
    }

    override fun isPopupNavigation(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The current network id and spaceId are both passed and can differ when a "space"
        // argument was supplied.
        Analytics.sendSpaceEvent("Viewed %s reward level layout".format(ambassadorLevel.name), "view", "space", Network.current().id.toString(), spaceId)
        // The link is requested for the current network; the failure callback does nothing, so the
        // clipboard keeps its previous text.
        NetworkPresenter.getReferralLink(
            this,
            Network.current().id,
            { referralLink ->
                clipboardComponent.model.textToCopy = referralLink.referralLink
                // The reply can arrive after onSetupComponents has run, so the model is flagged as
                // changed for the new text to show.
                clipboardComponent.model.markDirty()
            },
            { }
        )
    }

    override fun onSetupComponents() {
        titleComponent.model.setColorStyle(0)
        titleComponent.model.setTitle(ambassadorLevel.name)
        titleComponent.attachToFragment(this)

        iconView.load(ambassadorLevel.imageUrl)
        iconView.setIconSize(64)
        iconViewComponent.setHorizontalAlignment(1)
        iconViewComponent.withTopMarginRes(R.dimen.pixel_40dp)
        addBodyComponent(iconViewComponent)

        rewardTitle.model.setText(MNString.fromStringRes(R.string.your_reward))
        rewardTitle.setStyle(2162976)
        rewardTitle.setHorizontalAlignment(1)
        rewardTitle.withTopMarginRes(R.dimen.pixel_24dp)

        // A level with custom reward data gets a template filled with its name and reward, for
        // example name and reward both inserted; otherwise only the name is inserted into the
        // empty-reward template.
        val rewardText = if (ambassadorLevel.customRewardData.isNotEmpty()) {
            MNString.fromStringRes(
                R.string.ambassador_reward_instructions_template,
                ambassadorLevel.name,
                ambassadorLevel.reward
            )
        } else {
            MNString.fromStringRes(R.string.ambassador_empty_reward_instructions_template, ambassadorLevel.name)
        }
        rewardInstructions.model.setText(rewardText)
        rewardInstructions.setStyle(4260608)
        rewardInstructions.setHorizontalAlignment(1)
        rewardInstructions.withHorizontalMarginsRes(R.dimen.pixel_24dp)
        rewardInstructions.withTopMarginRes(R.dimen.pixel_14dp)

        addBodyComponent(rewardTitle)
        addBodyComponent(rewardInstructions)

        // Same condition as the reward text, so the redeem title and host message appear only for
        // levels with custom reward data, placed between the reward instructions and the invite
        // prompt.
        if (ambassadorLevel.customRewardData.isNotEmpty()) {
            redeemTitle.model.setText(MNString.fromStringRes(R.string.ambassador_how_to_redeem_title))
            redeemTitle.setStyle(5309216)
            redeemTitle.setHorizontalAlignment(1)
            redeemTitle.withTopMarginRes(R.dimen.pixel_40dp)

            hostMessage.model.setText(ambassadorLevel.customRewardData.hostMessage)
            hostMessage.setStyle(4260608)
            hostMessage.setHorizontalAlignment(1)
            hostMessage.withTopMarginRes(R.dimen.pixel_8dp)

            addBodyComponent(redeemTitle)
            addBodyComponent(hostMessage)
        }

        // Taken from the current user, not from the displayed level, so every level screen names
        // the same next level.
        val nextAmbassadorLevel = User.current().nextAmbassadorLevel
        inviteMembers.model.setText(if (nextAmbassadorLevel.isEmpty) {
            MNString.fromStringRes(R.string.invite_more_members)
        } else {
            MNString.fromStringRes(R.string.invite_more_members_template, nextAmbassadorLevel.name)
        })
        inviteMembers.setStyle(5309216)
        inviteMembers.setHorizontalAlignment(1)
        // A smaller top gap is used when the redeem section sits directly above.
        if (ambassadorLevel.customRewardData.isNotEmpty()) {
            inviteMembers.withTopMarginRes(R.dimen.pixel_32dp)
        } else {
            inviteMembers.withTopMarginRes(R.dimen.pixel_40dp)
        }

        clipboardComponent.withMarginsRes(R.dimen.pixel_16dp)
        with(clipboardComponent.model) {
            // Theme comes from spaceId, so it follows the "space" argument while the link itself
            // comes from the current network.
            setThemeContext(SolmeBex.get(spaceId))
            copyButtonText = MNString.fromStringRes(R.string.copy_link)
            successMessage = MNString.fromStringRes(R.string.success_copy_invite_link)
            copyButtonIcon = R.drawable.link_24
            onAfterCopied = MNAction { }
        }
        addBodyComponent(inviteMembers)
        addBodyComponent(clipboardComponent)

        viewReferrals.setStyle(5570560)
        viewReferrals.withTopMarginRes(R.dimen.pixel_40dp)
        viewReferrals.setHorizontalAlignment(1)
        viewReferrals.model.setThemeContext(SolmeBex.get(spaceId))
        viewReferrals.model.setText(R.string.ambassador_view_referrals)
        viewReferrals.model.setOnClickHandler(app.actions3.TaggedConsumer(this, 7))
        addBodyComponent(viewReferrals)
    }

    companion object {

        @JvmStatic
        fun create(ambassadorLevelId: Long, spaceId: Long): LevelDetailFragment {
            return LevelDetailFragment().apply {
                // A newly constructed fragment normally has no arguments yet, so a fresh Bundle is
                // used.
                val args = arguments ?: Bundle()
                val values = mutableMapOf<String, Any>().apply {
                    put("ambassador_level", ambassadorLevelId)
                    put("space", spaceId)
                }
                // Every argument is stored as a Serializable in the bundle
                for ((key, value) in values) {
                    // Both values are Longs, which box to a Serializable type; a value of any
                    // other non-Serializable type would fail this cast with a ClassCastException.
                    args.putSerializable(key, value as Serializable)
                }
                arguments = args
            }
        }
    }
}
