/*
 * Turns a target object and an integer kind into one MNAction that can be passed around as a
 * callback and serialized. `runThrows` casts `target` to the type that the chosen kind expects and
 * performs that kind's single step on it. Kinds 8 and 9 chain further work by building more
 * callbacks with a kind number. `run` sends the object on to the separate
 * `app.dispatch6.ActionDispatcher`, imported as `ActionDispatch` because its simple name clashes
 * with this class.
 */
package app.actions3


import com.syrino.android.ui.components.todo_base.BaseComponentModel
import com.syrino.android.app.callbacks.MNConsumer
import app.callbacks5.ActionFactory
import app.consumers4.TaggedConsumer
import app.dispatch6.ActionDispatcher as ActionDispatch
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.builders.SpaceAboutNavigationBuilder
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.CardData
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragment
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.drawer.pages.NavigationDrawerViewModel
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.authentication.social.linkedin.LinkedInAuthFragmentModel
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragmentModel
import com.syrino.android.features.settings.fragments.billing.UpdateCardFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.fragments.MBFragment

import java.io.Serializable

/**
 * Runs one of several actions on [target], chosen by [kind].
 */
class ActionDispatcher: MNAction, Serializable {
    /**
     * Only read through a cast in `runThrows`. If its runtime type does not match the kind, the
     * cast throws ClassCastException. For Java serialization to succeed, the object must itself be
     * serializable.
     */
    val target : Any
    /**
     * Selects the `when` branch. Values 0 to 13 have their own branch; any other value, negative
     * ones included, falls through to the PostCard branch.
     */
    val kind : Int

    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /**
     * Each branch performs exactly one step on the cast target and returns nothing. Any exception,
     * from a failed cast or from the called code, goes to the caller.
     */
    override fun runThrows() {
        when (kind) {
                0 -> { 
                    (target as SpaceAboutNavigationBuilder).navigateToAbout()
                }

                // Reports a failure rather than running the command: a generic CommandError is
                // passed to the command's own `onError` consumer.
                1 -> { 
                    (target as NavigationCommand).onError.accept(CommandError.genericError())
                }

                2 -> { 
                    (target as MNAction).run()
                }

                3 -> { 
                    (target as Function0<*>).invoke()
                }

                4 -> { 
                    (target as PromoCardComponent).binding.leftButton.showSpinner(false)
                }

                5 -> { 
                    (target as TableOfContentsDriver).checkingContentFromDb = false
                }

                6 -> { 
                    (target as NavigationDrawerViewModel).refresh()
                }

                7 -> { 
                    (target as LinkModel).markIdle()
                }

                8 -> { 
                    (target as ArticleComposite).let {
                        // Passes a new ActionFactory holding this same composite and kind 9 as the
                        // argument to `loadMorePosts`.
                        it.loadMorePosts(ActionFactory(it, 9))
                    }
                }

                9 -> { 
                    (target as LinkedInAuthFragmentModel).let {
                        // Success is handed an ActionFactory with kind 13 and failure a
                        // TaggedConsumer with kind 9, both built on the same fragment model. The
                        // failure object is cast unchecked to MNConsumer<CommandError>, so the
                        // generic type is not checked at runtime.
                        AppSession.authorizeLinkedIn(Onboarding.userCredentials, ActionFactory(it, 13), (TaggedConsumer(it, 9) as MNConsumer<CommandError>))
                    }
                }

                10 -> { 
                    (target as MembershipStatusFragmentModel).beginBypassStrategy(OnboardingStrategy.QUESTIONS, OnboardingScreen.MEMBERSHIP_STATUS, OnboardingStrategy.MEMBERSHIP_STATUS)
                }

                11 -> { 
                    (target as LegacyButtonComponent).getModel().markIdle()
                }

                12 -> { 
                    (target as UpdateCardFragment).let {
                        // Posts an empty CardData under the fragment's `requestID` before going
                        // back, so the result is delivered while the fragment still exists. The
                        // toast then follows.
                        MBFragment.postResult(it.requestID, CardData())
                        FragmentNavigator.handleBackPressed()
                        ToastUtil.showDefault(R.string.card_deleted)
                    }
                }

                // On the component's model, stops the animation with a false flag first and then
                // marks it as stopped.
                13 -> { 
                    (target as BaseComponent<*, *>).let {
                        (it.model as BaseComponentModel<*>).stopAnimation(false)
                        (it.model as BaseComponentModel<*>).markAnimationStopped()
                    }
                }

                else -> {
                    (target as PostCard).let {
                        // Reached for every kind not matched above, so an unexpected kind ends
                        // here, not with an error, as long as the target is a PostCard.
                        MovePostFragment.createForPost(it).show()
                    }
                }
            }
    }

    /**
     * Every branch, including `else`, makes the same call, `ActionDispatch.run(this)`, so the kind
     * does not change what happens here. Whether `runThrows` is called is decided inside
     * `ActionDispatch`.
     */
    override fun run() {
        when (kind) {
            0 -> ActionDispatch.run(this)
            1 -> ActionDispatch.run(this)
            2 -> ActionDispatch.run(this)
            3 -> ActionDispatch.run(this)
            4 -> ActionDispatch.run(this)
            5 -> ActionDispatch.run(this)
            6 -> ActionDispatch.run(this)
            7 -> ActionDispatch.run(this)
            8 -> ActionDispatch.run(this)
            9 -> ActionDispatch.run(this)
            10 -> ActionDispatch.run(this)
            11 -> ActionDispatch.run(this)
            12 -> ActionDispatch.run(this)
            13 -> ActionDispatch.run(this)
            else -> ActionDispatch.run(this)
        }
    }
}
