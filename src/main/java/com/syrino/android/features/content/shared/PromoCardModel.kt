/*
 * Holds the state for a promo card: the space, the button style, two titled actions and the change
 * listener. Whether a button exists comes only from its action title: a blank title means no
 * button, and exactly one non-blank title makes the card single-button. In that mode a
 * right-button click is routed to the left action. The right action also needs
 * rightButtonClickable, which starts false until setRightButtonClickable is called, while hasPrice
 * decides whether a price tile replaces the privacy badge.
 */
package com.syrino.android.features.content.shared

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import timber.log.Timber

class PromoCardModel : BaseComponentModel<PromoCardModel>() {
    /**
     * With SOURCE retention the annotation only marks which Int values style should take; nothing
     * checks it at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style {
        companion object {
            /**
             * Choose button fill colors based on Community branding
             */
            const val COLOR_COMMUNITY = 1
            /**
             * Choose button fill colors based on Space branding (Theme)
             */
            const val COLOR_SPACE = 2
        }
    }

    @PromoCardModel.Style
    var style = Style.COLOR_COMMUNITY

    var onItemChanged: MNConsumer<SolmeBex>? = null

    val leftAction = ActionWithTitle(MNString.EMPTY)
    val rightAction = ActionWithTitle(MNString.EMPTY)
    /**
     * Starts false, so the right action cannot run until the component enables it.
     */
    private var rightButtonClickable = false

    var solmeBex: SolmeBex = SolmeBex.EMPTY

    fun hasAvatar(): Boolean {
        return !solmeBex.lightAvatarUrl.isBlank()
    }

    /**
     * Requires both the flag and a non-blank right title.
     */
    val isRightButtonClickable: Boolean
        get() = rightButtonClickable && hasRightButton()
    val leftButtonText: MNString
        get() = leftAction.title
    val rightButtonText: MNString
        get() = rightAction.title

    fun hasTitle(): Boolean {
        return !solmeBex.name.isBlank()
    }

    fun hasSubTitle(): Boolean {
        return !solmeBex.subtitle.isBlank()
    }

    fun hasLeftButton(): Boolean {
        return leftButtonText.isNotBlank()
    }

    fun hasRightButton(): Boolean {
        return rightButtonText.isNotBlank()
    }

    /**
     * Exclusive-or of the two presence checks: two blank titles give false, as do two non-blank
     * ones.
     */
    val isSingleButton: Boolean
        get() = hasLeftButton() && !hasRightButton()
                || !hasLeftButton() && hasRightButton()

    fun setRightButtonClickable(clickable: Boolean) {
        rightButtonClickable = clickable
    }

    fun signalLeftButtonClick() {
        Timber.d("Left Button Clicked")
        if (isEnabled) {
            leftAction.action.run()
        }
    }

    fun signalRightButtonClick() {
        // In single-button mode the click goes to signalLeftButtonClick, so leftAction runs and
        // rightButtonClickable is never consulted.
        if (isSingleButton) {
            Timber.d("Button Clicked")
            signalLeftButtonClick()
        } else {
            Timber.d("Right Button Clicked")
            if (isEnabled && isRightButtonClickable) {
                rightAction.action.run()
            }
        }
    }


    /**
     * True only for a paid space whose suggested plan exists and is not a multiple bundle type,
     * and only when the network can purchase digital plans or that plan is not paid. For example,
     * a paid space with a free suggested plan qualifies even where purchases are unavailable.
     */
    fun hasPrice(): Boolean {
        return solmeBex.isPaid
                && !solmeBex.isSuggestedPlanBundleTypeMultiple
                && solmeBex.hasSuggestedPlan()
                && (Network.intermediate(true).canPurchaseDigitalPlans() || solmeBex.suggestedPlan.isNotPaid)
    }

}
