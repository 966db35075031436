/*
 * Shows a member's profile, either the current user's or someone else's, as popup navigation. The
 * factory methods store the user id and a scroll target in the fragment arguments.
 * onSetupComponents shows a spinner and then either refreshes the current user or fetches the
 * member; on success, bindUserData builds the Person and passes it to a DispatchingConsumer. For
 * other members, refreshFollowControls rebuilds the follow button, and a chat button when private
 * chat is enabled for that member. It runs again after each follow change and after each
 * private-chat toggle event. Because person and member are lateinit, code that reads them must run
 * after loading.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNAction
import android.os.Bundle
import androidx.annotation.StringRes
import actions2.ProfileAndShareAction
import app.dispatch5.DispatchingConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.chat.api.events.ToggleMemberPrivateChatEvent
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import app.profile.callbacks.FetchMemberErrorConsumer as MemberLoadErrorConsumer
import profileloading.MemberLoadedConsumer
import app.profile.callbacks.UserRefreshErrorConsumer
import timber.log.Timber

class ProfileFragment : BaseProfileFragment<ProfileFragment>()
{
    /**
     * Int constants passed as scrollTarget to the factory methods and to showProfileEdit; with
     * SOURCE retention the annotation adds nothing at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ScrollTarget
    {
        companion object
        {
            const val DEFAULT = 0
            const val BADGES = 1
            const val INTEREST = 2
            const val LOCATION = 3
            const val LINKS = 4
            const val INTRODUCTION = 8
            const val EVENTS = 9
        }
    }

    companion object
    {
        // Feature key of the current user's own tab, for space navigation.
        const val TAB_YOU = "you"

        /**
         * Creates a [ProfileFragment] which shows info about a specific user to the current user.
         */
        @JvmOverloads
        @JvmStatic
        fun createForUser(userId: Long, scrollTarget: Int = ScrollTarget.DEFAULT): ProfileFragment
        {
            val fragment = ProfileFragment()

            // A freshly constructed fragment has no arguments yet, so a new Bundle is created
            // here; if arguments already existed they would be extended rather than replaced.
            val args = fragment.arguments ?: Bundle()
            args.putSerializable("user_id", userId)
            args.putSerializable("scroll_target", scrollTarget)
            fragment.arguments = args

            return fragment
        }

        /**
         * Creates a [ProfileFragment] which shows info about the current user.
         */
        @JvmOverloads
        @JvmStatic
        fun createForCurrentUser(scrollTarget: Int = ScrollTarget.DEFAULT): ProfileFragment
        {
            // Delegates with the session user's id, so later code recognises the own-profile case
            // by comparing the stored user_id with User.current().id.
            val currentUserId = User.current().id
            return createForUser(currentUserId, scrollTarget)
        }
    }

    var singleButton: LegacyButtonComponent? = null
    var secondaryButton: LegacyButtonComponent? = null

    lateinit var person: Person
    lateinit var member: MemberData
    val contentContainer = ContainerComponent(ContainerModel())

    override fun isPopupNavigation(): Boolean = true

    /**
     * Gives every button the FILL_WHITE_NETWORK style, and its click passes the button itself to
     * onClick; callers may restyle it afterwards, as refreshFollowControls does.
     */
    fun createButton(@StringRes stringId: Int, onClick: MNConsumer<LegacyButtonComponent>): LegacyButtonComponent
    {
        val button = LegacyButtonComponent.create(stringId, ButtonStyle.FILL_WHITE_NETWORK)
        button.setOnClickListener { onClick.accept(button) }
        return button
    }

    fun showProfileEdit(scrollTarget: Int)
    {
        Timber.d("Launching Profile Edit UI...")
        FragmentNavigator.showFragment(ProfileEditFragment.create(scrollTarget))
    }

    fun refreshFollowControls()
    {
        // The viewer's own profile has no follow or chat controls, so nothing is built.
        if (person.isCurrentUser) return

        // This method runs again after every follow change and every private-chat event, so the
        // previous buttons are removed first; without this they would pile up.
        contentContainer.clearChildren()

        var labelResId = R.string.follow
        var buttonStyle = ButtonStyle.OUTLINE_WHITE
        // Followed members get the FILL_WHITE_NETWORK style and "following" label; otherwise the
        // OUTLINE_WHITE style and "follow" label apply.
        if (User.current().hasFollowedMember(person.id))
        {
            labelResId = R.string.following
            buttonStyle = ButtonStyle.FILL_WHITE_NETWORK
        }

        // When private chat is enabled for this member, the follow and chat buttons share a
        // horizontal split; otherwise the follow button is shown alone.
        if (User.current().isPrivateChatEnabled(member))
        {
            contentContainer.addChild(
                HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
                    .withTopMarginRes(R.dimen.pixel_20dp)
                    .apply {
                        val followButton = LegacyButtonComponent
                            .create(
                                labelResId,
                                if (!User.current().hasFollowedMember(person.id))
                                {
                                    ButtonStyle.OUTLINE_WHITE
                                } else
                                {
                                    ButtonStyle.FILL_WHITE_NETWORK
                                }
                            )
                            .setOnClickListener { followToggleButtonClicked(person) }
                            .withRightMarginRes(R.dimen.pixel_5dp)

                        val chatButton = LegacyButtonComponent
                            .create(
                                R.string.chat,
                                ButtonStyle.OUTLINE_WHITE
                            )
                            .setOnClickListener { chatButtonClicked() }
                            .withLeftMarginRes(R.dimen.pixel_5dp)

                        setLeftComponent(followButton)
                        setRightComponent(chatButton)
                        // Both fields are reassigned on each rebuild, so they refer to the buttons
                        // that are currently on screen.
                        singleButton = followButton
                        secondaryButton = chatButton
                    }
            )
        } else
        {
            // setStyle replaces the FILL_WHITE_NETWORK style that createButton applied, so a
            // member who is not followed gets OUTLINE_WHITE.
            singleButton = createButton(labelResId) { followToggleButtonClicked(person) }
                .apply {
                    withTopMarginRes(R.dimen.pixel_20dp)
                    setStyle(buttonStyle)
                }
            contentContainer.addChild(singleButton!!)

        }
    }

    private fun followToggleButtonClicked(user: Person)
    {
        // Follow state is read when the button is clicked, not when it was built; both paths
        // receive refreshFollowControls as their callback so the buttons can be redrawn.
        if (User.current().hasFollowedMember(user.id))
        {
            ProfileTabsController.current().unfollowWithConfirmation(user, ::refreshFollowControls)
        } else
        {
            ProfileTabsController.current().follow(user, ::refreshFollowControls)
        }
    }

    /**
     * Runs once the profile's owner has loaded: the current user from the refreshed session, anyone
     * else from the fetched member. Fetches the member's cover, spaces, events, links and referred
     * members, then renders the profile through [ProfileAndShareAction]'s ACTION_ITEM_RENDER.
     */
    private fun bindUserData()
    {
        val userId = getArgumentSafe("user_id", -1L)
        // Falls back to the session user when member was never set; this covers the refresh path
        // in onSetupComponents, which does not set member. Reading member uninitialised would
        // throw.
        person = if (userId == User.current().id || !this::member.isInitialized)
            User.current().toPerson()
        else
            Person.create(member)

        DispatchingConsumer(this, 15).accept(person)
    }

    private fun chatButtonClicked()
    {
        ProfileTabsController.current().privateChat(person)
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        // Events can arrive before loading finishes, so the handler returns until both lateinit
        // fields are set, avoiding an UninitializedPropertyAccessException. The member's
        // privateChat flag is updated only when the event names this member, but the controls are
        // rebuilt for any event.
        TogglePrivateChatHandler()
            .subscribeToEvent(this) { event ->
                if (!this::member.isInitialized || !this::person.isInitialized) return@subscribeToEvent
                if (event is ToggleMemberPrivateChatEvent)
                {
                    val userId = event.userId
                    if (userId == member.id)
                    {
                        member.enabledFeatures.privateChat = event.memberPrivateChatEnabled
                    }
                }
                refreshFollowControls()
            }

        // Replaces any existing content with a spinner while the user data loads.
        clearMainContainer()
        addSpinnerPlaceholder()

        val userId = getArgumentSafe("user_id", -1L)
        val onSuccess = ::bindUserData
        // The viewer's own profile reloads the session user; any other id, including the -1
        // default when no id was passed, is fetched as a member. bindUserData runs only on
        // success, and failures go to consumers built with the same id.
        if (User.current().id == userId)
        {
            User.current().refresh(this, MNAction { onSuccess() }, MNConsumer<CommandError> { UserRefreshErrorConsumer(userId).accept(it) })
        } else
        {
            NetworkPresenter.getMember(
                this,
                userId,
                MemberLoadedConsumer(this, userId, onSuccess),
                MemberLoadErrorConsumer(userId)
            )
        }
    }
}
