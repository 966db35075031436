/*
 * Shows a welcome popup to a referred user, with the referrer's and the user's avatars side by
 * side under confetti. The referrer comes from the current user's referredBy. Whether private chat
 * with the referrer is enabled picks the welcome text, the primary button's label and what that
 * button opens. onCreate logs a view event, and onSetupComponents clears the new-user flag before
 * it builds the title, text, avatars and two buttons. The primary button then finishes the
 * activity, and the explore button goes back.
 */
package com.syrino.android.features.invite.screens

import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.callbacks.MNCallback
import android.os.Bundle
import android.view.ViewGroup
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.startRainParty
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import nl.dionsegijn.konfetti.xml.KonfettiView

class WelcomeFragment: FullComponentFragment(), DisableSpaceContext
{
    private val title = TitleComponent(TitleModel.createFor(this))
    private val welcomeText = TextComponent(TextModel())
    private val stackedAvatar = StackedAvatarComponent(StackedAvatarModel())

    companion object
    {
        @JvmStatic
        fun create(): WelcomeFragment
        {
            return WelcomeFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // Sent from onCreate, so a fragment that is created again logs the view again.
        Analytics.sendSpaceEvent(
            "viewed invitee welcome modal",
            "view",
            "modal",
            "viewed_invitee_welcome_modal",
            Network.current().id
        )
    }

    override fun onSetupComponents()
    {
        // Cleared as soon as the screen is built, so the user is no longer marked new even if they
        // leave without pressing a button.
        User.current().clearIsNewUser()

        this.withBodyBackgroundColor(MNColor.grey_8.get(this))

        title.withModel {
            setTitle(R.string.welcome_template)
            colorStyle = 0
        }
        title.attachToFragment(this)

        val konfettiView = KonfettiView(requireContext())
        // The confetti view is laid over the whole screen as a foreground, filling both width and
        // height.
        setCustomForeground(konfettiView.startRainParty(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        welcomeText.withModel {
            // Both templates take the referrer's full name; which one is used depends on whether
            // private chat with the referrer is enabled.
            text = MNString.fromStringRes(
                if (User.current().isPrivateChatEnabled(referrer)) R.string.welcome_text_template else R.string.welcome_text_private_chat_off_template,
                referrer.fullName
            )
        }
        welcomeText.style = 3211520
        welcomeText.withTopMarginRes(R.dimen.pixel_64dp)
        welcomeText.withHorizontalMarginsRes(R.dimen.pixel_36dp)
        welcomeText.horizontalAlignment = 1

        stackedAvatar.withModel {
            // The referrer is added first and the current user second, and the layout is mirrored.
            addAvatar(referrer.avatarUrl, 1)
            addAvatar(User.current().avatarUrl, 1)
            layout = 2
            setSpacing(0)
            size = R.dimen.pixel_128dp
            setMirrorLayout(true)
        }
        stackedAvatar.withTopMarginRes(R.dimen.pixel_48dp)
        stackedAvatar.horizontalAlignment = 1

        primaryButton.withModel {
            onClickHandler = { _ ->
                if (User.current().isPrivateChatEnabled(referrer)) {
                    Conversations.openPairConversation(referrer)
                } else {
                    ProfileFragment.createForUser(referrer.id).show()
                }
                activity?.finish()
            }
        }
        primaryButton.withTopMarginRes(R.dimen.pixel_48dp)
        primaryButton.withHorizontalMarginsRes(R.dimen.pixel_24dp)

        exploreButton.withModel {
            setThemeContext(Network.current())
            // Going back is how the user leaves the popup and keeps exploring.
            onClickHandler = { _ -> FragmentNavigator.handleBackPressed() }
        }
        exploreButton.withBottomMarginRes(R.dimen.pixel_64dp)
        exploreButton.withTopMarginRes(R.dimen.pixel_16dp)
        exploreButton.withHorizontalMarginsRes(R.dimen.pixel_24dp)

        addBodyComponent(welcomeText)
        addBodyComponent(stackedAvatar)
        addBodyComponent(primaryButton)
        addBodyComponent(exploreButton)
    }

    override fun isPopupNavigation(): Boolean
    {
        return true
    }

    override val primarySpaceContext: OwnableSpace get()
    {
        return super<DisableSpaceContext>.primarySpaceContext
    }

    // The getter returns true on every read, and the setter drops any value written.
    override var isSkipOnBack: Boolean
        get() = true
        set(value) {}

    // Has no backing field, so each read fetches referredBy from User.current() again.
    val referrer: PersonThinData
        get() = User.current().referredBy

    // The label is chosen once, when the fragment is constructed; referrer is a getter, so it can
    // be read here even though it is declared above this line.
    private val primaryButton = LegacyButtonComponent.create(if (User.current().isPrivateChatEnabled(referrer)) R.string.say_hello else R.string.view_profile, 1001)
    private val exploreButton = LegacyButtonComponent.create(R.string.let_me_explore_first, 2121)
}
