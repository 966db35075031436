/*
 * Holds one profile prompt's data and works out its display state from the prompt and a local
 * in-transition flag, telling a listener whenever that flag changes. Subclasses only map a state
 * to a view. The companion picks a large or small subclass from the prompt's size and item string,
 * and falls back to a blank placeholder card. A container installs itself as stateChangeListener.
 * On each notification it asks getComponentForCurrentState for a fresh view and animates from the
 * old state to the new one with getAnimationForTransition.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base

import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.transition.Slide
import androidx.transition.Transition

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.avatar.LargeAvatarPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.avatar.SmallAvatarPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.bio.LargeBioPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.bio.SmallBioPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.LargeIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.introduction.SmallIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.location.SmallLocationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.LargeNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.SmallNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.segment.LargeSegmentPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.segment.SmallSegmentPromptCard
import com.syrino.android.features.profile.screens.PromptFragment
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo_base.BaseComponent

import app.callbacks8.ActionConsumer

import consumers.ConsumerActions
/**
 * Represents an individual Prompt card
 */
abstract class IndividualProfilePromptCard(val prompt: PromptData, val promptSet: ProfilePromptSetCard) {
    /**
     * Source-only marker for Int state values. The values are ordered NONE < INITIAL < TRANSITION
     * < FINAL, and getAnimationForTransition relies on that order to choose a slide direction.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class PromptState {
        companion object {
            const val FINAL = 3
            const val INITIAL = 1
            const val NONE = 0
            const val TRANSITION = 2

            /**
             * Equal states give no animation. A move to a higher state slides on the right edge
             * and a move to a lower state slides on the left. For example, INITIAL (1) to
             * TRANSITION (2) gives Slide(RIGHT), and FINAL (3) back to INITIAL (1) gives
             * Slide(LEFT).
             */
            fun getAnimationForTransition(oldState: Int, newState: Int): Transition? =
                if (newState == oldState) null else if (newState > oldState) Slide(
                    Gravity.RIGHT
                ) else Slide(
                    Gravity.LEFT
                )
        }
    }

    val promptId: String
    /**
     * Changed only by goToTransitionState and clearTransitionState. In currentState it takes
     * priority over completion but not over emptiness.
     */
    private var inTransition: Boolean
    /**
     * True only while clearTransitionState runs with notifyListeners false, and reset to false
     * before that method returns.
     */
    private var suppressNotify = false
    /**
     * Receives the new currentState after each change of the transition flag. It starts as
     * ActionConsumer.SHOW_INTEGER_PROMPT until a container replaces it.
     */
    var stateChangeListener: MNConsumer<in Int>
    var completedPromptListener: MNAction

    /**
     * Use this to clear the transition state on a prompt
     */
    fun clearTransitionState(notifyListeners: Boolean = true) {
        // The flag, not the argument, decides whether to notify. It is cleared at the end so that
        // later calls to goToTransitionState notify again.
        suppressNotify = !notifyListeners
        inTransition = false
        if (!suppressNotify) {
            stateChangeListener.accept(currentState)
        }
        suppressNotify = false
    }

    @PromptState
    open val currentState: Int
        get() {
            // The checks run in priority order. An empty prompt is NONE even while in transition,
            // and a completed prompt that is in transition still reports TRANSITION until the flag
            // is cleared.
            if (prompt.isEmpty) {
                return PromptState.NONE
            }
            if (inTransition) {
                return PromptState.TRANSITION
            }
            if (prompt.isCompleted) {
                return PromptState.FINAL
            }
            return PromptState.INITIAL
        }

    /**
     * Sets the flag and reports currentState. That is TRANSITION, unless the prompt is empty, in
     * which case the listener receives NONE.
     */
    fun goToTransitionState() {
        inTransition = true
        if (!suppressNotify) {
            stateChangeListener.accept(currentState)
        }
    }

    /**
     * Sets the fragment to save on the server and gives it this card's prompt before showing it.
     */
    fun launchPromptFragment(fragment: PromptFragment) {
        fragment.setSaveOnServer(true)
        fragment.prompt = prompt
        fragment.show()
    }

    abstract fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *>
    /**
     * Passes the state as it is at the moment of the call, so the view reflects the transition
     * flag as currently set.
     */
    fun getComponentForCurrentState(parent: ViewGroup): BaseComponent<*, *> {
        return getComponentForState(currentState, parent)
    }

    val isCompleted: Boolean
        get() = prompt.isCompleted
    val isTransitionState: Boolean
        get() = inTransition
    /**
     * Read from the current network on every access, so it is not fixed when the card is created.
     */
    val theme: ThemeData
        get() = Network.current().theme

    /**
     * Runs after the property initializers above, so suppressNotify is already false. promptId
     * keeps the id read at construction.
     */
    init {
        promptId = prompt.id
        inTransition = false
        stateChangeListener = ActionConsumer.SHOW_INTEGER_PROMPT
        completedPromptListener = ConsumerActions.NO_OP
    }

    companion object {
        /**
         * Creates an instance of the corresponding subclass based on the given [PromptData]
         * object's item id.
         */
        fun create(
            promptData: PromptData,
            promptSet: ProfilePromptSetCard
        ): IndividualProfilePromptCard {
            // Size is checked first, then the item string. An item that matches none of the six
            // names, in either branch, falls through to the placeholder card.
            if (promptData.isLargeSize) {
                when (promptData.item) {
                    "notifications" -> return LargeNotificationPromptCard(
                        promptData,
                        promptSet
                    )
                    "location" -> return LargeLocationPromptCard(
                        promptData,
                        promptSet
                    )
                    "avatar" -> return LargeAvatarPromptCard(
                        promptData,
                        promptSet
                    )
                    "bio" -> return LargeBioPromptCard(
                        promptData,
                        promptSet
                    )
                    "segment" -> return LargeSegmentPromptCard(
                        promptData,
                        promptSet
                    )
                    "introduction" -> return LargeIntroPromptCard(
                        promptData,
                        promptSet
                    )
                }
            } else {
                when (promptData.item) {
                    "notifications" -> return SmallNotificationPromptCard(
                        promptData,
                        promptSet
                    )
                    "location" -> return SmallLocationPromptCard(
                        promptData,
                        promptSet
                    )
                    "avatar" -> return SmallAvatarPromptCard(
                        promptData,
                        promptSet
                    )
                    "bio" -> return SmallBioPromptCard(
                        promptData,
                        promptSet
                    )
                    "segment" -> return SmallSegmentPromptCard(
                        promptData,
                        promptSet
                    )
                    "introduction" -> return SmallIntroPromptCard(
                        promptData,
                        promptSet
                    )
                }
            }
            // The fallback keeps the given prompt data but not the given promptSet, because empty
            // builds its own new ProfilePromptSetCard.
            return empty(promptData)
        }

        fun getWidthMeasureSpec(view: View): Int {
            // Builds an EXACTLY width spec of screen width minus the resolved 40dp dimension. If
            // screenWidth were 1080 and the dimension resolved to 120, the spec would fix the
            // width at 960.
            return View.MeasureSpec.makeMeasureSpec(
                Config.screenWidth - resolveDimen(
                    view,
                    R.dimen.pixel_40dp
                ), View.MeasureSpec.EXACTLY
            )
        }

        /**
         * Builds an anonymous card that renders a bare View for every state. With the default
         * argument its prompt is a fresh PromptData, so its state comes from that object's isEmpty
         * and isCompleted.
         */
        fun empty(promptData: PromptData = PromptData()): IndividualProfilePromptCard {
            val promptSetCard = ProfilePromptSetCard(FeedData())
            // Placeholder card backed by an empty prompt set
            return object : IndividualProfilePromptCard(promptData, promptSetCard) {
                override fun getComponentForState(state: Int, parent: ViewGroup): BaseComponent<*, *> {
                    return ViewComponent(View(parent.context))
                }
            }
        }
    }
}
