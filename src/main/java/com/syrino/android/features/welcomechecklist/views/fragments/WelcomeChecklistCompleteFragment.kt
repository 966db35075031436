/*
 * Lays out the full-screen checklist-complete content. It has a confetti background, a centered
 * check icon tinted with the network's link color, and a title and subtitle placed between two
 * full-weight dividers. At the bottom, a keep-going text runs the dismiss action when tapped.
 * create stores the action in the fragment arguments, and the lazy dismissAction reads it back on
 * the first tap. When the fragment is shown by WelcomeChecklistCompleteDialog, that action
 * dismisses the dialog and then runs the dialog's own action.
 */
package com.syrino.android.features.welcomechecklist.views.fragments

import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.IconView
import java.io.Serializable
import kotlin.jvm.JvmStatic

class WelcomeChecklistCompleteFragment : FullComponentFragment(), DisableSpaceContext
{
    // lazy reads the argument once, on first access, and keeps that action for the fragment's
    // life.
    val dismissAction: MNAction by lazy { getArgumentSafe("dismiss", RxUtil.getEmptyAction()) }

    override fun onSetupComponents()
    {
        // The background image is sized to the full screen. It is anchored to the top and scaled
        // from its start, with 30dp of top padding so the confetti begins below the top edge.
        setCustomBackground(
            ImageView(viewContext).apply {
                setImageResource(R.drawable.confetti_background_layer)
                alterPaddingRes(top = R.dimen.pixel_30dp)
                scaleType = ImageView.ScaleType.FIT_START
                setLayoutParamsGravity(Gravity.TOP)
            },
            Config.getScreenWidth(),
            Config.getScreenHeight()
        )

        addBodyComponent(DividerComponent.spaceDividerFullWeight())

        addBodyComponent(
            ViewComponent(IconView(viewContext)).apply {
                wrappedView.iconSize = 64
                wrappedView.setImageResource(R.drawable.check_circle_fill_64)
                // The tint comes from the current network's theme link color, resolved for this
                // icon view, so it follows whichever network is active.
                ColorPainter.paintColor(wrappedView, Network.current().theme.linkColor.get(wrappedView))
                horizontalAlignment = Gravity.CENTER_HORIZONTAL
            }
        )

        // The title and subtitle each get a 16dp top margin. The subtitle also gets 32dp
        // horizontal margins, which keep its longer text away from the screen edges.
        addBodyComponent(
            TextComponent.create(R.string.welcome_checklist_complete_title, 3211552, Gravity.CENTER_HORIZONTAL).apply {
                withTopMarginRes(R.dimen.pixel_16dp)
            }
        )

        addBodyComponent(
            TextComponent.create(
                ContextResolver.stringFor(this, R.string.welcome_checklist_complete_subtitle_template),
                4260608,
                Gravity.CENTER_HORIZONTAL
            ).apply {
                withTopMarginRes(R.dimen.pixel_16dp)
                withHorizontalMarginsRes(R.dimen.pixel_32dp)
            }
        )

        // This divider matches the one above the icon, so the icon and texts sit between two
        // full-weight dividers.
        addBodyComponent(DividerComponent.spaceDividerFullWeight())

        // This is added as an informer component, not a body component, so it sits apart from the
        // body group, with 36dp below it.
        addInformerComponent(
            TextComponent.create(R.string.keep_going, 4260129, Gravity.CENTER_HORIZONTAL).apply {
                withTopMarginRes(R.dimen.pixel_16dp)
                withBottomMarginRes(R.dimen.pixel_36dp)
                // The fragment closes nothing itself. Tapping only runs the action it was created
                // with.
                model.setOnClickHandler { dismissAction.run() }
            }
        )
    }

    companion object
    {
        @JvmStatic
        fun create(onDismiss: MNAction): WelcomeChecklistCompleteFragment
        {
            val fragment = WelcomeChecklistCompleteFragment()
            val arguments = fragment.arguments ?: Bundle()
            val args = linkedMapOf<String, Any>("dismiss" to onDismiss)
            for ((key, value) in args)
            {
                // As in the dialog's create, the cast throws ClassCastException unless the action
                // is Serializable.
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
