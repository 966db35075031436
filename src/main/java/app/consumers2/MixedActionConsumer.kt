/*
 * Applies one result according to the integer branch, reading the slots second and first as the
 * objects that branch needs, in the same style as BranchingConsumer but with the slots declared in
 * the order second, first. accept passes itself and the result to ConsumerDispatch, and
 * acceptThrows does the casting and the work. Most cases store fetched data on a space, course,
 * card, fragment or registration and then run a callback, while the others act on a click. The
 * secondary constructor fills the slots for the promo-card case.
 */
package app.consumers2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.features.CourseImpl
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.SpaceRequestData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.PromoCardModel
import com.syrino.android.features.course.CourseHelper
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.detail.components.PostPreviewCardComponent
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.onboarding.data.NetworkRegistration
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistModel
import com.syrino.android.ui.components.LegacyButtonModel
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

/**
 * The primary constructor takes second before first, so positional calls must pass the second
 * slot's object first.
 */
class MixedActionConsumer(
    val second: Any?,
    val first: Any?,
    val branch: Int,
) : MNConsumer<Any?>, Serializable {

    override fun accept(result: Any?) {
        ConsumerDispatch.dispatch(this, result)
    }

    /**
     * Stores component in second and onComplete in first with branch 2, matching the casts in that
     * case.
     */
    constructor(
        onComplete: MNAction,
        component: PromoCardComponent
    ) : this(component, onComplete, 2)

    override fun acceptThrows(result: Any?) {
        when (branch) {
            0 -> {
                val space = second as LiveSpaceImpl
                val callback = first as MNAction
                val data = result as LiveSpaceData
                LiveSpaceImpl.cacheAndRun(space, callback, data)
            }
            1 -> {
                val course = second as CourseImpl
                val callback = first as MNAction
    
                val courseContent = result as ListData<CourseContentTinyData>
    
                course.setCourseContent(courseContent)
                // The callback runs after the new content is stored, so it reads the fetched list.
                callback.run()
            }
            2 -> {
                val onSuccess = first as MNAction

                val component = second as PromoCardComponent

                val inviteRequestData = result as SpaceRequestData
    
                // onSuccess runs before the pending invite flag is set on the card's model and the
                // model is marked dirty.
                onSuccess.run()
    
                (component.model as PromoCardModel).solmeBex.setHasPendingInviteRequest(true)
                component.model.markDirty()
            }
            3 -> {
                val fragment = second as CourseContentFragment
                val courseData = first as CourseContentTinyData
                val contentData = (result as PostPreviewCardComponent)
    
                // Navigation uses the fragment's space id together with the course item's id and
                // prompt type.
                CourseHelper.handleCourseworkNavigation(
                    fragment.space.id,
                    courseData.id,
                    courseData.promptType
                )
            }
            4 -> {
                val eventCard = second as EventCard
                val callback = first as MNAction
                val updatedPost = result as EventData
    
                // The new EventData replaces the card's post before onFeedDataUpdated, so the card
                // is notified with the updated post already in place, and the callback runs last.
                eventCard.feedData.post = updatedPost
                eventCard.onFeedDataUpdated()
                callback.run()
            }
            5 -> {
                val fragment = second as LiveBroadcastFragment
                val callback = first as MNAction
                val conversation = result as Conversation
    
                // The conversation is stored on the fragment before the callback, so the callback
                // can read it.
                fragment.conversation = conversation
    
                callback.run()
            }
            6 -> {
                val registration = second as NetworkRegistration
                val callback = first as MNAction
                val data = result as OnboardingData
    
                // Clearing first keeps repeated responses from piling up duplicates: three creator
                // categories leave exactly three SelectableCategory entries, and an empty list
                // leaves none.
                registration.categories.clear()
                for (category in data.creatorCategories) {
                    registration.categories.add(SelectableCategory(category))
                }
    
                MNCallback.safeInvoke(callback)
            }
            7 -> {
                val fragment = second as BaseAboutPlanFragment<*>
                val plan = first as PlanData
                val button = result as LegacyButtonModel
                // This is the same as the buy case in BranchingConsumer, except that here the
                // fragment is in second and the plan is in first.
                fragment.onBuyButtonClicked(button, plan)
            }
    
            else -> {
                val suggestionChecklistComponent = second as SuggestionChecklistComponent
                val suggestionChecklistModel = first as SuggestionChecklistModel
                val checklistItemModel = (result as ChecklistItemModel<*>)
    
                // The item is checked before the suggestion's action URL is passed to
                // DeepLinkManager.handleLink.
                suggestionChecklistComponent.checkItem()
                DeepLinkManager.handleLink(suggestionChecklistModel.suggestion.actionUrl, true, false)
            }
        }
    }
}
