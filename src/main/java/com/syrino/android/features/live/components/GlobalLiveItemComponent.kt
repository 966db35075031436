/*
 * Renders one live space as a card with a video, a collapsed layout and an expanded layout.
 * Collapse and expand buttons call model.toggleCollapsed, which forwards to the handler the
 * gallery installs, and the gallery then re-populates every card. onPopulateView reloads the video
 * only while the model's liveSpaceDataDirty flag is set, then recomputes width, visibility and
 * texts on every pass. While attached, an observer on the bound LiveSpace refreshes both
 * member-count labels.
 */
package com.syrino.android.features.live.components

import com.syrino.android.data.models.avatar.AvatarUrlItem
import android.net.Uri
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.databinding.Observable
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.databinding.ComponentGlobalLiveItemBinding
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import java.math.RoundingMode

class GlobalLiveItemComponent(model: GlobalLiveItemModel) :
    BaseComponent<GlobalLiveItemComponent, GlobalLiveItemModel>(model)
{
    override fun getLayoutResource(): Int = R.layout.component_global_live_item
    val b by AutoComponentViewBinding(this) { ComponentGlobalLiveItemBinding.bind(rootView) }

    override fun onInitializeLayout(view: View)
    {
        // isMuted starts true in the model, so the first click unmutes the video.
        model.setOnClickHandler {
            model.isMuted = !model.isMuted
            b.liveVideo.setMute(model.isMuted)
        }
        b.collapseButton.apply {
            setColorFilter(MNColor.white.get(this))
            // The model forwards this to the gallery's handler, so the view changes only after the
            // gallery re-populates.
            setOnClickListener { model.toggleCollapsed(true) }
        }
        b.expandButton.apply {
            setColorFilter(MNColor.white.get(this))
            setOnClickListener { model.toggleCollapsed(false) }
        }
    }

    override fun onRenderLayout()
    {
    }

    /**
     * Work is posted to the UI thread before touching views, and only property id 0 is handled, so
     * single-property notifications are ignored.
     */
    private val observer = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            AppUtil.runOnUiThread {
                // 0 is the data binding id reported when all properties changed
                if (propertyId == 0) {
                    updateMemberCount()
                }
            }
        }
    }

    private fun updateMemberCount() {
        // Both labels are set whichever layout is visible, so switching layouts later shows the
        // fresh count.
        b.livePresenceExpanded.setText(model.liveSpace.abbreviatedCount)
        b.livePresenceCollapsed.setText(model.liveSpace.abbreviatedCount)
    }

    /**
     * Null while detached; detach clears it after invoking, so a repeated detach removes nothing
     * twice.
     */
    private var removeObserver: (() -> Unit)? = null

    /**
     * The observer is attached to the space held at attach time and removed from that same space
     * at detach, even if liveSpace was replaced in between.
     */
    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        model.apply {
            val space = liveSpace
            space.addOnPropertyChangedCallback(observer)
            removeObserver = { space.removeOnPropertyChangedCallback(observer) }
        }

    }

    override fun onComponentViewDetached() {
        removeObserver?.invoke()
        removeObserver = null
        super.onComponentViewDetached()
    }


    override fun onPopulateView()
    {
        // The model sets this flag only when the URL changes and it is cleared here, so
        // reassigning a space with the same URL skips the video reset.
        if (model.liveSpaceDataDirty) {
            b.liveVideo.apply {
                aspectRatio = model.liveSpace.aspectRatio
                mediaUri = Uri.parse(model.liveSpace.url)
                shouldUseLowDefinition = true
                surfaceBackgroundColor = MNColor.grey_3
                setMute(model.isMuted)
                // The video always uses the expanded item height, independent of the collapsed
                // state.
                fixedHeight = ContextResolver.dimenFor(this@GlobalLiveItemComponent, R.dimen.expanded_global_live_item_size)
                updateLayout()
            }
            model.liveSpaceDataDirty = false
        }

        // With two or more online spaces, a screenWidth of 1080 gives a card width of 864 so the
        // next card peeks in. With one or none, the card fills the parent.
        val width = when {
            Network.current().onlineLiveSpaces.count > 1 -> (Config.screenWidth*0.8).toInt()
            else -> MATCH_PARENT
        }
        b.root.setLayoutParamsWidth(width)
        // The collapsed layout's visibility follows isCollapsed, and the lambda fills its title,
        // presence count and avatars.
        b.collapsedLayout.toggleVisibilityWithAction(model.isCollapsed) {
            b.liveTitleCollapsed.apply {
                text = model.liveSpace.name
                setTextAppearance(R.style.TextStyle5_White_Bold)
            }
            b.livePresenceCollapsed.apply {
                setIcon(R.drawable.participants_icon_16)
                setIconSize(10)
                setIconColor(MNColor.white)
                setText(model.liveSpace.abbreviatedCount)
                setTextIconMarginRes(R.dimen.pixel_4dp)
                setTextPosition(1)
                setTextStyle(R.style.TextStyle6_White_Regular)
            }
            // Avatars are built from the viewers' avatar URLs. The second lambda clears them when
            // there are no viewers.
            b.stackedAvatarCollapsed.toggleVisibilityWithAction(
                model.hasAvatars,
                { setAvatars(model.liveSpace.viewers.map { AvatarUrlItem(it.avatarUrl) }) },
                { setAvatars(emptyList()) }
            )
        }
        // The video is hidden while collapsed and shown again on expand, but it is not reloaded.
        b.liveVideo.visible(!model.isCollapsed)

        b.expandedLayout.toggleVisibilityWithAction(!model.isCollapsed) {
            b.liveTitleExpanded.apply {
                text = model.liveSpace.name
                setTextAppearance(R.style.TextStyle5_White_Bold)
            }
            b.parentSpaceIconExpanded.load(model.liveSpace.parentTag.avatarUrl)
            b.parentSpaceTitleExpanded.run {
                text = model.liveSpace.parentTag.name.get(context)
                setTextAppearance(R.style.TextStyle6_White_Regular)
            }
            b.livePresenceExpanded.apply {
                setIcon(R.drawable.participants_icon_16)
                setIconSize(10)
                setIconColor(MNColor.white)
                // This label is built from memberCount rounded down, while the observer writes
                // abbreviatedCount into the same label, so its text source changes after a
                // property notification.
                val memberCount = StringUtil.minifyNumber(model.liveSpace.memberCount, RoundingMode.FLOOR)
                setText(memberCount)
                setTextIconMarginRes(R.dimen.pixel_4dp)
                setTextPosition(1)
                setTextStyle(R.style.TextStyle6_White_Regular)
            }
        }
    }
}
