/*
 * Renders a live space preview card: a video that starts muted, a live badge, a member count, the
 * space title and, in some cases, its parent space title, all read from the card model. Tapping
 * the card toggles mute on the card model and on the video. While attached, a property callback on
 * the card's LiveSpace refreshes the member count on the UI thread. Attach registers that callback
 * and detach removes it from the same space object.
 */
package com.syrino.android.features.live.components.cards

import android.net.Uri
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.databinding.Observable
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.databinding.ComponentLiveVideoPromptBinding
import com.syrino.android.extensions.isCurrentNetwork
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import java.math.RoundingMode

class LiveSpacePreviewComponent
    : BaseComponent<LiveSpacePreviewComponent, LiveSpacePreviewModel>
{
    // Binds the generated ComponentLiveVideoPromptBinding to rootView, whose layout comes from
    // getLayoutResource.
    private val bindingDelegate = AutoComponentViewBinding(this) { ComponentLiveVideoPromptBinding.bind(rootView) }
    private val binding by bindingDelegate

    // region Lifecycle

    constructor(model: LiveSpacePreviewModel) : super(model)

    override fun onInitializeLayout(view: View) {
        model.setOnClickHandler {
            // Mute state lives on the card model, so onPopulateView reapplies the same state when
            // the card is repopulated.
            model.cardModel.isMuted = !model.cardModel.isMuted
            binding.liveVideo.setMute(model.cardModel.isMuted)
        }
    }

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()

        val space = model.cardModel.liveSpace
        space.addOnPropertyChangedCallback(propertyObserver)
        // The lambda captures this space object, so detach removes the callback from it rather
        // than from whatever liveSpace returns later.
        removeObserver = { space.removeOnPropertyChangedCallback(propertyObserver) }
    }

    override fun onPopulateView() {
        binding.root.run {
            // root sets own width ; height is dictated by aspect ratio
            setLayoutParamsWidth(if (model.cardModel.isCentered) MATCH_PARENT else WRAP_CONTENT)
            setLayoutParamsHeight(WRAP_CONTENT)
        }

        binding.cardContainer.run {
            // if card is portrait, apply preferred width, otherwise
            // root determines width and height is dictated by aspect ratio
            val containerWidth = if (model.cardModel.liveSpace.isPortrait) {
                val cardHeight = model.cardHeight.get(context)
                val aspectRatio = AspectRatio.getRatio(2)
                (cardHeight * aspectRatio).toInt()
            } else {
                WRAP_CONTENT
            }
            setLayoutParamsWidth(containerWidth)
            setLayoutParamsHeight(WRAP_CONTENT)
        }

        binding.liveVideo.run {
            fixedHeight = model.cardHeight.get(context)
            aspectRatio = model.cardModel.aspectRatio
            mediaUri = Uri.parse(model.cardModel.url)
            shouldUseLowDefinition = true
            surfaceBackgroundColor = MNColor.grey_3
            setMute(model.cardModel.isMuted)
            // Called after every property above is set, so the layout uses the final fixed height
            // and aspect ratio.
            updateLayout()
        }

        binding.liveIndicator.run {
            badgeModel = BadgeModel.createLiveBadge(0, false, false)
        }

        binding.livePresence.run {
            setIcon(R.drawable.participants_icon_16)
            setIconColor(MNColor.white)
            // FLOOR rounds the minified count down; the observer below repeats this exact call, so
            // the two must stay in sync.
            setText(StringUtil.minifyNumber(model.cardModel.memberCount, RoundingMode.FLOOR))
            setTextIconMarginRes(R.dimen.pixel_6dp)
            setTextPosition(1)
            setTextStyle(R.style.TextStyle5_White_Bold)
        }

        binding.liveTitle.run {
            setText(model.cardModel.title)
            setTextAppearance(R.style.TextStyle3_White_Bold)
        }

        binding.parentSpaceTitle.run {
            // Shown only when the primary space is the current network and the parent tag is not
            // itself a network type.
            visible(SpaceContext.getPrimarySpace().isCurrentNetwork()
                    && !model.cardModel.parentTag.isNetworkType)
            setText(model.cardModel.parentTag.name)
            setTextAppearance(R.style.TextStyle5_White_Medium)
        }
    }

    // endregion Lifecycle

    // region Listeners

    private var removeObserver: (() -> Unit)? = null

    private val propertyObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Going through AppUtil.runOnUiThread keeps the view update on the UI thread whichever
            // thread fires the callback; only property id 0 triggers a refresh and others are
            // ignored.
            AppUtil.runOnUiThread {
                when (propertyId) {
                    0 -> {
                        binding.livePresence.setText(
                            StringUtil.minifyNumber(model.cardModel.memberCount, RoundingMode.FLOOR)
                        )
                    }
                }
            }
        }
    }

    override fun onComponentViewDetached() {
        // Removal comes before the super call, from the space registered at attach.
        removeObserver?.invoke()
        // Clearing it makes a second detach a no-op until the next attach registers again.
        removeObserver = null

        super.onComponentViewDetached()
    }

    override fun onRenderLayout() { }

    // endregion Listeners

    override fun getLayoutResource() = R.layout.component_live_video_prompt
}
