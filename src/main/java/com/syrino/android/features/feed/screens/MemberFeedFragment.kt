/*
 * Shows one person's activity feed; the person defaults to the current user. create stores the
 * person as a Serializable argument, and onParseArguments reads it back into person before the
 * feed query, empty-state text, title and header are built from it. For the current user, the
 * title shows the profile heading with a drawer button, and the header adds links to settings,
 * saved posts and, depending on the user, purchases and network settings, followed by an activity
 * heading. For anyone else, the header holds only the profile button. refreshBranding refreshes
 * the current network and passes onComplete to both callbacks it hands over.
 */
package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import android.os.Bundle
import android.view.Gravity

import app.actions2.SpaceAction as RefreshSuccessCallback
import app.callbacks8.EventConsumer
import app.callbacks8.NavigationCallbackConsumer
import app.callbacks8.PanelActionConsumer
import app.callbacks8.SettingsActionConsumer
import consumers.ConsumerWrapper as CompletionCallback
import app.consumers4.TaggedConsumer
import app.navigation.CurrentNetworkSpaces
import app.callbacks5.CallbackDispatcher as TitleClickConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.contexts.string
import com.syrino.android.contexts.string_with_args
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.MemberFeedQuery
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo_base.BaseComponent

import java.io.Serializable

import timber.log.Timber

@FeedNavigation
class MemberFeedFragment : BaseFeedFragment(), CurrentNetworkContext {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(person: Person = User.current().toPerson()): MemberFeedFragment {
            val fragment = MemberFeedFragment()
            // Any arguments the fragment already has are kept; otherwise a new Bundle is used.
            val bundle = fragment.arguments ?: Bundle()
            for ((key, value) in linkedMapOf<String, Any>("person" to person)) {
                // This cast requires the person value to be Serializable; otherwise a
                // ClassCastException is thrown here.
                bundle.putSerializable(key, value as Serializable)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The field is set only in onParseArguments. Reading it earlier throws
     * UninitializedPropertyAccessException, and every method below reads it.
     */
    lateinit var person: Person

    /**
     * This is resolved through CurrentNetworkSpaces on each read, with this fragment as the
     * context.
     */
    override val primarySpaceContext: OwnableSpace get() = CurrentNetworkSpaces.current(this)
    override fun getEmptySpaceAlignment() = Gravity.CENTER_HORIZONTAL
    override val hostContext: Int get() = 2

    /**
     * The feed is keyed by person.id, so it depends on onParseArguments having already run.
     */
    override fun onCreateFeedQuery(): FeedQuery = MemberFeedQuery.create(person.id)

    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *> {
        // Both branches build the same centered text with the first name; they differ only in the
        // string resource used.
        return if (person.isCurrentUser) {
            TextComponent.create(string_with_args(R.string.current_member_no_activity_yet, person.firstName), 3145728).also {
                it.setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            }
        } else {
            TextComponent.create(string_with_args(R.string.member_no_activity_yet_template, person.firstName), 3145728).also {
                it.setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            }
        }
    }

    override fun onParseArguments() {
        // If the "person" argument is missing, Person.empty() is used instead, and the screen is
        // built for that person.
        person = getArgumentSafe("person", Person.empty())
        Timber.d(StringBuilder("Person: ").append(person).toString())
    }

    override fun onRefreshTitleComponent() {
        titleComponent.model.also {
            // For example, viewing your own feed gives the your_profile string; viewing someone
            // else's feed fills users_activity_template with their first name.
            val title = if (person.isCurrentUser) {
                string(R.string.your_profile)
            } else {
                string_with_args(R.string.users_activity_template, person.firstName)
            }
            it.setTitle(title, MNConsumer { c -> TitleClickConsumer(this, 7).accept(c) })
            // Only the current user's own feed gets the drawer button on the left.
            if (person.isCurrentUser) {
                it.setPrimaryLeftAsDrawer()
            }
        }
    }

    override fun refreshBranding(onComplete: MNAction) {
        // The same onComplete is passed to both callback objects, one built with this fragment and
        // one without it.
        Network.current().refresh(this, RefreshSuccessCallback(this, onComplete, 3), CompletionCallback(onComplete, 2))
    }

    override fun onSetupComponents() {
        super.onSetupComponents()

        feedComponent.model.feedHeader.also {
            // The header is cleared first, so running setup again rebuilds it instead of adding
            // duplicate children.
            it.clearChildren()
            (it.addChild(NavigationButtonComponent.forProfile(
                    person.fullName,
                    string(R.string.view_profile),
                    arrayListOf<AvatarItem>(AvatarUrlItem(person.avatarUrl)),
                    TaggedConsumer(this, 5)
            )) as ContainerComponent).withTopMarginRes(R.dimen.pixel_8dp)

            // Everything from here to the activity heading is added only for the current user's
            // own feed.
            if (person.isCurrentUser) {
                it.addChild(
                        NavigationButtonComponent.forProfile(
                                R.string.personal_settings,
                                onClick = NavigationCallbackConsumer.SETTINGS_ROOT
                        )
                )
                // The purchases link appears only when the user has purchases or subscriptions.
                if (User.current().hasPurchasesOrSubscriptions()) {
                    it.addChild(
                            NavigationButtonComponent.forProfile(
                                    R.string.plans_and_purchases,
                                    onClick = EventConsumer.PURCHASE_CLICK
                            )
                    )
                }
                it.addChild(NavigationButtonComponent.forProfile(
                        R.string.saved_posts,
                        onClick = PanelActionConsumer.FOUR
                ))
                // The network settings link appears only for hosts and moderators.
                if (User.current().isHostOrModerator) {
                    it.addChild(NavigationButtonComponent.forProfile(
                            com.syrino.android.R.string.network_settings,
                            onClick = SettingsActionConsumer.TWO
                    ))
                }
                it.addChild(TextComponent.create(R.string.your_activity, 3145760).apply {
                    withMarginsRes(R.dimen.pixel_15dp, null, R.dimen.pixel_30dp, null)
                })
            }
            // The header is rendered once, after all its children have been added.
            it.renderAndPopulate()
        }
    }

}
