/*
 * Shows a full-height prompt that names one missing device permission at a time and watches until
 * every listed permission is granted. The model's ordered map is copied into pendingPermissions.
 * checkPermissionsGranted drops granted keys and shows the first remaining entry's pair in the
 * title and subtitle. It re-posts itself on rootView until the map is empty, then runs
 * onPermissionsGranted. onSetupComponents must run before onPopulateView, which rebuilds the
 * children and starts the check once while requested is false.
 */
package com.syrino.android.features.live.components

import android.view.Gravity
import android.view.ViewGroup.LayoutParams
import com.syrino.android.R
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent

class PermissionsRequestComposite(model : PermissionsRequestCompositeModel)
    : BaseCompositeComponent<PermissionsRequestComposite, PermissionsRequestCompositeModel>(model)
{
    private var container = ContainerComponent(ContainerModel())

    private val titleText     : TextComponent = TextComponent(TextModel())
    private val subtitleText  : TextComponent = TextComponent(TextModel())

    /**
     * A copy, so removing granted keys leaves the model's permissionList untouched; insertion
     * order decides which permission is shown first.
     */
    val pendingPermissions = LinkedHashMap(model.permissionList)

    /**
     * Guards onPopulateView from starting a second polling chain while one is running; it is reset
     * to false once nothing is pending.
     */
    var requested = false

    private val layoutInflater by lazy { rootView.layoutInflater }

    fun checkPermissionsGranted()
    {
        // Rechecked on every pass, so a permission granted outside this screen drops out on the
        // next posted run.
        pendingPermissions.keys.removeAll { DevicePermissionHandler.hasPermission(it) }

        if (pendingPermissions.entries.iterator().hasNext())
        {
            // With pendingPermissions ordered A then B and only A granted, A is removed above and
            // B's pair is shown here.
            val permission = pendingPermissions.entries.iterator().next()
            titleText.model
                .setText(permission.value.first)
            subtitleText.model
                .setText(permission.value.second)
        }

        // Granted entries are removed above, so a non-empty map keeps this branch from
        // running and the method keeps re-posting itself.
        if (!pendingPermissions.entries.iterator().hasNext())
        {
            requested = false
            var permissionsGranted = true
            for (permission in pendingPermissions.keys)
            {
                if (!DevicePermissionHandler.hasPermission(permission))
                {
                    permissionsGranted = false
                    break
                }
            }
            if (permissionsGranted)
            {
                model.onPermissionsGranted?.run()
            }
            return
        }

        // Posting rather than recursing defers the next pass to the view's message queue, so the
        // check repeats once per posted message without growing the stack.
        rootView.post(this::checkPermissionsGranted)
    }

    override fun onRenderLayout()
    {
    }

    override fun onSetupComponents()
    {
        rootView.layoutParams.height = LayoutParams.MATCH_PARENT

        container.createView(layoutInflater)
        container.model.setMatchParentHeight(true)

        addComponent(container)
    }

    override fun onPopulateView()
    {
        // Clearing first keeps repeated populates from stacking duplicate children, since
        // titleText and subtitleText are the same instances each time.
        container.clearChildren()

        val composite = this
        ImageModel()
            .apply {
                setImageHeight(ContextResolver.dimenFor(composite, R.dimen.pixel_40dp))
                setImageWidth(ContextResolver.dimenFor(composite, R.dimen.pixel_40dp))
            }
            .setImageResId(R.drawable.close_24)
            .setImageColorTint(ContextResolver.colorFor(composite, R.color.white))
            .setOnClickHandler { composite.model.onDismiss?.run() }
            .let { ImageComponent(it) }
            .withLeftMarginRes(R.dimen.pixel_24dp)
            .withTopMarginRes(R.dimen.pixel_32dp)
            .withPaddingRes(R.dimen.pixel_9dp)
            .let { container.addChild(it) }

        // This spacer and the one after the button take equal leftover height, centring the title,
        // subtitle and button between the close icon and the bottom.
        container.addChild(DividerComponent.spaceDividerFullWeight())

        titleText
            .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            .withHorizontalMarginsRes(R.dimen.pixel_16dp)
            .withBottomMarginRes(R.dimen.pixel_12dp)
            .setStyle(TextStyle.TEXT_STYLE_3_WHITE_MEDIUM)
            .let { container.addChild(it) }

        subtitleText
            .setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            .withHorizontalMarginsRes(R.dimen.pixel_16dp)
            .withBottomMarginRes(R.dimen.pixel_32dp)
            .setStyle(TextStyle.TEXT_STYLE_4_WHITE_REGULAR)
            .let { container.addChild(it) }


        LegacyButtonModel()
            .setSize(1)
            .setTitle(R.string.allow_access)
            .setOnClickHandler { checkPermissionsGranted() }
            .let { LegacyButtonComponent(it) }
            .setHorizontalAnchor(Gravity.CENTER_HORIZONTAL)
            .setStyle(ButtonStyle.FILL_WHITE_G1_SMALL)
            .setAsWrapContent()
            .withHorizontalPaddingRes(R.dimen.pixel_16dp)
            .let { container.addChild(it) }

        container.addChild(DividerComponent.spaceDividerFullWeight())

        if (!requested)
        {
            requested = true
            checkPermissionsGranted()
        }
    }
}
