/*
 * Renders a space's header: a brand banner, or else a title with avatars, plus an optional muted
 * preview of the space's live session with a join label and viewer avatars. onPopulateView first
 * picks one banner URL, and whether that URL is blank decides which of the banner, title and
 * avatars are shown. The live player is set up only when the model's dirty flag is set, and the
 * flag is then cleared so later populates leave the running player alone. The video's tap handler
 * is attached once in onInitializeLayout and reads the model when tapped.
 */
package com.syrino.android.features.feed.components.spaceheader

import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.dimenFor
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.databinding.ComponentSpaceHeaderBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import java.math.RoundingMode

class SpaceHeaderComponent(model: SpaceHeaderModel) :
    BaseComponent<SpaceHeaderComponent, SpaceHeaderModel>(model) {

    private val binding: ComponentSpaceHeaderBinding by AutoComponentViewBinding(this) {
        ComponentSpaceHeaderBinding.bind(rootView)
    }

    // Brand banner aspect ratio (width / height)
    private val brandBannerHeight by lazy {
        MathUtil.getHeightFromAspectRatio(Config.getScreenWidth() - dimenFor(R.dimen.pixel_16dp) * 2, 4.6986303f)
    }

    override fun onInitializeLayout(view: View) {
        binding.liveVideo.setOnClickListener { app.dispatch6.MultiCaseDialogAction(model.onlineLiveSpace, model.space, 3).run() }
    }

    override fun onPopulateView()
    {
        val space = model.space
        // With the dark-mode asset flag on, only the dark-mode banner is used and the on-color
        // banner is ignored. A blank result means no banner, which shows the title and avatars
        // instead.
        val clientBannerUrl = if (Network.current().isFeatureFlagEnabled(FeatureFlag.DARK_MODE_BRAND_ASSETS)) {
            if (space.isBrandBannerDarkModeEnabled) space.brandBannerDarkModeUrl else String.empty()
        } else if (space.isBrandBannerOnColorEnabled) {
            space.brandBannerOnColorUrl
        } else {
            String.empty()
        }

        binding.brandBanner.load(clientBannerUrl)

        // The setter of onlineLiveSpace sets this flag, so the player is rebuilt only when the
        // live data has changed.
        if ( model.liveSpaceDataDirty ) {
            binding.liveVideo.toggleVisibilityWithAction(model.hasOnlineLive) { video ->
                video.apply {
                    aspectRatio = model.onlineLiveSpace.aspectRatio

                    // A portrait stream keeps the 64dp width and grows taller: with 64dp resolving
                    // to 128 and an aspect ratio of 0.5, the height is 256. A landscape stream is
                    // fixed at 64dp high.
                    val videoHeight = if ( model.onlineLiveSpace.isPortrait ) dimenFor(R.dimen.pixel_64dp) / aspectRatio else dimenFor(R.dimen.pixel_64dp)

                    fixedHeight = videoHeight.toInt()
                    shouldUseLowDefinition = true
                    surfaceBackgroundColor = MNColor.grey_3
                    borderColor = model.space.overrideTheme.headerColor

                    val streamUri = Uri.parse(model.onlineLiveSpace.url)

                    initializePlayer(streamUri)
                    setMute(true)
                    updateLayout()
                }
            }
            // Cleared even when there is no live session, since the toggle has already hidden the
            // video.
            model.liveSpaceDataDirty = false
        }

        // The avatars appear only when there is no banner and no live session.
        binding.headerAvatars.toggleVisibilityWithAction(clientBannerUrl.isBlank() && !model.hasOnlineLive) { avatars ->

            if (model.isLeftAvatarVisible) {
                val avatar = when {
                    // The avatars block runs only when the URL is blank, so the second branch is
                    // taken mainly for spaces that are not a Network.
                    clientBannerUrl.isEmpty() && model.space is Network -> String.empty()
                    else -> Network.current().darkAvatarUrl.takeIf { Network.current().isFeatureFlagEnabled(FeatureFlag.DARK_MODE_BRAND_ASSETS) } ?: Network.current().lightAvatarUrl
                }

                avatars.setLeftImageUrl(avatar)
            } else {
                avatars.setLeftImageUrl(String.empty())
            }

            val avatarUrl = when {
                // takeIf yields null when the flag is off, and ?: then falls back to the light
                // avatar. It also falls back when the dark avatar is null.
                clientBannerUrl.isEmpty() -> model.space.darkAvatarUrl.takeIf { Network.current().isFeatureFlagEnabled(FeatureFlag.DARK_MODE_BRAND_ASSETS) } ?: model.space.lightAvatarUrl
                else -> String.empty()
            }

            avatars.setRightImageUrl(avatarUrl)
        }

        binding.brandBannerLayout.apply {
            // The height is fixed from brandBannerHeight, so the banner keeps its aspect ratio on
            // every screen width.
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                brandBannerHeight
            )

            visible(clientBannerUrl.isNotBlank())
        }

        binding.headerTitle.apply {
            this.text = if (clientBannerUrl.isBlank()) model.space.name else String.empty()
            this.setTextColor(model.overrideTextColor ?: model.space.theme.textOnHeaderColor)
            // With a live session the title shares the row with the video, so it is held to one
            // line.
            this.maxLines = if (model.hasOnlineLive) 1 else 2
            this.visible(clientBannerUrl.isBlank())
        }

        // Hosts are not counted as viewers. The result can be negative, and then the join label
        // stays hidden.
        val viewers = model.onlineLiveSpace.memberCount - model.onlineLiveSpace.hostCount

        binding.liveSpaceJoin.toggleVisibilityWithAction(model.hasOnlineLive && viewers >= 0) { view ->
            view.text =
                MNString.fromPluralStringRes(R.plurals.join_viewers, viewers, StringUtil.minifyNumber(viewers, RoundingMode.FLOOR))
                    .get(viewContext)

            view.setTextColor(model.space.overrideTheme.textOnHeaderColor)

            ColorPainter.paintColor(view.background, model.space.overrideTheme.headerColor.get(view))
        }

        binding.liveSpaceViewers.toggleVisibilityWithAction(model.hasOnlineLive && viewers > 0 && model.onlineLiveSpace.viewers.isNotEmpty()) { view ->
            val visibleViewers = model.onlineLiveSpace.viewers.take(viewers)

            val avatars = visibleViewers.map {
                AvatarUrlItem(it.avatarUrl)
            }

            view.setAvatars(avatars)
            view.setSize(R.dimen.pixel_24dp)
            view.setSpacing(2)
        }
    }

    companion object {
        @JvmStatic
        fun forSpace(space: OwnableSpace) = SpaceHeaderComponent(model = SpaceHeaderModel().setOwnableSpace(space))
    }

    override fun getLayoutResource() = R.layout.component_space_header

    override fun onRenderLayout()
    {
        //noop
    }
}
