/*
 * Builds one navigation row from a NavigationButtonModel, using view binding on the component's
 * root view. onPopulateView shows or hides each content part by the model's has-checks and fills
 * it from the model. onRenderLayout handles the chevron and divider separately. The companion
 * factories set a style and the common fields, so Java callers can create the profile, invite and
 * ambassador-level rows in one call.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.avatar.AvatarItem
import com.syrino.android.databinding.ComponentNavigationButtonBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

/**
 * A row that leads somewhere: optional avatars, a title with an optional badge, an optional
 * subtitle, a badge on the right, a chevron and a divider under it.
 */
class NavigationButtonComponent(model: NavigationButtonModel) :
    BaseComponent<NavigationButtonComponent, NavigationButtonModel>(model) {

    /**
     * Lazy, so the binding is made from rootView the first time a populate or render reads it.
     */
    val b: ComponentNavigationButtonBinding by lazy { ComponentNavigationButtonBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_navigation_button

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        // Avatars are handed to the stacked view only when the model has some; otherwise the view
        // is hidden with its old avatars left in place.
        b.stackedAvatarView.visibility = if (model.hasAvatars()) View.VISIBLE else View.GONE
        if (model.hasAvatars()) b.stackedAvatarView.setAvatars(model.getAvatars())

        b.titleText.visibility = if (model.hasTitle()) View.VISIBLE else View.GONE
        // Text and line limit are applied even when the title is hidden, so they are current if it
        // becomes visible.
        b.titleText.setText(model.getTitle())
        b.titleText.maxLines = model.titleMaxLines

        b.subtitleText.visibility = if (model.hasSubtitle()) View.VISIBLE else View.GONE
        // Like the title, the subtitle text and line limit are set whether or not it is shown.
        b.subtitleText.setText(model.getSubtitle())
        b.subtitleText.maxLines = model.subtitleMaxLines

        b.titleBadge.visibility = if (model.hasTitleBadge()) View.VISIBLE else View.GONE
        // The badge model is passed on regardless of visibility; only the has-check decides
        // whether it is shown.
        b.titleBadge.setBadgeModel(model.getTitleBadge())

        b.badgeView.visibility = if (model.hasBadge()) View.VISIBLE else View.GONE
        b.badgeView.setBadgeModel(model.getBadge())
    }

    override fun onRenderLayout() {
        // Kept in render rather than populate, so toggling the chevron or divider needs no content
        // refill.
        b.chevronIcon.visibility = if (model.getShowChevron()) View.VISIBLE else View.GONE
        b.divider.visibility = if (model.getShowDivider()) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * JvmOverloads gives Java callers the shorter forms that drop trailing arguments. A
         * profile row then gets an empty subtitle, no avatars and no click handler.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        @JvmOverloads
        fun forProfile(
            title: String,
            subtitle: String = "",
            avatars: ArrayList<AvatarItem> = arrayListOf(),
            onClick: MNConsumer<*>? = null
        ): NavigationButtonComponent {
            // The cast only changes the static type, because generics are erased, so it never
            // fails here. A handler of another element type would fail only when invoked.
            val model = NavigationButtonModel()
                .setStyle(NavigationButtonModel.Style.PROFILE)
                .setTitle(title)
                .setSubtitle(subtitle)
                .setAvatars(avatars)
                .setOnClickHandler(onClick as MNConsumer<NavigationButtonModel>?)
            return NavigationButtonComponent(model)
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        @JvmOverloads
        fun forProfile(@StringRes title: Int, onClick: MNConsumer<*>? = null): NavigationButtonComponent {
            // Takes a string resource for the title and leaves the subtitle and avatars at the
            // model's defaults.
            val model = NavigationButtonModel()
                .setStyle(NavigationButtonModel.Style.PROFILE)
                .setTitle(title)
                .setOnClickHandler(onClick as MNConsumer<NavigationButtonModel>?)
            return NavigationButtonComponent(model)
        }

        /**
         * These rows set only a style; any content comes from the model's defaults for that style.
         */
        @JvmStatic
        fun forInvite(): NavigationButtonComponent =
            NavigationButtonComponent(NavigationButtonModel().setStyle(NavigationButtonModel.Style.INVITE))

        @JvmStatic
        fun forAmbassadorLevels(): NavigationButtonComponent =
            NavigationButtonComponent(NavigationButtonModel().setStyle(NavigationButtonModel.Style.AMBASSADOR_LEVEL))
    }
}
