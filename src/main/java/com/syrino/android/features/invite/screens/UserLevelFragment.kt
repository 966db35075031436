/*
 * Shows the current user's ambassador progress as a popup: a header card above a list of every
 * ambassador level in the current network. onCreate turns the network's level data into
 * AmbassadorLevel entries. It marks each one achieved from the user's current level or recorded
 * rewards, and registers a binder that draws each entry as a white card holding a navigation
 * button. onSetupComponents fills the header card with either a top-level message or an ambassador
 * summary. It then attaches the adapter, plus the layout manager built in onSetupContainer, to the
 * recycler. Vertical scrolling is handled by the recycler, not the body.
 */
package com.syrino.android.features.invite.screens

import com.syrino.android.app.callbacks.MNCallback
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.json.AmbassadorCollectRewardData
import com.syrino.android.data.models.User
import com.syrino.android.features.invite.adapters.models.Levels
import com.syrino.android.features.invite.components.AmbassadorSummaryComponent
import com.syrino.android.features.invite.components.AmbassadorSummaryModel
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.decorations.SpaceDecoration
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class UserLevelFragment : FullComponentFragment(), DisableSpaceContext
{
    private val title                  = TitleComponent(TitleModel.createFor(this))
    private val recycler               = RecyclerComponent(RecyclerModel())
    private val ambassadorSummary      = AmbassadorSummaryComponent(AmbassadorSummaryModel())
    private val rewardStatus           = RewardStatusComponent(RewardStatusModel())
    private val text                   = TextComponent(TextModel())
    private val cardContainer          = ContainerComponent.createWhiteCard()
    // Assigned only in the branch of onSetupComponents where the user has no next level; nothing
    // reads it outside that branch.
    private lateinit var lineStatusDivider : DividerComponent

    // Reads the "space" argument written by create, or falls back to the current network's id when
    // it is absent; being lazy, it is resolved on first use, such as the first click on an
    // achieved level.
    val spaceId by lazy { getArgumentSafe("space", Network.current().id) }

    private lateinit var ambassadorLevelAdapter: LegacyComponentAdapter<AmbassadorLevel>
    private lateinit var recyclerLayoutManager: LinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        recycler.withBottomMarginRes(R.dimen.pixel_4dp)

        val levels = Levels
            .create(ArrayList(Network.current().ambassadorLevels.map { data ->
                val level = AmbassadorLevel(data)
                val user = User.current()
                // The user's achieved-level record with the same id supplies the reward data; with
                // no match, a new AmbassadorCollectRewardData takes its place.
                val customRewardData = user.ambassadorAchievedLevels
                    .find { it.id == data.id }
                    ?: AmbassadorCollectRewardData()
                level.customRewardData = customRewardData
                // Reached levels and levels with a collected reward both count as achieved
                level.isAchieved = user.currentAmbassadorLevel.id >= data.id || level.customRewardData.isNotEmpty()
                return@map level
            }))

        ambassadorLevelAdapter = LegacyComponentAdapter.create(this, levels, requireContext())

        (ambassadorLevelAdapter.registerComponentBinder(object : ComponentBinder<AmbassadorLevel>
        {
            // Accepting every entry makes this the only binder used for the list.
            override fun canBind(data: AmbassadorLevel): Boolean
            {
                return true
            }

            override fun createComponent(): BaseComponent<*,*>
            {
                // The navigation button is the card's first child, which populateComponent relies
                // on when it reads getChildAt(0).
                return ContainerComponent.createWhiteCard().apply {
                    addChild(NavigationButtonComponent.forAmbassadorLevels())
                }
            }

            override fun populateComponent(component: BaseComponent<*,*>, data: AmbassadorLevel)
            {
                // These casts hold only for components made by createComponent above.
                val containerComponent = component as ContainerComponent
                val navButton = containerComponent.getChildAt(0) as NavigationButtonComponent
                val rewardString = data.reward.let {
                    // A blank reward falls back to a template built from the level name.
                    if (it.isBlank()) { MNString.fromStringRes(R.string.the_reward_badge_template, data.name) }
                    else { MNString.fromString(it) }
                }
                navButton.withModel {
                    // Clicking an unachieved level does nothing; an achieved one opens its detail
                    // for this fragment's space.
                    onClickHandler = { _ -> if (data.isAchieved) LevelDetailFragment.create(data.id, spaceId).show() }
                    setBadge(BadgeModel.createAvatarBadge(data.imageUrl, false))
                    setTitle(data.name)
                    // minimumReferral appears twice: the first picks the plural form, the second
                    // fills the count in the text, followed by the reward string.
                    setSubtitle(MNString.fromPluralStringRes(R.plurals.ambassador_refer_template,
                                                            data.minimumReferral,
                                                            data.minimumReferral,
                                                            rewardString))
                    subtitleMaxLines = 3
                    if (data.isAchieved)
                    {
                        setTitleBadge(BadgeModel.createAchievedBadge())
                    }
                    // The chevron shows the same condition as the click handler, so only clickable
                    // rows show it.
                    setShowChevron(data.isAchieved)
                    markDirty()
                }
            }
        }))
    }

    companion object
    {
        @JvmStatic
        fun create(spaceId: Long): UserLevelFragment
        {
            val fragment = UserLevelFragment()
            val arguments = fragment.arguments ?: Bundle()
            val values = mutableMapOf<String, Any>()
            values["space"] = spaceId
            for ((key, value) in values)
            {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onSetupComponents()
    {
        withBodyBackgroundColor(MNColor.grey_7.get(this))

        title.withModel {
            colorStyle = 0
            setTitle(R.string.your_progress)
        }
        title.attachToFragment(this)

        // An empty next level means the user is at the top level, so the card shows the reward
        // status, a divider and a message about the referral count instead of the summary.
        if (User.current().nextAmbassadorLevel.isEmpty)
        {
            val rewardsSize = MNDimen.fromDimensionRes(R.dimen.pixel_250dp)
            rewardStatus.withModel {
                size = rewardsSize
                isClickable = false
            }
            lineStatusDivider = DividerComponent.separator(MNColor.grey_7, false).apply {
                // Giving the divider the same width as the reward status lines the two up.
                model.width = rewardsSize
            }
            text.withModel {
                text = MNString.fromPluralStringRes(
                    R.plurals.ambassador_max_level_message_template,
                    User.current().referralCount,
                    User.current().referralCount)
            }
            text.horizontalAlignment = 1
            text.style = 5309184
            text.withTopMarginRes(R.dimen.pixel_17dp)
            text.withBottomMarginRes(R.dimen.pixel_16dp)
            text.withHorizontalMarginsRes(R.dimen.pixel_24dp)

            cardContainer.apply {
                addChild(rewardStatus)
                addChild(lineStatusDivider)
                addChild(text)
            }
        }
        else
        {
            cardContainer.addChild(ambassadorSummary)
        }

        cardContainer.apply {
            withBottomMarginRes(R.dimen.pixel_4dp)
            withTopMarginRes(R.dimen.pixel_2dp)
        }

        // Placing the card in the adapter header makes it scroll with the level list instead of
        // staying fixed above it.
        ambassadorLevelAdapter.header.addChild(cardContainer)

        recycler.withModel {
            itemDecorator = SpaceDecoration(R.dimen.pixel_2dp, false)
            adapter = ambassadorLevelAdapter
            // recyclerLayoutManager is set in onSetupContainer, so that call must come before this
            // one or the lateinit read throws.
            layoutManager = recyclerLayoutManager
            isSwipeToRefreshEnabled = false
        }
        addBodyComponent(recycler)
    }

    override fun onSetupContainer()
    {
        super.onSetupContainer()
        recyclerLayoutManager = LinearLayoutManager(viewContext)
    }

    // The body stays still so that the recycler alone scrolls; the two methods below report
    // whether the recycler can move down (1) or up (-1).
    override fun canBodyScroll(): Boolean
    {
        return false
    }

    override fun canScrollDown(): Boolean
    {
        return recycler.recycler.canScrollVertically(1)
    }

    override fun canScrollUp(): Boolean
    {
        return recycler.recycler.canScrollVertically(-1)
    }

    override val primarySpaceContext: OwnableSpace get()
    {
        // Uses the DisableSpaceContext version of the property rather than the fragment
        // superclass's.
        return super<DisableSpaceContext>.primarySpaceContext
    }

    override fun isPopupNavigation(): Boolean
    {
        return true
    }
}
